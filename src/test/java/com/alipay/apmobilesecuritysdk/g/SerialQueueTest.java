/*
 * Expects runnables given to b.a().a to run one after another in order on one thread, a throwing
 * task not to stop the next, and a task added after that thread ends to run on a new one.
 */
package com.alipay.apmobilesecuritysdk.g;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerialQueueTest {
    final List<String> ran = new CopyOnWriteArrayList<>();
    final List<Thread> on = new CopyOnWriteArrayList<>();
    final CountDownLatch gate = new CountDownLatch(1);

    void add(String name) {
        b.a().a(() -> {
            // Every task waits on the gate, so all three are queued before any runs; the 10 s cap
            // keeps a stuck test from hanging.
            try { gate.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            ran.add(name);
            on.add(Thread.currentThread());
            if (name.equals("2")) throw new IllegalStateException("fails");
        });
    }

    void awaitRan(int n) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ran.size() < n; Thread.sleep(20))
            assertTrue("timed out", System.currentTimeMillis() < end);
    }

    @Test
    public void runsInOrderOnOneWorkerThenANewOne() throws Exception {
        add("1");
        add("2");
        add("3");
        gate.countDown();
        awaitRan(3);
        // Waits up to 10 s for the first worker to end once its queue is empty.
        on.get(0).join(10000);
        assertFalse(on.get(0).isAlive());
        add("4");
        awaitRan(4);
        assertEquals(List.of("1", "2", "3", "4"), ran);
        assertTrue(on.get(1) == on.get(0) && on.get(2) == on.get(0));
        assertNotSame(on.get(0), on.get(3));
    }
}
