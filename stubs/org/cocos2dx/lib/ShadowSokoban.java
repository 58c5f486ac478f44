// Stand-in for the game's native library under Robolectric: sokoban's natives, recorded by
// EngineCalls. Registered in robolectric.properties.
package org.cocos2dx.lib;

import com.melvirix.mazepuzzle.qihoo.sokoban;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(sokoban.class)
public class ShadowSokoban extends ShadowActivity {
    @Implementation
    protected static void doneGooPlayMessage(byte[] message) {
        EngineCalls.record("doneGooPlayMessage", message);
    }

    @Implementation
    protected static void doneGooPlayNation(String kind) {
        EngineCalls.record("doneGooPlayNation", kind);
    }

    @Implementation
    protected static void doneCountryCode(int code) {
        EngineCalls.record("doneCountryCode", code);
    }

    @Implementation
    protected static void doneLangageCode(int code) {
        EngineCalls.record("doneLangageCode", code);
    }

    @Implementation
    protected static void doneGooPlayGameStart(String info, int mapIndex, int playerIndex) {
        EngineCalls.record("doneGooPlayGameStart", info, mapIndex, playerIndex);
    }

    @Implementation
    protected static void doneGooPlayGameReady(String info) {
        EngineCalls.record("doneGooPlayGameReady", info);
    }

    @Implementation
    protected static void doneGooPlaySavedgameLoad(String info) {
        EngineCalls.record("doneGooPlaySavedgameLoad", info);
    }

    @Implementation
    protected static void doneAppName(String info) {
        EngineCalls.record("doneAppName", info);
    }

    @Implementation
    protected static void doneAppVersion(String info) {
        EngineCalls.record("doneAppVersion", info);
    }

    @Implementation
    protected static void doneInappList(String info) {
        EngineCalls.record("doneInappList", info);
    }
}
