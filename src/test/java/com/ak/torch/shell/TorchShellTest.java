/*
 * Checks that the shell's banner loader, landing-page activity, content provider and APK listener
 * hand their work to the TorchCore reached through ModuleManager. Each test acts through the
 * public entry point, then inspects what the core recorded: its loaders, landing-page bridges or
 * listener.
 */
package com.ak.torch.shell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import com.ak.torch.common.presenter.ApkListener;
import com.ak.torch.core.TorchCore;
import com.ak.torch.game.common.cons.BannerAnimation;
import com.ak.torch.game.common.listeners.BannerAdListener;
import com.ak.torch.shell.download.*;
import com.ak.torch.shell.landingpage.TorchActivity;
import com.ak.torch.shell.module.ModuleManager;
import com.ak.torch.shell.provider.TorchProvider;
import java.io.File;
import java.lang.reflect.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TorchShellTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final TorchCore core = (TorchCore) ModuleManager.getInstance().getModule(act);

    @Test
    public void bannerGetsAnimationChosenBeforeLoad() throws Exception {
        FrameLayout box = new FrameLayout(act);
        List<String> seen = new ArrayList<>();
        // The listener is a dynamic proxy that records the name of each method called on it.
        var banner = TorchAd.getBannerAdLoader(act, "b1", box, (BannerAdListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {BannerAdListener.class}, (p, m, a) -> seen.add(m.getName())));
        banner.selectAnimation(BannerAnimation.FADE);
        banner.loadAds();
        // Idles the main looper between checks until the first callback, for at most 10 s.
        for (long end = System.currentTimeMillis() + 10_000; seen.isEmpty(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        var loader = core.loaders.get(core.loaders.size() - 1);
        assertEquals(List.of("onAdLoadSuccess", "onAdShow"), seen);
        // The animation picked before loadAds reaches the loader, and a later pick still reaches
        // it.
        assertEquals(BannerAnimation.FADE, loader.animation);
        assertSame(box, loader.bannerView.getParent());
        banner.selectAnimation(BannerAnimation.SLIDE);
        assertEquals(BannerAnimation.SLIDE, loader.animation);
        banner.destroy();
        assertTrue(loader.destroyed);
    }

    @Test
    public void activityForwardsToBridgeOrFinishesWithoutType() {
        Intent intent = new Intent(act, TorchActivity.class).putExtra("type", 7);
        var page = Robolectric.buildActivity(TorchActivity.class, intent).setup();
        var bridge = core.landingPages.get(core.landingPages.size() - 1);
        page.newIntent(intent);
        // Key code 4 is KEYCODE_BACK, which the bridge log shows as "dispatchKeyEvent 4".
        page.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        page.pause().stop().destroy();
        assertEquals(7, bridge.type);
        // The new intent and every lifecycle step must reach the bridge in order, after its
        // onInit.
        assertEquals("[onInit, onCreate, onStart, onResume, onNewIntent, dispatchKeyEvent 4, onPause, "
                + "onStop, onDestroy]", bridge.calls.toString());
        assertTrue(page.get().isFinishing());

        int pages = core.landingPages.size();
        // Without a "type" extra the activity finishes during create and no bridge is added.
        assertTrue(Robolectric.buildActivity(TorchActivity.class).create().get().isFinishing());
        assertEquals(pages, core.landingPages.size());
    }

    @Test
    public void providerHandsCallsToDelegate() throws Exception {
        var provider = Robolectric.setupContentProvider(TorchProvider.class);
        Uri uri = Uri.parse("content://torch/rows");
        var values = new ContentValues();
        values.put("k", "a");
        // Each call must return the delegate's answer: row id 0 on insert, and one row for update,
        // query and delete.
        assertEquals(Uri.parse("content://torch/rows/0"), provider.insert(uri, values));
        assertEquals(1, provider.update(uri, values, null, null));
        assertEquals(1, provider.query(uri, null, null, null, null).getCount());
        assertEquals("vnd.android.cursor.dir/vnd.torch.rows", provider.getType(uri));
        assertEquals(1, provider.delete(uri, null, null));
        File file = File.createTempFile("torch", null);
        file.deleteOnExit();
        // A real temp file gives openFile something to open in read mode.
        assertNotNull(provider.openFile(Uri.fromFile(file), "r"));
    }

    @Test
    public void apkListenerReachesModuleWrapped() throws Exception {
        ApkListener listener = new ApkListener() {};
        DownloadUtils.setAPKListener(act, "key", listener);
        // Reads the wrapper's private field by reflection to confirm the core got the caller's own
        // listener, wrapped.
        Field wrapped = ApkListenerWrapper.class.getDeclaredField("listener");
        wrapped.setAccessible(true);
        assertSame(listener, wrapped.get(core.apkListener));
    }
}
