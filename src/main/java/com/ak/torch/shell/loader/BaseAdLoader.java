/*
 * Forwards load, key lookup and destroy to a BridgeObject using fixed task ids. With no bridge, as
 * after the no-argument constructor, every call does nothing and getKey returns null.
 */
package com.ak.torch.shell.loader;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.AdListener;

/**
 * An ad loader that hands its calls to the core's loader object by task id.
 */
public abstract class BaseAdLoader<R extends AdListener> {
    private BridgeObject bridgeObject;

    public BaseAdLoader(BridgeObject bridgeObject) {
        this.bridgeObject = bridgeObject;
    }

    public BaseAdLoader() {
    }

    protected Object invoke(int taskId, Object... args) {
        return bridgeObject != null ? bridgeObject.invoke(taskId, args) : null;
    }

    public void loadAds() {
        invoke(2100001);
    }

    public String getKey() {
        // The bridge must return a String or null here; anything else makes the cast throw
        // ClassCastException.
        return (String) invoke(2100002);
    }

    public void destroy() {
        invoke(2100003);
    }

    protected abstract void setAdLoaderListener(R listener);
}
