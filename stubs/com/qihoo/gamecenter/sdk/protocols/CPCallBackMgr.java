// Stand-in for the Qihoo 360 game SDK's callback types.
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int functionCode, String functionParams);
    }
}
