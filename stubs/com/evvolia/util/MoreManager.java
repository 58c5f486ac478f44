// Stand-in for the maker's "more games" service: it keeps what init was given and shows nothing.
package com.evvolia.util;

import android.app.Activity;

public class MoreManager {
    public String packageName;

    public void init(Activity activity, String packageName, String imageType, int count) {
        this.packageName = packageName;
    }
}
