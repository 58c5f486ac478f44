/*
 * Bridges a Cocos2d-x native game with Google Play Games, Play billing, ads and the Matrix SDK.
 * Native code sends requests as MSG_* ids to MyHandler, and this class answers through the static
 * native done* methods, mostly as a byte array whose first byte is a J_* code. For two-player
 * games, room callbacks fill mRoomId, mParticipants and mMyId, and gameStart runs workThread to
 * swap nation strings, pick a map on one device and then ping the peer. Peer messages reach
 * onRealTimeMessageReceived, keyed by P_* codes. The static mAct, mHelper and mbThreadEnd are
 * shared by the handler, the worker thread and the static ad helpers, so those helpers need
 * onCreate to have run.
 */
package com.melvirix.mazepuzzle.qihoo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ads.InterstitialAdHelper;
import com.ads.RwdVdAdHelper;
import com.ak.torch.shell.TorchAd;
import com.melvirix.mazepuzzle.qihoo.payment.QihooPayInfo;
import com.melvirix.mazepuzzle.qihoo.utils.ProgressUtil;
import com.melvirix.mazepuzzle.qihoo.utils.QihooUserInfo;
import com.melvirix.mazepuzzle.qihoo.utils.QihooUserInfoListener;
import com.melvirix.mazepuzzle.qihoo.utils.QihooUserInfoTask;
import com.melvirix.mazepuzzle.qihoo.utils.Utils;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.evvolia.moregames.callShop;
import com.evvolia.plugins.YoutubePage;
import com.evvolia.util.CrossManager;
import com.evvolia.util.GdprManager;
import com.evvolia.util.MoreManager;
import com.evvolia.utils.EvvoliaAdMob;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.gamecenter.sdk.protocols.CPCallBackMgr;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.IabBroadcastReceiver;
import util.IabHelper;
import util.IabHelper.IabAsyncInProgressException;
import util.IabResult;
import util.Inventory;
import util.Purchase;

