package com.ak.threadpool.kernel;

/**
 * Told of what a pooled task threw.
 */
public interface CatchCallBack {
    /**
     * Called on the pool thread that ran the task.
     */
    void onExceptionCatched(Throwable throwable);
}
