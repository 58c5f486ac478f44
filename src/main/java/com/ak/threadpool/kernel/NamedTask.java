package com.ak.threadpool.kernel;

import java.util.concurrent.Callable;

/**
 * A task whose name the pool gives the thread that runs it.
 */
public interface NamedTask<T> extends Callable<T> {
    String getName();
}
