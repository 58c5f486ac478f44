/*
 * Launches sokoban under Robolectric twice and checks the first three engine calls, nation,
 * country code and language code. The first launch uses a US locale with no network country, the
 * second a Korean locale with the network country set to kr. The default locale is restored after
 * the test because it is JVM-wide.
 */
package com.melvirix.mazepuzzle.qihoo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.cocos2dx.lib.EngineCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SokobanStartTest {
    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Clears the record, launches through onResume and runs the main looper, then returns only the
     * first three calls.
     */
    private static List<String> start() {
        EngineCalls.clear();
        Robolectric.buildActivity(sokoban.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>();
        for (EngineCalls.Call call : EngineCalls.calls()) {
            calls.add(call.toString());
        }
        return calls.subList(0, 3);
    }

    @Test
    public void startTellsTheEngineNationCountryAndLanguage() {
        Locale.setDefault(Locale.US);
        // With no network country the nation is none, and a US locale gives 1 for both codes.
        assertEquals(List.of("doneGooPlayNation(none)", "doneCountryCode(1)", "doneLangageCode(1)"), start());

        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("kr");
        Locale.setDefault(Locale.KOREA);
        // With the network country kr and a Korean locale, the nation is kr and both codes are 0.
        assertEquals(List.of("doneGooPlayNation(kr)", "doneCountryCode(0)", "doneLangageCode(0)"), start());
    }
}
