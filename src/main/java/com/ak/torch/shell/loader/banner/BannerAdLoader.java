/*
 * Banner loader that forwards each operation to the bridge object through BaseAdLoader.invoke with
 * a fixed command code, one for the selected animation and one for the listener.
 */
package com.ak.torch.shell.loader.banner;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.BannerAdListener;
import com.ak.torch.shell.loader.BaseAdLoader;

/**
 * banner loader.
 *
 */
public class BannerAdLoader extends BaseAdLoader<BannerAdListener> {
    public BannerAdLoader(BridgeObject bridgeObject) {
        super(bridgeObject);
    }

    public BannerAdLoader() {
    }

    public void selectAnimation(BannerAnimation bannerAnimation) {
        invoke(2104001, bannerAnimation);
    }

    @Override
    protected void setAdLoaderListener(BannerAdListener listener) {
        invoke(2102001, listener);
    }
}
