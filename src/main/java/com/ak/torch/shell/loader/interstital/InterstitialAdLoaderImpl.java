/*
 * Delegates load, key and destroy to an AdLoaderWrapper. Unlike the banner, it builds the wrapper
 * with a null container, and its anonymous subclass reports its own type code.
 */
package com.ak.torch.shell.loader.interstital;

import android.app.Activity;

import com.ak.torch.game.common.listeners.InterstitialAdListener;
import com.ak.torch.shell.loader.AdLoaderWrapper;

/**
 * The interstitial loader TorchAd gives out: the core's loader is made on first load.
 */
public class InterstitialAdLoaderImpl extends InterstitialAdLoader {
    private final AdLoaderWrapper<InterstitialAdLoader, InterstitialAdListener> wrapper;

    public InterstitialAdLoaderImpl(Activity activity, String placementId, InterstitialAdListener listener) {
        wrapper = new AdLoaderWrapper<InterstitialAdLoader, InterstitialAdListener>(activity, placementId, listener, null) {
            @Override
            public int getAdType() {
                // 2 is the interstitial type code; the banner uses 1 and the reward video loader
                // 3.
                return 2;
            }
        };
    }

    @Override
    public void loadAds() {
        wrapper.loadAds();
    }

    @Override
    public String getKey() {
        return wrapper.getKey();
    }

    @Override
    public void destroy() {
        wrapper.destroy();
    }
}
