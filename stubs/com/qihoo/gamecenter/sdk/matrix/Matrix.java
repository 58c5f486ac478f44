// Stand-in for the Qihoo 360 game SDK (its sign-in and pay service). Its screens are not shown:
// login and account switch answer the game's callback as those screens would, with an access
// token the stand-in makes. What the game reports (events, callbacks) is kept for a run or test.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.util.AppUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.TokenUtil;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class Matrix {
    /** The game's callback, as setActivity gave it. */
    public static CPCallBackMgr.MatrixCallBack callBack;
    /** The callback of the last screen the game asked for. */
    public static IDispatcherCallback lastCallback;
    /** The events statEventInfo was given, in order. */
    public static final List<HashMap<String, String>> events = new ArrayList<HashMap<String, String>>();

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void initInApplication(Application application) {
    }

    /** The SDK then asks the game to start its login (2091). */
    public static void setActivity(final Activity activity, final CPCallBackMgr.MatrixCallBack callBack, boolean isLandscape) {
        Matrix.callBack = callBack;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.execute(activity, 2091, null);
            }
        });
    }

    public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
        showScreen(intent, callback);
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        showScreen(intent, callback);
    }

    /** Login (257) and account switch (258) sign in with a new access token; other screens answer nothing. */
    private static void showScreen(Intent intent, final IDispatcherCallback callback) {
        lastCallback = callback;
        int functionCode = intent.getIntExtra("function_code", 0);
        if (functionCode != 257 && functionCode != 258) {
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TokenUtil.setAccessToken(token);
        final String answer;
        try {
            answer = new JSONObject().put("errno", 0)
                    .put("data", new JSONObject().put("access_token", token)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinished(answer);
            }
        });
    }

    public static String getAppKey(Context context) {
        return AppUtil.getMetaData(context, "QHOPENSDK_APPKEY");
    }

    public static boolean isOnline() {
        return true;
    }

    public static void statEventInfo(Context context, HashMap<String, String> event) {
        events.add(new HashMap<String, String>(event));
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void destroy(Activity activity) {
    }
}
