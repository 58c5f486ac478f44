/*
 * Hands an APK listener to the dynamically loaded module through its generic invoke entry. The
 * listener is wrapped in ApkListenerWrapper, and a null listener is forwarded as null.
 */
package com.ak.torch.shell.download;

import android.content.Context;

import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.shell.module.ModuleManager;
import com.ak.torch.shell.module.ShellModule;

public class DownloadUtils {

    public static void setAPKListener(Context context, String appKey, ApkListener listener) {
        invokeModule(context, appKey, 100, listener == null ? null : new ApkListenerWrapper(listener));
    }

    /**
     * Returns null when no module is available or the invocation throws. Exceptions are printed,
     * not propagated. The args, here 100 followed by the listener, reach invoke as one array.
     */
    private static Object invokeModule(Context context, String appKey, Object... args) {
        try {
            ShellModule module = ModuleManager.getInstance().getModule(context, appKey);
            if (module != null) {
                // download task id understood by the loaded module
                return module.invoke(2002003, args);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

}
