/*
 * Static entry point of the SDK. initSdk stores the app key, the debug and test flags and the
 * application context in Config globals, then starts module loading. The getters build banner,
 * interstitial and rewarded-video loaders from the given activity, placement id and listener.
 * Building a loader does not check whether initSdk has run. The private constructor prevents
 * instances.
 */
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ak.torch.common.base.Config;
import com.ak.torch.game.common.listeners.BannerAdListener;
import com.ak.torch.game.common.listeners.InterstitialAdListener;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.log.AdLogger;
import com.ak.torch.shell.module.ModuleManager;
import com.ak.torch.shell.loader.banner.BannerAdLoader;
import com.ak.torch.shell.loader.banner.BannerAdLoaderImpl;
import com.ak.torch.shell.loader.interstital.InterstitialAdLoader;
import com.ak.torch.shell.loader.interstital.InterstitialAdLoaderImpl;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoaderImpl;

public class TorchAd {

    public static void initSdk(@NonNull Context context, @NonNull String appKey, boolean isDebug, boolean isTest) {
        // Despite the @NonNull annotations, a null context or a null or empty appKey is only
        // logged. The method returns before touching Config, so no module is loaded.
        if (context == null) {
            AdLogger.log("初始化失败，context为空");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            AdLogger.log("初始化失败，AppKey为空");
            return;
        }
        Config.APPKEY = appKey;
        Config.DEBUG = isDebug;
        Config.ADTEST = isTest;
        // The application context is stored instead of the context passed in, so a static field
        // never holds an Activity.
        Config.CONTEXT = context.getApplicationContext();
        // Loading runs last, so the module sees the Config values set above.
        ModuleManager.getInstance().load();
    }

    /**
     * Each call constructs a new loader, and this body never returns null itself.
     */
    @Nullable
    public static BannerAdLoader getBannerAdLoader(@NonNull Activity activity,
                                                   @NonNull String placementId,
                                                   @NonNull FrameLayout adContainer,
                                                   BannerAdListener listener) {
        return new BannerAdLoaderImpl(activity, placementId, listener, adContainer);
    }

    @Nullable
    public static InterstitialAdLoader getInterstitialAdLoader(@NonNull Activity activity,
                                                               @NonNull String placementId,
                                                               InterstitialAdListener listener) {
        return new InterstitialAdLoaderImpl(activity, placementId, listener);
    }

    @NonNull
    public static RwdVdAdLoader getRwdVdAdLoader(@NonNull Activity activity,
                                                 @NonNull String placementId,
                                                 RwdVdAdListener listener) {
        // Defaults isDownloadAPKInListener to true.
        return getRwdVdAdLoader(activity, placementId, listener, true);
    }

    @NonNull
    public static RwdVdAdLoader getRwdVdAdLoader(@NonNull Activity activity,
                                                 @NonNull String placementId,
                                                 RwdVdAdListener listener, boolean isDownloadAPKInListener) {
        // The flag is passed unchanged to the loader, which decides what it does.
        return new RwdVdAdLoaderImpl(activity, placementId, listener, isDownloadAPKInListener);
    }

    private TorchAd() {
    }
}
