// Stand-in for the maker's cross-promotion service: it keeps what init was given and shows nothing.
package com.evvolia.util;

import android.app.Activity;

public class CrossManager {
    public String packageName;

    public void init(Activity activity, String packageName, String imageType, String size, int count) {
        this.packageName = packageName;
    }
}
