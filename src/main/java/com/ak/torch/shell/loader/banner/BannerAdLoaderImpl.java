/*
 * Delegates every banner call to an AdLoaderWrapper built from the activity, placement id,
 * listener and the container the banner goes into. This class keeps no state beyond the wrapper,
 * so any required order of calls is the wrapper's.
 */
package com.ak.torch.shell.loader.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.BannerAdListener;
import com.ak.torch.shell.loader.AdLoaderWrapper;

/**
 * The banner loader TorchAd gives out: the core's loader is made on first load.
 */
public class BannerAdLoaderImpl extends BannerAdLoader {
    private final AdLoaderWrapper<BannerAdLoader, BannerAdListener> wrapper;

    public BannerAdLoaderImpl(Activity activity, String placementId, BannerAdListener listener, FrameLayout adContainer) {
        wrapper = new AdLoaderWrapper<BannerAdLoader, BannerAdListener>(activity, placementId, listener, adContainer) {
            @Override
            public int getAdType() {
                // Type code 1 marks this wrapper as a banner; the interstitial loader uses 2 and
                // the reward video loader 3.
                return 1;
            }
        };
    }

    @Override
    public void loadAds() {
        wrapper.loadAds();
    }

    @Override
    public void selectAnimation(BannerAnimation bannerAnimation) {
        wrapper.setBannerAnimation(bannerAnimation);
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
