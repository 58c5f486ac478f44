/*
 * Checks the thread-pool managers: tasks sent to the main and background pools, the catch callback
 * that receives their exceptions, the supplier's named pools, and the one-at-a-time order of the
 * core pool.
 */
package com.ak.threadpool;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.ak.threadpool.kernel.*;
import com.ak.torch.common.pool.TorchExecutorManager;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadPoolTest {
    private final DefaultExecutorManager pools = DefaultExecutorManager.getInstance();

    @Test
    public void aThrowOnTheMainOrBackgroundPoolReachesTheCatchCallBack() throws Exception {
        List<Object> seen = new CopyOnWriteArrayList<>();
        RuntimeException boom = new RuntimeException();
        IllegalStateException bad = new IllegalStateException();
        pools.setCatchCallBack(seen::add);
        pools.forMain(() -> seen.add(Looper.myLooper()));
        pools.forMain(() -> { throw boom; });
        // forMain only posts; idling the main looper then runs both in order, the first recording
        // the main looper as proof it ran there.
        assertTrue(seen.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        pools.forBackground(new PriorityRunnable("bad", 1) { public void run() { throw bad; } });
        // Waits up to 5 s (500 × 10 ms) for the background throw to arrive.
        for (int i = 0; i < 500 && seen.size() < 3; i++) Thread.sleep(10);
        // Unset before asserting, so the callback does not outlive this test even if the assertion
        // fails.
        pools.setCatchCallBack(null);
        assertEquals(List.of(Looper.getMainLooper(), boom, bad), seen);
    }

    @Test
    public void supplierRefusesDuplicateEmptyOrUnknownName() {
        var supplier = new DefaultExecutorSupplier();
        var info = new PoolExecutorInfo();
        info.setName("p");
        info.setMaxSize(1);
        info.setKeepAliveTime(1);
        info.setWorkQueue(new LinkedBlockingQueue<>());
        info.setFactory(Thread::new);
        assertTrue(supplier.createExecutor(info));
        var first = supplier.forNamedThreadPool("p");
        // A second pool with the same name is refused and the first stays registered.
        assertFalse(supplier.createExecutor(info));
        assertSame(first, supplier.forNamedThreadPool("p"));
        for (String name : new String[] {"", "q"}) {
            assertThrows(IllegalArgumentException.class, () -> supplier.forNamedThreadPool(name));
        }
    }

    @Test
    public void forCoreRunsTasksOneAtATimeInOrder() throws Exception {
        AtomicInteger started = new AtomicInteger(), running = new AtomicInteger();
        List<Future<String>> results = new ArrayList<>();
        for (String name : List.of("c1", "c2", "c3")) {
            results.add(TorchExecutorManager.getInstance().forCore(new NamedTask<String>() {
                public String getName() { return name; }

                public String call() throws Exception { // thread name, start order, tasks running at once
                    String seen = Thread.currentThread().getName() + started.getAndIncrement() + running.incrementAndGet();
                    Thread.sleep(30);
                    running.decrementAndGet();
                    return seen;
                }
            }));
        }
        for (int i = 0; i < 3; i++) {
            // Each result is thread name, start index and running count; for i = 0 it expects "c1"
            // + 0 + 1 = "c101": the task ran on a thread named after it, first, and alone.
            assertEquals("c" + (i + 1) + i + 1, results.get(i).get(10, SECONDS));
        }
    }
}
