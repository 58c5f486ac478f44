/*
 * Plain holder for the settings of one named pool: name, core and maximum thread counts,
 * keep-alive time, thread factory and work queue. Nothing is checked or defaulted here, so the
 * counts start at 0 and the factory and queue at null until they are set.
 */
package com.ak.threadpool.kernel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;

/**
 * What a named pool is built from.
 */
public class PoolExecutorInfo {
    /**
     * A pool is registered under this name, and createExecutor refuses a name that is already
     * taken.
     */
    private String name;
    private int coreSize;
    private int maxSize;
    private long keepAliveTime;
    private ThreadFactory factory;
    private BlockingQueue<Runnable> workQueue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCoreSize() {
        return coreSize;
    }

    public void setCoreSize(int coreSize) {
        this.coreSize = coreSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * In milliseconds.
     */
    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(long keepAliveTime) {
        this.keepAliveTime = keepAliveTime;
    }

    public ThreadFactory getFactory() {
        return factory;
    }

    public void setFactory(ThreadFactory factory) {
        this.factory = factory;
    }

    public BlockingQueue<Runnable> getWorkQueue() {
        return workQueue;
    }

    public void setWorkQueue(BlockingQueue<Runnable> workQueue) {
        this.workQueue = workQueue;
    }
}
