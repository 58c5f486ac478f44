// Stand-in for the Qihoo 360 game SDK's callback registry: a screen started later gets its
// callback back by the id.
package com.qihoo.gamecenter.sdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CallbackManager {
    private static final AtomicInteger nextId = new AtomicInteger(1);
    private static final Map<Integer, IDispatcherCallback> callbacks = new ConcurrentHashMap<Integer, IDispatcherCallback>();

    public static int register(IDispatcherCallback callback) {
        int id = nextId.getAndIncrement();
        callbacks.put(id, callback);
        return id;
    }

    public static IDispatcherCallback take(int id) {
        return callbacks.remove(id);
    }
}
