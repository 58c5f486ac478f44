/*
 * Tests SinaWeiboBindCheck against a local HTTPS server reached through a local CONNECT proxy, so
 * the check's requests to its own host land here. setUp makes a key pair with keytool, serves and
 * trusts it, and routes https through the proxy with system properties. The server decrypts the
 * token and version parameters with the check's desKey and answers the current answer, encrypted
 * with that key. check() runs one check and pumps the main looper, building any screen it starts,
 * until the callback gives a result.
 */
package com.qihoo.gamecenter.sdk.support.share3rd.sinaweibo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.login.plugin.util.*;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboBindCheckTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, check and
     * records.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private final SinaWeiboBindCheck check = new SinaWeiboBindCheck(game);
    private final Map<String, String> asked = new ConcurrentHashMap<>();
    /**
     * The JVM's default factory, kept so that tearDown can put it back.
     */
    private final SSLSocketFactory systemSockets = HttpsURLConnection.getDefaultSSLSocketFactory();
    private HttpsServer server;
    private ServerSocket proxy;
    /**
     * answer is what the server encrypts next, with null giving a 500. tunnelledTo is the target
     * of the last CONNECT.
     */
    private String answer, bindUrl, tunnelledTo;
    private Intent screen;

    /** A TLS server with a certificate of its own for the bind check's host, which this run trusts. */
    private SSLContext tls() throws Exception {
        File store = new File(System.getProperty("java.io.tmpdir"), "weibo-" + System.nanoTime() + ".p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
                "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=relation.gamebox.360.cn",
                "-ext", "SAN=dns:relation.gamebox.360.cn,ip:127.0.0.1").inheritIO().start().waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, "secret".toCharArray()); }
        store.delete();
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(keys, "secret".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as trust store, so the self-signed certificate is accepted once
        // its socket factory is the default.
        tm.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        return tls;
    }

    /** An https proxy: it answers CONNECT and tunnels the bytes to the server. */
    private void tunnel() {
        // Each accepted connection first starts a thread for the next accept, so any number of
        // connections are served. After tearDown closes the proxy, accept throws and the chain
        // ends silently.
        try (Socket in = proxy.accept(); Socket out = new Socket("127.0.0.1", server.getAddress().getPort())) {
            new Thread(this::tunnel).start();
            String head = "";
            // Reads the request head a byte at a time up to the blank line. Its second word, as in
            // CONNECT host:443 HTTP/1.1, is recorded, but every tunnel goes to the local server.
            for (int c; !head.endsWith("\r\n\r\n") && (c = in.getInputStream().read()) != -1; ) head += (char) c;
            tunnelledTo = head.split(" ")[1];
            in.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
            // One thread copies server to client while this one copies client to server; join
            // waits until both directions end.
            Thread back = new Thread(() -> { try { out.getInputStream().transferTo(in.getOutputStream()); } catch (IOException e) { } });
            back.start();
            in.getInputStream().transferTo(out.getOutputStream());
            back.join();
        } catch (Exception e) {
        }
    }

    @Before
    public void setUp() throws Exception {
        SSLContext tls = tls();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        server.createContext("/", ex -> {
            String body = "page";
            // Only the token path gets the encrypted answer; any other path, such as /bind, gets
            // the text page.
            if (ex.getRequestURI().getPath().equals("/11/sinaweibo/gettoken")) {
                for (String p : ex.getRequestURI().getQuery().split("&")) {
                    String[] kv = p.split("=", 2);
                    // access_token and sdkver arrive encrypted with the check's desKey and are
                    // stored decrypted; the other parameters are stored as sent.
                    asked.put(kv[0], kv[0].matches("access_token|sdkver") ? RequestUtil.decrypt(kv[1], check.desKey) : kv[1]);
                }
                body = answer == null ? null : RequestUtil.encrypt(answer, check.desKey);
            }
            // A null answer gives status 500 with no body (-1 length).
            ex.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length());
            if (body != null) ex.getResponseBody().write(body.getBytes());
            ex.close();
        });
        server.start();
        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // The proxy's first acceptor. The https.proxy properties below send HTTPS connections
        // through it.
        new Thread(this::tunnel).start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "" + proxy.getLocalPort());
        bindUrl = "https://127.0.0.1:" + server.getAddress().getPort() + "/bind";
        // The token the check sends, expected back decrypted as tok.
        TokenUtil.setAccessToken("tok");
    }

    @After
    public void tearDown() throws IOException {
        // Properties and the default factory are JVM-wide, so they are put back. Closing the proxy
        // also ends its waiting acceptor.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        HttpsURLConnection.setDefaultSSLSocketFactory(systemSockets);
        proxy.close();
        server.stop(0);
    }

    private String check(String answer) throws Exception {
        this.answer = answer;
        List<String> got = new CopyOnWriteArrayList<>();
        // The result may arrive on another thread, hence the copy-on-write list.
        check.execute(game, new Intent(), got::add);
        // Polls for up to 10 s. Each round runs the main looper and builds any started activity as
        // ContainerActivity from that intent, keeping the intent in screen. Returns null if no
        // result came.
        for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) Robolectric.buildActivity(ContainerActivity.class, screen = next).create();
        }
        return got.isEmpty() ? null : got.get(0);
    }

    private String status(int status) {
        // The JSON the server answers for a given status, with bindurl pointing at this server's
        // /bind.
        return "{\"errno\":0,\"data\":{\"status\":" + status + ",\"bindurl\":\"" + bindUrl + "\"}}";
    }

    @Test
    public void boundAccountAnswersWithoutBindUrl() throws Exception {
        // Status 1 is handed back without the bind URL and starts no screen.
        assertEquals("{\"errno\":0,\"data\":{\"status\":1}}", check(status(1)));
        assertNull(screen);
        // The request went to the check's host on port 443 through the proxy.
        assertEquals("relation.gamebox.360.cn:443", tunnelledTo);
        assertEquals("YOUR_APP_ID", asked.get("appid"));
        assertEquals("tok", asked.get("access_token"));
        assertEquals("1.0.0", asked.get("sdkver"));
        // sign is the MD5 of the parameters sorted by name and joined as a query string, using the
        // nonce as sent.
        assertEquals(RequestUtil.md5("access_token=tok&appid=YOUR_APP_ID&nonce=" + asked.get("nonce") + "&sdkver=1.0.0"), asked.get("sign"));
    }

    @Test
    public void otherAnswersAndBindScreen() throws Exception {
        // A nonzero errno is handed back as is; a 500 gives errno 400 with the http request
        // exception message.
        assertEquals("{\"errno\":4010201}", check("{\"errno\":4010201}"));
        assertEquals("{\"errno\":400,\"errmsg\":\"http request exception\"}", check(null));
        // screen is still null after both checks, so neither started a screen.
        assertNull(screen);
        // Status -11 starts the bind screen with the URL and function code 2071, and the result is
        // the text that URL serves, page.
        assertEquals("page", check(status(-11)));
        assertEquals(bindUrl, screen.getStringExtra("weibo_bind_url"));
        assertEquals(2071, screen.getIntExtra("function_code", 0));
        // Status 0 gives ok with empty data, and status -1 gives ok with status 1.
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{}}", check(status(0)));
        assertEquals("{\"errno\":0,\"errmsg\":\"ok\",\"data\":{\"status\":1}}", check(status(-1)));
    }
}
