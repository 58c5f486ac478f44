// Stand-in for Google Play Games services (the sign-in service and game server): each API keeps
// what it is sent in memory, where a run or test reads it, and answers from that on the main
// thread.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Games {
    public static final String EXTRA_PLAYER_IDS = "players";

    public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();
    public static final InvitationsApi Invitations = new InvitationsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final Snapshots Snapshots = new Snapshots();
    public static final PlayersApi Players = new PlayersApi();

    public static Intent getSettingsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_SETTINGS");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class RealTimeMultiplayerApi {
        public interface ReliableMessageSentCallback {
            void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
        }

        public static final class SentMessage {
            public final byte[] data;
            public final String roomId;
            public final String recipientId;

            SentMessage(byte[] data, String roomId, String recipientId) {
                this.data = data;
                this.roomId = roomId;
                this.recipientId = recipientId;
            }
        }

        public final List<SentMessage> sent = Collections.synchronizedList(new ArrayList<SentMessage>());
        private int roomCount;

        public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
            return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
        }

        /**
         * Only onRoomCreated is posted; unlike the real service, onRoomConnected and peer or
         * status callbacks never follow.
         */
        public void create(GoogleApiClient client, final RoomConfig config) {
            final Room room = localRoom(client, "room_" + ++roomCount);
            post(new Runnable() {
                @Override
                public void run() {
                    config.getRoomUpdateListener().onRoomCreated(GamesStatusCodes.STATUS_OK, room);
                }
            });
        }

        public void join(GoogleApiClient client, final RoomConfig config) {
            final Room room = localRoom(client, "room_" + config.getInvitationId());
            post(new Runnable() {
                @Override
                public void run() {
                    config.getRoomUpdateListener().onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
                }
            });
        }

        public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
                }
            });
        }

        /**
         * The callback is never called, unlike the real service, which reports each delivery; the
         * token is the sent list's size.
         */
        public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] data,
                                       String roomId, String recipientParticipantId) {
            sent.add(new SentMessage(data.clone(), roomId, recipientParticipantId));
            return sent.size();
        }

        /**
         * Holds only the signed-in player; a real room lists every participant.
         */
        private static Room localRoom(GoogleApiClient client, String roomId) {
            ArrayList<Participant> participants = new ArrayList<Participant>();
            participants.add(new Participant("p_" + client.getPlayerId(), client.getPlayerId(),
                    client.getDisplayName(), Participant.STATUS_JOINED));
            return new Room(roomId, participants);
        }
    }

    public static final class InvitationsApi {
        public OnInvitationReceivedListener listener;

        public Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
        }

        /**
         * The listener is only stored, never called, unlike the real service on incoming
         * invitations.
         */
        public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            this.listener = listener;
        }
    }

    public static final class LeaderboardsApi {
        public final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /**
         * Overwrites the score even with a lower one; a real leaderboard keeps the player's best.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            scores.put(leaderboardId, score);
        }
    }

    public static final class AchievementsApi {
        public final Set<String> unlocked = ConcurrentHashMap.newKeySet();
        public final Map<String, Integer> steps = new ConcurrentHashMap<String, Integer>();

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public void unlock(GoogleApiClient client, String achievementId) {
            unlocked.add(achievementId);
        }

        /**
         * Overwrites steps even downward; the real service never lowers steps already made.
         */
        public void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
            steps.put(achievementId, numSteps);
        }
    }

    public static final class PlayersApi {
        public String getCurrentPlayerId(GoogleApiClient client) {
            return client.getPlayerId();
        }
    }

    private Games() {
    }
}
