/*
 * Runs the tasks of owner.queue one at a time on the current thread.
 */
package com.alipay.apmobilesecuritysdk.g;

/**
 * 队列线程的执行体：按顺序执行队列里的请求，队列空时结束，之后的请求会开启新线程.
 */
final class QueueWorker implements Runnable {
    final b owner;

    QueueWorker(b owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        while (true) {
            Runnable runnable;
            // The empty check and clearing worker happen under one lock, so a task added under the
            // same lock is either polled or finds worker null.
            synchronized (this.owner) {
                runnable = this.owner.queue.poll();
                if (runnable == null) {
                    this.owner.worker = null;
                    return;
                }
            }
            // A throwing task is only printed, so the loop continues.
            try {
                runnable.run();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
