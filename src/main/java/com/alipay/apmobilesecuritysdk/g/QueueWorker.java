package com.alipay.apmobilesecuritysdk.g;

/**
 * 队列线程的执行体：按顺序执行队列里的请求，队列空时结束，之后的请求会开启新线程.
 */
final class c implements Runnable {
    final b a;

    c(b bVar) {
        this.a = bVar;
    }

    @Override
    public final void run() {
        while (true) {
            Runnable runnable;
            synchronized (this.a) {
                runnable = (Runnable) this.a.c.poll();
                if (runnable == null) {
                    this.a.b = null;
                    return;
                }
            }
            try {
                runnable.run();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
