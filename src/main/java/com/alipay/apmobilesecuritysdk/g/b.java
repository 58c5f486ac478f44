package com.alipay.apmobilesecuritysdk.g;

import java.util.LinkedList;

/**
 * 自定义队列请求实现. 
 */
public final class b {
    private static b a = new b();
    Thread b = null;
    LinkedList c = new LinkedList();

    /**
     * 获取单例.
     * @return	单例,不为null. 
     */
    public static b a() {
        return a;
    }

    /**
     * 开启队列的线程. 
     */
    public final synchronized void a(Runnable runnable) {
        this.c.add(runnable);
        if (this.b == null) {
            this.b = new Thread(new c(this));
            this.b.start();
        }
    }
}
