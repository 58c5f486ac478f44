/*
 * Reward-video loader that maps listener registration, loading, showing and the readiness check
 * onto separate invoke command codes on the bridge object.
 */
package com.ak.torch.shell.loader.rewardvideo;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.loader.BaseAdLoader;

/**
 * 激励视频广告加载对象.
 *
 */
public class RwdVdAdLoader extends BaseAdLoader<RwdVdAdListener> {
    public RwdVdAdLoader(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    public RwdVdAdLoader() {
    }

    @Override
    protected void setAdLoaderListener(RwdVdAdListener listener) {
        invoke(2105003, listener);
    }

    /**
     * load reward video ad.
     */
    @Override
    public void loadAds() {
        invoke(2105001);
    }

    /**
     * show reward video ad.
     */
    public void show() {
        invoke(2103001);
    }

    /**
     * is ready.
     */
    public boolean isReady() {
        // The bridge result is unboxed, so a null result throws NullPointerException and a
        // non-Boolean one throws ClassCastException.
        return (boolean) invoke(2105002);
    }
}
