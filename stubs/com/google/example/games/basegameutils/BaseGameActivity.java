// Stand-in for BaseGameUtils' BaseGameActivity and the Google Play Games sign-in: a sign-in the
// user starts signs the stand-in player in at once; sign-out clears it.
package com.google.example.games.basegameutils;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseGameActivity extends Cocos2dxActivity {
    public static final int CLIENT_GAMES = 1;
    public static final int CLIENT_SNAPSHOT = 8;

    private final GoogleApiClient mClient = new GoogleApiClient();
    protected int mRequestedClients = CLIENT_GAMES;
    private boolean mDebugLog;

    /**
     * The requested clients change nothing in this stub; in BaseGameUtils they pick which Play
     * Games APIs the client connects to.
     */
    protected void setRequestedClients(int requestedClients) {
        mRequestedClients = requestedClients;
    }

    public GoogleApiClient getApiClient() {
        return mClient;
    }

    public boolean isSignedIn() {
        return mClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        mClient.connect();
        if (mDebugLog) {
            Log.d("BaseGameActivity", "signed in as " + mClient.getPlayerId());
        }
        onSignInSucceeded();
    }

    public void signOut() {
        mClient.disconnect();
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
