package com.ak.threadpool.kernel;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Hands out the main-thread executor and the named thread pools.
 */
public interface ExecutorSupplier {

    /**
     * Registers a pool under info's name; false when the name is taken or the pool can't be built.
     */
    boolean createExecutor(PoolExecutorInfo info);

    Executor forMainThreadPool();

    /**
     * IllegalArgumentException is unchecked, so the compiler doesn't make callers catch it.
     */
    ExecutorService forNamedThreadPool(String executorName) throws IllegalArgumentException;
}
