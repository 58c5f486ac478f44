/*
 * Interstitial callbacks for load success, show, click and close, in addition to load failure.
 */
package com.ak.torch.game.common.listeners;

public interface InterstitialAdListener extends AdListener {
    void onAdLoadSuccess();

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
