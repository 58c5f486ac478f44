package com.ak.threadpool.kernel;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the threads of the background pool at background priority.
 */
public class BackgroundThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        return new Thread(r) {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                super.run();
            }
        };
    }
}
