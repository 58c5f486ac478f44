/*
 * Static holder of the settings the SDK was initialised with; every field stays null or false
 * until it is set.
 */
package com.ak.torch.common.base;

import android.content.Context;

/**
 * What TorchAd.initSdk was given.
 */
public class Config {
    public static String APPKEY;
    public static boolean DEBUG;
    public static boolean ADTEST;
    public static Context CONTEXT;

    private Config() {
    }
}
