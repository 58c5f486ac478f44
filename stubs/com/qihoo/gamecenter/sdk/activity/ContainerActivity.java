// Stand-in for the Qihoo 360 game SDK's screen activity. Of its screens only the Weibo bind page
// (2071) is here: it opens the bind url and hands the page's answer to the registered callback.
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.common.CallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.http.HttpUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.RequestUtil;

public class ContainerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final IDispatcherCallback callback = CallbackManager.take(intent.getIntExtra("callback_id", -1));
        if (intent.getIntExtra("function_code", 0) != 2071 || callback == null) {
            finish();
            return;
        }
        final String url = intent.getStringExtra("weibo_bind_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String page = HttpUtil.request(ContainerActivity.this, url, null);
                final String result = page != null ? page : RequestUtil.buildErrorResult(400, "http request exception");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(result);
                        finish();
                    }
                });
            }
        }).start();
    }
}
