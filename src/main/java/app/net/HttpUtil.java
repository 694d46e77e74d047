/*
 * Static HTTP helpers for fetching text, posting forms and saving remote content to files. httpGet
 * uses HttpURLConnection and returns the response text, which fetchServerTime parses as a number.
 * postForm and fetchToFile use the Apache HttpClient; postForm can deflate the encoded form first,
 * and fetchToFile builds its request through buildUrl. downloadFile streams a URLConnection body
 * to disk and reports progress to a DownloadListener. Most failures are caught and turned into
 * empty text, 0, false, null or a callback/listener call, while fetchToFile lets IOException from
 * the request propagate.
 */
package app.net;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.apache.http.entity.InputStreamEntity;

import org.apache.http.message.BasicNameValuePair;

import org.apache.http.util.EntityUtils;

/**
 * Holds only static methods and two callback interfaces, so no state is shared between calls.
 */
public final class HttpUtil {
    public interface ResultCallback {
        /**
         * Post is finished. If result is 0, text contains the error.
         */
        void onResult(int result, String text);
    }

    /**
     * Used by downloadFile: onProgress fires once per read chunk, onDownloaded once after the
     * stream ends, and onError on a bad URL or I/O failure, after which onDownloaded is not
     * called.
     */
    public interface DownloadListener {
        void onProgress(int progress, int total);
        void onDownloaded(File file);
        void onError(String error);
    }

