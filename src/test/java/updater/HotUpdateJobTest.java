package updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.animation.TextRenderer;
import app.audio.AssetLoader;
import common.Md5Util;

import com.sun.net.httpserver.HttpServer;
import com.zalleVan.smw_6uJvnWB29YB5p9Ffs.smw_45caxrIcy.PluginActivity;

import game.ActorRegistry;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Hot update: the updater module (engine module 11) reads its URLs from update.bin at start; the test points the
 * update URL at a server on 127.0.0.1 and runs the download: only the files whose MD5 differs are fetched into the
 * storage folder, where they take the place of the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class HotUpdateJobTest {
    private HttpServer server;
    private String base;
    private final Map<String, String> pages = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();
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
            String page = pages.get(ex.getRequestURI().getPath());
            byte[] out = (page == null ? "" : page).getBytes("UTF-8");
            ex.sendResponseHeaders(page == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        activity = Robolectric.buildActivity(PluginActivity.class).setup();
        for (int i = 0; i < 200 && (ActorRegistry.getInstance().getApplication() != activity.get()
                || ActorRegistry.getInstance().getComponent(11) == null); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        hasher = (Hasher) ActorRegistry.getInstance().getComponent(11);
        hasher.setCompletionListener(listener);
        hasher.setUpdateURL(base + "/update");
    }

    @After
    public void stop() {
        activity.pause().stop().destroy();
        server.stop(0);
    }

    private void serveList(String files) {
        pages.put("/update", base + "/list");
        pages.put("/list", base + "/files/#{\"Array\":[" + files + "]}");
    }

    private static String entry(String file, String md5) {
        return "{\"file\":\"" + file + "\",\"md5\":\"" + md5 + "\"}";
    }

    @Test
    public void downloadsTheFilesWhoseMd5DiffersAndSavesTheVersion() throws Exception {
        String config = Md5Util.md5(AssetLoader.readBytes("config.bin"));
        serveList(entry("config.bin", config) + "," + entry("update.bin", "0") + "," + entry("script/extra.js", "0"));
        pages.put("/files/update.bin", "new settings");
        pages.put("/files/script/extra.js", "var extra = 1;");

        Hasher.startDownload(hasher);

        assertEquals(List.of("/update", "/list", "/files/update.bin", "/files/script/extra.js"), requests);
        assertArrayEquals("new settings".getBytes(), AssetLoader.readBytes("update.bin"));
        assertArrayEquals("var extra = 1;".getBytes(), AssetLoader.readBytes("script/extra.js"));
        assertEquals(List.of("0/2 update.bin 12/12", "1/2 script/extra.js 14/14", "done"), shown);

        // the downloaded copies now count: the same list fetches nothing more
        serveList(entry("update.bin", Md5Util.md5("new settings".getBytes()))
                + "," + entry("script/extra.js", Md5Util.md5("var extra = 1;".getBytes())));
        requests.clear();
        Hasher.startDownload(hasher);
        assertEquals(List.of("/update", "/list"), requests);

        hasher.setVersion("1.1");
        Filter saved = new Filter();
        assertEquals("1.1", saved.getVersion());
        assertEquals(hasher.getArchiveName(), saved.getArchiveName());
        assertTrue(saved.getArchiveName(), saved.getArchiveName().endsWith("_1"));
    }

    @Test
    public void aFailedFileIsReportedAndTheOthersStillDownload() throws Exception {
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
        pages.put("/update", base + "/list");
        pages.put("/list", "no list here");

        Hasher.startDownload(hasher);

        assertEquals(List.of("/update", "/list"), requests);
        assertEquals(List.of(), shown);
    }
}
