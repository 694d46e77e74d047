package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.InflaterInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** HttpUtil's GET, form POST and downloads against a server on 127.0.0.1 that the test starts. */
public class HttpUtilJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private HttpServer server;
    private String base;
    private final List<String> posted = new ArrayList<>();
    private static final byte[] FILE = new byte[3000];

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            int status = 200;
            byte[] out;
            if (path.equals("/text")) {
                out = "first\nsecond\n".getBytes("UTF-8");
            } else if (path.equals("/file")) {
                out = FILE;
            } else if (path.equals("/form") || path.equals("/deflated")) {
                String text = new String(path.equals("/form") ? body
                        : readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(body))), "UTF-8");
                posted.add(text);
                out = ("got " + text).getBytes("UTF-8");
            } else {
                status = path.equals("/fail") ? 500 : 404;
                out = "no".getBytes();
            }
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getsPostsAndDownloadsFromTheServer() throws Exception {
        assertEquals("firstsecond", HttpUtil.httpGet(base + "/text").toString());

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("id", "7");
        final String[] result = new String[2];
        HttpUtil.postForm(base + "/form", params, (code, text) -> { result[0] = "" + code; result[1] = text; }, false);
        assertEquals("1", result[0]);
        assertEquals("got id=7", result[1]);

        File file = new File(tmp.getRoot(), "sub/dir/file.bin");
        final int[] progress = new int[2];
        final File[] done = new File[1];
        boolean ok = HttpUtil.downloadFile(base + "/file", file, new HttpUtil.DownloadListener() {
            public void onProgress(int got, int total) {
                progress[0] = got;
                progress[1] = total;
            }

            public void onDownloaded(File f) {
                done[0] = f;
            }

            public void onError(String error) {
                throw new AssertionError(error);
            }
        });
        assertTrue(ok);
        assertEquals(file, done[0]);
        assertArrayEquals(new int[]{FILE.length, FILE.length}, progress);
        assertArrayEquals(FILE, Files.readAllBytes(file.toPath()));

        File fetched = new File(tmp.getRoot(), "other/fetched.bin");
        assertTrue(HttpUtil.fetchToFile(fetched, base + "/file"));
        assertArrayEquals(FILE, Files.readAllBytes(fetched.toPath()));
    }

    @Test
    public void compressedPostSendsTheDeflatedForm() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("name", "a b&c");
        params.put("n", "1");
        final String[] result = new String[1];
        HttpUtil.postForm(base + "/deflated", params, (code, text) -> result[0] = code + text, true);
        assertEquals("name=a+b%26c&n=1", posted.get(0));
        assertEquals("1got name=a+b%26c&n=1", result[0]);
    }

    @Test
    public void failuresReachTheCallersAsTheirResults() throws Exception {
        assertEquals("", HttpUtil.httpGet(base + "/missing").toString());

        final String[] result = new String[1];
        HttpUtil.postForm(base + "/fail", new LinkedHashMap<>(), (code, text) -> result[0] = code + ":" + text, false);
        assertEquals("0:post failed, httpStatusCode=500", result[0]);
        server.stop(0);
        HttpUtil.postForm(base + "/form", new LinkedHashMap<>(), (code, text) -> result[0] = code + ":" + text, false);
        assertTrue(result[0], result[0].startsWith("0:") && result[0].contains("refused"));
    }

    @Test
    public void failedDownloadsReportAnErrorAndWriteNothing() throws Exception {
        final List<String> errors = new ArrayList<>();
        HttpUtil.DownloadListener listener = new HttpUtil.DownloadListener() {
            public void onProgress(int got, int total) {
            }

            public void onDownloaded(File f) {
                errors.add("downloaded");
            }

            public void onError(String error) {
                errors.add(error);
            }
        };
        File file = new File(tmp.getRoot(), "missing.bin");
        assertFalse(HttpUtil.downloadFile(base + "/missing", file, listener));
        assertFalse(HttpUtil.downloadFile("no url", file, listener));
        assertEquals(2, errors.size());
        assertTrue(errors.get(0), errors.get(0).startsWith("java.io.FileNotFoundException"));
        assertTrue(errors.get(1), errors.get(1).startsWith("java.net.MalformedURLException"));

        assertFalse(HttpUtil.fetchToFile(file, base + "/missing"));
        assertFalse(file.exists());
    }
}
