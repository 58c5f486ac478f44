/*
 * Checks a Sina Weibo binding with a signed HTTP request whose parameters and reply use a
 * per-request key, and reports the outcome as JSON to a dispatcher callback. execute starts an
 * AsyncTask. Its background step runs the request through TaskRunner and decrypts the reply, and
 * its main-thread step parses it. Status 1 is reported directly with bindurl stripped. Other
 * statuses open a container activity at the bind URL and wait for its callback, which either
 * forwards the activity's data or replaces it with a built bind result.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.CallbackManager;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.PluginRegistry;
import com.qihoo.gamecenter.sdk.common.util.AppUtil;
import com.qihoo.gamecenter.sdk.login.plugin.http.HttpUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.RequestUtil;
import com.qihoo.gamecenter.sdk.login.plugin.util.TokenUtil;
import com.qihoo.gamecenter.sdk.support.share3rd.task.TaskRunner;
import com.qihoo.gamecenter.sdk.support.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SinaWeiboBindCheck implements PluginRegistry.Plugin {

   private static final String TAG = "Plugin.CheckBindSinaWeiboTask";

   /**
    * Holds the key of the latest request; the same value builds the URL and decrypts that reply.
    */
   String desKey;

   /**
    * Context from construction, used for the app id, the HTTP request and starting the bind
    * activity.
    */
   Context context;

   /**
    * Activity class in this app's package that hosts the bind page.
    */
   private String containerActivityName = "com.qihoo.gamecenter.sdk.activity.ContainerActivity";

   public SinaWeiboBindCheck(Context context) {
      this.context = context;
   }

   @Override
   public void execute(Context context, Intent intent, IDispatcherCallback callback) {
      LogUtil.debug(TAG, "begin CheckBindSinaWeiboTask... ");
      // Each call starts a new task, and onPostExecute delivers its result to callback on the main
      // thread.
      new BindCheckTask(intent, callback).execute();
   }

   class BindCheckTask extends AsyncTask<Void, Void, String> {

      final Intent intent;

      final IDispatcherCallback callback;

      BindCheckTask(Intent intent, IDispatcherCallback callback) {
         this.intent = intent;
         this.callback = callback;
      }

      @Override
      protected String doInBackground(Void... params) {
         return fetchToken(params);
      }

      @Override
      protected void onPostExecute(String result) {
         handleResult(result);
      }

      protected String fetchToken(Void... params) {
         // The job's return value becomes the task result, which may be null.
         return TaskRunner.run(context, new TaskRunner.Job() {
            @Override
            public String call() {
               return requestSignedData(intent);
            }
         });
      }

      private String requestSignedData(Intent intent) {
         // appid and nonce are passed as sign parameters; access_token and sdkver go in a second
         // list, which is passed in both of the next two argument positions.
         List<RequestUtil.Param> signParamters = new ArrayList<RequestUtil.Param>();
         final String appid = AppUtil.getAppId(context);
         final String nonce = RequestUtil.createNonce();
         final String accessToken = TokenUtil.getAccessToken();
         signParamters.add(new RequestUtil.Param("appid", appid));
         signParamters.add(new RequestUtil.Param("nonce", nonce));
         List<RequestUtil.Param> crytoParamaters = new ArrayList<RequestUtil.Param>();
         crytoParamaters.add(new RequestUtil.Param("access_token", accessToken));
         final String sdkver = RequestUtil.getSdkVersion();
         crytoParamaters.add(new RequestUtil.Param("sdkver", sdkver));
         // The key is created fresh for each request and must stay the same from buildUrl to
         // decrypt.
         desKey = RequestUtil.createDesKey();
         String url
               = RequestUtil.buildUrl("https://relation.gamebox.360.cn/11/sinaweibo/gettoken?", signParamters,crytoParamaters,crytoParamaters, desKey);
         LogUtil.debug(TAG, "appid="+appid);
         LogUtil.debug(TAG, "nonce="+nonce);
         LogUtil.debug(TAG, "sdkver = ", sdkver);
         LogUtil.debug(TAG, "url="+url);
         String result = RequestUtil.decrypt(HttpUtil.request(context, url, desKey), desKey);
         LogUtil.debug(TAG, "result="+result);
         return result;

      }

      protected void handleResult(String result) {
         LogUtil.debug(TAG, "CheckBindSinaWeiboTask  result is " + result);
         if (callback != null) {
            // A null result is reported as error 400 with an http request exception message.
            if (result == null) {
               LogUtil.debug(
                     TAG,
                     "CheckBindSinaWeiboTask check result is " + RequestUtil.buildErrorResult(400, "http request exception"));
               callback.onFinished(RequestUtil.buildErrorResult(400, "http request exception"));
            } else {
               LogUtil.debug(TAG, "CheckBindSinaWeiboTask  Json is " + result);
               try {
                  JSONObject jsonObj = new JSONObject(result);
                  // On errno 0, data.status picks the path. Status 1 reports the reply itself.
                  // Status -11 opens the bind page and forwards whatever it returns. Any other
                  // status opens the bind page and answers with a built bind result.
                  if (0 == jsonObj.getInt("errno")) {
                     JSONObject data = jsonObj.getJSONObject("data");
                     final int status = data.getInt("status");
                     if (1 == status)
                     {
                        // Removing bindurl from data also removes it from jsonObj, so the
                        // forwarded JSON no longer carries it.
                        if (data.has("bindurl"))
                           data.remove("bindurl");
                        LogUtil.debug(TAG, "CheckBindSinaWeiboTask  result is " + jsonObj.toString());
                        callback.onFinished(jsonObj.toString());
                     }
                     else if (-11 == status)
                     {
                        IDispatcherCallback resultCallback = new IDispatcherCallback(){
                           @Override
                           public void onFinished(String data){
                              // errno and errmsg are parsed only for logging; a parse failure
                              // leaves -1 and an empty string, and data is forwarded unchanged.
                              int errno = -1;
                              String errmsg = "";
                              try{
                                 JSONObject jo = new JSONObject(data);
                                 errno = jo.optInt("errno");
                                 errmsg = jo.optString("errmsg");
                              }catch (Exception e){
                              }
                              LogUtil.debug(TAG, "CheckBindSinaWeiboTask ->LoginCallback finish->errno="+errno+",errmsg="+errmsg);
                              if (callback!=null){
                                 callback.onFinished(data);
                              }
                           }
                        };
                        launchBindActivity(intent, data, resultCallback);
                     }
                     else {
                        IDispatcherCallback buildBindResCallback = new IDispatcherCallback(){
                           @Override
                           public void onFinished(String data){
                              // The activity's data is ignored. Status 0 becomes an unbound result
                              // and -1 a bound one; for example, status -1 gives data {status:1}.
                              // Any other status sends nothing.
                              if (status==0){
                                 LogUtil.debug(TAG, "CheckBindSinaWeiboTask status==0");
                                 String res = buildBindResult(false);
                                 if (callback!=null){
                                    callback.onFinished(res);
                                 }
                              }else if (status==-1){
                                 LogUtil.debug(TAG, "CheckBindSinaWeiboTask status==-1");
                                 String res = buildBindResult(true);
                                 if (callback!=null){
                                    callback.onFinished(res);
                                 }
                              }
                           }
                        };
                        launchBindActivity(intent, data, buildBindResCallback);
                     }
                  }
                  else {
                     // Non-zero errno: the raw decrypted reply is forwarded as is.
                     LogUtil.debug(TAG, "CheckBindSinaWeiboTask  result is " + result);
                     callback.onFinished(result);
                  }
               }
               catch (Exception e) {
                  // Unparsable JSON or a missing errno, data or status also forwards the raw
                  // reply.
                  LogUtil.debug(TAG, "CheckBindSinaWeiboTask  result is " + result);
                  callback.onFinished(result);
               }
            }
         }
      }
   }

   /**
    * Starts the container activity for the bind page and registers callback with CallbackManager,
    * passing the id it returns under callback_id.
    */
   private void launchBindActivity(Intent intent, final JSONObject data, final IDispatcherCallback callback) {

      String url = "";
      try {
         // A missing bindurl is logged and leaves the URL empty; the activity is still launched.
         url = data.getString("bindurl");
      }
      catch (Exception e) {
         LogUtil.error(TAG, "", e);
      }

      LogUtil.debug(TAG, "CheckBindSinaWeiboTask  BindUrl is " + url);
      Intent bindIntent = new Intent();
      bindIntent.setClassName(context.getPackageName(), containerActivityName);
      bindIntent.putExtra("weibo_bind_url", url);
      bindIntent.putExtra("function_code", 2071);
      bindIntent.putExtra(
            "screen_orientation", intent.getBooleanExtra("screen_orientation", false));
      bindIntent.putExtra("is_in_sdk_call", true);
      bindIntent.putExtra("callback_id", CallbackManager.register(callback));
      context.startActivity(bindIntent);
   }

   /**
    * Builds {errno:0, errmsg:ok, data:{...}}, where data holds status 1 only when bound and is
    * empty otherwise; returns null if building fails.
    */
   final String buildBindResult(boolean isBinded) {
      JSONObject bindResult = null;
      try {
         bindResult = new JSONObject();
         bindResult.put("errno", 0);
         bindResult.put("errmsg", "ok");
         JSONObject bindstatus = new JSONObject();
         if (isBinded) {
            bindstatus.put("status", 1);
         }
         bindResult.put("data", bindstatus);
         LogUtil.debug(TAG, "GenBindResString result=" + bindResult.toString());
         return bindResult.toString();
      }
      catch (Exception e) {
         LogUtil.error(TAG, "gen bind res error!", e);
         e.printStackTrace();
      }
      return null;
   }
}
