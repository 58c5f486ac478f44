/*
 * Process-wide singleton that registers two named pools on the shared supplier, a one-thread pool
 * for core tasks and a background pool sized at twice the processor count, and routes tasks to
 * them. Background tasks that arrive before the core loader reports loaded are held in a priority
 * queue, and loading is triggered. update() later moves the held tasks into the background pool,
 * so it must be called once loading finishes, or they never run. forCore submits straight to the
 * single pool.
 */
package com.ak.torch.common.pool;

import com.ak.threadpool.DefaultExecutorManager;
import com.ak.threadpool.kernel.ExecutorSupplier;
import com.ak.threadpool.kernel.NamedTask;
import com.ak.threadpool.kernel.PoolExecutorInfo;
import com.ak.threadpool.kernel.PriorityRunnable;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class TorchExecutorManager {

    private ExecutorSupplier mSupplier;
    private DefaultBuilder mBuilder;

    /**
     * These names are the keys used both to create the pools and to look them up, so the two must
     * stay equal.
     */
    private final String EXECUTOR_SINGLE = "executor_single";
    private final String EXECUTOR_BACKGROUND = "executor_background";

    /**
     * Example: on 4 cores the background pool has 8 threads.
     */
    public static final int NUMBER_OF_CORES =
            Runtime.getRuntime().availableProcessors();

    private static volatile TorchExecutorManager mInstance;

    /**
     * PriorityBlockingQueue orders the held tasks by their natural ordering, so update() releases
     * them by priority rather than by arrival.
     */
    private BlockingQueue<PriorityRunnable> mNormalRunnableTasks;
    private ICoreLoader mCore;

    private TorchExecutorManager() {
        // createExecutor refuses names that are already present, so if the shared supplier already
        // has pools under these names, those pools are kept.
        mSupplier = DefaultExecutorManager.getInstance().getSupplier();
        initExecutorSupplier();
        mNormalRunnableTasks = new PriorityBlockingQueue<>();
    }

    /**
     * Double-checked lazy init; mInstance is volatile, so no thread sees a half-built manager.
     */
    public static TorchExecutorManager getInstance() {
        if (mInstance == null) {
            synchronized (TorchExecutorManager.class) {
                if (mInstance == null) {
                    mInstance = new TorchExecutorManager();
                }
            }
        }
        return mInstance;
    }


    private void initExecutorSupplier() {
        mBuilder = new DefaultBuilder();
        mBuilder.build();
    }

    /**
     * createExecutor returns false rather than throwing, and the results are ignored here. A pool
     * that failed to build only shows up later, when forNamedThreadPool throws
     * IllegalArgumentException.
     */
    private class DefaultBuilder {
        public void build() {
            try {
                buildSingleExecutor();
                buildBackgroundExecutor();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }


        private void buildSingleExecutor() throws Exception {
            PoolExecutorInfo info = new PoolExecutorInfo();
            info.setName(EXECUTOR_SINGLE);
            info.setCoreSize(1);
            info.setMaxSize(1);
            // 60 000 ms keep-alive. Because the supplier lets core threads time out, an idle
            // thread exits after one minute.
            info.setKeepAliveTime(60 * 1000);
            info.setFactory(new TorchThreadFactory(0));
            info.setWorkQueue(new LinkedBlockingQueue<Runnable>());
            mSupplier.createExecutor(info);
        }

        private void buildBackgroundExecutor() throws Exception {
            PoolExecutorInfo info = new PoolExecutorInfo();
            info.setName(EXECUTOR_BACKGROUND);
            // Core and max are equal, so the pool never grows past 2 × cores. Extra tasks wait in
            // the unbounded priority queue, ordered by their natural ordering.
            info.setCoreSize(NUMBER_OF_CORES * 2);
            info.setMaxSize(NUMBER_OF_CORES * 2);
            info.setKeepAliveTime(60 * 1000);
            info.setFactory(new TorchThreadFactory(0));
            info.setWorkQueue(new PriorityBlockingQueue<Runnable>());
            mSupplier.createExecutor(info);
        }
    }

    /**
     * Every thread it creates sets its Android thread priority when it starts; 0 is the default
     * priority. Any Throwable that escapes the worker goes to the catch callback when one is set,
     * or is printed otherwise, and that thread then ends.
     */
    private class TorchThreadFactory implements ThreadFactory {

        private final int mThreadPriority;

        public TorchThreadFactory(int threadPriority) {
            mThreadPriority = threadPriority;
        }

        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(r) {
                @Override
                public void run() {
                    try {
                        // The priority call sits inside the try, so a failure there is reported
                        // the same way as a task failure.
                        android.os.Process.setThreadPriority(mThreadPriority);
                        super.run();
                    } catch (Throwable throwable) {
                        if (DefaultExecutorManager.getInstance().getCatchCallBack() != null) {
                            DefaultExecutorManager.getInstance().getCatchCallBack().onExceptionCatched(throwable);
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }
            };
        }
    }

    public void setCore(ICoreLoader core) {
        mCore = core;
    }

    /**
     * Throws IllegalArgumentException if the single pool was never registered. The returned Future
     * carries the task's result or exception.
     */
    public <T> Future<T> forCore(NamedTask<T> runnable) {
        return mSupplier.forNamedThreadPool(EXECUTOR_SINGLE).submit(runnable);
    }

    public void forBackground(final PriorityRunnable runnable) {
        // With no core set, the task is only queued and nothing triggers loading. With a core that
        // is not yet loaded, load() is called again for every task queued.
        if (mCore == null || !mCore.isLoad()) {
            mNormalRunnableTasks.offer(runnable);
            if (mCore != null) {
                mCore.load();
            }
        } else {
            mSupplier.forNamedThreadPool(EXECUTOR_BACKGROUND).execute(runnable);
        }
    }

    public void update() {
        while (!mNormalRunnableTasks.isEmpty()) {
            // The pool is looked up on each iteration, and tasks leave the queue in priority
            // order.
            mSupplier.forNamedThreadPool(EXECUTOR_BACKGROUND).execute(mNormalRunnableTasks.poll());
        }
    }
}
