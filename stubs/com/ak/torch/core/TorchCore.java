// Stand-in for the Torch ad core that the shell loads (the ad service): it fetches no ads. Its
// loaders answer on the main thread: a load succeeds (a banner shows a placeholder in its container,
// an interstitial shows after its load), a reward video plays and stops. It keeps the loaders,
// the landing-page bridges and the APK listener it hands out or is given.
package com.ak.torch.core;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.torch.common.bridge.ActivityBridge;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.AdListener;
import com.ak.torch.game.common.listeners.BannerAdListener;
import com.ak.torch.game.common.listeners.InterstitialAdListener;
import com.ak.torch.game.common.listeners.RwdVdAdListener;
import com.ak.torch.shell.module.ShellModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public class TorchCore implements ShellModule {
    /** How many of the next loads the ad server has no ad for. */
    public static volatile int noFill;

    public final List<AdLoader> loaders = new ArrayList<AdLoader>();
    public final List<LandingPage> landingPages = new ArrayList<LandingPage>();
    public volatile Object apkListener;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public synchronized Object invoke(int taskId, Object... args) {
        switch (taskId) {
            case 2101001:
                return add(new AdLoader(1, (String) args[0], (ViewGroup) args[1]));
            case 2101002:
                return add(new AdLoader(2, (String) args[0], null));
            case 2105004:
                return add(new AdLoader(3, (String) args[0], null));
            case 3101001:
                return new Provider();
            case 3102001:
                LandingPage page = new LandingPage((Integer) args[1]);
                landingPages.add(page);
                return page;
            case 2002003:
                apkListener = args[1];
                return null;
            default:
                return null;
        }
    }

    private AdLoader add(AdLoader loader) {
        loaders.add(loader);
        return loader;
    }

    private static void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** A banner (1), interstitial (2) or reward video (3) loader. */
    public static final class AdLoader implements BridgeObject {
        public final int type;
        public final String placementId;
        private final ViewGroup container;
        public volatile AdListener listener;
        public volatile BannerAnimation animation;
        public volatile boolean loaded;
        public volatile boolean destroyed;
        public TextView bannerView;

        AdLoader(int type, String placementId, ViewGroup container) {
            this.type = type;
            this.placementId = placementId;
            this.container = container;
        }

        @Override
        public Object invoke(int taskId, Object... args) {
            switch (taskId) {
                case 2102001:
                case 2102002:
                case 2105003:
                    listener = (AdListener) args[0];
                    return null;
                case 2104001:
                    animation = (BannerAnimation) args[0];
                    return null;
                case 2100001:
                case 2105001:
                    load();
                    return null;
                case 2105002:
                    return loaded;
                case 2103001:
                    play();
                    return null;
                case 2100002:
                    return placementId + "#" + type;
                case 2100003:
                    destroyed = true;
                    return null;
                default:
                    return null;
            }
        }

        private void load() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed || listener == null) {
                        return;
                    }
                    if (noFill > 0) {
                        noFill--;
                        listener.onAdLoadFailed(1, "no ad");
                        return;
                    }
                    loaded = true;
                    if (type == 1) {
                        ((BannerAdListener) listener).onAdLoadSuccess();
                        showBanner();
                        ((BannerAdListener) listener).onAdShow();
                    } else if (type == 2) {
                        ((InterstitialAdListener) listener).onAdLoadSuccess();
                        ((InterstitialAdListener) listener).onAdShow();
                    } else {
                        ((RwdVdAdListener) listener).onAdLoadSuccess();
                    }
                }
            });
        }

        private void showBanner() {
            if (container != null && bannerView == null) {
                bannerView = new TextView(container.getContext());
                bannerView.setText("Torch ad");
                bannerView.setTextColor(0xFFFFFFFF);
                bannerView.setBackgroundColor(0xFFEF6C00);
                container.addView(bannerView);
            }
        }

        private void play() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed || !(listener instanceof RwdVdAdListener)) {
                        return;
                    }
                    loaded = false;
                    ((RwdVdAdListener) listener).onAdVideoPlay();
                    ((RwdVdAdListener) listener).onAdVideoStop();
                }
            });
        }
    }

    /** The landing page behind TorchActivity: it keeps the calls it gets; back closes the page. */
    public static final class LandingPage implements ActivityBridge {
        public final int type;
        public final List<String> calls = new ArrayList<String>();
        private Activity activity;

        LandingPage(int type) {
            this.type = type;
        }

        @Override
        public void onInit(Activity activity) {
            this.activity = activity;
            calls.add("onInit");
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            calls.add("onCreate");
        }

        @Override
        public void onStart() {
            calls.add("onStart");
        }

        @Override
        public void onRestart() {
            calls.add("onRestart");
        }

        @Override
        public void onResume() {
            calls.add("onResume");
        }

        @Override
        public void onPause() {
            calls.add("onPause");
        }

        @Override
        public void onStop() {
            calls.add("onStop");
        }

        @Override
        public void onDestroy() {
            calls.add("onDestroy");
        }

        @Override
        public void onNewIntent(Intent intent) {
            calls.add("onNewIntent");
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            calls.add("onConfigurationChanged");
        }

        @Override
        public void onLowMemory() {
            calls.add("onLowMemory");
        }

        @Override
        public void onTrimMemory(int level) {
            calls.add("onTrimMemory");
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            calls.add("dispatchKeyEvent " + event.getKeyCode());
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                activity.finish();
            }
            return true;
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            calls.add("onRestoreInstanceState");
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            calls.add("onSaveInstanceState");
        }
    }

    /** The provider behind TorchProvider: rows kept in memory, files opened by path. */
    static final class Provider extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            TreeSet<String> columns = new TreeSet<String>();
            for (ContentValues row : rows) {
                columns.addAll(row.keySet());
            }
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows) {
                List<Object> values = new ArrayList<Object>();
                for (String column : columns) {
                    values.add(row.get(column));
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/vnd.torch." + uri.getLastPathSegment();
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            return Uri.withAppendedPath(uri, String.valueOf(rows.size() - 1));
        }

        @Override
        public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
            int count = rows.size();
            rows.clear();
            return count;
        }

        @Override
        public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            for (ContentValues row : rows) {
                row.putAll(values);
            }
            return rows.size();
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
