/*
 * Checks the interstitial and reward-video helpers against the TorchCore reached through
 * ModuleManager, reading results from log tags, the EngineCalls record and the core's loader list.
 * setUp resets the static no-fill counter and both records before each test. poll runs the main
 * looper, so callbacks posted there happen only inside it.
 */
package com.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import com.ak.torch.core.TorchCore;
import com.ak.torch.shell.module.ModuleManager;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import org.cocos2dx.lib.EngineCalls;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdHelpersTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final TorchCore core = (TorchCore) ModuleManager.getInstance().getModule(act);

    @Before
    public void setUp() {
        TorchCore.noFill = 0;
        EngineCalls.clear();
        ShadowLog.clear();
    }

    private static String logs(String tag) { // what the helper's listener logged
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList()).toString();
    }

    private static void poll(BooleanSupplier done) throws InterruptedException {
        // Idles the main looper before every check; with () -> true it just drains posted work
        // once. A check still false after 10 s fails the test.
        for (long end = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    private int loaders() {
        synchronized (core) { return core.loaders.size(); }
    }

    @Test
    public void interstitialLoadsAndShowsReloadingAfterAFailure() throws Exception {
        // With one no-fill forced, the helper must recover on its own: only a load success and a
        // show are logged, and the counter is used up.
        TorchCore.noFill = 1;
        InterstitialAdHelper.InitAdLoader(act);
        InterstitialAdHelper.ShowAds();
        poll(() -> logs("InterstitialActivity").contains("Show"));
        assertEquals("[InterstitialAd onAdLoadSuccess, InterstitialAd onAdShow]", logs("InterstitialActivity"));
        assertEquals(0, TorchCore.noFill);
    }

    @Test
    public void interstitialLoadInFlightStopsOnDestroy() throws Exception {
        int before = loaders();
        InterstitialAdHelper.InitAdLoader(act);
        // Both calls return before the lock is released; the loader made afterwards is expected to
        // have no listener and to log nothing.
        synchronized (ModuleManager.getInstance()) { // the shell makes the core's loader only after DestroyAd
            InterstitialAdHelper.ShowAds();
            new InterstitialAdHelper().DestroyAd();
        }
        poll(() -> loaders() > before);
        poll(() -> true);
        assertNull(core.loaders.get(before).listener);
        assertEquals("[]", logs("InterstitialActivity"));
    }

    @Test
    public void rewardVideoEndsWithGoldOrItem() throws Exception {
        RwdVdAdHelper.InitAdLoader(act);
        poll(() -> logs("BannerActivity").contains("Success"));
        RwdVdAdHelper.ShowAds(-1);
        poll(() -> true);
        // The argument picks the reward: -1 ends in GoldRwdVdAdEnd, 2 in ItemRwdVdAdEnd.
        RwdVdAdHelper.ShowAds(2);
        poll(() -> true);
        assertEquals("[GoldRwdVdAdEnd(), ItemRwdVdAdEnd()]", EngineCalls.calls().toString());
    }

    @Test
    public void rewardVideoWithoutNetworkNeitherShowsNorReloads() throws Exception {
        shadowOf(act.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TorchCore.noFill = 1;
        RwdVdAdHelper.InitAdLoader(act);
        // With no active network the forced no-fill is consumed by a failed load; the show then
        // makes no engine call and no reload succeeds.
        poll(() -> TorchCore.noFill == 0);
        RwdVdAdHelper.ShowAds(-1);
        poll(() -> true);
        assertEquals("[]", EngineCalls.calls().toString());
        assertFalse(logs("BannerActivity").contains("Success"));
    }
}
