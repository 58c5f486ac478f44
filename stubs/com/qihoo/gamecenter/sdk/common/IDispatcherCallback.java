// Stand-in for the Qihoo 360 game SDK's answer callback.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
