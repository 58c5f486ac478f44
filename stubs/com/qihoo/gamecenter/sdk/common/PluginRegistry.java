// Stand-in for the Qihoo 360 game SDK's plugin type.
package com.qihoo.gamecenter.sdk.common;

import android.content.Context;
import android.content.Intent;

public class PluginRegistry {
    public interface Plugin {
        void execute(Context context, Intent intent, IDispatcherCallback callback);
    }
}
