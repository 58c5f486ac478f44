package com.melvirix.mazepuzzle.qihoo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.EngineCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.IabHelper;

/**
 * Starts the game on its host here, Robolectric: sokoban through onCreate, onStart and onResume,
 * then prints what the engine stand-in received. The store stand-in is stocked with a price for
 * each item, so the game gets its price list. Run with: mvn -B test -Dtest=SokobanLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class SokobanLauncher {
    @Test
    public void start() {
        for (int i = 0; i < sokoban.ITEM_CODE.length; i++) {
            // Prices are "$1.99", "$2.99" and so on, one per item in ITEM_CODE order.
            IabHelper.stock(sokoban.ITEM_CODE[i], "$" + (i + 1) + ".99");
        }
        Robolectric.buildActivity(sokoban.class).create().start().resume();
        // Runs the work start-up posted, so its engine calls are there to print.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Engine calls:");
        for (EngineCalls.Call call : EngineCalls.calls()) {
            System.out.println("  " + call);
        }
    }
}
