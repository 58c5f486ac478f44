/*
 * Keeps a registry of named thread pools built from PoolExecutorInfo descriptions, plus one shared
 * executor for the main thread. createExecutor registers a pool at most once per name, and
 * forNamedThreadPool looks it up later, so a pool must be created before anyone asks for it by
 * name. Both methods lock on the class object, so registration and lookup are serialized across
 * every instance of this supplier.
 */
package com.ak.threadpool.kernel;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultExecutorSupplier implements ExecutorSupplier {

    private Map<String, ThreadPoolExecutor> executors;

    private final Executor mainThreadExecutor;

    public DefaultExecutorSupplier() {
        executors = new ConcurrentHashMap<>();
        mainThreadExecutor = new MainThreadExecutor();
    }

    @Override
    public boolean createExecutor(PoolExecutorInfo info) {
        synchronized (DefaultExecutorSupplier.class) {
            try {
                // A name that is already registered returns false and keeps the first pool. Any
                // exception while building, such as invalid sizes or a null queue, is also turned
                // into false rather than thrown.
                if (executors.containsKey(info.getName())) {
                    return false;
                }
                ThreadPoolExecutor executor = new NamedThreadPoolExecutor(info.getCoreSize(),
                        info.getMaxSize(), info.getKeepAliveTime(), TimeUnit.MILLISECONDS, info.getWorkQueue(),
                        info.getFactory());
                // Core threads may also exit after keepAliveTime idle, so an unused pool shrinks
                // to zero threads. If keepAliveTime is zero, ThreadPoolExecutor throws here, and
                // the catch below returns false.
                executor.allowCoreThreadTimeOut(true);
                executors.put(info.getName(), executor);
                return true;
            } catch (Throwable exce) {
                return false;
            }
        }
    }

    @Override
    public Executor forMainThreadPool() {
        return mainThreadExecutor;
    }

    @Override
    public ExecutorService forNamedThreadPool(String executorName) throws IllegalArgumentException {
        synchronized (DefaultExecutorSupplier.class) {
            // A null or empty name and an unregistered name both end in IllegalArgumentException
            // instead of a null return.
            if (TextUtils.isEmpty(executorName)) {
                throw new IllegalArgumentException("线程池名字为空");
            }
            ExecutorService executor = executors.get(executorName);
            if (executor == null) {
                throw new IllegalArgumentException("线程池：" + executorName + ",不存在");
            }
            return executor;
        }
    }



}
