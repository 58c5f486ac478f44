/*
 * Delegates reward video calls to an AdLoaderWrapper built with no container. It also passes the
 * APK download flag, which only this loader passes, and its anonymous subclass reports type code
 * 3.
 */
package com.ak.torch.shell.loader.rewardvideo;

import android.app.Activity;

import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.loader.AdLoaderWrapper;

/**
 * The reward video loader TorchAd gives out: the core's loader is made on first load or show.
 */
public class RwdVdAdLoaderImpl extends RwdVdAdLoader {
    private final AdLoaderWrapper<RwdVdAdLoader, RwdVdAdListener> wrapper;

    public RwdVdAdLoaderImpl(Activity activity, String placementId, RwdVdAdListener listener, boolean isDownloadAPKInListener) {
        wrapper = new AdLoaderWrapper<RwdVdAdLoader, RwdVdAdListener>(activity, placementId, listener, null, isDownloadAPKInListener) {
            @Override
            public int getAdType() {
                return 3;
            }
        };
    }

    @Override
    public void loadAds() {
        wrapper.loadAds();
    }

    @Override
    public void show() {
        // show and isReady map to the wrapper's show2 and isReady2, and no other loader here calls
        // those.
        wrapper.show2();
    }

    @Override
    public boolean isReady() {
        return wrapper.isReady2();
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
