/*
 * Checks that initSdk ignores a null context or an empty key, stores its settings on a valid call,
 * and that background tasks queued before it wait for the core and then run highest priority
 * first.
 */
package com.ak.torch.shell;

import static org.junit.Assert.*;

import android.content.Context;
import com.ak.threadpool.kernel.PriorityRunnable;
import com.ak.torch.common.base.Config;
import com.ak.torch.common.pool.TorchExecutorManager;
import com.ak.torch.shell.module.ModuleManager;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** A package list of its own gives this class its own sandbox: fresh statics, no core loaded yet. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "fresh.sandbox")
public class InitSdkTest {
    /**
     * Sorted by thread id, so values come out in the order the pool threads were created.
     */
    private final Map<Long, String> ran = Collections.synchronizedMap(new TreeMap<>());

    private void ask(String name, int priority) {
        TorchExecutorManager.getInstance().forBackground(new PriorityRunnable(name, priority) {
            public void run() { // each parked task gets a new pool thread (named by it), made in hand-over order
                Thread thread = Thread.currentThread();
                ran.put(thread.getId(), thread.getName() + " " + ModuleManager.getInstance().isLoad());
            }
        });
    }

    @Test
    public void initSdkLoadsCoreThenWaitingTasksRunByPriority() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ask("low", 1);
        ask("high", 5);
        TorchAd.initSdk(null, "key", true, true);
        TorchAd.initSdk(app, "", true, true);
        // Neither rejected call may touch Config or load the core.
        assertTrue(Config.APPKEY == null && Config.CONTEXT == null);
        assertFalse(ModuleManager.getInstance().isLoad());

        TorchAd.initSdk(app, "key", true, false);
        // The third argument is expected in DEBUG and the fourth in ADTEST.
        assertTrue("key".equals(Config.APPKEY) && Config.DEBUG && !Config.ADTEST && Config.CONTEXT == app);
        for (long end = System.currentTimeMillis() + 10_000; ran.size() < 2; Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        // "high" before "low" means the priority-5 task got its thread first; "true" in both means
        // neither ran before the core was loaded.
        assertEquals("[high true, low true]", ran.values().toString());
    }
}
