package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.login.plugin.util.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboBindCheckTest {
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final SinaWeiboBindCheck check = new SinaWeiboBindCheck(game);
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    private HttpServer server;
    private String answer, bindUrl;
    private Intent screen;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String body = "page";
            if (ex.getRequestURI().getPath().equals("/11/sinaweibo/gettoken")) {
                for (String p : ex.getRequestURI().getQuery().split("&")) {
                    String[] kv = p.split("=", 2);
                    asked.put(kv[0], kv[0].matches("access_token|sdkver") ? RequestUtil.decrypt(kv[1], check.desKey) : kv[1]);
                }
                body = answer == null ? null : RequestUtil.encrypt(answer, check.desKey);
            }
            ex.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length());
            if (body != null) ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        bindUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/bind";
        TokenUtil.setAccessToken("tok");
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private String check(String answer) throws Exception {
        this.answer = answer;
        List<String> got = new CopyOnWriteArrayList<>();
        check.execute(game, new Intent(), got::add);
        for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) Robolectric.buildActivity(ContainerActivity.class, screen = next).create();
        }
        return got.isEmpty() ? null : got.get(0);
    }

    private String status(int status) {
        return "{\"errno\":0,\"data\":{\"status\":" + status + ",\"bindurl\":\"" + bindUrl + "\"}}";
    }

    @Test
    public void boundAccountAnswersWithoutBindUrl() throws Exception {
        assertEquals("{\"errno\":0,\"data\":{\"status\":1}}", check(status(1)));
        assertNull(screen);
        assertEquals("YOUR_APP_ID", asked.get("appid"));
        assertEquals("tok", asked.get("access_token"));
        assertEquals("1.0.0", asked.get("sdkver"));
        assertEquals(RequestUtil.md5("access_token=tok&appid=YOUR_APP_ID&nonce=" + asked.get("nonce") + "&sdkver=1.0.0"), asked.get("sign"));
    }

    @Test
    public void otherAnswersAndBindScreen() throws Exception {
        assertEquals("{\"errno\":4010201}", check("{\"errno\":4010201}"));
        assertEquals("{\"errno\":400,\"errmsg\":\"http request exception\"}", check(null));
        assertNull(screen);
        assertEquals("page", check(status(-11)));
        assertEquals(bindUrl, screen.getStringExtra("weibo_bind_url"));
        assertEquals(2071, screen.getIntExtra("function_code", 0));
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{}}", check(status(0)));
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"status\":1}}", check(status(-1)));
    }
}
