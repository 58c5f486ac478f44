// Stand-in for the Qihoo 360 game SDK's app utilities: the app's 360 ids come from the manifest's
// meta-data.
package com.qihoo.gamecenter.sdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {
    public static String getAppId(Context context) {
        return getMetaData(context, "QHOPENSDK_APPID");
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
