/*
 * Thread pool that renames the worker thread to the running task's name. beforeExecute handles
 * runnables passed straight to execute(). newTaskFor handles NamedTask callables given to
 * submit(), because submit() wraps them in a FutureTask. A thread keeps the last name it was given
 * until another named task renames it.
 */
package com.ak.threadpool.kernel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                   TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected final void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        // PriorityRunnable is tested first, so a task that is both types takes its
        // PriorityRunnable name. Other runnables leave the thread name unchanged.
        if (r instanceof PriorityRunnable) {
            t.setName(((PriorityRunnable) r).getName());
        } else if (r instanceof NamedTask) {
            t.setName(((NamedTask) r).getName());
        }
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // submit() wraps a NamedTask in a FutureTask, which beforeExecute can't name by, so the
        // wrapper names its thread itself.
        if (callable instanceof NamedTask) {
            final String name = ((NamedTask) callable).getName();
            return new FutureTask<T>(callable) {
                @Override
                public void run() {
                    Thread.currentThread().setName(name);
                    super.run();
                }
            };
        }
        // Callables that are not NamedTask get the standard FutureTask and keep the current thread
        // name.
        return super.newTaskFor(callable);
    }
}
