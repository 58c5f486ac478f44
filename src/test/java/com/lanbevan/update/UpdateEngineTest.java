/*
 * Runs the update engine against a local HTTP server and checks what each update mode does: what
 * the listener hears, which paths are fetched and whether an install activity starts. setUp starts
 * a fresh server on a free port and calls init; await idles the main looper between checks so
 * callbacks posted there can run.
 */
package com.lanbevan.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.lanbevan.download.*;
import com.lanbevan.download.model.*;
import com.lanbevan.request.DownloadRequest;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.InputStream;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateEngineTest {
    final UpdateEngine engine = UpdateEngine.getInstance();
    final Application app = RuntimeEnvironment.getApplication();
    final List<String> hits = new CopyOnWriteArrayList<>();
    HttpServer server;
    String base;

    /**
     * onUpdateInfo records the url, puts the dialog flag in d[0] and returns the chosen mode;
     * onEvent records "ok code url extra".
     */
    static class L implements UpdateListener {
        final int mode; final boolean dlg; final List<String> heard = new ArrayList<>();
        L(int mode, boolean dlg) { this.mode = mode; this.dlg = dlg; }
        public int onUpdateInfo(UpdateTask t, Boolean[] d) { heard.add(t.url); d[0] = dlg; return mode; }
        public void onEvent(boolean ok, int e, UpdateTask t, Object o) { heard.add(ok + " " + e + " " + t.url + " " + o); }
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            hits.add(p);
            boolean ok = !p.equals("/missing");
            // "/missing" gets 404 with no body (length -1); other paths get 200 with a chunked
            // body (length 0) of "apk" plus the path, e.g. "/new.apk" gives "apk/new.apk".
            x.sendResponseHeaders(ok ? 200 : 404, ok ? 0 : -1);
            if (ok) x.getResponseBody().write(("apk" + p).getBytes());
            x.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        engine.init(app);
    }

    @After
    public void tearDown() { server.stop(0); }

    static void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String install(int mode) throws Exception {
        engine.startTask(app, engine.addTask(base + "/new.apk", new L(mode, false)));
        Intent[] i = {null};
        // The one-element array lets the lambda keep the started intent; polls until one appears.
        await(() -> (i[0] = shadowOf(app).getNextStartedActivity()) != null);
        // FLAG_GRANT_READ_URI_PERMISSION is 1, so a granted flag ends the line in "content 1".
        assertEquals("android.intent.action.VIEW application/vnd.android.package-archive content " + Intent.FLAG_GRANT_READ_URI_PERMISSION,
                i[0].getAction() + " " + i[0].getType() + " " + i[0].getData().getScheme() + " " + (i[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION));
        // The returned text proves the installer is handed the downloaded body.
        try (InputStream in = app.getContentResolver().openInputStream(i[0].getData())) { // as the installer reads it
            return new String(in.readAllBytes());
        }
    }

    @Test
    public void downloadsAndInstalls() throws Exception {
        assertEquals("apk/new.apk", install(0));
    }

    @Test
    public void modeTwoOnlyTellsWithDialogFlag() throws Exception {
        L shown = new L(2, true), quiet = new L(2, false);
        engine.startTask(app, engine.addTask(base + "/a", shown));
        engine.startTask(app, engine.addTask(base + "/b", quiet));
        await(() -> quiet.heard.size() > 0);
        // Mode 2 with the dialog flag reports event code 2 with ok false and a null extra; without
        // the flag nothing follows the info call.
        assertEquals(List.of(base + "/a", "false 2 " + base + "/a null"), shown.heard);
        assertEquals(List.of(base + "/b"), quiet.heard);
        install(1); // downloads run in order
        // Only /new.apk was fetched, so neither mode-2 task downloaded.
        assertEquals(List.of("/new.apk"), hits);
    }

    @Test
    public void cancelledTaskHearsNothing() throws Exception {
        L cancelled = new L(1, true), other = new L(2, true);
        int id = engine.addTask(base + "/a", cancelled);
        engine.startTask(app, id);
        engine.cancelTask(id);
        // Cancelling an unknown id must do nothing, and restarting the cancelled id must not
        // revive it.
        engine.cancelTask(-7);
        engine.startTask(app, id);
        engine.startTask(app, engine.addTask(base + "/b", other));
        await(() -> other.heard.size() == 2);
        assertEquals(List.of(), cancelled.heard);
    }

    @Test
    public void failedOrNonPackageDownloadsInstallNothing() throws Exception {
        int dead;
        // Binds a free port and closes it at once, so nothing is expected to listen there.
        try (ServerSocket s = new ServerSocket(0)) { dead = s.getLocalPort(); }
        List<String> infos = new ArrayList<>();
        DownloadListener rec = new DownloadListener() {
            public void onDownloadStart(DownloadInfo d) {}
            public void onDownloadChange(DownloadInfo d, boolean deleted) {
                // Records status, completed, deleted and whether the file exists, then passes the
                // change on to the engine.
                infos.add(d.status + " " + d.completed + " " + deleted + " " + new File(d.savePath).exists());
                engine.onDownloadChange(d, deleted);
            }
        };
        String[] urls = {base + "/missing", "http://127.0.0.1:" + dead, base + "/ok"};
        for (int k = 0; k < 3; k++) { // a stale file at the path goes when the download fails
            File f = new File(app.getCacheDir(), "f" + k);
            f.createNewFile();
            engine.enqueue(new DownloadRequest(urls[k], f.getPath(), k < 2 ? 1 : 0, rec));
        }
        await(() -> infos.size() == 3);
        // Both failures must delete the stale file, the 200 download keeps it, and none of the
        // three starts an installer.
        assertEquals(List.of("404 false true false", "-1 false true false", "200 true false true"), infos);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
