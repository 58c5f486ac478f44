/*
 * Drives a rewarded-video ad loader and reports finished videos to native code. InitAdLoader
 * stores the Activity, creates the loader and starts the first load. ShowAds records the reward
 * type and shows an ad only when a connected network is found. When a video stops, the listener
 * calls one of two native methods depending on the type recorded by the last ShowAds, and failed
 * loads are retried only while the network is up.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;

public class RwdVdAdHelper {
    private static final String TAG = "BannerActivity";
    private static final String SPACE_ID = "YOUR_REWARD_VIDEO_SPACE_ID";
    private static RwdVdAdLoader mAdLoader;
    static Activity curAct;
    /**
     * -1 selects the gold reward and any other value selects the item reward. The value stays
     * until the next ShowAds.
     */
    static int adType = -1;

    //金币视频广告
    public static native void GoldRwdVdAdEnd();

    //道具视频广告
    public static native void ItemRwdVdAdEnd();

    private static RwdVdAdListener mAdListener = new RwdVdAdListener() {
        @Override
        public void onAdLoadSuccess() {
            Log.d(TAG, "RewardVideoAd onAdLoadSuccess");

        }

        @Override
        public void onAdLoadFailed(int errCode, String errMsg) {
            if (mAdLoader != null && HasNet()) {
                mAdLoader.loadAds();
            }
        }

        @Override
        public void onAdVideoPlay() {
            Log.d(TAG, "RewardVideoAd onAdVideoPlay");
        }

        @Override
        public void onAdVideoStop() {
            // E.g. after ShowAds(2) this calls ItemRwdVdAdEnd, and after ShowAds(-1) it calls
            // GoldRwdVdAdEnd.
            if (adType == -1)
                GoldRwdVdAdEnd();
            else
                ItemRwdVdAdEnd();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "RewardVideoAd onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "RewardVideoAd onAdClose");

        }
    };

    public static void InitAdLoader(Activity act) {
        curAct = act;
        mAdLoader = TorchAd.getRwdVdAdLoader(act, SPACE_ID, mAdListener);
        if (mAdLoader != null) {
            mAdLoader.loadAds();
        }
    }

    /**
     * Relies on curAct set by InitAdLoader. Any exception raised while querying the network shows
     * a toast asking for permission and yields false.
     */
    static boolean HasNet() {
        boolean isNet = false;

        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) curAct.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Only an active network that is connected counts.
            if (networkInfo != null && networkInfo.isConnected()) {
                isNet = true;
            }
        } catch (Exception e) {
            Toast.makeText(curAct, "没有网络权限，请给予相关权限", Toast.LENGTH_LONG).show();
        }

        return isNet;
    }

    public static void ShowAds(int type) {

        // The type is recorded even when no ad ends up being shown.
        adType = type;
        if (mAdLoader != null && HasNet()) {
            mAdLoader.show();
        }
    }


}
