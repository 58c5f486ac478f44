/*
 * Failure callback shared by the banner, interstitial and reward video listeners.
 */
package com.ak.torch.game.common.listeners;

public interface AdListener {
    void onAdLoadFailed(int errCode, String errMsg);
}
