/*
 * Reward video callbacks for load success, playback start and stop, click and close.
 */
package com.ak.torch.game.common.listeners;

public interface RwdVdAdListener extends AdListener {
    void onAdLoadSuccess();

    void onAdVideoPlay();

    void onAdVideoStop();

    void onAdClick();

    void onAdClose();
}
