/*
 * Shell Activity whose behaviour comes from the loaded module. onCreate asks the module for an
 * ActivityBridge chosen by the intent's "type" extra. Each lifecycle callback then calls the
 * superclass first and forwards to the bridge. If the module or bridge is missing, the activity
 * behaves as a plain Activity. A missing type finishes it at once.
 */
package com.ak.torch.shell.landingpage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ak.torch.common.bridge.ActivityBridge;
import com.ak.torch.shell.module.ShellModule;
import com.ak.torch.shell.module.ModuleManager;

public class TorchActivity extends Activity {

    /**
     * Stays null when there is no module, no type, or invoke returns null, which is why every
     * forward checks it.
     */
    private ActivityBridge bridge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShellModule module = ModuleManager.getInstance().getModule(this);
        if (module != null) {
            // -1 is the default returned when the extra is absent. The activity finishes and
            // returns before any bridge call.
            int dst = getIntent().getIntExtra("type", -1);
            if (dst == -1) {
                finish();
                return;
            }
            // browser task id understood by the loaded module
            bridge = (ActivityBridge) module.invoke(3102001, "", dst);
        }
        if (bridge != null) {
            // onInit runs before onCreate, so the bridge holds the activity before it handles
            // saved state.
            bridge.onInit(this);
        }
        if (bridge != null) {
            bridge.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // super runs before the bridge here as in the other callbacks, so the platform's own
        // teardown has already happened when the bridge is told.
        super.onDestroy();
        if (bridge != null) {
            bridge.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bridge != null) {
            bridge.onNewIntent(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridge != null) {
            bridge.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bridge != null) {
            bridge.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bridge != null) {
            bridge.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (bridge != null) {
            bridge.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (bridge != null) {
            bridge.onTrimMemory(level);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With a bridge present, key events go only to it and super.dispatchKeyEvent is skipped,
        // so default handling such as the back key is up to the bridge.
        return bridge != null ? bridge.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (bridge != null) {
            bridge.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (bridge != null) {
            bridge.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Forwarded only after super has restored the view state, so the bridge sees restored
        // views.
        if (bridge != null) {
            bridge.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (bridge != null) {
            bridge.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onStop() {
        // Like every forward here, nothing happens when the bridge was never created.
        super.onStop();
        if (bridge != null) {
            bridge.onStop();
        }
    }
}