public class sokoban extends BaseGameActivity  implements RoomStatusUpdateListener, RoomUpdateListener, RealTimeMessageReceivedListener, OnInvitationReceivedListener, IabBroadcastReceiver.IabBroadcastListener, RewardedVideoAdListener
{
	/**
	 * Each ADX_* id is passed together with its matching MY_* id to one EvvoliaAdMob create call
	 * in onCreate: one pair for the banner, one for the interstitial and one for the medium
	 * rectangle.
	 */
	private final static String ADX_AD_UNIT_ID = "YOUR_ADX_AD_UNIT_ID";
	private final static String ADX_INTERAD_UNIT_ID = "YOUR_ADX_INTERAD_UNIT_ID";
	private final static String ADX_MIDAD_UNIT_ID = "YOUR_ADX_MIDAD_UNIT_ID";
	private final static String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private final static String MY_INTERAD_UNIT_ID = "YOUR_INTERAD_UNIT_ID";
	private final static String MY_MIDAD_UNIT_ID = "YOUR_MIDAD_UNIT_ID";
	/**
	 * Set only by onGotUserInfo once a user-info request returns a valid result, and cleared on
	 * each new login result; checkLoginInfo reads it before a payment may start.
	 */
	protected QihooUserInfo mQihooUserInfo;
	/**
	 * Never assigned in this class; when set and holding non-empty text, getPayIntent sends its
	 * text as app_user_name instead of the pay info's name.
	 */
	protected EditText appUserNameEdit;
	protected Intent mIntent;
	protected boolean mIsLandscape = true;
	protected String mAccessToken = null;
	/**
	 * Read from the launching intent's "sdk_right_login" extra when the Matrix callback reports
	 * its login code; login only starts when it is true.
	 */
	protected boolean mIsRightToLogin = false;
	private boolean mIsInOffline = false;
	protected boolean mGetUserInfoFlag = false;
	/**
	 * These two flags are reset to true by getUserInfo and by the success codes in mPayCallback,
	 * and cleared by specific pay error codes; doSdkPay refuses to start while online if either is
	 * false.
	 */
	protected boolean isAccessTokenValid = true;
	protected boolean isQTValid = true;
	public String TAG = "cocos2d-x debug info";
	public CrossManager crossManager;
	public MoreManager moreManager;
	public GdprManager gdprManager;
	public String mstrPid = null;
	/**
	 * Filled by MyHandler's MSG_UUID case from msg.obj and sent as the idx field of the reward
	 * request in checkReward.
	 */
	private String UUID;
	/**
	 * Network country ISO code from TelephonyManager; it is empty when no network country is
	 * known, which onCreate turns into "none".
	 */
	public String strContry = null;
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Created in onCreate and given every activity result in onActivityResult, so it must exist
	 * before any result arrives.
	 */
	private CallbackManager callbackManager;
	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(request, response, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any other onActivityResult processing for your app)
			super.onActivityResult(request, response, data);
		}
		// This runs whether or not the billing helper consumed the result, so each result reaches
		// both handlers.
		callbackManager.onActivityResult(request, response, data);

		if(response ==RC_INVITATION_INBOX){
			getApiClient().disconnect();
			onSignOutSucceeded();
		}
		
		
		
		// For the player picker and the invitation inbox, a cancel tears down any room and sends
		// J_BACK to native code, while OK keeps the wait dialog up and goes on to create or join
		// the room.
		switch (request)
		{
			case sokoban.RC_SELECT_PLAYERS:
				if(response == Activity.RESULT_CANCELED){
					dismissWaitDialog();
					leaveRoom();
					// mJniMsg is a shared buffer: only byte 0 is written here, so the other bytes
					// keep whatever earlier messages left, such as the flag in byte 1.
					mJniMsg[0] = sokoban.J_BACK;
					doneGooPlayMessage(mJniMsg);
					finishActivity(RC_INVITATION_INBOX);
				}
				else if (response == Activity.RESULT_OK){
					showWaitDialog();
					handleSelectPlayersResult(response, data);
				}
				
				break;
			case sokoban.RC_INVITATION_INBOX:
				if(response == Activity.RESULT_CANCELED){
					dismissWaitDialog();
					leaveRoom();
					mJniMsg[0] = sokoban.J_BACK;
					doneGooPlayMessage(mJniMsg);
					finishActivity(RC_INVITATION_INBOX);
				}
				else if (response == Activity.RESULT_OK){
					showWaitDialog();
					handleInvitationInboxResult(response, data);
				}

				break;
			case sokoban.RC_WAITING_ROOM:
				// Only OK from the waiting room starts the game; a cancel or a left-room result
				// both close it and leave the room.
				if (response == Activity.RESULT_OK)
				{
					gameStart();
				}
				else if ( response == Activity.RESULT_CANCELED)
				{
					dismissWaitDialog();
					finishActivity(RC_WAITING_ROOM);
					leaveRoom();
				}
				else if ( response == GamesActivityResultCodes.RESULT_LEFT_ROOM)
				{
					dismissWaitDialog();
					finishActivity(RC_WAITING_ROOM);
					leaveRoom();
				}
				break;
		}
	}
    /**
     * Called after the waiting room returns OK, from onPeersConnected once two participants are
     * present, and for MSG_GAME_STARTREMATCH; it resets the worker to the nation-exchange state
     * and tells native code the match is ready.
     */
    private void gameStart()
    {
		// mbThreadEnd doubles as the stop flag and the "no worker running" marker, so at most one
		// thread is started here; it is cleared before start so the new loop does not exit at
		// once.
		if (mbThreadEnd == true)
		{
		    mbThreadEnd = false;
		    workThread chThread = new workThread();
		    chThread.start();
		}
		
		// The worker sleeps 100 ms before its first state check, so setting the type just after
		// start still takes effect on its first pass.
		mThreadType = THREAD_USERDATA_EXCHANGE;
		if (mRoomId != null)
		{
			// With two participants the one whose id differs from mMyId becomes the enemy; if
			// there were more, the last non-self participant's name would win.
			for (Participant p : mParticipants)
			{
				String pid = p.getParticipantId();
				if (pid.equals(mMyId))
				{
				    mMyDisplayName = p.getDisplayName();
				}
				else
				{
					mEnemyDisplayName = p.getDisplayName();    
				}
			}
		}
		// 'B' is byte 66, the same as P_GAME_ACCNATION (56+10), so the peer stores the rest as
		// mEnemyNation; for example "Bkr" gives the peer an enemy nation of "kr".
		byte[] mSendMsg = ("B" + mMyNation).getBytes();
		broadcastMessage(mSendMsg);
		// The variable is reused for the 13-byte native message that signals the match is ready.
		mSendMsg = new byte[sokoban.MESSAGE_LEN];
		mSendMsg[0] = sokoban.J_GAME_MATCHREADY;
		doneGooPlayMessage(mSendMsg);
    }
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Requests both the games and the snapshot clients; saveGameData and loadFromSnapshot rely
		// on the snapshot API.
		super.setRequestedClients(BaseGameActivity.CLIENT_GAMES | BaseGameActivity.CLIENT_SNAPSHOT);

		getGLSurfaceView().setMultipleTouchEnabled(false);
		// keep screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// getNetworkCountryIso returns a lowercase code, which is why the comparisons below use
		// "kr" and "jp".
		TelephonyManager mng = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		strContry = mng.getNetworkCountryIso();
		// The static reference is set before anything that reads it: the ad helpers, MyHandler and
		// workThread all reach the activity through mAct.
		mAct = this;

		// The billing helper is kept in a static field; onDestroy disposes of it and sets it to
		// null, after which MSG_CHARGE does nothing.
		mHelper = new IabHelper(this, GAMEID, "0");
		mHelper.enableDebugLogging(true);
		TorchAd.initSdk (sokoban.this, APP_KEY, false, false);

        InterstitialAdHelper.InitAdLoader(sokoban.this);
        RwdVdAdHelper.InitAdLoader(sokoban.this);
		Matrix.initInApplication(this.getApplication());
		// Registers mSDKCallback, so Matrix function codes for account switch and login arrive in
		// that callback.
		Matrix.setActivity(this, mSDKCallback, false);
		// Setup is asynchronous; on success the inventory query asks for details of every
		// ITEM_CODE SKU, and mGotInventoryListener then consumes owned items and sends the prices
		// to native code. A setup failure or a busy helper is ignored without a report.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
				{
					public void onIabSetupFinished(IabResult result)
					{
						// IAB is fully set up, so query the inventory with the item details.
						if (result.isSuccess())
						{
							try
							{
							    List<String> moreSkus = new ArrayList<String>();
							    for(int i=0;i<ITEM_CODE.length;i++){
							    	moreSkus.add(ITEM_CODE[i]);
							    }
								mHelper.queryInventoryAsync(true ,moreSkus ,null, mGotInventoryListener);
							}
							catch (IabAsyncInProgressException e)
							{}
						}
					}
				});
		callbackManager = CallbackManager.Factory.create();
		// An empty country code is replaced by "none", which is both reported to native code and
		// broadcast as this player's nation during matchmaking.
		if(strContry.length()==0){
			String temp = new String("none");
			doneGooPlayNation(temp);
			mMyNation = temp;
		}else{
			doneGooPlayNation(strContry);
			mMyNation = strContry;	
		}

		// Only "kr" and "jp" get their own country code; any other value, "none" included, is
		// reported as ENG.
		if(strContry.equals("kr")){
			doneCountryCode(NATIONKIND_KR);
	    }else if(strContry.equals("jp")){
	    	doneCountryCode(NATIONKIND_JP);
	    }else{
			doneCountryCode(NATIONKIND_ENG);
	    }

		//언어 기본설정에 따라 default값 설정해야 한다.
		m_strLanguage =  Locale.getDefault().getLanguage();
		//"ko" "en" "zh" "ja" "es" "ru" "pt" "de" "fr" "it" "th" "in" "vi" "hi" "tr"
		if(m_strLanguage.equals("ko"))
	    {
	    	doneLangageCode(NATIONKIND_KR);
	    }
	    else if(m_strLanguage.equals("ja"))
	    {
	    	doneLangageCode(NATIONKIND_JP);
	    }
	    else if(m_strLanguage.equals("zh"))
	    {
	    	// Only the exact locale string "zh_CN" selects simplified Chinese; zh_TW, zh_HK or
	    	// bare zh all fall to ZH_TW.
	    	if(Locale.getDefault().toString().equals("zh_CN"))	
	    		doneLangageCode(NATIONKIND_ZH_CN);
	    	else
	    		doneLangageCode(NATIONKIND_ZH_TW);
	    }
	    else if(m_strLanguage.equals("es"))
	    {
	    	doneLangageCode(NATIONKIND_ES);
	    }
	    else if(m_strLanguage.equals("ru"))
	    {
	    	doneLangageCode(NATIONKIND_RU);
	    }
	    else if(m_strLanguage.equals("pt"))
	    {
	    	doneLangageCode(NATIONKIND_PT);
	    }
  	    else if(m_strLanguage.equals("de"))
	    {
	    	doneLangageCode(NATIONKIND_DE);
	    }
  	    else if(m_strLanguage.equals("fr"))
	    {
	    	doneLangageCode(NATIONKIND_FR);
	    }
  	    else if(m_strLanguage.equals("it"))
	    {
	    	doneLangageCode(NATIONKIND_IT);
	    }
  	    else if(m_strLanguage.equals("th"))
	    {
	    	doneLangageCode(NATIONKIND_TH);
	    }
	    else if(m_strLanguage.equals("in"))
	    {
	    	// Java reports Indonesian with the legacy language code "in", which is what this
	    	// branch matches.
	    	doneLangageCode(NATIONKIND_IN);
	    }
  	    else if(m_strLanguage.equals("vi"))
	    {
	    	doneLangageCode(NATIONKIND_VI);
	    }
  	    else if(m_strLanguage.equals("hi"))
	    {
	    	doneLangageCode(NATIONKIND_HI);
	    }
  	    else if(m_strLanguage.equals("tr"))
	    {
	    	doneLangageCode(NATIONKIND_TR);
	    }
	    else
	    {
	    	// Any language not listed above falls back to ENG.
	    	doneLangageCode(NATIONKIND_ENG);
	    }

		crossManager = new CrossManager();
		crossManager.init(this, "AOS_PACKAGE", "webp", "720", 1);

		moreManager = new MoreManager();
		moreManager.init(mAct, "AOS_PACKAGE", "webp", 1);

		gdprManager = new GdprManager();
		gdprManager.init(this);
		// If the EvvoliaAdMob constructor throws, myAdmob stays null and every static ad helper
		// becomes a no-op; if a later create call throws, the ads created before it remain.
		try{

			myAdmob = new EvvoliaAdMob(sokoban.this);
			myAdmob.createBannerAd(AdSize.BANNER, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADX_AD_UNIT_ID, MY_AD_UNIT_ID, 130, 1280);
			myAdmob.createMiddleAd(AdSize.MEDIUM_RECTANGLE, Gravity.TOP | Gravity.CENTER_HORIZONTAL, ADX_MIDAD_UNIT_ID, MY_MIDAD_UNIT_ID);
			myAdmob.createFullAd(ADX_INTERAD_UNIT_ID, MY_INTERAD_UNIT_ID);
		}catch(Exception e){
			e.printStackTrace();	
		}
	}
	/**
	 * Receives function codes pushed by the Matrix SDK; only the two codes below act, and any
	 * other code is ignored.
	 */
	protected CPCallBackMgr.MatrixCallBack mSDKCallback = new CPCallBackMgr.MatrixCallBack()
	{
		@Override
		public void execute(Context context, int functionCode, String functionParams)
		{
			switch (functionCode)
			{
				// switch account
				case 258:
					doSdkSwitchAccount(getLandscape(context));
					break;
				// launch the login UI
				case 2091:
					try
					{
						// If reading the intent throws, mIsRightToLogin keeps its previous value,
						// which is false unless set earlier.
						mIntent = getIntent();
						mIsRightToLogin = mIntent.getBooleanExtra("sdk_right_login", false);
					}
					catch (Exception e)
					{
					}
					if (mIsRightToLogin)
					{
						doSdkLogin(Utils.isScreenLandscape(sokoban.this));
						// The stat event is sent right after login is started, not after the login
						// callback, since it carries only fixed values.
						doSdkGetUserInfoByCP();
					}
					break;
			}
		}
	};
	/**
	 * Starts the Matrix login screen through Matrix.execute; the outcome arrives in
	 * mLoginCallback, which extracts the access token and fetches user info.
	 */
	protected void doSdkLogin(boolean isLandScape){
		mIsInOffline = false;
		Intent intent = getLoginIntent(isLandScape);
		IDispatcherCallback callback = mLoginCallback;
		Matrix.execute(this, intent, callback);
	}
	/**
	 * Function code 257 selects the login screen; the auto-login switch is shown and auto-login
	 * with no UI is off.
	 */
	private Intent getLoginIntent(boolean isLandScape){
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 257);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("autologin_noui", false);
		return intent;
	}
	/**
	 * Unlike login, the switch screen goes through Matrix.invokeActivity and reports back to
	 * mAccountSwitchCallback.
	 */
	protected void doSdkSwitchAccount(boolean isLandScape){
		Intent intent = getSwitchAccountIntent(isLandScape);
		IDispatcherCallback callback = mAccountSwitchCallback;
		Matrix.invokeActivity(this, intent, callback);
	}
	private Intent getSwitchAccountIntent(boolean isLandScape){
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtra("show_autologin_switch", true);
		intent.putExtra("screen_orientation", isLandScape);
		intent.putExtra("function_code", 258);
		return intent;
	}

	/**
	 * A cancelled result stops here; otherwise the raw result is shown, cached user info is
	 * dropped and data.access_token is parsed, so {"data":{"access_token":"t"}} leads to
	 * getUserInfo with token "t".
	 */
	private IDispatcherCallback mLoginCallback = new IDispatcherCallback()
	{
		@Override
		public void onFinished(String data)
		{
			if (isCancelLogin(data))
			{
				return;
			}
			Toast.makeText(sokoban.this, data, Toast.LENGTH_LONG).show();
			mIsInOffline = false;
			mQihooUserInfo = null;

			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken))
			{
				getUserInfo();
			}
			else
			{
				Toast.makeText(sokoban.this, "get access_token failed!", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Same flow as mLoginCallback, except that mQihooUserInfo is not cleared, so the previous user
	 * info stays until getUserInfo replaces it.
	 */
	private IDispatcherCallback mAccountSwitchCallback = new IDispatcherCallback()
	{
		@Override
		public void onFinished(String data)
		{
			if (isCancelLogin(data))
			{
				return;
			}
			if (data != null)
			{
				Toast.makeText(sokoban.this, data, Toast.LENGTH_LONG).show();
			}
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken))
			{
				getUserInfo();
			}
			else
			{
				Toast.makeText(sokoban.this, "get access_token failed!", Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Null or empty data does nothing. optInt returns 0 when error_code is missing, so such a
	 * result takes the first branch and marks both flags valid; data that is not JSON leaves
	 * isCallbackParseOk false and shows the last toast.
	 */
	protected IDispatcherCallback mPayCallback = new IDispatcherCallback()
	{
		@Override
		public void onFinished(String data)
		{
			if (!TextUtils.isEmpty(data))
			{
				boolean isCallbackParseOk = false;
				try
				{
					JSONObject jsonRes = new JSONObject(data);
					isCallbackParseOk = true;
					int errorCode = jsonRes.optInt("error_code");
					switch (errorCode)
					{
						case 0:
						case 1:
						case -1:
						case -2:
							isAccessTokenValid = true;
							isQTValid = true;
							jsonRes.optString("error_msg");
							Toast.makeText(sokoban.this, "", Toast.LENGTH_SHORT).show();
							break;
						// These two codes each clear one validity flag, which makes later doSdkPay
						// calls stop early while online until getUserInfo resets the flags.
						case 4009911:
							isQTValid = false;
							Toast.makeText(sokoban.this, "", Toast.LENGTH_SHORT).show();
							break;
						case 4010201:
							isAccessTokenValid = false;
							Toast.makeText(sokoban.this, "", Toast.LENGTH_SHORT).show();
							break;
						default:
							break;
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				if (!isCallbackParseOk)
				{
					Toast.makeText(sokoban.this, "", Toast.LENGTH_LONG).show();
				}
			}
		}
	};
	/**
	 * optInt defaults "which" to -1, so only an explicit 0 keeps the activity open; 2, -1 and
	 * every other value call finish(). Data that is not JSON is only printed.
	 */
	private IDispatcherCallback mQuitCallback = new IDispatcherCallback()
	{
		@Override
		public void onFinished(String data)
		{
			try
			{
				JSONObject json = new JSONObject(data);
				int which = json.optInt("which", -1);
				String label = json.optString("label");
				Toast.makeText(sokoban.this, "按钮标识：" + which + "，按钮描述:" + label, Toast.LENGTH_LONG).show();
				switch (which)
				{
					case 0:
						break;
					case 2:
					default:
						finish();
						break;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};
	public void onGotUserInfo(QihooUserInfo userInfo){
		mQihooUserInfo = userInfo;
	}
	/**
	 * Must run after mAccessToken is set. It resets both validity flags, shows a progress dialog
	 * whose cancel aborts the task, and stores the returned user info only when it is non-null and
	 * valid.
	 */
	private void getUserInfo(){
		isAccessTokenValid = true;
		isQTValid = true;
		final QihooUserInfoTask mUserInfoTask = QihooUserInfoTask.newInstance();
		final ProgressDialog progress = ProgressUtil.show(this, 1, 2, new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface dialog){
				if (mUserInfoTask != null)
				{
					mUserInfoTask.doCancel();
				}
			}
		});
		mUserInfoTask.doRequest(this, mAccessToken, Matrix.getAppKey(this), new QihooUserInfoListener()
		{
			@Override
			public void onGotUserInfo(QihooUserInfo userInfo)
			{
				if (progress != null)
				{
					progress.dismiss();
				}
				if (userInfo != null && userInfo.isValid())
				{
					sokoban.this.onGotUserInfo(userInfo);
				}
				else
				{
					Toast.makeText(sokoban.this, "从应用服务器获取用户信息失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * Any failure, such as null input, text that is not JSON, or a missing data or access_token
	 * key, is printed and yields null, which callers test with TextUtils.isEmpty.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes){
		String accessToken = null;
		try{
			JSONObject jsonObj = new JSONObject(loginRes);
			JSONObject dataObj = jsonObj.getJSONObject("data");
			accessToken = dataObj.getString("access_token");
		}catch (Exception e){
			e.printStackTrace();
		}
		return accessToken;
	}
	/**
	 * Login and token checks apply only when Matrix reports online; offline, the payment goes
	 * ahead without them. The result arrives in mPayCallback.
	 */
	protected void doSdkPay(QihooUserInfo usrinfo, boolean isLandScape, int functionCode){
		if (!checkLoginInfo(usrinfo)){
			return;
		}
		if (Matrix.isOnline()){
			if (!isAccessTokenValid){
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isQTValid){
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		boolean isFixed = false;
		QihooPayInfo payInfo = getQihooPayInfo(isFixed, functionCode);
		Intent intent = getPayIntent(isLandScape, payInfo, functionCode);
		intent.putExtra("function_code", functionCode);
		IDispatcherCallback callback = mPayCallback;
		Matrix.invokeActivity(this, intent, callback);
	}
	/**
	 * Copies each QihooPayInfo field into the extras bundle under the key the Matrix container
	 * reads, then targets ContainerActivity with it.
	 */
	protected Intent getPayIntent(boolean isLandScape, QihooPayInfo pay, int functionCode){
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandScape);
		extras.putString("qihoo_user_id", pay.getQihooUserId());
		extras.putString("amount", pay.getMoneyAmount());
		extras.putString("product_name", pay.getProductName());
		extras.putString("product_id", pay.getProductId());
		extras.putString("notify_uri", pay.getNotifyUri());
		extras.putString("app_name", pay.getAppName());
		if (appUserNameEdit != null && !TextUtils.isEmpty(appUserNameEdit.getEditableText().toString()))
		{
			extras.putString("app_user_name", appUserNameEdit.getEditableText().toString());
		}
		else
		{
			extras.putString("app_user_name", pay.getAppUserName());
		}
		extras.putString("app_user_id", pay.getAppUserId());
		extras.putString("app_ext_1", pay.getAppExt1());
		extras.putString("app_ext_2", pay.getAppExt2());
		extras.putString("app_order_id", pay.getAppOrderId());
		extras.putInt("function_code", functionCode);
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(extras);
		return intent;
	}
	protected QihooPayInfo getQihooPayInfo(boolean isFixed, int functionCode){
		QihooPayInfo payInfo = null;
		return payInfo;
	}
	/**
	 * Opens the Matrix quit screen with function code 2050 and an empty background image; the
	 * button chosen is handled by mQuitCallback.
	 */
	protected void doSdkQuit(boolean isLandScape){
		Bundle extras = new Bundle();
		extras.putBoolean("screen_orientation", isLandScape);
		extras.putInt("function_code", 2050);
		extras.putString("ui_background_pictrue", "");
		Intent intent = new Intent(this, ContainerActivity.class);
		intent.putExtras(extras);
		Matrix.invokeActivity(this, intent, mQuitCallback);
	}
	/**
	 * Builds a fixed stat event for Matrix: two balance entries with zero amounts, zero ids and
	 * placeholder names elsewhere, and empty friend and ranking lists, which serialize as "[]".
	 */
	protected void doSdkGetUserInfoByCP(){
		JSONArray balancelist = new JSONArray();
		JSONObject balance1 = new JSONObject();
		JSONObject balance2 = new JSONObject();

		JSONArray friendlist = new JSONArray();
		JSONObject friend1 = new JSONObject();
		JSONObject friend2 = new JSONObject();

		JSONArray ranklist = new JSONArray();
		JSONObject rank1 = new JSONObject();
		JSONObject rank2 = new JSONObject();

		try{
			balance1.put("balanceid", "1");
			balance1.put("balancename", "bname1");
			balance1.put("balancenum", "0");
			balance2.put("balanceid", "2");
			balance2.put("balancename", "bname2");
			balance2.put("balancenum", "0");

			balancelist.put(balance1).put(balance2);
		}catch (JSONException e){
			e.printStackTrace();
		}
		HashMap<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("type", "enterServer");
		eventParams.put("zoneid", "0");
		eventParams.put("zonename", "无");
		eventParams.put("roleid", "0");
		eventParams.put("rolename", "无");
		eventParams.put("professionid", "0");
		eventParams.put("profession", "无");
		eventParams.put("gender", "无");
		eventParams.put("professionroleid", "0");
		eventParams.put("professionrolename", "无");
		eventParams.put("rolelevel", "0");
		eventParams.put("power", "0");
		eventParams.put("vip", "0");
		// JSON arrays are sent as their text form, since the event map holds only strings.
		eventParams.put("balance", balancelist.toString());
		eventParams.put("partyid", "0");
		eventParams.put("partyname", "无");
		eventParams.put("partyroleid", "0");
		eventParams.put("partyrolename", "无");
		eventParams.put("friendlist", friendlist.toString());
		eventParams.put("ranking", ranklist.toString());
		Matrix.statEventInfo(getApplicationContext(), eventParams);
	}
	/**
	 * A null context yields false; otherwise the orientation of this activity's resources decides,
	 * and only landscape returns true.
	 */
	protected boolean getLandscape(Context context){
		if (context == null)
		{
			return false;
		}
		switch (getResources().getConfiguration().orientation)
		{
			case Configuration.ORIENTATION_LANDSCAPE:
				return true;
			case Configuration.ORIENTATION_PORTRAIT:
				return false;
			case Configuration.ORIENTATION_UNDEFINED:
			default:
				return false;
		}
	}
	/**
	 * optInt defaults errno to -1, so a JSON result with no errno field also counts as cancelled;
	 * null or text that is not JSON throws, is ignored and counts as not cancelled. For example
	 * {"errno":0} returns false.
	 */
	private boolean isCancelLogin(String data){
		try
		{
			JSONObject jsonObj = new JSONObject(data);
			int errno = jsonObj.optInt("errno", -1);
			if (-1 == errno)
			{
				Toast.makeText(this, data, Toast.LENGTH_LONG).show();
				return true;
			}
		}
		catch (Exception e){}
		return false;
	}
	/**
	 * Offline always lets the caller proceed; online it requires non-null, valid user info and
	 * otherwise shows a login-required toast.
	 */
	private boolean checkLoginInfo(QihooUserInfo info){
		boolean canProceed = false;
		if (Matrix.isOnline())
		{
			if (info == null || !info.isValid())
			{
				Toast.makeText(this, "需要登录才能执行此操作", Toast.LENGTH_SHORT).show();
			}
			else
			{
				canProceed = true;
			}
		}
		else
		{
			canProceed = true;
		}
		return canProceed;
	}
	/**
	 * Same rule as the one-argument form, but a null or empty errMsg falls back to the default
	 * toast text.
	 */
	private boolean checkLoginInfo(QihooUserInfo info, String errMsg){
		boolean canProceed = false;
		if (Matrix.isOnline())
		{
			if (info == null || !info.isValid())
			{
				Toast.makeText(this, TextUtils.isEmpty(errMsg) ? "需要登录才能执行此操作" : errMsg, Toast.LENGTH_SHORT).show();
			}
			else
			{
				canProceed = true;
			}
		}
		else
		{
			canProceed = true;
		}
		return canProceed;
	}

	//게임에서 사용되는 구글 상품 ID들이다.(플레이 콘솔에 등록된 인-앱 결제 관리제품들과 같게 설정하여야 한다.)
	public static String[] ITEM_CODE = 
	{
	    "sokoban_gold_3000",		//games gold
	    "sokoban_gold_5000",		//games gold
	    "sokoban_gold_10000",		//games gold
	    "sokoban_gold_30000",		//games gold
	    "sokoban_gold_50000",		//games gold
	    "sokoban_gold_100000"		//games gold
	};
	
	// The helper object
	public static IabHelper mHelper = null;
	/**
	 * Set in onCreate; static methods, MyHandler and workThread reach the activity only through
	 * this reference.
	 */
	public static sokoban mAct = null;
	/**
	 * Passed to TorchAd.initSdk in onCreate.
	 */
	public static String APP_KEY = "YOUR_APP_KEY";
	/**
	 * Target of the POST request sent by checkReward.
	 */
	public static String REWARD_URL = "-RewardUrl-";
	public static int m_nMarketKind = sokoban.GOOGLE_MARKET;

	/**
	 * Written from the UI thread and read in the worker loop, hence volatile; true both stops the
	 * loop and lets gameStart spawn a fresh thread.
	 */
	public static volatile boolean mbThreadEnd = true; 
	/**
	 * Built during construction on the main thread, so Handler binds to the main looper and every
	 * MSG_* case runs on the UI thread.
	 */
	public MyHandler mHandler = new MyHandler(this);
	/**
	 * Only byte 0 is used: it holds the MSG_* id to repost once sign-in succeeds, and all the ids
	 * stored there (20 to 71) fit in a byte.
	 */
	public byte[] mSigninNextAction = new byte[4];   
	/**
	 * Set by onSignInSucceeded and cleared by sign-in failure or sign-out; it gates the handler's
	 * Play Games actions and snapshot access.
	 */
	public boolean m_bConnected = false;
	/**
	 * MSG_ACCEPT_INVITE joins the room with this id and then clears it.
	 */
	public String mIncomingInvitationId = null;
	/**
	 * Set true by startQuickGame and handleInvitationInboxResult; onRoomCreated leaves a newly
	 * created room when it is false.
	 */
	boolean m_bQuickStartGame = true;
	public String m_strLanguage = null;
	public android.widget.Toast m_ToastMsg = null;
	/**
	 * Static, so at most one wait dialog is tracked; showWaitDialog creates it only when null, and
	 * dismissWaitDialog sets it back to null.
	 */
	static ProgressDialog waitDialog = null;	
	/**
	 * Static, so it survives recreation of the activity in the same process; only the very first
	 * onResume skips the sound-on message.
	 */
	static boolean isSecondResume = false;
	
	EvvoliaAdMob myAdmob = null;

	/**
	 * Static entry points that require mAct to be set; each one does nothing when ad creation
	 * failed in onCreate.
	 */
	public static void showAd()
	{
		if(mAct.myAdmob != null){
			mAct.myAdmob.bannerOnlyView(true);
		}
	}
	public static void hideAd()
	{
		if(mAct.myAdmob != null){
			mAct.myAdmob.bannerOnlyView(false);
		}
	}

	public static void showmidAd()
	{
		if(mAct.myAdmob != null){
			mAct.myAdmob.middleOnlyView(true);
		}
	}

	public static void hidemidAd()
	{
		if(mAct.myAdmob != null){
			mAct.myAdmob.middleOnlyView(false);
		}
	}

	public static void doFullAdOn(){

		if(mAct.myAdmob != null){
			mAct.myAdmob.fullOnlyView();
		}
	}
	
	/**
	 * Hides the banner, middle and full-screen ads in one call.
	 */
	public static void doAlladOff(){
		if(mAct.myAdmob != null){
			mAct.myAdmob.admobsView(false,false,false);
		}
	}

	/**
	 * The null check runs on the caller's thread, but the dialog is created inside a runnable
	 * posted to the UI thread.
	 */
	private void showWaitDialog()
	{
		if (waitDialog == null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					waitDialog = ProgressDialog.show(mAct, "", "PleaseWait", true);
				}
			});

		}
	}
	
	/**
	 * leaveRoom calls this from the worker thread when a ping times out, so the dismissal is
	 * posted to the UI thread and rechecks the field there.
	 */
	public void dismissWaitDialog()
	{
		if (waitDialog != null) {
			mAct.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if(waitDialog != null)
						if(waitDialog.isShowing())
							waitDialog.dismiss();
					waitDialog = null;
				}
			});

		}	
	}
	
	/**********************************************************************
	 * 빠른경기를 시작한다.
	 ***********************************************************************/
    public void startQuickGame()
    {
        // auto-match criteria to invite one random automatch opponent.
        Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
        
        // build the room config:
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        // RoomConfig.builder(this) already makes this activity the room update listener, so
        // onRoomCreated receives the result; the criteria above ask for exactly one automatched
        // opponent.
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        
        // Room creation is asynchronous; the outcome arrives in onRoomCreated, then
        // onConnectedToRoom and onPeersConnected.
        Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
        m_bQuickStartGame = true;
    }	
    
	/**********************************************************************
	 * 방을 떠난다.
	 ***********************************************************************/
    public void leaveRoom()
    {
    	// After mRoomId is null, repeated calls only clear the fields again; mMyId is kept.
    	dismissWaitDialog();
		if (mRoomId != null)
		{
		    // leave is asynchronous and later triggers onLeftRoom, which calls leaveRoom again and
		    // finds the room already cleared.
		    Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
		    mRoomId = null;
		}
		mParticipants = null;
		// Makes the worker thread exit its loop within one 100 ms tick.
		mbThreadEnd = true;
		mEnemyNation = null;
		mEnemyDisplayName = null;
		mMyDisplayName = null;
    }	    	
    
    void boardcastPing()
    {
		// A 13-byte message whose first byte is P_PING; the peer resets its mPingTimer when it
		// arrives.
		byte[] mSendMsg = new byte[sokoban.MESSAGE_LEN];
		mSendMsg[0] = sokoban.P_PING;
		broadcastMessage(mSendMsg);	
    }
    
  //데이터들을 전송한다.
    void broadcastMessage(byte[] msg)
    {
		// Without a room, our own participant id or a participant list there is nobody to send to,
		// so the message is dropped.
		if (mRoomId == null || mMyId == null || mParticipants == null)
		{
		    return;
		}
	
		// Sends a reliable copy to each joined participant other than ourselves; invited or
		// departed participants are skipped.
		for (Participant p : mParticipants)
		{
		    if (p.getParticipantId().equals(mMyId))
		    {
		    	continue;
		    }
		    if (p.getStatus() != Participant.STATUS_JOINED)
		    {
		    	continue;
		    }
		    Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), null, msg, mRoomId, p.getParticipantId());
		}
    }
    
	/**********************************************************************
	 * 사용자 초청 또는 빠른경기를 클릭한다면 이 함수가 호출된다.
	 ***********************************************************************/
	private void handleSelectPlayersResult(int response, Intent data)
    {
		// Invitees come from the picker; automatch criteria are added only when the picker asked
		// for at least one automatch slot, for example min 1 and max 1 becomes criteria (1, 1, 0).
		if (response != Activity.RESULT_OK) 
		{
		    return;
		}
		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

		// get auto-match criteria
		Bundle autoMatchCriteria = null;
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) 
		{
		    autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
		}
		// create the room
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) 
		{
		    rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		}
		showWaitDialog();
		Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());
    }

	private void handleInvitationInboxResult(int response, Intent data) 
	{
	    if (response != Activity.RESULT_OK) 
	    {
	    	return;
	    }
	    // Setting the quick-start flag here means a room produced from an accepted invitation is
	    // kept by onRoomCreated.
	    m_bQuickStartGame = true;
	    Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
	    // accept invitation
	    acceptInviteToRoom(inv.getInvitationId());
    }
	
	
	/**********************************************************************
	 * 사용자초청을 받아들여 방으로 들어간다.
	 ***********************************************************************/
    void acceptInviteToRoom(String invId) 
    {
        // accept the invitation
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        // Joining is asynchronous; the result arrives in onJoinedRoom and later onConnectedToRoom.
        roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
        showWaitDialog();
        Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
    } 
	
    /*
     * COMMUNICATIONS SECTION. Methods that implement the game's network
     * protocol.
     */
	void SeedIntMessage(byte msgkind, int msgdata1, int msgdata2, int msgdata3)
	{
		// Layout: byte 0 is the kind, then three big-endian ints at offsets 1, 5 and 9, and byte
		// 13 stays zero. For example kind K with 1, 2, 3 becomes [K,0,0,0,1,0,0,0,2,0,0,0,3,0].
		byte[] mSendMsg = new byte[sokoban.INTMESSAGE_LEN];;
		mSendMsg[0] = msgkind;

		byte[] bMsg1 = IntToBytes(msgdata1);
		byte[] bMsg2 = IntToBytes(msgdata2);
		byte[] bMsg3 = IntToBytes(msgdata3);
		System.arraycopy(bMsg1,0, mSendMsg,1, 4);
		System.arraycopy(bMsg2,0, mSendMsg,5, 4);
		System.arraycopy(bMsg3,0, mSendMsg,9, 4);

		broadcastMessage(mSendMsg);
	}   
	
    public static int ByteToInt(byte[] src)
    {
        // Reads the first four bytes as a big-endian int and needs at least four of them;
        // {0,0,1,2} gives 258 and {FF,FF,FF,FE} gives -2.
        int s1 = src[0] & 0xFF;
        int s2 = src[1] & 0xFF;
        int s3 = src[2] & 0xFF;
        int s4 = src[3] & 0xFF;
        return ((s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0));
    }

  //int를 4byte로 변환하는 함수
	public static byte[] IntToBytes(final int n){
		// The new array starts as zeros, so |= acts as plain assignment; each mask isolates one
		// byte, the shift moves it down and the byte cast drops any sign extension, so -2 becomes
		// {FF,FF,FF,FE} and 258 becomes {0,0,1,2}.
		byte [] buf = new byte[4];

		buf[0] |= (byte) ((( 0xFF << 24 ) & n) >> 24 );

		buf[1] |= (byte) ((( 0xFF << 16 ) & n) >> 16 );

		buf[2] |= (byte) ((( 0xFF <<  8 ) & n) >>  8 );;

		buf[3] |= (byte) ((( 0xFF <<  0 ) & n) >>  0 );;

		return buf;
	}

    /**
     * True only when our id is first in the room's participant list; the worker uses this so that
     * only one device asks native code for a map index.
     */
    private boolean isFirstConnector()
    {
		if (mRoomId != null && mMyId != null && mParticipants != null)
		{
		    return (mParticipants.get(0).getParticipantId().equals(mMyId));
		}
		return false;
    }
    
    /**
     * Implemented in native code and called from the UI thread, the worker thread and the reward
     * and snapshot background threads; byte-array messages carry a J_* code in byte 0.
     */
    public static native void doneGooPlayMessage(byte[] message);
    public static native void doneGooPlayNation(String Kind);
    public static native void doneCountryCode(int Code);
	public static native void doneLangageCode(int Code);
    public static native void doneGooPlayGameStart(String Info,int nMapIndex, int nPlayerIndex);
    public static native void doneGooPlayGameReady(String Info);
    public static native void doneGooPlaySavedgameLoad(String Info);
    public static native void doneAppName(String Info);
    public static native void doneAppVersion(String Info);
    public static native void doneInappList(String Info);
    
    
    /**
     * Standard length of a native or peer message; INTMESSAGE_LEN is one byte longer for the
     * three-int layout and the reward message.
     */
    static final int MESSAGE_LEN			  	= 13;
    static final int INTMESSAGE_LEN			  	= 14;
	
	// Request codes used to start the game service activities.
	static final int RC_SELECT_PLAYERS = 10000;
	static final int RC_INVITATION_INBOX = 10001;
	static final int RC_WAITING_ROOM = 10002;
	/**
	 * Request code passed to launchPurchaseFlow; the billing helper recognizes its result in
	 * onActivityResult.
	 */
	static final int RC_REQUEST = 10003;

	/**
	 * Used for the leaderboard and achievement screens; onActivityResult's switch has no case for
	 * them.
	 */
	static final int RE_LEADERBOARD = 2000;
	static final int RE_ACHIEVEMENTS = 2001;
	
	/**
	 * Values native code puts in arg1 of MSG_LEADERBOARD_RECODE to choose which leaderboard
	 * receives the score.
	 */
	public static final int leaderboard_stage			= 0;
	public static final int leaderboard_multi			= 1;
	public static final int leaderboard_challenge		= 2;

	/**
	 * Codes sent to native code both by doneCountryCode and by doneLangageCode.
	 */
	public final int NATIONKIND_KR				= 0;
	public final int NATIONKIND_ENG				= 1;
	public final int NATIONKIND_JP				= 2;
	public final int NATIONKIND_ZH_CN			= 3;
	public final int NATIONKIND_ZH_TW			= 4;
	public final int NATIONKIND_DE				= 5;
	public final int NATIONKIND_IT				= 6;
	public final int NATIONKIND_ES				= 7;
	public final int NATIONKIND_FR				= 8;
	public final int NATIONKIND_IN				= 9;
	public final int NATIONKIND_PT				= 10;
	public final int NATIONKIND_VI				= 11;
	public final int NATIONKIND_TR				= 12;
	public final int NATIONKIND_TH				= 13;
	public final int NATIONKIND_RU				= 14;
	public final int NATIONKIND_HI				= 15;

	/**
	 * Values native code puts in arg1 of MSG_ACHIEVEMENTS_RECODE; as final fields with constant
	 * initializers they can serve as case labels in MyHandler.
	 */
	public final int achievement_5stage			= 0;
	public final int achievement_50stage		= 1;
	public final int achievement_500stage		= 2;
	public final int achievement_1000stage		= 3;
	public final int achievement_10multi		= 4;
	public final int achievement_100multi		= 5;
	public final int achievement_500multi		= 6;
	public final int achievement_1000multi		= 7;
	public final int achievement_200mini		= 8;
	public final int achievement_500mini		= 9;
	
	
	/**
	 * Message.what ids handled by MyHandler; MSG_PING is also posted by the worker thread and a
	 * stored sign-in action by onSignInSucceeded.
	 */
	public final static int MSG_UUID				= 35;
	public final static int MSG_APPNAME				= 36;
	public final static int MSG_APPVERSION			= 37;
	
	public final static int MSG_GOOLOGIN			= 40;
	public final static int MSG_GOOLOGOUT			= 41;
	public final static int MSG_SAVEDGAME_SAVE		= 42;
	public final static int MSG_SAVEDGAME_LOAD		= 43;
	public final static int MSG_CHARGE				= 51;
	public final static int MSG_CHECKAGREED			= 50;
	public final static int MSG_REWARD			= 53;
	public final static int MSG_INVITEFRIEND_VIEW	= 60;
	public final static int MSG_INVITATION_VIEW		= 61;
	public final static int MSG_ACCEPT_INVITE		= 64;
	public final static int MSG_LEADERBOARD_VIEW	= 70;
	public final static int MSG_ACHIEVEMENTS_VIEW	= 71;
	public final static int MSG_LEADERBOARD_RECODE	= 77;
	public final static int MSG_ACHIEVEMENTS_RECODE	= 78;
	public final static int MSG_SHOWMIDAD			= 80;
	public final static int MSG_HIDEMIDAD			= 81;
	public final static int MSG_SHOWAD				= 82;
	public final static int MSG_HIDEAD				= 83;
	public final static int MSG_FULLAD = 84;
	public final static int MSG_REWARDAD = 85;
	public final static int MSG_FACEBOOK_LINK	= 90;
	public final static int MSG_YOUTUBE_LINK	= 91;
	public final static int MSG_SHARELINK		= 92;
	public final static int MSG_TOAST			= 93;
	public final static int MSG_QUICKTOAST		= 94;
	public final static int MSG_REVIEW			= 102;
	public final static int MSG_MOREGAMES		= 103;
	public final static int MSG_GMOBIRIXLINK	= 104;
	
	
	public final static int MSG_MULTIGAME			= 20;
	public final static int MSG_MAPINDEX			= 21;
	public final static int MSG_GAME_STANDBY		= 22;
	public final static int MSG_GAME_REMAINBLOCK	= 23;
	public final static int MSG_GAME_REMATCH		= 27;
	public final static int MSG_GAME_EXIT			= 28;
	public final static int MSG_GAME_STARTREMATCH	= 29;
	
	public final static int MSG_HELP	= 118;
	public final static int MSG_VER	= 122;
	public final static int MSG_RECOMMAND	= 101;
	public final static int MSG_PING	= 120;
	
	
	/**
	 * First byte of messages between peers; P_GAME_ACCNATION equals 'B', the prefix of the nation
	 * string.
	 */
	public final static byte P_GAME_MAPINDEX		= 56+12;
	public final static byte P_GAME_START			= 56+13;
	public final static byte P_GAME_REMAINBLOCK		= 56+14;
	public final static byte P_GAME_EXIT			= 56+19;
	public final static byte P_GAME_ACCNATION		= 56+10;
	public final static byte P_GAME_REMATCH			= 56+18;
	public final static byte P_PING					= 56+20;
	
	/**
	 * First byte of messages passed to native code through doneGooPlayMessage.
	 */
	public final static byte J_GAME_MAPINDEX		= 64+34;
	public final static byte J_GAME_MATCHREADY		= 64+33;
	public final static byte J_GAME_STANDBY			= 64+35;
	public final static byte J_GAME_REMAINBLOCK		= 64+37;
	public final static byte J_GAME_EXIT			= 64+42;
	public final static byte J_GAME_REMATCH			= 64+41;
	public final static byte J_GAME_DISCONNECT		= 64+44;
	
	public final static byte J_INVITE				= 64+46;
	public final static byte J_APPNAME				= 64+47;
	public final static byte J_GOO					= 64+48;
	public final static byte J_BACK					= 64+49;
	public final static byte J_SAVEDGAME_RELOAD 	= 64+50;
	public final static byte J_SAVEDGAME_SAVE 		= 64+51;
	public final static byte J_SELFDISCONNECT 		= 64+52;
	public final static byte J_ENEMYDISCONNECT 		= 64+53;
	public final static byte J_ERROR 				= 64+54;
	public final static byte J_REWARD 				= 64+55;
	public final static byte J_ADS_SOUND 			= 64+56;
	public final static byte J_PURCHASE 			= 64+58;

	/**
	 * Of these store constants only GOOGLE_MARKET is used, as the value of m_nMarketKind.
	 */
	private final static int TEST_MODE = 0;
	private final static int GOOGLE_MARKET = 4;
	private final static int OLLEH_MARKET = 2;	    //"olleh"
	private final static int T_STORE = 1;		    //"T-store"
	private final static int OZ_STORE = 3;	        //"oz-store"
	private final static int NAVER_STORE = 5;
	private final static int SAMSUNG_STORE = 6;

    /**
     * Number of 5-second intervals in a row without a P_PING from the peer;
     * onRealTimeMessageReceived resets it.
     */
    public int mPingTimer = 0;
    /**
     * The worker moves from USERDATA_EXCHANGE to GAME_READY once the enemy's nation arrives and to
     * GAME_START once a map index is sent or received; any other value, THREAD_NONE included,
     * makes it stop.
     */
    public final int THREAD_NONE = 0;
    public final int THREAD_USERDATA_EXCHANGE = 1;
    public final int THREAD_GAME_READY = 2;
    public final int THREAD_GAME_START = 3;
    public final int THREAD_GAME_ING = 4;
    /**
     * Written by the UI thread and by the worker, so volatile keeps each side's writes visible to
     * the other.
     */
    public volatile int mThreadType = THREAD_NONE;
	/********************************************************************************
	 * Thread Class
	 * 상대와 유저 데이터를 교환하고, 게임 중에는 5초마다 핑을 보낸다.
	 * 핑 응답이 없는 상태가 계속되면 접속끊기.
	 ********************************************************************************/
    class workThread extends Thread {
    	final int MAX_WAIT = 20 * 10;
    	/**
    	 * At one tick per 100 ms sleep, 50 ticks make one 5-second ping interval.
    	 */
    	final int MAX_PING = 5 * 10;
    	
    	int nCnt = 0;
        /**
         * Loops until mbThreadEnd is set, sleeping 100 ms per pass and acting on mThreadType.
         */
        public void run(){
        	while(mbThreadEnd == false)
        	{
			    try
			    {
	    			Thread.sleep(100);
	    			if(mThreadType == THREAD_USERDATA_EXCHANGE)
	    			{
						// The nation is resent every tick until the enemy's nation arrives, so a
						// message sent before the peer was ready is repeated.
						byte[] mSendMsg = ("B" + mMyNation).getBytes();
						broadcastMessage(mSendMsg);
	    			    
	    			    if (mEnemyNation != null) 
	    			    {
	    					// Moving to GAME_READY first makes the map request happen once; the
	    					// device that is not first waits for the peer's P_GAME_MAPINDEX
	    					// instead.
	    					mThreadType = THREAD_GAME_READY;
	    					boolean firstConnect = isFirstConnector();
	    					if (firstConnect)
						    {
	    						 byte[] byMsg = new byte[sokoban.MESSAGE_LEN];
	    						 byMsg[0] = J_GAME_MAPINDEX;
	    						 // The map index then goes out through MyHandler's MSG_MAPINDEX
	    						 // case, which broadcasts it and switches both sides to
	    						 // GAME_START.
	    						 doneGooPlayMessage(byMsg);
						    }  
	    			    }
	    			}
	    			else if(mThreadType == THREAD_GAME_READY)
	    			{
	    			}
	    			else if(mThreadType == THREAD_GAME_START)
	    			{
	    				// With no ping reply, mPingTimer rises by one every 5 s; on the sixth
	    				// interval, about 30 s, it exceeds 5 and the peer is treated as
	    				// disconnected.
	    				nCnt++;
	    				if (nCnt >= MAX_PING)
	    				{
	    					nCnt = 0;
	    					mAct.mPingTimer++;
	    					if (mAct.mPingTimer > 5)
	    					{
	    						mAct.mPingTimer = 0;
							    byte[] byMsg = new byte[sokoban.MESSAGE_LEN];
							    // The flag is set before leaveRoom so the loop ends after this
							    // pass; leaveRoom also posts the wait-dialog dismissal to the UI
							    // thread.
							    mbThreadEnd = true;
							    byMsg[0] = J_ENEMYDISCONNECT;
							    leaveRoom();
							    doneGooPlayMessage(byMsg);
	    					}
	    					else
	    					{
								// The ping is posted to the handler, so the broadcast itself runs
								// on the UI thread.
								Message msg = Message.obtain(mAct.mHandler, MSG_PING);
								mAct.mHandler.sendMessage(msg);    							
	    					}
	    				}
	    			}
	    			else
	    			{
	    				mAct.mThreadType = THREAD_NONE;
	    				mbThreadEnd = true;
	    			}
			    }
			    catch(Exception e)
			    {
			    	// Any exception, including an interrupted sleep, stops the thread and resets
			    	// its state.
			    	mAct.mThreadType = THREAD_NONE;
					mbThreadEnd = true;
			    }
        	}
			mAct.mThreadType = THREAD_NONE;
        }	
    }
    
    /********************************************************************************
     * WeakReference 핸들러이다.
     *****************************************************************************/
    public class MyHandler extends Handler 
    {
        private final WeakReference<sokoban> mActivity; 
        public MyHandler(sokoban activity) {
          mActivity = new WeakReference<sokoban>(activity);
        }
        @Override
        public void handleMessage(Message msg) 
        {
          // The weak reference is used only for this null check; the cases below work through mAct
          // and the enclosing instance.
          sokoban activity = mActivity.get();
          if (activity != null) 
          {
              super.handleMessage(msg); 
              Log.d(TAG, "handleMessage =" + msg.what + "," + msg.arg1 + "," + msg.arg2 );
              // An exception in any case is swallowed, so a failed action leaves only the log line
              // above as a trace.
              try
              {
	              switch(msg.what)
			        {
			        // When not signed in, the action is stored in mSigninNextAction and reposted
			        // by onSignInSucceeded; the picker allows exactly one opponent, and its result
			        // returns under RC_SELECT_PLAYERS.
			        case MSG_INVITEFRIEND_VIEW:
						if (mAct.m_bConnected == true && mAct.isSignedIn())
						{
	        				mAct.showWaitDialog();
	        				Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mAct.getApiClient(), 1, 1);
					        mAct.startActivityForResult(intent, RC_SELECT_PLAYERS);
						}
						else
						{
							mAct.mSigninNextAction[0] = MSG_INVITEFRIEND_VIEW;
			    			mAct.showWaitDialog();
			    			mAct.beginUserInitiatedSignIn();
						}
					    break;
					case MSG_INVITATION_VIEW:
						if (mAct.m_bConnected == true && mAct.isSignedIn())
						{
	        				mAct.showWaitDialog();
		        			Intent intent = Games.Invitations.getInvitationInboxIntent(mAct.getApiClient());
		        			mAct.startActivityForResult(intent, RC_INVITATION_INBOX);
						}
						else
						{
		        			mAct.mSigninNextAction[0] = MSG_INVITATION_VIEW;
			    			mAct.showWaitDialog();
		        			mAct.beginUserInitiatedSignIn();
						}
						break;
					case MSG_ACCEPT_INVITE :
						// The stored invitation id is used once and then cleared.
						mAct.acceptInviteToRoom(mAct.mIncomingInvitationId);
						mAct.mIncomingInvitationId = null;
						break;
					case MSG_LEADERBOARD_VIEW:
						if (mAct.m_bConnected == true && mAct.isSignedIn())
						{
	        				mAct.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mAct.getApiClient()), RE_LEADERBOARD);
						}
						else
						{
		        			mAct.mSigninNextAction[0] = MSG_LEADERBOARD_VIEW;
			    			mAct.showWaitDialog();
		        			mAct.beginUserInitiatedSignIn();
						}
						break;
					case MSG_ACHIEVEMENTS_VIEW:
						if (mAct.m_bConnected == true && mAct.isSignedIn())
						{
							mAct.startActivityForResult(Games.Achievements.getAchievementsIntent(mAct.getApiClient()), RE_ACHIEVEMENTS);
						}
						else
						{
		        			mAct.mSigninNextAction[0] = MSG_ACHIEVEMENTS_VIEW;
			    			mAct.showWaitDialog();
		        			mAct.beginUserInitiatedSignIn();
						}
						break;					
					// Unlike the other sign-in fallbacks, this one shows no wait dialog before
					// signing in; the wait dialog comes when the reposted message runs.
					case MSG_MULTIGAME :
						if (mAct.m_bConnected == true && mAct.isSignedIn())
						{
	        				mAct.showWaitDialog();
	        				mAct.startQuickGame();
						}
						else
						{
							mAct.mSigninNextAction[0] = MSG_MULTIGAME;
			    			mAct.beginUserInitiatedSignIn();
						}
						break;
	        		case MSG_MAPINDEX :
	        		{
						// Sends a 5-byte message: P_GAME_MAPINDEX and then arg1 big-endian, so map
						// 7 becomes [68,0,0,0,7], which the peer decodes from bytes 1 to 4.
						byte[] buf = new byte[5];
						buf[0] = P_GAME_MAPINDEX;
	
						byte[] bMsg1 = IntToBytes(msg.arg1);
						System.arraycopy(bMsg1,0, buf,1, 4);
	
						broadcastMessage(buf);

						dismissWaitDialog();
					    // GAME_START makes the worker begin its ping cycle.
					    mThreadType = THREAD_GAME_START;
						// Player info is "myNation|myName|enemyNation|enemyName", for example
						// "kr|P1|jp|P2"; the peer builds the same string from its own view.
						String strPlayerInfo = mMyNation + "|" + mMyDisplayName + "|" + mEnemyNation + "|" + mEnemyDisplayName;
						doneGooPlayGameStart(strPlayerInfo,msg.arg1, 0);						
	        		}
					break;
	        		case MSG_GAME_REMATCH:
					{	
						// The peer turns this into J_GAME_REMATCH for its native code.
						byte[] mSendMsg = new byte[sokoban.MESSAGE_LEN];
						mSendMsg[0] = P_GAME_REMATCH;
						broadcastMessage(mSendMsg);
	        		}
					break;	        		
				    case MSG_GAME_REMAINBLOCK:
					{	
					    // arg1 goes into bytes 1 to 4; the peer rewrites byte 0 to
					    // J_GAME_REMAINBLOCK and passes the whole buffer to native code.
					    byte[] mSendMsg = new byte[sokoban.MESSAGE_LEN];
					    mSendMsg[0] = P_GAME_REMAINBLOCK;
	
					    byte[] intMsg = IntToBytes(msg.arg1);
					    System.arraycopy(intMsg,0, mSendMsg,1, 4);
					    broadcastMessage(mSendMsg);
					}
					break;		
				    case MSG_GAME_STARTREMATCH:
				    {	
				    	// If the worker is still running, gameStart only resets its state to
				    	// nation exchange instead of starting another thread.
				    	gameStart();
				    	break;
				    }
	        		case MSG_GAME_EXIT:
	        		{
	        			// The peer is told before leaving, because leaveRoom clears mRoomId and
	        			// broadcastMessage then sends nothing.
	        			byte[] mSendMsg = new byte[sokoban.MESSAGE_LEN];
	        			mSendMsg[0] = P_GAME_EXIT;
	        			broadcastMessage(mSendMsg);
	        			mAct.leaveRoom();
	        		}
	        		break;
	        		case MSG_ACHIEVEMENTS_RECODE:
					{	
						// The two 1000 achievements are incremental and take their step count from
						// arg2; the others are unlocked; an unknown arg1 does nothing.
						switch(msg.arg1)
						{
							case achievement_5stage:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_5STAGE));
								break;
							case achievement_50stage:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_50STAGE));
								break;
							case achievement_500stage:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_500STAGE));
								break;
							case achievement_1000stage:
								Games.Achievements.setSteps(mAct.getApiClient(), mAct.getString(R.string.ACH_1000STAGE), msg.arg2);
								break;
							case achievement_10multi:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_10MULTI));
								break;
							case achievement_100multi:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_100MULTI));
								break;
							case achievement_500multi:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_500MULTI));
								break;
							case achievement_1000multi:
								Games.Achievements.setSteps(mAct.getApiClient(), mAct.getString(R.string.ACH_1000MULTI), msg.arg2);
								break;
							case achievement_200mini:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_200MINI));
								break;
							case achievement_500mini:
								Games.Achievements.unlock(mAct.getApiClient(), mAct.getString(R.string.ACH_500MINI));
								break;
						}
	        		}
					break;	        		
	        		case MSG_LEADERBOARD_RECODE:
					{	
						// arg2 is the score submitted; an unknown arg1 submits nothing.
						switch(msg.arg1)
						{
							case leaderboard_stage:
								Games.Leaderboards.submitScore(mAct.getApiClient(), mAct.getString(R.string.LDR_STAGERANKING), msg.arg2);						
								break;
							case leaderboard_multi:
								Games.Leaderboards.submitScore(mAct.getApiClient(), mAct.getString(R.string.LDR_MULTIPLAYERRANKING), msg.arg2);
								break;
							case leaderboard_challenge:
								Games.Leaderboards.submitScore(mAct.getApiClient(), mAct.getString(R.string.LDR_CHALLENGERANKING), msg.arg2);
								break;
						}
	        		}
					break;
					case MSG_SAVEDGAME_LOAD:
						mAct.loadFromSnapshot();
						break;
					case MSG_REWARD:
						// If MSG_UUID has not arrived, the uuid is null, encoding it throws inside
						// the reward thread, and native code gets no reply.
						checkReward(UUID);
					    break;
					case MSG_CHARGE:
					{
						// arg1 indexes ITEM_CODE (0 to 5); an index outside that range throws and
						// is swallowed by the outer catch. The result arrives in
						// mPurchaseFinishedListener.
						if (mHelper != null)
						{
						    mHelper.launchPurchaseFlow(mAct, ITEM_CODE[msg.arg1], RC_REQUEST, mPurchaseFinishedListener, "inapp");	
						}
					}
					    break;
					case MSG_GOOLOGIN:
						mAct.enableDebugLog(true);						
						mAct.beginUserInitiatedSignIn();
						break;
					case MSG_GOOLOGOUT:
						// The sign-out callback is invoked directly here, so native code hears
						// J_GOO with flag 0 at once.
						mAct.signOut();
						onSignOutSucceeded();
						break;
					case MSG_SAVEDGAME_SAVE:
					{
						// msg.obj must be a String; a null payload is ignored.
						String str = (String)msg.obj;			
						if (str != null)
						{
							mAct.saveGameData(str);
						}		
					}					
					    break;					
					case MSG_SHOWMIDAD:
						showmidAd();
						break;
					case MSG_HIDEMIDAD:
						hidemidAd();
						break;
					case MSG_SHOWAD:
						showAd();
						break;
					case MSG_HIDEAD:
						hideAd();
						break;
					case MSG_FULLAD:
						doFullAdOn();
						break;
					case MSG_FACEBOOK_LINK:
					{
						// If no activity can handle the URI, startActivity throws and the outer
						// catch swallows it.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("-FacebookLinkUrl-"));
						mAct.startActivity(intent);
					}
					
					break;
					case MSG_YOUTUBE_LINK:
						YoutubePage.openYoutubePage(mAct);
						break;
					case MSG_SHARELINK:
					{
						try
						{
							Intent intent = new Intent(android.content.Intent.ACTION_SEND);
							intent.setType("text/plain");
							intent.putExtra(Intent.EXTRA_SUBJECT, mAct.getString(R.string.app_name));
							intent.putExtra(Intent.EXTRA_TEXT, "\n" + "\n" + "https://play.google.com/store/apps/details?id=" + mAct.getPackageName() + "\n");
							mAct.startActivity(Intent.createChooser(intent,mAct.getString(R.string.share)));
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					break;
					case MSG_TOAST:
					{					
						// The previous toast is cancelled first so rapid messages replace each
						// other instead of queuing.
						if(mAct.m_ToastMsg != null)
						{
							mAct.m_ToastMsg.cancel();
						}
					    String str = (String)msg.obj;			
						mAct.m_ToastMsg = android.widget.Toast.makeText(mAct, str, android.widget.Toast.LENGTH_SHORT);
						mAct.m_ToastMsg.show();						
					}					
					    break;
					case MSG_QUICKTOAST:
					{					
						if(mAct.m_ToastMsg != null)
						{
							mAct.m_ToastMsg.cancel();
						}
					    String str = (String)msg.obj;			
						mAct.m_ToastMsg = android.widget.Toast.makeText(mAct, str, android.widget.Toast.LENGTH_SHORT);
						mAct.m_ToastMsg.show();
						// This runs on the main thread, so the new Handler posts to it; after 1000
						// ms it cancels whatever m_ToastMsg holds then, which may be a newer
						// toast.
						final Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
						    @Override
						    public void run() {
								mAct.m_ToastMsg.cancel();
						    }
						}, 1000);
					}					
					    break;
					case MSG_REVIEW:
					{	
					    String str = (String)msg.obj;
						mAct.startActivity(callShop.shopProductGoogle(str));
					}					
					    break;
					case MSG_MOREGAMES:
						mAct.startActivity(callShop.shopDeveloperSiteGoogle(mAct));
					    break;
					case MSG_HELP:
					{
						String url = null;
						// The language is read again so a locale change since onCreate is
						// honoured; only Korean gets its own help page.
						mAct.m_strLanguage =  Locale.getDefault().getLanguage();
						if(mAct.m_strLanguage.equals("ko"))
						{
							url = "-HelpKrUrl-";
						}
						else
						{
							url = "-HelpEnUrl-";
						}
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mAct.startActivity(intent);
					}					
					    break;
					case MSG_PING:
					{
						boardcastPing();
					}
					    break;					
					case MSG_APPNAME:
						doneAppName(mAct.getString(R.string.app_name));
					    break;
					case MSG_APPVERSION:
					{
					    // If the package lookup fails, native code receives an empty version
					    // string.
					    String versionString = "";
					    try {
					        PackageInfo info = Cocos2dxActivity.getContext().getPackageManager()
					                .getPackageInfo(Cocos2dxActivity.getContext().getPackageName(), 0);
					        versionString = info.versionName;							
					    } catch (PackageManager.NameNotFoundException ex) { }
					    doneAppVersion(versionString);
					}
					    break;
					case MSG_UUID:
					    mAct.UUID = (String) msg.obj;
					    break;
	        		default:
	        		    break;
	        	}
	              
              }catch(Exception e){
            	  
              }
          }
        }
    }
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Matrix receives each lifecycle callback right after the matching super call, and the
		// same pattern repeats in onStop, onResume, onPause and onDestroy.
		Matrix.onStart(this);
	}

	@Override
	public void onStop()
	{
        // tell friends we've gone away so they don't wait for us
        // to come back.
		mJniMsg[0] = J_ADS_SOUND;
        // Byte 1 is set to 0 for the sound-off message, and the J_SELFDISCONNECT message below is
        // sent with that same byte still 0.
        mJniMsg[1] = 0;
        
        doneGooPlayMessage(mJniMsg);
        
		mJniMsg[0] = J_SELFDISCONNECT;
		
		doneGooPlayMessage(mJniMsg);
		
        byte[] mSendMsg = new byte[sokoban.MESSAGE_LEN];
        mSendMsg[0] = P_GAME_EXIT;
        // The exit notice must go out before leaveRoom, which clears mRoomId and would make
        // broadcastMessage return early.
        broadcastMessage(mSendMsg);
         
        // stop the worker thread
		mbThreadEnd = true;
		
		leaveRoom();
		
        dismissWaitDialog();  
        
		super.onStop();
		Matrix.onStop(this);
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		getGLSurfaceView().requestFocus();
		Matrix.onResume(this);
		// The first resume after a cold start sends no sound-on message; every later resume turns
		// sound back on with flag 1.
		if(isSecondResume)
		{
			mJniMsg[0] = J_ADS_SOUND;
	        mJniMsg[1] = 1;
	        doneGooPlayMessage(mJniMsg);
		}else{
			isSecondResume = true;
		}
		
	}
	@Override
	protected void onPause()
	{
		// Sound is turned off before super.onPause, matching the sound-on message that onResume
		// sends.
		mJniMsg[0] = J_ADS_SOUND;
        mJniMsg[1] = 0;
        doneGooPlayMessage(mJniMsg);
		super.onPause();
		Matrix.onPause(this);
	}

	@Override
	protected void onDestroy(){
		if(myAdmob != null)
		{
			myAdmob.destroy();
		}
		// mHelper is static, so setting it to null here also stops MSG_CHARGE and
		// receivedBroadcast from using a disposed helper.
		if (mHelper != null) {
			try
			{
				mHelper.dispose();
			}
			catch (IabAsyncInProgressException e)
			{
				e.printStackTrace();
			}
			mHelper = null;
		}
		Matrix.destroy(this);
		super.onDestroy();
		mbThreadEnd = true;
	}
	@Override
	/**********************************************************************
	 * 구글 로그인을 실패한다.
	 ***********************************************************************/
	public void onSignInFailed()
	{
		// J_GOO with byte 1 as 0 reports signed-out to native code; the pending post-sign-in
		// action is dropped.
		mJniMsg[0] = J_GOO;
        mJniMsg[1] = 0;
  
        doneGooPlayMessage(mJniMsg);

		m_bConnected = false;
		mSigninNextAction[0] = 0;
		dismissWaitDialog();
	}
	@Override
	/**********************************************************************
	 * 구글 로그인을 성공한다.
	 ***********************************************************************/
	public void onSignInSucceeded()
	{
    	mJniMsg[0] = J_GOO;
		mJniMsg[1] = 1;
		doneGooPlayMessage(mJniMsg);

		// m_bConnected is set before loadFromSnapshot because that method returns early while it
		// is false; the snapshot is loaded only on the first success while disconnected.
		if (m_bConnected == false)
		{
		    m_bConnected = true;
		    mAct.loadFromSnapshot();		    
		}
		m_bConnected = true;
		
		dismissWaitDialog();
		
		// Reposts the action stored before sign-in, such as MSG_LEADERBOARD_VIEW, through the
		// handler, then clears it so it runs once.
		if (mSigninNextAction[0] != 0)
		{
			Message msg = Message.obtain(mAct.mHandler, mSigninNextAction[0]);
			mAct.mHandler.sendMessage(msg);
		}
		mSigninNextAction[0] = 0;
		
        Games.Invitations.registerInvitationListener(getApiClient(), sokoban.this);
	}	
	
	/**********************************************************************
	 * 로그아웃되였을때 리용한다.
	 ***********************************************************************/
	public void onSignOutSucceeded()
	{
    	// Same report as a failed sign-in: J_GOO with byte 1 as 0, m_bConnected false and no
    	// pending action.
    	mJniMsg[0] = J_GOO;
        mJniMsg[1] = 0;
  
        doneGooPlayMessage(mJniMsg);
		m_bConnected = false;
		dismissWaitDialog();
		mSigninNextAction[0] = 0;
	}

	//외부에서 초대를 받는다면 이 함수가 호출된다.
	@Override
	public void onInvitationReceived(Invitation invitation)
	{

	}
	//초대를 받은 후 보내준초대기록이 지워진다면 이 함수가 호출된다.
	@Override
	public void onInvitationRemoved(String invitationId)
	{

	}
    /**
     * Room state: mRoomId is set by onConnectedToRoom or onRoomCreated and cleared by leaveRoom;
     * mParticipants is replaced on each room callback.
     */
    String mRoomId = null;
    ArrayList<Participant> mParticipants = null;
    String mMyId = null;
    String mEnemyDisplayName = null;
    String mEnemyNation = null;
    String mMyDisplayName = null;
    String mMyNation = null;
    /**
     * Shared 13-byte buffer for native messages; callers overwrite only the bytes they need.
     */
    public byte[] mJniMsg = new byte[MESSAGE_LEN];	
    boolean mbSendConfirm = false;
    boolean mbRecvConfirm = false;
    public boolean mbUpdateWin = false;
    /**
     * Passed to IabHelper in onCreate and sent as gameid in the reward request.
     */
    private String GAMEID                  = "1303";
    public final String FREE_GAME          = "0";
	public final String CHARGE_GAME        = "1";

	/**
	 * Save and load both use this one snapshot name, so there is a single cloud save slot.
	 */
	private String mCurrentSaveName = "snapshotTemp";
    /**
     * Bounds how many times processSnapshotOpenResult resolves a conflict before it gives up and
     * returns null.
     */
    private final static int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	/********************************************************************************
     * 상대방으로부터 메쎄지를 받는다.
	 ********************************************************************************/
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage realTimeMessage)
	{
	    // Byte 0 picks the action and unknown codes are ignored; an empty message would throw at
	    // buf[0].
	    byte[] buf = realTimeMessage.getMessageData();
    	
	    switch(buf[0])
	    {
	    case P_GAME_ACCNATION:
	        // The bytes after the code are decoded with the platform charset, so "Bjp" sets
	        // mEnemyNation to "jp", which ends the worker's nation exchange.
	        mEnemyNation = new String(buf, 1, buf.length - 1);
	    	break;
	    case P_GAME_MAPINDEX:
	{
	    // Decodes bytes 1 to 4 big-endian like ByteToInt; a message shorter than five bytes throws
	    // here.
	    int s1 = buf[1] & 0xFF;
	    int s2 = buf[2] & 0xFF;
	    int s3 = buf[3] & 0xFF;
	    int s4 = buf[4] & 0xFF;	
	    int mapIndex = ((s1 << 24) + (s2 << 16) + (s3 << 8) + (s4 << 0));
	     
	    
	    String strPlayerInfo = mMyNation + "|" + mMyDisplayName + "|" + mEnemyNation + "|" + mEnemyDisplayName;
	    // The receiving side also enters GAME_START, so both devices ping each other.
	    mThreadType = THREAD_GAME_START;
	    dismissWaitDialog();
		doneGooPlayGameStart(strPlayerInfo, mapIndex, 0);
	}
	
	    break;
	case P_PING:
	{
		mAct.mPingTimer = 0;
	}
	    break;
	case P_GAME_REMAINBLOCK:
	{
		// Byte 0 is rewritten in place and the whole buffer is forwarded, so native code sees the
		// value in bytes 1 to 4 just as the sender packed it.
		buf[0] = J_GAME_REMAINBLOCK;
		doneGooPlayMessage(buf);
	}
	    break;
	case P_GAME_REMATCH:
	{
		buf[0] = J_GAME_REMATCH;
		doneGooPlayMessage(buf);
	}	    
	    break;
	case P_GAME_EXIT:
	{
		buf[0] = J_GAME_EXIT;
		doneGooPlayMessage(buf);
	}
	    break;
	    
	}
	}
	
	//방을 등록한다.
	@Override
	public void onRoomConnecting(Room room)
	{
	}
	//자동매칭경기를 시작한다.
	@Override
	public void onRoomAutoMatching(Room room)
	{
	}
	//상대가 방에 초대되었다.
	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds)
	{
	}
	//상대와의 대결을 거부했다.
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds)
	{
	}
	//방에로 새 사용자가 들어왔다.
	@Override
	public void onPeerJoined(Room room, List<String> participantIds)
	{
	}
	//방을 떠났다.
	@Override
	public void onPeerLeft(Room room, List<String> participantIds)
	{
	}
	//방에로 접속을 완료했다.
	@Override
	public void onConnectedToRoom(Room room)
	{
	    
		// Stops any running worker so the later gameStart can spawn a fresh one, clears the names
		// from the last match and records this room's id, participants and our own participant id.
		mbThreadEnd = true;
		mEnemyDisplayName = null;
		mEnemyNation = null;
		mMyDisplayName = null;
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
	
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	
		for (Participant p : mParticipants)
		{
		    String pid = p.getParticipantId();
		    if (pid.equals(mMyId))
		    {
		    	continue;
		    }
		}
	}
	//방을 먼저 떠났다면 이 함수가 호출된다.
	@Override
	public void onDisconnectedFromRoom(Room room)
	{
	    // Native code hears J_ENEMYDISCONNECT before leaveRoom clears the room state.
	    mJniMsg[0] = J_ENEMYDISCONNECT;
	    
	    doneGooPlayMessage(mJniMsg);
	    
	    leaveRoom();
	}  
	//상대방이 접속했다면 이 함수가 호출된다.
	@Override
	public void onPeersConnected(Room room, List<String> participantIds)
	{
	    // gameStart runs once at least two participants are present; a later call while the worker
	    // is running only resets its state.
	    mParticipants = room.getParticipants();
	    if (mParticipants.size() >= 2)
	    {
			gameStart();
	    }
	}
	//상대방이 접속을 끊었다면 이 함수가 호출된다.
	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds)
	{
	}
	//외부에로 P2P접속을 시작했다.
	@Override
	public void onP2PConnected(String participantId)
	{
		
	}
	//외부에로 P2P접속을 중단했다.
	@Override
	public void onP2PDisconnected(String participantId)
	{
		
	}
	//리용자가 방을 창조했다.
	@Override
	public void onRoomCreated(int i, Room room)
	{
	    // A failed creation reports J_ERROR and cleans up; on success the room is kept only when
	    // m_bQuickStartGame is set, and native code gets "nation|name", for example "kr|P1".
	    if (i != GamesStatusCodes.STATUS_OK)
	    {
    	    mJniMsg[0] = J_ERROR;
	        
	        doneGooPlayMessage(mJniMsg);
	        
			leaveRoom();
			dismissWaitDialog();
	    }
	    else
	    {
			if (m_bQuickStartGame == true)
			{
				mRoomId = room.getRoomId();
				mParticipants = room.getParticipants();
				mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
				for (Participant p : mParticipants)
				{
				    String pid = p.getParticipantId();
				    if (pid.equals(mMyId))
				    {
				        mMyDisplayName = p.getDisplayName();
				    }
				}
				
				dismissWaitDialog();
				doneGooPlayGameReady(mMyNation + "|" + mMyDisplayName);
			}
			else
			{
				leaveRoom();
			}
	    }	    
	}
	//리용자가 방에로 들어왔다.
	@Override
	public void onJoinedRoom(int statusCode, Room room)
	{
		// mRoomId is not set here; it comes from onConnectedToRoom, and until then
		// broadcastMessage sends nothing.
		if (statusCode != GamesStatusCodes.STATUS_OK) 
		{
	        mJniMsg[0] = J_ERROR;
			doneGooPlayMessage(mJniMsg);
		    leaveRoom();
		    dismissWaitDialog();
		}
		else
		{
			mParticipants = room.getParticipants();
			mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	
			for (Participant p : mParticipants)
			{
			    String pid = p.getParticipantId();
			    if (pid.equals(mMyId))
			    {
			        mMyDisplayName = p.getDisplayName();
			    }
			}
			
			dismissWaitDialog();
			doneGooPlayGameReady(mMyNation + "|" + mMyDisplayName);
		}
	} 
	private void showWaitingRoom(Room room) {
	    Intent i = Games.getSettingsIntent(getApiClient());
        mIncomingInvitationId = null;
        startActivityForResult(i, RC_WAITING_ROOM);
	}	
	//리용자가 방에서 떠났다면 이 함수가 호출된다.
	@Override
	public void onLeftRoom(int statusCode, String roomId)
	{
		// Usually follows the leave call in leaveRoom, which has already cleared the room, so this
		// pass only clears the fields again.
		leaveRoom();
	}
	//방에 모두 접속되었다면 이 함수가 호출된다.
	@Override
	public void onRoomConnected(int statusCode, Room room)
	{
		// On success only the participant list is refreshed; a failure reports J_ERROR and cleans
		// up like the other room callbacks.
		if (statusCode != GamesStatusCodes.STATUS_OK) 
		{
	        mJniMsg[0] = J_ERROR;
			doneGooPlayMessage(mJniMsg);
			leaveRoom();
			dismissWaitDialog();
		}
		else
		{
			mParticipants = room.getParticipants();	
		}
	}

	private static void chargeResult(int nItemIndex)
	{
	    // Byte 1 holds the ITEM_CODE index of the credited item.
	    byte[] byMsg = new byte[sokoban.MESSAGE_LEN];
	
	    byMsg[0] = J_PURCHASE; //122
	    byMsg[1] = (byte) nItemIndex; //0~5
	
	    doneGooPlayMessage(byMsg);
	}

	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) 
		{

			// Starts consuming the first owned SKU only, leaving the loop once consumption starts;
			// if the helper is busy it tries the next owned SKU.
			if (result.isFailure()) 
			{
			    return;
			}
			
			for (int i = 0; i < ITEM_CODE.length; i++)
			{
			    if (inv.hasPurchase(ITEM_CODE[i])) 
			    {
				    try {
				    	mHelper.consumeAsync(inv.getPurchase(ITEM_CODE[i]), mConsumeFinishedListener);
					    break;
				    } 
				    catch (IabAsyncInProgressException e) 
				    {
				    	
				    }
			    }
			}
			
			try
			{
				String strChargePrice = "";
				// Prices are joined with "|" in ITEM_CODE order, for example "A|B|C|D|E|F"; if any
				// SKU has no details, getPrice throws and no list is sent.
				for (int i = 0; i < ITEM_CODE.length; i++)
				{
				    if (i == 0)
				    {						    
				    	strChargePrice = inv.getSkuDetails(ITEM_CODE[i]).getPrice();
				    }
				    else
				    {
				    	strChargePrice = strChargePrice + "|" + inv.getSkuDetails(ITEM_CODE[i]).getPrice();
				    }
				}
				doneInappList(strChargePrice);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}			
		}
		
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	
	{
		// A failed purchase is ignored; a known SKU is consumed, and the item is credited only
		// when consumption succeeds in mConsumeFinishedListener.
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if (result.isFailure()) 
			{
		    	return;
			}
	
			for (int i = 0; i < ITEM_CODE.length; i++)
			{
			    if (purchase.getSku().equals(ITEM_CODE[i])) 
			    {
					try {
					    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} 
					catch (IabAsyncInProgressException e) 
					{
					    return;
					}
					return;
			    }
			}
		}
	};

	// Called when consumption is complete
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
	    // Maps the consumed SKU back to its ITEM_CODE index, so "sokoban_gold_10000" gives index
	    // 2, which chargeResult sends in byte 1.
	    public void onConsumeFinished(Purchase purchase, IabResult result)
	    {
			if (result.isSuccess())
			{
				for (int i = 0; i < ITEM_CODE.length; i++)
				{
				    if (purchase.getSku().equals(ITEM_CODE[i])) 
				    {
						chargeResult(i);
						return;
				    }
				}
		    }
		}
    };
	@Override
	public void receivedBroadcast()
	{
		try
		{
			// Queries the inventory again without SKU details, so the price list step in
			// mGotInventoryListener throws and only the printed error remains.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		}
		catch (IabAsyncInProgressException e){}
	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
	}

	@Override
	public void onRewardedVideoAdOpened()
	{
	}

	@Override
	public void onRewardedVideoStarted()
	{
	}

	@Override
	public void onRewardedVideoAdClosed()
	{
	}

	@Override
	public void onRewarded(RewardItem rewardItem)
	{
	}

	@Override
	public void onRewardedVideoAdLeftApplication()
	{
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
	}

	public void checkReward(final String uuid)
	{
		// Runs the network request on its own thread; the result reaches native code from that
		// thread, and any failure, such as network errors or a non-numeric first line, ends
		// without a reply.
		Thread th = new Thread(new Runnable()
		{
			public void run()
			{
				HttpURLConnection urlConnection = null;
				try
				{
		    		String strUuid = URLEncoder.encode(uuid, "UTF-8");
		    		String strGameid = URLEncoder.encode(mAct.GAMEID, "UTF-8");
		    		// Form-encoded POST body with the encoded uuid as idx and GAMEID as gameid.
		    		String body = "idx=" + strUuid + "&gameid=" + strGameid;

		    		URL url = new URL(REWARD_URL);
		    		urlConnection = (HttpURLConnection) url.openConnection(); 
		    		// Connect and read each give up after 5 seconds, which ends in the silent
		    		// catch.
		    		urlConnection.setConnectTimeout(5000);
		    		urlConnection.setReadTimeout(5000); 
		    		urlConnection.setRequestMethod("POST"); 
		    		urlConnection.setDoOutput(true);			
		    		urlConnection.setDoInput(true); 
		    		urlConnection.setUseCaches(false); 
		    		urlConnection.setDefaultUseCaches(false);
		    			
		    		DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream()); 
		    		wr.write(body.getBytes("UTF-8")); 
		    		wr.flush();
		    		
					BufferedReader br = new BufferedReader(new InputStreamReader( 
					   urlConnection.getInputStream(),"UTF-8"));

					String strResponse = br.readLine();
		    		
					wr.close();
					br.close();
					
					
		    		// The first response line must be an integer; for example "300" is sent to
		    		// native code as J_REWARD with bytes 0,0,1,44 at offsets 1 to 4.
		    		int i = Integer.parseInt(strResponse);
					byte[] mSendMsg = new byte[INTMESSAGE_LEN];
					mSendMsg[0] = J_REWARD;
		    		byte[] bMsg1 = IntToBytes(i);		  
					
					System.arraycopy(bMsg1,0, mSendMsg,1, 4);
		
					doneGooPlayMessage(mSendMsg);
				}
		    	catch (Exception e) 
				{
				}			
				finally
				{
					// The connection is released whether the request succeeded or failed.
					if(urlConnection!=null)
					{
						urlConnection.disconnect();
					}
				}
		        
			}
		});
		
		th.start();
	}	
	
	/**
	 * 구글 세이브 & 로드 관련 변수및 함수들
	 */
	/**********************************************************************
	 * 구글클라우드 서버에 기록을 한다.
	 ***********************************************************************/
	private void saveGameData(String data)
	{		
		// Saving needs both our own connected flag and an active sign-in; otherwise the data is
		// dropped without a report.
		if (m_bConnected == false || isSignedIn() == false)
			return;
		
	    AsyncTask<Void, Void, Snapshots.OpenSnapshotResult> task = new AsyncTask<Void, Void, Snapshots.OpenSnapshotResult>()
	    {
	        // Picked in the background, since resolving a conflict waits on the service.
	        Snapshot toWrite;

	        @Override
	        protected Snapshots.OpenSnapshotResult doInBackground(Void... params)
	        {
	        	Snapshots.OpenSnapshotResult opt = null;
	        	// Sign-in is checked again because it may have changed before the background task
	        	// started.
	        	if (m_bConnected == false || isSignedIn() == false)
	    			;
	    		else
	    		{
	    			try
	    			{
	    				// Open the snapshot, creating if necessary
	    				opt = Games.Snapshots.open(getApiClient(), mCurrentSaveName, true).await();
	    				// The open runs with create set to true, and the resolve count starts at
	    				// 0, allowing up to three conflict resolutions.
	    				toWrite = processSnapshotOpenResult(opt, 0);
	    				
	    			}
	    			catch (Exception e)
	    			{
	    				e.printStackTrace();
	    			}
		    }

	        	return opt;
	        }
	        @Override
	        protected void onPostExecute(Snapshots.OpenSnapshotResult result)
	        {
	        	// The write happens on the UI thread and only when the open returned and a
	        	// snapshot was resolved; otherwise the status is logged.
	        	if (result != null)
	        	{
	        	    if (toWrite != null)
	        	    {
	        	        // The payload is the string's platform-charset bytes, with no cover image
	        	        // and the save name as description.
	        	        writeSnapshot(toWrite, data.getBytes(), null, mCurrentSaveName);
	        	    }
	        	    else
	        	    {
	        	        Log.d(TAG, "Error opening snapshot: " + result.toString());
	        	    }	        		
	        	}

	        }	
	    };
	    
	    task.execute();
	    return;						
	}
	
	 
    /**
     * Blocks on resolveConflict, so it must run off the UI thread; OK and contents-unavailable
     * both return the snapshot, while any other status except a conflict returns null.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) 
    {
        Snapshot mResolvedSnapshot = null;
        // The count is raised before the check: three nested conflicts give counts 1, 2 and 3, and
        // at 3 the resolved result is dropped and null returned.
        ++retryCount;
        int status = result.getStatus().getStatusCode();

        Log.d(TAG, "Save Result status: " + status);
        
        if (status == GamesStatusCodes.STATUS_OK) 
        {
            mResolvedSnapshot = result.getSnapshot();
        } 
        else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) 
        {
            mResolvedSnapshot = result.getSnapshot();
        } 
        else if (status == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) 
        {
            Snapshot snapshot = result.getSnapshot();
            Snapshot conflictSnapshot = result.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            mResolvedSnapshot = snapshot;

            // The snapshot with the later last-modified time wins; on a tie the result's own
            // snapshot is kept.
            if (snapshot.getMetadata().getLastModifiedTimestamp() <
                    conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                mResolvedSnapshot = conflictSnapshot;
            }

            // Commits fail until the service is told which one was kept; a new conflict found
            // while resolving is resolved again, a few times at most.
            Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(getApiClient(),
                    result.getConflictId(), mResolvedSnapshot).await();
            mResolvedSnapshot = retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES ? processSnapshotOpenResult(resolveResult, retryCount) : null;
        }

        return mResolvedSnapshot;
    }	
	
	   /**
	    * Writes the bytes, sets the description and commits asynchronously; the value returned is
	    * null in every path, so the commit outcome is seen only in the callback.
	    */
	   public PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(Snapshot snapshot,
               byte[] data, Bitmap coverImage, String desc) 
		   {
	
		// Set the data payload for the snapshot
		snapshot.getSnapshotContents().writeBytes(data);
		
		// Create the change operation
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription(desc).build();
		 
		try{
			// Commit the operation
			Games.Snapshots.commitAndClose(getApiClient(), snapshot, metadataChange).setResultCallback(new ResultCallback<Snapshots.CommitSnapshotResult>() {

	
				@Override
				public void onResult(Snapshots.CommitSnapshotResult result) {
					if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
					}
				}
			});	
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}   
	
	   
	 /**
	 * 구글클라우드 서버로부터 자료를 가져온다.
	 */
	public void loadFromSnapshot() 
	{
		// Like saving, loading needs our connected flag and an active sign-in.
		if (m_bConnected == false || isSignedIn() == false)
			return;
		
		// Opens the save slot with create set to true, reads it on the background thread and hands
		// non-empty text to native code from that thread.
		AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() 
		{
			@Override
			public Integer doInBackground(Void... params)
			{
				// -1 marks a load that was skipped because sign-in was lost; otherwise the open's
				// status code is returned, and onPostExecute ignores it.
				Integer nRetCode = -1;
				if (m_bConnected == false || isSignedIn() == false)
					;
				else
				{
				
					Snapshots.OpenSnapshotResult result = Games.Snapshots.open(getApiClient(), mCurrentSaveName, true).await();
					
					if (result.getStatus().isSuccess()) 
					{
						Snapshot snapshot = result.getSnapshot();
						try {
							String jsonData = new String(snapshot.getSnapshotContents().readFully());
							// A newly created or empty slot reads as an empty string and is not
							// passed on.
							if(jsonData.length()!=0)
							{
								doneGooPlaySavedgameLoad(jsonData);
							}
			            } catch (IOException e) {
			            }
						// The snapshot is discarded rather than committed, so loading leaves the
						// cloud copy unchanged.
						Games.Snapshots.discardAndClose(getApiClient(), snapshot);
					} else {
						Log.d(TAG, "Error while loading: " + result.getStatus().getStatusCode());
					}
					
					nRetCode = result.getStatus().getStatusCode();
				}
				
				return nRetCode;
			}


			@Override
			public void onPostExecute(Integer status) 
			{
			}		
		};
	
		task.execute();
	} 
}
