/*
 * Keeps one shared instance that holds a Runnable queue and a single worker thread.
 */
package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

/**
 * 自定义队列请求实现. 
 */
public final class b {
    private static b instance = new b();
    Thread worker = null;
    LinkedList<Runnable> queue = new LinkedList<Runnable>();

    /**
     * 获取单例.
     * @return	单例,不为null. 
     */
    public static b a() {
        return instance;
    }

    /**
     * 开启队列的线程. 
     */
    public final synchronized void a(Runnable runnable) {
        // Adds the task, then starts a QueueWorker thread only when worker is null; the lock keeps
        // two callers from starting two threads.
        this.queue.add(runnable);
        if (this.worker == null) {
            this.worker = new Thread(new QueueWorker(this));
            this.worker.start();
        }
    }
}
