/*
 * Interstitial loader whose only override hands the listener to the bridge object through invoke;
 * loading and destroying come from BaseAdLoader.
 */
package com.ak.torch.shell.loader.interstital;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.InterstitialAdListener;
import com.ak.torch.shell.loader.BaseAdLoader;

/**
 * 插屏广告加载对象.
 *
 */
public class InterstitialAdLoader extends BaseAdLoader<InterstitialAdListener> {
    public InterstitialAdLoader(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    public InterstitialAdLoader() {
    }

    @Override
    protected void setAdLoaderListener(InterstitialAdListener listener) {
        invoke(2102002, listener);
    }
}
