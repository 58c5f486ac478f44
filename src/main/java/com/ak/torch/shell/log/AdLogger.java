/*
 * Writes SDK messages at debug level under one fixed tag.
 */
package com.ak.torch.shell.log;

import android.util.Log;

public class AdLogger {
    private static final String TAG = "TorchAd";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    private AdLogger() {
    }
}
