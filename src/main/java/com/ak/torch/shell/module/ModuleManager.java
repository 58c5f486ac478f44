package com.ak.torch.shell.module;

import android.content.Context;

import com.ak.threadpool.DefaultExecutorManager;
import com.ak.threadpool.kernel.PriorityRunnable;
import com.ak.torch.common.pool.ICoreLoader;
import com.ak.torch.common.pool.TorchExecutorManager;
import com.ak.torch.shell.log.AdLogger;

/**
 * Loads the ad core and hands it out; the tasks parked in TorchExecutorManager run once it is
 * loaded.
 */
public class ModuleManager implements ICoreLoader {
    /**
     * The core's entry class, found on the class path.
     */
    static final String CORE_CLASS = "com.ak.torch.core.TorchCore";

    private static final ModuleManager INSTANCE = new ModuleManager();

    /**
     * Volatile so isLoad sees a loaded core without taking the lock.
     */
    private volatile ShellModule module;
    private boolean loading;

    private ModuleManager() {
        TorchExecutorManager.getInstance().setCore(this);
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLoad() {
        return module != null;
    }

    @Override
    public synchronized void load() {
        if (module != null) {
            // A task parked after the core loaded would wait for an update that has gone by.
            TorchExecutorManager.getInstance().update();
            return;
        }
        if (loading) {
            return;
        }
        // At most one background load is scheduled at a time; loading is read and written only
        // under this object's lock.
        loading = true;
        DefaultExecutorManager.getInstance().forBackground(new PriorityRunnable("load_core", 100) {
            @Override
            public void run() {
                loadCore();
            }
        });
    }

    /**
     * Loads on the calling thread if needed and waits for the lock while another thread loads.
     * Returns null when loading fails.
     */
    public ShellModule getModule(Context context) {
        return loadCore();
    }

    /**
     * The core here is one for all app keys, so the key picks nothing.
     */
    public ShellModule getModule(Context context, String appKey) {
        return loadCore();
    }

    private synchronized ShellModule loadCore() {
        if (module == null) {
            try {
                module = (ShellModule) Class.forName(CORE_CLASS).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                AdLogger.log("加载核心失败：" + e);
            }
            // Cleared on failure too, so a later load() tries again.
            loading = false;
            if (module != null) {
                // Only a loaded core releases the parked tasks.
                TorchExecutorManager.getInstance().update();
            }
        }
        return module;
    }
}
