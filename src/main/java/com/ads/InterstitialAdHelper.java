/*
 * Wraps an interstitial ad loader from the ad SDK in static state. InitAdLoader creates the loader
 * with a fixed space ID and a shared listener, ShowAds asks it to load ads, and DestroyAd releases
 * it. The listener only logs events, except that a failed load immediately requests another load.
 */
package com.ads;

import android.app.Activity;
import android.util.Log;

import com.ak.torch.game.common.listeners.InterstitialAdListener;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.loader.interstital.InterstitialAdLoader;

public class InterstitialAdHelper {
    private static InterstitialAdLoader mAdLoader;
    private static final String TAG = "InterstitialActivity";
    private static final String SPACE_ID = "YOUR_INTERSTITIAL_SPACE_ID";

    private static InterstitialAdListener mAdListener = new InterstitialAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "InterstitialAd onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "InterstitialAd onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "InterstitialAd onAdClose");
        }

        @Override
        public void onAdLoadSuccess() {
            Log.d(TAG, "InterstitialAd onAdLoadSuccess");
        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {

            // The retry happens on every reported failure while a loader exists, with no limit or
            // delay.
            if(mAdLoader!=null){
                mAdLoader.loadAds();
            }
        }
    };

    public void DestroyAd(){
        if (mAdLoader != null) {
            mAdLoader.destroy();
        }
    }

    public static void InitAdLoader(Activity act)
    {
        mAdLoader = TorchAd.getInterstitialAdLoader(act, SPACE_ID, mAdListener);
    }

    public static void ShowAds()
    {
        // Calls made before InitAdLoader do nothing, because the loader is still null.
        if(mAdLoader!=null){
            mAdLoader.loadAds();
        }
    }
}
