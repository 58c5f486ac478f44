// Stand-in for the game's native library under Robolectric: RwdVdAdHelper's natives, recorded by
// EngineCalls. Registered in robolectric.properties.
package org.cocos2dx.lib;

import com.ads.RwdVdAdHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RwdVdAdHelper.class)
public class ShadowRwdVdAdHelper {
    @Implementation
    protected static void GoldRwdVdAdEnd() {
        EngineCalls.record("GoldRwdVdAdEnd");
    }

    @Implementation
    protected static void ItemRwdVdAdEnd() {
        EngineCalls.record("ItemRwdVdAdEnd");
    }
}
