/*
 * Robolectric tests that drive the sokoban activity the way its engine would, by sending
 * NetworkJNI messages. Each test then checks what came back: the calls recorded by EngineCalls,
 * started intents, toasts and view visibility, and what the Games and IabHelper classes recorded.
 * Before every test, setUp empties the static store and sent-message list and launches a fresh
 * activity, saving its boot calls and then clearing the record. Helpers run the main looper after
 * each message, and await polls for work that finishes later. After every test, end puts the
 * locale back and waits for worker threads, since both are shared across tests.
 */
package com.melvirix.mazepuzzle.qihoo;

import static com.melvirix.mazepuzzle.qihoo.sokoban.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.*;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;
import com.evvolia.plugins.FacebookPage;
import com.evvolia.sokoban.NetworkJNI;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.*;
import com.google.android.gms.games.multiplayer.realtime.*;
import com.google.android.gms.games.snapshot.Snapshot;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.cocos2dx.lib.EngineCalls;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class SokobanJobsTest {
    /**
     * The default locale when the test is built; end puts it back because the link and start tests
     * change it for the whole JVM.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * The controller is kept so that launch can replace it and pauseResumeStop can drive later
     * lifecycle steps on the same activity.
     */
    private ActivityController<sokoban> c;
    private sokoban a;
    /**
     * The engine calls made while the activity started, with saved-game loads left out as
     * calls("") does.
     */
    private List<String> boot;

    @Before
    public void setUp() {
        // The store and the sent-message list are static, so they are emptied before launch;
        // otherwise a purchase or message from an earlier test would show up in boot.
        IabHelper.reset();
        Games.RealTimeMultiplayer.sent.clear();
        launch();
    }

    /**
     * Clears the record, starts the activity through onResume and runs what it posted. It then
     * saves the boot calls and clears again, so a test's assertions see only its own calls. Tests
     * that change state first call it again to relaunch.
     */
    void launch() {
        EngineCalls.clear();
        a = (c = Robolectric.buildActivity(sokoban.class).create().start().resume()).get();
        idle();
        boot = calls("");
        EngineCalls.clear();
    }

    @After
    public void end() throws InterruptedException {
        // Sets the static mbThreadEnd from sokoban, then joins every live sokoban.workThread, so
        // no worker from this test carries on into the next.
        Locale.setDefault(locale);
        mbThreadEnd = true;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof sokoban.workThread) t.join();
    }

    static void idle() {
        // Runs every task now due on the main looper; replies posted there do not reach the engine
        // record until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine's call: a text, bytes, or an int message (arg2 40). */
    static void jni(int what, Object o) {
        // The overload is picked by runtime type; anything else must be an Integer or the cast
        // throws. The 40 sent as arg2 is the step count and score the scores test expects.
        if (o instanceof String) NetworkJNI.doJniMessage(what, (String) o);
        else if (o instanceof byte[]) NetworkJNI.doJniMessage(what, (byte[]) o);
        else NetworkJNI.doJniMessage(what, (int) o, 40, 0);
        // Idling here lets the message's main-looper work finish before the caller asserts.
        idle();
    }

    static void await(BooleanSupplier ok) throws InterruptedException {
        boolean done;
        // Up to 500 rounds of 20 ms, about 10 s, idling the main looper each round so results
        // posted back from worker threads get delivered; fails if the condition never held.
        for (int i = 0; !(done = ok.getAsBoolean()) && i < 500; i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done);
    }

    /** The engine's calls named name...; "" gives all but the saved-game loads that sign-ins start. */
    static List<String> calls(String name) {
        List<String> l = new ArrayList<>();
        for (EngineCalls.Call c : EngineCalls.calls())
            if (c.name.startsWith(name) && !(name.isEmpty() && c.name.endsWith("Load"))) l.add(c.toString());
        return l;
    }

    static String s(int n, int... v) {
        // The text of an n-byte array whose first bytes are v and the rest 0, e.g. s(5, 7, 1)
        // gives [7, 1, 0, 0, 0]; each value is cut to a byte.
        byte[] m = new byte[n];
        for (int i = 0; i < v.length; i++) m[i] = (byte) v[i];
        return Arrays.toString(m);
    }

    static String msg(int... v) {
        // Most game replies go to the engine as a 13-byte array; the reward test builds its
        // 14-byte one itself.
        return "doneGooPlayMessage(" + s(13, v) + ")";
    }

    Intent next() {
        // Takes the next started activity off Robolectric's queue, so each call consumes one; null
        // when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    String ready() {
        // The call expected once a room is ready: this player's nation and the API client's
        // display name, joined by |.
        return "doneGooPlayGameReady(" + a.mMyNation + "|" + a.getApiClient().getDisplayName() + ")";
    }

    /** A quick game asked for signed out; then peer p2 "Peer" connects. */
    void match() {
        // Asking for a quick game while signed out first signs in (J_GOO 1) and then reports
        // ready.
        jni(MSG_MULTIGAME, 0);
        assertEquals(List.of(msg(J_GOO, 1), ready()), calls(""));
        EngineCalls.clear();
        Participant peer = new Participant("p2", "q", "Peer", Participant.STATUS_JOINED);
        // The room carries the activity's current room id and lists this player's participant
        // first, then the peer.
        a.onPeersConnected(new Room(a.mRoomId, new ArrayList<>(List.of(a.mParticipants.get(0), peer))), null);
    }

    @Test
    public void launchListsPricesAndConsumesHeldPurchase() {
        // setUp left the store unstocked, so the first boot sends no price list.
        assertFalse(boot.toString().contains("doneInappList"));
        for (int i = 0; i < 6; i++) IabHelper.stock(ITEM_CODE[i], "p" + i);
        // Six priced items and a purchase of item 2 left unconsumed. The relaunch must list the
        // prices in item order joined by | and hand the held purchase to the engine as J_PURCHASE
        // 2.
        IabHelper.completePurchase(ITEM_CODE[2]);
        launch();
        assertTrue(boot.containsAll(List.of("doneInappList(p0|p1|p2|p3|p4|p5)", msg(J_PURCHASE, 2))));
    }

    @Test
    public void toastsAppNameAndVersion() {
        jni(MSG_TOAST, "hi");
        Toast hi = ShadowToast.getLatestToast();
        jni(MSG_QUICKTOAST, "quick");
        Toast quick = ShadowToast.getLatestToast();
        assertEquals("quick", ShadowToast.getTextOfLatestToast());
        // Showing the quick toast cancels the one shown before it; the quick one stays up until a
        // second of main-looper time has passed.
        assertTrue(ShadowToast.showedToast("hi") && shadowOf(hi).isCancelled());
        assertFalse(shadowOf(quick).isCancelled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(quick).isCancelled());
        jni(MSG_APPNAME, new byte[0]);
        jni(MSG_APPVERSION, 0);
        assertEquals(List.of("doneAppName(Sokoban)", "doneAppVersion(1.0)"), calls(""));
    }

    @Test
    public void linksStartTheirIntents() throws InterruptedException {
        jni(MSG_FACEBOOK_LINK, 0);
        assertEquals("-FacebookLinkUrl-", next().getDataString());
        jni(MSG_REVIEW, "a.b");
        assertEquals("market://details?id=a.b", next().getDataString());
        jni(MSG_MOREGAMES, 0);
        assertEquals("market://search?q=pub:-DeveloperName-", next().getDataString());
        // A Korean default locale gives the Kr help page; any other locale, here French, gives the
        // En one.
        Locale.setDefault(Locale.KOREA);
        jni(MSG_HELP, 0);
        assertEquals("-HelpKrUrl-", next().getDataString());
        Locale.setDefault(Locale.FRANCE);
        jni(MSG_HELP, 0);
        assertEquals("-HelpEnUrl-", next().getDataString());
        jni(MSG_SHARELINK, 0);
        // The share is started as a chooser, so the message itself is read from its EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sokoban", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("\n\nhttps://play.google.com/store/apps/details?id=com.melvirix.mazepuzzle.qihoo\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("-FacebookEnUrl", FacebookPage.openFacebookPage(true).getDataString());
        assertEquals("FacebookKrUrl", FacebookPage.openFacebookPage(false).getDataString());

        String yt = "com.google.android.youtube";
        Intent[] got = new Intent[1];
        // On the first pass no launcher activity is known for the YouTube package, so the link
        // intent has no package. The end of the pass registers one, so the second link targets
        // that package.
        for (String pkg : new String[] {null, yt}) { // without, then with the YouTube app
            jni(MSG_YOUTUBE_LINK, 0);
            // The intent is started only after jni returns, so it is polled for.
            await(() -> (got[0] = next()) != null);
            assertEquals("-YoutubeUrl-", got[0].getDataString());
            assertEquals(pkg, got[0].getPackage());
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = yt;
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(yt), app);
        }
    }

    @Test
    public void adsShowAndHide() {
        View[] ads = {a.myAdmob.bannerView, a.myAdmob.middleView, a.myAdmob.fullView};
        int[] steps = {MSG_SHOWAD, MSG_SHOWMIDAD, MSG_FULLAD, MSG_HIDEAD, MSG_HIDEMIDAD};
        // Visibility of banner, middle and full view after each step, 1 for visible. For example,
        // after MSG_FULLAD all three show (111), and MSG_HIDEAD then hides only the banner (011).
        String[] shown = {"100", "110", "111", "011", "001", "000"};
        for (int i = 0; i < 6; i++) {
            if (i < 5) jni(steps[i], 0);
            else doAlladOff();
            String s = "";
            for (View v : ads) s += v.getVisibility() == View.VISIBLE ? 1 : 0;
            assertEquals(shown[i], s);
        }
    }

    @Test
    public void rewardPostsTheIdAndSendsTheAnsweredNumber() throws Exception {
        List<String> posts = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port. The first POST is answered none and every
        // later one 16909060.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            posts.add(x.getRequestMethod() + " " + new String(x.getRequestBody().readAllBytes()));
            byte[] r = (posts.size() == 1 ? "none" : "16909060").getBytes();
            x.sendResponseHeaders(200, r.length);
            x.getResponseBody().write(r);
            x.close();
        });
        server.start();
        try {
            // REWARD_URL is a static field of sokoban, pointed here at this server.
            REWARD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/reward";
            // The id set here is sent in the form body URL-encoded, so id 7 becomes idx=id+7.
            jni(MSG_UUID, "id 7");
            jni(MSG_REWARD, 0);
            // The none answer hands nothing to the engine, so this waits on the server's record
            // instead of an engine call.
            await(() -> posts.size() == 1);
            jni(MSG_REWARD, 0);
            // 16909060 is 0x01020304, so the second answer reaches the engine as the bytes 1, 2,
            // 3, 4 after J_REWARD.
            await(() -> !calls("").isEmpty());
            assertEquals(Collections.nCopies(2, "POST idx=id+7&gameid=1303"), posts);
            assertEquals(List.of("doneGooPlayMessage(" + s(14, J_REWARD, 1, 2, 3, 4) + ")"), calls(""));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void chargeSendsOnlyAPurchaseMadeAndConsumesIt() {
        // Item 1 was never bought, so nothing is sent. Item 4 is sent once and consumed, so the
        // repeat sends nothing.
        jni(MSG_CHARGE, 1);
        IabHelper.completePurchase(ITEM_CODE[4]);
        jni(MSG_CHARGE, 4);
        jni(MSG_CHARGE, 4);
        assertEquals(List.of(msg(J_PURCHASE, 4)), calls(""));
    }

    @Test
    public void signInOutAndViewsAskedBeforeSignIn() {
        jni(MSG_GOOLOGIN, 0);
        List<String> goo = new ArrayList<>(List.of(msg(J_GOO, 1)));
        int[] views = {MSG_INVITEFRIEND_VIEW, MSG_INVITATION_VIEW, MSG_LEADERBOARD_VIEW, MSG_ACHIEVEMENTS_VIEW};
        String[] screens = {"SELECT_OPPONENTS", "SHOW_INVITATIONS", "SHOW_LEADERBOARDS", "SHOW_ACHIEVEMENTS"};
        // Each round signs out (J_GOO 0) and then asks for a view. That still starts the Play
        // Games screen with the expected action, exactly once, and signs back in (J_GOO 1).
        for (int i = 0; i < 4; i++) {
            jni(MSG_GOOLOGOUT, 0);
            assertFalse(a.isSignedIn());
            jni(views[i], 0);
            assertEquals("com.google.android.gms.games." + screens[i], next().getAction());
            assertNull(next());
            goo.addAll(List.of(msg(J_GOO), msg(J_GOO, 1)));
        }
        assertEquals(goo, calls(""));
    }

    @Test
    public void scoresAndAchievementsGoUnderTheirIds() throws Exception {
        // The recorded unlocks, steps and scores are static, so they are emptied first.
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        Games.Leaderboards.scores.clear();
        Set<String> unlocked = new HashSet<>();
        Map<String, Integer> steps = new HashMap<>();
        Map<String, Long> scores = new HashMap<>();
        String[] ach = {"5STAGE", "50STAGE", "500STAGE", "1000STAGE", "10MULTI", "100MULTI", "500MULTI", "1000MULTI",
                "200MINI", "500MINI"}, ldr = {"STAGE", "MULTIPLAYER", "CHALLENGE"};
        for (int i = 0; i < 10; i++) {
            jni(MSG_ACHIEVEMENTS_RECODE, i);
            // The achievement id is the string resource ACH_ plus its name, found by reflection on
            // R.string.
            String id = a.getString(R.string.class.getField("ACH_" + ach[i]).getInt(null));
            // Indices 3 and 7 (1000STAGE, 1000MULTI) are incremental and get 40 steps, the arg2 of
            // jni; the other eight are unlocked.
            if (i % 4 == 3) steps.put(id, 40);
            else unlocked.add(id);
        }
        for (int i = 0; i < 3; i++) {
            jni(MSG_LEADERBOARD_RECODE, i);
            // Each leaderboard records 40, the same arg2, under the LDR_ name plus RANKING.
            scores.put(a.getString(R.string.class.getField("LDR_" + ldr[i] + "RANKING").getInt(null)), 40L);
        }
        assertEquals(unlocked, Games.Achievements.unlocked);
        assertEquals(steps, Games.Achievements.steps);
        assertEquals(scores, Games.Leaderboards.scores);
    }

    @Test
    public void savedGameIsStoredAndHandedBack() throws InterruptedException {
        // nanoTime makes the text unique, so a snapshot left by an earlier test cannot satisfy the
        // checks.
        String text = "save" + System.nanoTime(), load = "doneGooPlaySavedgameLoad(" + text + ")";
        jni(MSG_GOOLOGIN, 0);
        jni(MSG_SAVEDGAME_SAVE, text);
        // The save is written off the main thread under the name snapshotTemp, so the stored bytes
        // are polled.
        await(() -> Arrays.equals(text.getBytes(), Games.Snapshots.read("snapshotTemp")));
        jni(MSG_GOOLOGOUT, 0);
        jni(MSG_SAVEDGAME_LOAD, 0);
        // A load asked while signed out hands back nothing; the next sign-in loads the game, and
        // so does a load asked while signed in.
        assertFalse(calls("doneGooPlaySaved").contains(load));
        jni(MSG_GOOLOGIN, 0);
        await(() -> calls("doneGooPlaySaved").contains(load));
        // Cleared so that the last await can only be met by the explicit load.
        EngineCalls.clear();
        jni(MSG_SAVEDGAME_LOAD, 0);
        await(() -> calls("doneGooPlaySaved").contains(load));
    }

    @Test
    public void aSaveOverAConflictResolvesItAndIsKept() throws InterruptedException {
        jni(MSG_GOOLOGIN, 0);
        jni(MSG_SAVEDGAME_SAVE, "first");
        await(() -> Arrays.equals("first".getBytes(), Games.Snapshots.read("snapshotTemp")));
        // A second handle on the same snapshot is committed after the game's next save, so the
        // stored snapshot is left in conflict.
        Snapshot other = Games.Snapshots.open(a.getApiClient(), "snapshotTemp", true).await().getSnapshot(); // another device
        jni(MSG_SAVEDGAME_SAVE, "second");
        await(() -> Arrays.equals("second".getBytes(), Games.Snapshots.read("snapshotTemp")));
        other.getSnapshotContents().writeBytes("other".getBytes());
        Games.Snapshots.commitAndClose(a.getApiClient(), other, null);
        // The save made over the conflict must still end with its own bytes stored.
        jni(MSG_SAVEDGAME_SAVE, "third");
        await(() -> Arrays.equals("third".getBytes(), Games.Snapshots.read("snapshotTemp")));
    }

    @Test
    public void quickGameWithAPeer() throws InterruptedException {
        match();
        assertEquals(List.of(msg(J_GAME_MATCHREADY)), calls(""));
        var sent = Games.RealTimeMultiplayer.sent;
        // The first real-time message to the peer is B followed by this player's nation.
        assertEquals("B" + a.mMyNation, new String(sent.get(0).data));
        assertEquals("p2", sent.get(0).recipientId);
        // The peer's B message gives its nation, kr, which shows in the start calls below.
        a.onRealTimeMessageReceived(new RealTimeMessage("Bkr".getBytes()));
        await(() -> calls("").contains(msg(J_GAME_MAPINDEX))); // we are the first connector
        sent.clear();
        EngineCalls.clear();

        // A map index from the peer: bytes 1 to 4 are read big-endian and unsigned. Here that is
        // 0x00010283 = 66179, the number in the first start call.
        a.onRealTimeMessageReceived(new RealTimeMessage(new byte[] {P_GAME_MAPINDEX, 0, 1, 2, (byte) 0x83}));
        // Each of the four messages carries 9 in byte 4, which the engine gets as 0, 0, 0, 9. The
        // ping timer, set to 4 here, is 0 after them.
        a.mPingTimer = 4;
        for (int p : new int[] {P_PING, P_GAME_REMAINBLOCK, P_GAME_REMATCH, P_GAME_EXIT}) {
            byte[] m = new byte[13];
            m[0] = (byte) p;
            m[4] = 9;
            a.onRealTimeMessageReceived(new RealTimeMessage(m));
        }
        assertEquals(0, a.mPingTimer);
        // Ints go to the peer big-endian in bytes 1 to 4: 258 as 0, 0, 1, 2, and map index 300 as
        // 0, 0, 1, 44 in a 5-byte message. The map index also starts the game locally.
        jni(MSG_GAME_REMAINBLOCK, 258);
        jni(MSG_GAME_REMATCH, 0);
        jni(MSG_MAPINDEX, 300);
        jni(MSG_GAME_EXIT, 0);
        // The start call lists nation, display name, the peer's nation and name, then the map
        // index and 0.
        String start = "doneGooPlayGameStart(" + a.mMyNation + "|" + a.getApiClient().getDisplayName() + "|kr|Peer, ";
        assertEquals(List.of(start + "66179, 0)", msg(J_GAME_REMAINBLOCK, 0, 0, 0, 9), msg(J_GAME_REMATCH, 0, 0, 0, 9),
                msg(J_GAME_EXIT, 0, 0, 0, 9), start + "300, 0)"), calls(""));
        List<String> data = new ArrayList<>();
        for (var m : sent) data.add(Arrays.toString(m.data));
        assertEquals(List.of(s(13, P_GAME_REMAINBLOCK, 0, 0, 1, 2), s(13, P_GAME_REMATCH), s(5, P_GAME_MAPINDEX, 0, 0, 1, 44),
                s(13, P_GAME_EXIT)), data);
        // Exiting the game clears the room.
        assertNull(a.mRoomId);
    }

    @Test
    public void inviteResultsAndRoomErrors() {
        jni(MSG_GOOLOGIN, 0);
        jni(MSG_INVITEFRIEND_VIEW, 0);
        // A view asked while signed in is started for a result, with the request code that
        // onActivityResult checks.
        assertEquals(RC_SELECT_PLAYERS, shadowOf(a).getNextStartedActivityForResult().requestCode);
        EngineCalls.clear();
        Intent picked = new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, new ArrayList<>(List.of("q")));
        // One picked player plus one automatch slot reports ready. An accepted invitation does the
        // same, and the waiting room's OK reports the match ready and keeps the room id.
        a.onActivityResult(RC_SELECT_PLAYERS, Activity.RESULT_OK, picked.putExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 1));
        idle();
        a.onActivityResult(RC_INVITATION_INBOX, Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_INVITATION, new Invitation("inv")));
        idle();
        a.onActivityResult(RC_WAITING_ROOM, Activity.RESULT_OK, null);
        assertEquals(List.of(ready(), ready(), msg(J_GAME_MATCHREADY)), calls(""));
        assertNotNull(a.mRoomId);
        // Leaving the waiting room clears the room.
        a.onActivityResult(RC_WAITING_ROOM, Activity.RESULT_CANCELED, null);
        assertNull(a.mRoomId);
        EngineCalls.clear();
        a.onActivityResult(RC_SELECT_PLAYERS, Activity.RESULT_CANCELED, null);
        a.onActivityResult(RC_INVITATION_INBOX, Activity.RESULT_CANCELED, null);
        // Cancelled picks send J_BACK. Status 6000, not a success, makes each of the three room
        // callbacks send J_ERROR.
        a.onRoomCreated(6000, null);
        a.onJoinedRoom(6000, null);
        a.onRoomConnected(6000, null);
        // byte 1 is what the shared buffer kept from J_GOO 1
        assertEquals(List.of(msg(J_BACK, 1), msg(J_BACK, 1), msg(J_ERROR, 1), msg(J_ERROR, 1), msg(J_ERROR, 1)), calls(""));
    }

    @Test
    public void pingTimeoutAndIntBytes() throws InterruptedException {
        // Ints round-trip through their byte form, including zero, the sign bit and mixed high
        // bits.
        for (int v : new int[] {0, 1, -1, 0x80FF7F01, Integer.MAX_VALUE}) assertEquals(v, ByteToInt(IntToBytes(v)));
        match();
        jni(MSG_MAPINDEX, 1);
        // With the timer at 5 and no message from the peer, the engine is told the enemy left and
        // the room is cleared.
        a.mPingTimer = 5;
        EngineCalls.clear();
        await(() -> calls("").contains(msg(J_ENEMYDISCONNECT)));
        assertNull(a.mRoomId);
    }

    @Test
    public void pauseResumeStop() {
        // isSecondResume is static. With it false, a fresh launch's first resume must not send
        // J_ADS_SOUND 1.
        isSecondResume = false;
        launch();
        assertFalse(boot.contains(msg(J_ADS_SOUND, 1)));
        match();
        EngineCalls.clear();
        // Each pause sends J_ADS_SOUND 0 and the second resume sends J_ADS_SOUND 1. Stop sends
        // another 0 and then leaves the room: J_SELFDISCONNECT to the engine and P_GAME_EXIT as
        // the last message to the peer.
        c.pause().resume().pause().stop();
        assertEquals(List.of(msg(J_ADS_SOUND), msg(J_ADS_SOUND, 1), msg(J_ADS_SOUND), msg(J_ADS_SOUND), msg(J_SELFDISCONNECT)),
                calls(""));
        var sent = Games.RealTimeMultiplayer.sent;
        assertEquals(P_GAME_EXIT, sent.get(sent.size() - 1).data[0]);
        assertNull(a.mRoomId);
    }
}
