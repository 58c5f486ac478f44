// Stand-in for Google Play Games' room configuration.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

public class RoomConfig {
    private final Builder builder;

    private RoomConfig(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt("min_automatch_players", minAutoMatchPlayers);
        criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
        criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
        return criteria;
    }

    /**
     * Only this listener and the invitation id are exposed; the real RoomConfig also returns the
     * other listeners, invited ids and auto-match criteria.
     */
    public RoomUpdateListener getRoomUpdateListener() {
        return builder.roomUpdateListener;
    }

    public String getInvitationId() {
        return builder.invitationId;
    }

    public static final class Builder {
        final RoomUpdateListener roomUpdateListener;
        RealTimeMessageReceivedListener messageReceivedListener;
        RoomStatusUpdateListener roomStatusUpdateListener;
        Bundle autoMatchCriteria;
        String invitationId;
        final ArrayList<String> invitedPlayerIds = new ArrayList<String>();

        Builder(RoomUpdateListener listener) {
            roomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            messageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            roomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle criteria) {
            autoMatchCriteria = criteria;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            if (playerIds != null) {
                invitedPlayerIds.addAll(playerIds);
            }
            return this;
        }

        public Builder setInvitationIdToAccept(String id) {
            invitationId = id;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
