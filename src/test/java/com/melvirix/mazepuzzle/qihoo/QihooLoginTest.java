/*
 * Launches the game activity against a local user-info server and checks the 360 login flow: the
 * user stored after login, the query sent, the recorded Matrix event, and how failed logins, bad
 * replies and a cancelled request leave the stored user. Matrix.lastCallback and Matrix.callBack
 * let the test replay login answers and start an account switch.
 */
package com.melvirix.mazepuzzle.qihoo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvirix.mazepuzzle.qihoo.utils.*;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.login.plugin.util.TokenUtil;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.*;
import java.util.function.Supplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class QihooLoginTest {
    private final List<String> queries = new CopyOnWriteArrayList<>();
    private final CountDownLatch hold = new CountDownLatch(1);
    private HttpServer server;
    private sokoban game;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user", ex -> {
            // The regex keeps the token value; "token=abc&appkey=K" gives "abc".
            String q = ex.getRequestURI().getQuery(), token = q.replaceAll("token=([^&]*).*", "$1");
            queries.add(q);
            // Token "slow" holds the reply until hold is released, at most 10 s; "bad" gets "{}",
            // which parses to a user with an empty id.
            if (token.equals("slow")) try { hold.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { }
            byte[] body = (token.equals("bad") ? "{}" : "{\"id\":\"" + token + "\"}").getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // Redirected before the activity starts, so its first request already reaches this server.
        QihooUserInfoTask.APP_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
        Matrix.events.clear();
        game = Robolectric.buildActivity(sokoban.class, new Intent().putExtra("sdk_right_login", true)).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            T v = value.get();
            // Returns the first value that is neither null nor false, so Boolean checks act as
            // conditions.
            if (v != null && !Boolean.FALSE.equals(v)) return v;
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void loginAtStartKeepsUserOfToken() throws Exception {
        QihooUserInfo info = await(() -> game.mQihooUserInfo);
        assertEquals(TokenUtil.getAccessToken(), info.getId());
        // The token reaches the server unchanged, and the app key as "YOUR_APP_KEY".
        assertEquals("token=" + info.getId() + "&appkey=YOUR_APP_KEY", queries.get(0));
        assertEquals("enterServer", Matrix.events.get(0).get("type"));
        assertTrue(Matrix.events.get(0).get("balance").contains("\"balancename\":\"bname2\""));
    }

    @Test
    public void loginAnswersWithoutUser() throws Exception {
        QihooUserInfo first = await(() -> game.mQihooUserInfo);
        IDispatcherCallback login = Matrix.lastCallback;
        login.onFinished("{\"errno\":-1}");
        // errno -1 leaves the stored user; errno 0 without a token clears it and toasts.
        assertSame(first, game.mQihooUserInfo);
        login.onFinished("{\"errno\":0,\"data\":{}}");
        assertNull(game.mQihooUserInfo);
        assertEquals("get access_token failed!", ShadowToast.getTextOfLatestToast());
        login.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"bad\"}}");
        await(() -> ShadowToast.showedToast("从应用服务器获取用户信息失败"));

        login.onFinished("{\"errno\":0,\"data\":{\"access_token\":\"slow\"}}");
        // Cancelling the dialog while the slow reply is held must keep its late result from being
        // stored.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        hold.countDown();
        // Waits up to 10 s for the result to be posted to the main looper, then runs it.
        for (int i = 0; i < 500 && shadowOf(getMainLooper()).isIdle(); i++) Thread.sleep(20);
        shadowOf(getMainLooper()).idle();
        // Three queries: the start, "bad" and "slow"; the errno replies made none.
        assertEquals(3, queries.size());
        assertNull(game.mQihooUserInfo);
    }

    @Test
    public void switchAccountKeepsUserOfNewToken() throws Exception {
        String first = await(() -> game.mQihooUserInfo).getId();
        Matrix.callBack.execute(game, 258, null);
        // Waits until the stored id differs from the first, that is until the switch has finished.
        QihooUserInfo info = await(() -> first.equals(game.mQihooUserInfo.getId()) ? null : game.mQihooUserInfo);
        assertEquals(TokenUtil.getAccessToken(), info.getId());
        Matrix.lastCallback.onFinished("{\"errno\":0}");
        assertEquals("get access_token failed!", ShadowToast.getTextOfLatestToast());
    }
}
