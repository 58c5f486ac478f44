/*
 * Holds one process-wide set of thread pools, a main pool and a named background pool, both
 * obtained from a DefaultExecutorSupplier. The constructor registers the background pool under a
 * fixed name, and forBackground later looks it up by that name. Tasks passed to forMain are
 * wrapped so that any Throwable they throw goes to the CatchCallBack set at that moment, or is
 * printed when none is set.
 */
package com.ak.threadpool;

import com.ak.threadpool.kernel.BackgroundThreadFactory;
import com.ak.threadpool.kernel.CatchCallBack;
import com.ak.threadpool.kernel.DefaultExecutorSupplier;
import com.ak.threadpool.kernel.ExecutorSupplier;
import com.ak.threadpool.kernel.PoolExecutorInfo;
import com.ak.threadpool.kernel.PriorityRunnable;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池管理单例
 */
public class DefaultExecutorManager {
    private static volatile DefaultExecutorManager mInstance;

    private final String EXECUTOR_BACKGROUND = "executor_background_lib";

    private ExecutorSupplier mSupplier;

    private ExecutorBuilder mBuilder;

    private MainThreadFactory mMainThreadFactory;

    private CatchCallBack mCatchCallBack;

    /**
     * The supplier must exist before initExecutor runs, since the builder registers the background
     * pool with it.
     */
    private DefaultExecutorManager() {
        mSupplier = new DefaultExecutorSupplier();
        mMainThreadFactory = new MainThreadFactory();
        initExecutor();
    }

    /**
     * Double-checked lazy singleton; mInstance is volatile, so no thread sees it before
     * construction is complete.
     */
    public static DefaultExecutorManager getInstance() {
        if (mInstance == null) {
            synchronized (DefaultExecutorManager.class) {
                if (mInstance == null) {
                    mInstance = new DefaultExecutorManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化后台线程池
     */
    private void initExecutor() {
        mBuilder = new ExecutorBuilder();
        try {
            //创建独立任务的线程池，不排队，立即执行
            mBuilder.setBackgroundExecutor(EXECUTOR_BACKGROUND);
        } catch (Throwable e) {
            //创建失败时忽略
        }
    }

    /**
     * 在主线程池中执行任务
     *
     * @param r
     */
    public void forMain(Runnable r) {
        // The Thread object is passed to execute as a plain Runnable, so a pool thread runs its
        // overridden run() and no separate thread is started here.
        mSupplier.forMainThreadPool().execute(mMainThreadFactory.newThread(r));
    }

    public void forBackground(final PriorityRunnable r) {
        mSupplier.forNamedThreadPool(EXECUTOR_BACKGROUND).execute(r);
    }

    public void setCatchCallBack(CatchCallBack catchCallBack) {
        mCatchCallBack = catchCallBack;
    }

    public CatchCallBack getCatchCallBack() {
        return mCatchCallBack;
    }

    /**
     * 返回线程池提供者
     */
    public ExecutorSupplier getSupplier() {
        return mSupplier;
    }

    /**
     * 线程池创建
     */
    private final class ExecutorBuilder {

        private final int processorCount = Runtime.getRuntime().availableProcessors();

        private void setBackgroundExecutor(String threadName) {
            // With no core threads, a synchronous queue and an unbounded maximum, each task is
            // handed straight to an idle thread or a newly created one and is never queued. Idle
            // threads end after the keep-alive time.
            PoolExecutorInfo backgroundInfo = new PoolExecutorInfo();
            backgroundInfo.setName(threadName);
            backgroundInfo.setCoreSize(0);//全部不缓存
            backgroundInfo.setMaxSize(Integer.MAX_VALUE);
            backgroundInfo.setKeepAliveTime(60 * 1000L);//过期时间1分钟
            backgroundInfo.setFactory(new BackgroundThreadFactory());
            backgroundInfo.setWorkQueue(new SynchronousQueue<Runnable>());//同步队列
            mSupplier.createExecutor(backgroundInfo);
        }


    }

    /**
     * 线程的创建工厂
     */
    private final class MainThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(Runnable r) {
            return new Thread(r) {
                @Override
                public final void run() {
                    try {
                        super.run();
                    } catch (Throwable e) {
                        // The callback is read when the exception happens, so a later
                        // setCatchCallBack also covers tasks already submitted.
                        if (null != getCatchCallBack()) {
                            getCatchCallBack().onExceptionCatched(e);
                        }else{
                            e.printStackTrace();
                        }
                    }
                }
            };
        }
    }


}