    /**
     * Returns the zlib-format deflated form of data; toByteArray is taken only after close,
     * because close finishes the deflater and writes the final block and trailer that flush alone
     * does not.
     */
    private static byte[] deflate(byte data[]) {
        DeflaterOutputStream def = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            def = new DeflaterOutputStream(bos);
            def.write(data);
            def.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (def != null) {
                try {
                    def.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bos.toByteArray();
    }

    /**
     * Never returns null: the builder stays empty on a non-200 status or any exception. readLine
     * drops line terminators, so a body "12\n34" comes back as "1234".
     */
    public static StringBuilder httpGet(final String httpUrl) {
        StringBuilder sb = new StringBuilder();

        HttpURLConnection urlCon = null;
        InputStream is = null;
        BufferedReader rd = null;
        try {
            URL url = new URL(httpUrl);
            urlCon = (HttpURLConnection) url.openConnection();
            urlCon.setRequestMethod("GET");
            urlCon.setConnectTimeout(15000);
            urlCon.setReadTimeout(60000);
            urlCon.setRequestProperty("Accept", "application/json");
            urlCon.connect();
            // Only status 200 is read; any other code, including other 2xx codes, leaves the
            // result empty.
            if (200 == urlCon.getResponseCode()) {
                is = urlCon.getInputStream();
                rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed before the raw stream it wraps, and the connection is
            // disconnected even if closing fails.
            try {
                if (rd != null) rd.close();

                if (is != null) is.close();

            } catch (IOException e) {
                e.printStackTrace();

            }

            if (urlCon != null)
                urlCon.disconnect();
        }

        return sb;
    }

    /**
     * Returns the body parsed as a long, for example "12345" gives 12345; an empty or non-numeric
     * body makes parseLong throw, which is caught, so the result is 0.
     */
    public static long fetchServerTime() {
        try {
            final String timeUrl = "http://www.server.example/api/time.php";

            StringBuilder sb = httpGet(timeUrl);

            if (sb != null)
                return Long.parseLong(sb.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Post to server. When it is finished, callback is invoked.
     * If result is 0, text contains the error.
     */
    public static void postForm(final String url, HashMap<String, String> params,
                                ResultCallback callback, boolean compress)
    {
        // params must be non-null, since size() runs before the try and a null map throws to the
        // caller. The request runs synchronously, so the callback has fired before this method
        // returns.
        ArrayList<BasicNameValuePair> paramsList = new ArrayList<>(params.size());
        ByteArrayInputStream bis = null;
        try {
            HttpPost post = new HttpPost(url);

            Iterator<String> keys = params.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = params.get(key);
                paramsList.add(new BasicNameValuePair(key, value));
            }

            // Encodes the pairs as application/x-www-form-urlencoded UTF-8 text, for example key a
            // with value "x y" becomes "a=x+y".
            HttpEntity httpData = new UrlEncodedFormEntity(paramsList, "UTF-8");
            // When compress is set, the form bytes are replaced by their deflated form and sent
            // with the compressed length, so the receiver gets zlib bytes rather than form text.
            if (compress) {
                InputStream is = httpData.getContent();
                byte data[] = new byte[is.available()];
                is.read(data);
                final byte[] compressed = deflate(data);

                bis = new ByteArrayInputStream(compressed);
                httpData = new InputStreamEntity(bis, compressed.length);
            }
            post.setEntity(httpData);

            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(post);

            final int httpStatusCode = response.getStatusLine().getStatusCode();
            // Result code 1 with the UTF-8 body on status 200; every other status gives code 0
            // with the status in the text.
            if (httpStatusCode == 200) {
                String result = EntityUtils.toString(response.getEntity(), "utf-8");

                if (callback != null)
                    callback.onResult(1, result);


            } else {
                if (callback != null) {
                    callback.onResult(0, "post failed, httpStatusCode="+httpStatusCode);
                }
            }

        } catch (Exception e) {
            // Any exception, such as a network or encoding failure, is reported as code 0 with the
            // exception's text.
            if (callback != null) {
                callback.onResult(0, e.toString());
            }
        }

        // The compressed-body stream is closed after the request whatever its outcome.
        if (bis != null) {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        paramsList.clear();
    }

    /**
     * Downloads a file from internet.
     */
    public static boolean downloadFile(String url, File file, DownloadListener listener) {
        // Returns true only after the whole body is copied; a malformed URL or any IOException
        // calls onError and returns false.
        URL url2;
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            if (listener != null)
                listener.onError(e.toString());

            return false;
        }

        URLConnection connection;
        int fileSize;
        InputStream is = null;
        FileOutputStream fos = null;
        try {

            connection = url2.openConnection();
            // getContentLength is -1 when the server gives no length, so onProgress may receive a
            // total of -1.
            fileSize = connection.getContentLength();
            is = connection.getInputStream();
            File parentFile = file.getParentFile();
            if (!parentFile.exists())
                parentFile.mkdirs();

            fos = new FileOutputStream(file);

            byte[] buff = new byte[1204];
            int len;
            int downloaded = 0;
            // Each read takes at most 1204 bytes; progress is reported with the running total
            // before that chunk is written, so a 3000-byte body read in full chunks reports 1204,
            // 2408, then 3000.
            while ((len = is.read(buff)) != -1) {
                downloaded += len;

                if (listener != null)
                    listener.onProgress(downloaded, fileSize);

                fos.write(buff, 0, len);
            }

            if (listener != null)
                listener.onDownloaded(file);

        } catch (FileNotFoundException e) {
            if (listener != null)
                listener.onError(e.toString());

            return false;

        } catch (IOException e) {
            if (listener != null)
                listener.onError(e.toString());

            return false;
        } finally {
            // Each stream is closed in its own try so a failing close does not skip the other;
            // close errors are only printed and do not change the return value.
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Get the name of the document from the URL.
     */
    public static String fileNameFromUrl(String urlStr) {
        try {
            URL url = new URL(urlStr);
            String urlPath = url.getPath();
            return urlPath.substring(urlPath.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Download the content of the url and save it to a file.
     *
     * @return true if the file is created.
     * @throws IOException if the request fails
     */
    public static boolean fetchToFile(File file, String url) throws IOException {
        // Returns false on a non-200 status and true only when the body was written and every
        // close succeeded; exceptions from the request itself propagate after the client is shut
        // down.
        String filePath = file.getAbsolutePath();
        HttpClient httpClient = null;
        boolean created = false;
        try {
            httpClient = new DefaultHttpClient();
            // With null params buildUrl leaves the URL unchanged.
            final HttpGet get = buildUrl(url, null, null);
            HttpResponse response = httpClient.execute(get);

            final int httpStatusCode = response.getStatusLine().getStatusCode();
            if (httpStatusCode != 200) {
                StringBuffer errorMsg = new StringBuffer();
                errorMsg.append("httpStatus:").append(response.getStatusLine().getStatusCode())
                        .append(response.getStatusLine().getReasonPhrase()).append(", Header: ");

                for (Header header : response.getAllHeaders())
                    errorMsg.append(header.getName()).append(":").append(header.getValue());

                return false;
            }

            // The whole body is loaded into memory before anything is written to the file.
            byte[] content = EntityUtils.toByteArray(response.getEntity());
            BufferedOutputStream out = null;
            try {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();

                out = new BufferedOutputStream(new FileOutputStream(filePath));
                out.write(content);
                created = true;
            } catch (Exception e) {
                // the file could not be written
            } finally {
                try {
                    if (out != null)
                        out.close();
                } catch (Exception e) {
                    // A failed close resets the result to false even after a successful write,
                    // since close also flushes the buffered bytes.
                    created = false;
                }
            }

        } finally {
            try {
                if (httpClient != null) {
                    // Shutting down the connection manager releases the client's connections; if
                    // that throws, the method reports false.
                    httpClient.getConnectionManager().shutdown();
                }

            } catch (Exception e) {
                created = false;
            }
        }

        return created;
    }

    private static HttpGet buildUrl(String host, Map<String, String> params,
                                  String encoding)
    {
        StringBuffer url = new StringBuffer(host);
        if (params != null) {
            String sp = (host.indexOf('?') == -1 ? "?" : "&");
            for (String key : params.keySet()) {
                url.append(sp).append(key).append("=");
                try {
                    String value = params.get(key);
                    if (value == null)
                        value = "";

                    url.append(URLEncoder.encode(value, encoding));

                } catch (UnsupportedEncodingException ex) {
                }

                // After the first pair the separator is always "&"; pair order follows the map's
                // iteration order.
                sp = "&";
            }
        }

        return new HttpGet(url.toString());
    }
}
