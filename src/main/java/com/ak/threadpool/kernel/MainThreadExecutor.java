/*
 * Hands each task to a Handler on the main looper, so tasks run later on the main thread in the
 * order given.
 */
package com.ak.threadpool.kernel;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main looper.
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
