/*
 * Banner callbacks for a successful load and a shown ad, in addition to load failure.
 */
package com.ak.torch.game.common.listeners;

public interface BannerAdListener extends AdListener {
    void onAdLoadSuccess();

    void onAdShow();
}
