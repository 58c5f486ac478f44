/*
 * Wraps an ad loader that is built lazily on a background thread. The first loadAds or show2 call
 * schedules createLoader, which asks the shell module for a bridge object and wraps it in a
 * banner, interstitial or reward-video loader chosen by getAdType. Once the loader exists, calls
 * go straight to it. The loader and the destroyed flag are shared between callers and the
 * background task: both are volatile and creation is synchronized. Failures reach the listener
 * through onAdLoadFailed on the main thread.
 */
package com.ak.torch.shell.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ak.threadpool.DefaultExecutorManager;
import com.ak.threadpool.kernel.PriorityRunnable;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.pool.TorchExecutorManager;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.shell.module.ModuleManager;
import com.ak.torch.shell.module.ShellModule;
import com.ak.torch.shell.loader.banner.BannerAdLoader;
import com.ak.torch.shell.loader.interstital.InterstitialAdLoader;
import com.ak.torch.shell.loader.rewardvideo.RwdVdAdLoader;

/**
 * loader proxy.
 */
public abstract class AdLoaderWrapper<T extends BaseAdLoader<R>, R extends AdListener> {
    private Context context;
    private R listener;
    private String placementId;
    private ViewGroup container;
    private BannerAnimation bannerAnimation;
    /**
     * Set once by destroy and never cleared; createLoader checks it after building, so a destroy
     * that overlaps creation still tears the new loader down and skips its callbacks.
     */
    private volatile boolean destroyed = false;
    /**
     * Null until createLoader succeeds; the public methods read it without locking and treat null
     * as not built yet.
     */
    private volatile T loader;
    /**
     * Only passed to the reward-video bridge call; the four-argument constructor sets it to true.
     */
    private final boolean showOnLoad;

    public AdLoaderWrapper(Context context, String placementId, R listener, ViewGroup container) {
        this(context, placementId, listener, container, true);
    }

    public AdLoaderWrapper(Context context, String placementId, R listener, ViewGroup container, boolean showOnLoad) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
        this.container = container;
        this.showOnLoad = showOnLoad;
    }

    /**
     * load ads.
     */
    public final void loadAds() {
        // With a loader already built, the load runs on the caller's thread; otherwise creation
        // and the first load both run in a background task with priority 99.
        if (loader != null) {
            loader.loadAds();
        } else {
            TorchExecutorManager.getInstance().forBackground(new PriorityRunnable("load_ads_proxy", 99) {
                @Override
                public void run() {
                    createLoader(new AdLoadCallback() {
                        @Override
                        public void onReady() {
                            // The listener is attached before the first load so its events are
                            // delivered; a banner animation stored by setBannerAnimation while no
                            // loader existed is applied here.
                            loader.setAdLoaderListener(listener);
                            //Banner选择动画
                            if (loader != null && loader instanceof BannerAdLoader) {
                                ((BannerAdLoader) loader).selectAnimation(bannerAnimation);
                            }
                            loader.loadAds();
                        }
                    });
                }
            });
        }
    }

    /**
     * Creates the loader through the shell module if needed, then runs the callbacks
     * unless destroyed; reports a load failure when no loader can be created.
     */
    private synchronized void createLoader(AdLoadCallback... adLoadCallbacks) {
        try {
            // A null module, an ad type outside 1 to 3 (leaving loader null) or any thrown error
            // all end in notifyLoadFailed with an empty description.
            ShellModule shellModule = ModuleManager.getInstance().getModule(context);
            if (null != shellModule) {
                if (null == loader) {
                    // The casts need context to be an Activity and, for banners, container to be a
                    // FrameLayout; otherwise the ClassCastException is caught below and reported
                    // as a load failure.
                    switch (getAdType()) {
                        case 1:
                            loader = (T) new BannerAdLoader((BridgeObject) shellModule.invoke(2101001, placementId, ((FrameLayout) container), (Activity) context));
                            break;
                        case 2:
                            loader = (T) new InterstitialAdLoader((BridgeObject) shellModule.invoke(2101002, placementId, (Activity) context));
                            break;
                        case 3:
                            loader = (T) new RwdVdAdLoader((BridgeObject) shellModule.invoke(2105004, placementId, (Activity) context, showOnLoad));
                            break;
                    }
                    // destroy() came while the loader was being made: it is destroyed here instead.
                    if (destroyed && null != loader) {
                        loader.destroy();
                    }
                }
                // A loader built by an earlier call is reused, so a repeated call only runs the
                // new callbacks.
                if (null != loader) {
                    // After destroy the callbacks are dropped with no load and no failure report.
                    if (!destroyed && adLoadCallbacks != null) {
                        for (AdLoadCallback c : adLoadCallbacks) {
                            c.onReady();
                        }
                    }
                } else {
                    notifyLoadFailed("");
                }
            } else {
                notifyLoadFailed("");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            notifyLoadFailed("");
        }
    }

    private void notifyLoadFailed(final String desc) {
        // Posts to the main thread so the listener is called there even though createLoader runs
        // in the background; the error code is always 0.
        DefaultExecutorManager.getInstance().forMain(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAdLoadFailed(0, desc);
                }
            }
        });
    }

    /**
     * createLoader builds a loader only for 1 (banner), 2 (interstitial) or 3 (reward video);
     * show2, isReady2 and setBannerAnimation also branch on it.
     */
    public abstract int getAdType();

    public final String getKey() {
        return loader != null ? loader.getKey() : null;
    }

    /**
     * rwd video show.
     */
    public final void show2() {
        // Does nothing for other ad types. Without a loader, one is built in the background and
        // shown as soon as creation finishes, with no separate loadAds call.
        if (getAdType() == 3) {
            if (loader != null) {
                ((RwdVdAdLoader) loader).show();
            } else {
                TorchExecutorManager.getInstance().forBackground(new PriorityRunnable("pre_load_proxy", 99) {
                    @Override
                    public void run() {
                        createLoader(new AdLoadCallback() {
                            @Override
                            public void onReady() {
                                loader.setAdLoaderListener(listener);
                                ((RwdVdAdLoader) loader).show();
                            }
                        }
                        );
                    }
                });
            }
        }
    }

    /**
     * rwd video ready.
     */
    public final boolean isReady2() {
        // False before the loader exists.
        return loader != null && ((RwdVdAdLoader) loader).isReady();
    }

    /**
     * set banner animation.
     */
    public final void setBannerAnimation(BannerAnimation anim) {
        // Ignored for non-banner wrappers. Before the loader exists the animation is only stored
        // and loadAds applies it after creation.
        if (getAdType() == 1) {
            if (loader != null) {
                ((BannerAdLoader) loader).selectAnimation(anim);
            } else {
                //loading过程中，会等加载完成后再selectAnim
                this.bannerAnimation = anim;
            }
        }
    }

    public final void destroy() {
        // Only the first call acts. If the loader is still being built, loader is null here and
        // createLoader destroys it once it sees the flag.
        if (!destroyed) {
            destroyed = true;
            if (loader != null) {
                loader.destroy();
            }
        }
    }

    /**
     * Run by createLoader while it holds the wrapper's lock, and only once a loader exists and the
     * wrapper is not destroyed.
     */
    interface AdLoadCallback {
        void onReady();
    }
}
