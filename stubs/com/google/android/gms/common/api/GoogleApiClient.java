// Stand-in for Google Play services' API client: it holds the sign-in of one local player, whose
// id is made at sign-in.
package com.google.android.gms.common.api;

import java.util.UUID;

public class GoogleApiClient {
    private String playerId;
    private String displayName;

    /**
     * Connects at once; Play services connects asynchronously.
     */
    public void connect() {
        if (playerId == null) {
            playerId = UUID.randomUUID().toString().replace("-", "");
            displayName = "Player " + playerId.substring(0, 4);
        }
    }

    public void disconnect() {
        playerId = null;
        displayName = null;
    }

    public boolean isConnected() {
        return playerId != null;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }
}
