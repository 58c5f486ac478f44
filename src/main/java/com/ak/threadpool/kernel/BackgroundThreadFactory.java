package com.ak.threadpool.kernel;

import android.os.Process;

import com.ak.threadpool.DefaultExecutorManager;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the background pool at background priority; a task's throw goes to the
 * pools' catch callback.
 */
public class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r) {
            @Override
            public void run() {
                try {
                    // Set inside run so the priority applies to the new thread rather than to the
                    // caller of newThread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    super.run();
                } catch (Throwable e) {
                    if (null != DefaultExecutorManager.getInstance().getCatchCallBack()) {
                        DefaultExecutorManager.getInstance().getCatchCallBack().onExceptionCatched(e);
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
}
