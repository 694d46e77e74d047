package updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import static com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivityTest.runFrames;

import android.os.Looper;

import app.animation.TextRenderer;
import app.audio.AssetLoader;
import common.Md5Util;

import com.sun.net.httpserver.HttpServer;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Hot update: the updater module (engine module 11) reads its URLs from update.bin when the engine starts and runs
 * the download beside the start; the test's update.bin (in the storage folder, which takes the place of the asset)
 * points at a server on 127.0.0.1. Only the files whose MD5 differs are fetched into the storage folder, and the next
 * start reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateJobTest {
    private HttpServer server;
    private String base;
    private final Map<String, String> pages = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<String> shown = new CopyOnWriteArrayList<>();
    /** The server answers once this is open. */
    private volatile CountDownLatch answer = new CountDownLatch(0);
    private Hasher hasher;
    private ActivityController<PluginActivity> activity;

    private final TextRenderer listener = new TextRenderer() {
        public void drawText(int got, int total, int index, int count, String file) {
            shown.add(index + "/" + count + " " + file + " " + got + "/" + total);
        }

        public void onMessage(String msg) {
            shown.add("error " + msg);
        }

        public void flush() {
            shown.add("done");
        }
    };

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().getPath());
            try {
                answer.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            String page = pages.get(ex.getRequestURI().getPath());
            byte[] out = (page == null ? "" : page).getBytes("UTF-8");
            ex.sendResponseHeaders(page == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        AssetLoader.init(RuntimeEnvironment.getApplication());
        DataOutputStream settings = new DataOutputStream(new FileOutputStream(AssetLoader.getFile("update.bin")));
        settings.writeUTF(base + "/upload/");
        settings.writeUTF(base + "/download/");
        settings.writeUTF(base + "/update");
        settings.close();
    }

    /** Starts the launcher and runs frames until the start's update has asked the server for its list. */
    private void startGame() {
        activity = Robolectric.buildActivity(PluginActivity.class).setup();
        for (int i = 0; i < 200 && (ActorRegistry.getInstance().getApplication() != activity.get()
                || !requests.contains("/update")); i++) {
            runFrames(1);
        }
        hasher = (Hasher) ActorRegistry.getInstance().getComponent(11);
    }

    /** The activity's destroy ends the process (GameActivity.exitProcess), which Robolectric does not: here the
     * engine's modules and the messages still queued go with it, so that the next start begins anew. */
    private void stopGame() {
        activity.pause().stop().destroy();
        ActorRegistry.getInstance().dispose();
        shadowOf(Looper.getMainLooper().getQueue()).reset();
    }

    @After
    public void stop() {
        stopGame();
        server.stop(0);
    }

    /** The start's update finds no list; then the test runs the download itself, with a progress listener. */
    private void startListening() {
        startGame();
        requests.clear();
        hasher.setCompletionListener(listener);
    }

    private void serveList(String files) {
        pages.put("/update", base + "/list");
        pages.put("/list", base + "/files/#{\"Array\":[" + files + "]}");
    }

    private static String entry(String file, String md5) {
        return "{\"file\":\"" + file + "\",\"md5\":\"" + md5 + "\"}";
    }

    @Test
    public void anUpdateAtStartReplacesTheScriptAndTheNextStartRunsIt() throws Exception {
        String config = Md5Util.md5(AssetLoader.readBytes("config.bin"));
        String script = new String(AssetLoader.readBytes("script/main.js"), "UTF-8")
                + "\nfunction updated() {\n    return 2;\n}\n";
        serveList(entry("config.bin", config) + "," + entry("script/main.js",
                Md5Util.md5(script.getBytes("UTF-8"))));
        pages.put("/files/script/main.js", script);
        answer = new CountDownLatch(1);

        // the start goes on while the server has not answered
        startGame();
        runFrames(20);
        assertTrue(ActorRegistry.getInstance().frameCount > 0);
        assertEquals(List.of("/update"), requests);
        answer.countDown();
        for (int i = 0; i < 400 && !Arrays.equals(script.getBytes("UTF-8"),
                AssetLoader.readBytes("script/main.js")); i++) {
            Thread.sleep(5);
        }
        assertEquals(List.of("/update", "/list", "/files/script/main.js"), requests);
        assertArrayEquals(script.getBytes("UTF-8"), AssetLoader.readBytes("script/main.js"));

        // the next start runs the new script; its copy now counts, so the same list fetches nothing more
        stopGame();
        requests.clear();
        answer = new CountDownLatch(1);
        startGame();
        assertEquals(2, ((Number) ActorRegistry.getInstance().getJavaScriptEngine().invoke("updated")).intValue());
        hasher.setCompletionListener(listener);
        answer.countDown();
        for (int i = 0; i < 400 && shown.isEmpty(); i++) {
            Thread.sleep(5);
        }
        assertEquals(List.of("done"), shown);
        assertEquals(List.of("/update", "/list"), requests);

        hasher.setVersion("1.1");
        Filter saved = new Filter();
        assertEquals("1.1", saved.getVersion());
        assertEquals(hasher.getArchiveName(), saved.getArchiveName());
        assertTrue(saved.getArchiveName(), saved.getArchiveName().endsWith("_1"));
    }

    @Test
    public void aFailedFileIsReportedAndTheOthersStillDownload() throws Exception {
        startListening();
        serveList(entry("gone.bin", "0") + "," + entry("next.bin", "0"));
        pages.put("/files/next.bin", "n");

        Hasher.startDownload(hasher);

        assertEquals(3, shown.size());
        assertTrue(shown.get(0), shown.get(0).startsWith("error java.io.FileNotFoundException"));
        assertEquals(List.of("1/2 next.bin 1/1", "done"), shown.subList(1, 3));
        assertArrayEquals("n".getBytes(), AssetLoader.readBytes("next.bin"));
    }

    @Test
    public void anUnreadableListDownloadsNothing() {
        startListening();
        pages.put("/update", base + "/list");
        pages.put("/list", "no list here");

        Hasher.startDownload(hasher);

        assertEquals(List.of("/update", "/list"), requests);
        assertEquals(List.of(), shown);
    }
}
