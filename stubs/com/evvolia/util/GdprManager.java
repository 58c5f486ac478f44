// Stand-in for the maker's GDPR consent service: no consent screen; it keeps that it was started.
package com.evvolia.util;

import android.app.Activity;

public class GdprManager {
    public boolean initialized;

    public void init(Activity activity) {
        initialized = true;
    }
}
