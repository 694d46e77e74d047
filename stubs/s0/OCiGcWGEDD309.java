// Stand-in for libGDX's Net (Gdx.net) under its scrambled name: zR6354 sends a real HTTP request on a
// background thread (POST of the form parameters when there are some, else GET) and reports the response
// body, or the failure, to the listener (vG303) from that thread.
package s0;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class OCiGcWGEDD309 {
	/** Listener of an HTTP request. */
	public interface vG303 {
		/** failed */
		void o9e353();

		/** handled: the response body */
		void tOY352(String result);
	}

	/** Sends url (with param as a form body when not null, and the given headers) and calls back listener. */
	public void zR6354(final vG303 listener, final String url, final String param, final Map<String, String> headers) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(15000);
					if (headers != null) {
						for (Map.Entry<String, String> h : headers.entrySet()) {
							c.setRequestProperty(h.getKey(), h.getValue());
						}
					}
					if (param != null) {
						c.setRequestMethod("POST");
						c.setDoOutput(true);
						c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = c.getOutputStream();
						out.write(param.getBytes("UTF-8"));
						out.close();
					}
					int code = c.getResponseCode();
					if (code < 200 || code >= 300) {
						c.disconnect();
						listener.o9e353();
						return;
					}
					InputStream in = c.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
					c.disconnect();
					result = body.toString("UTF-8");
				} catch (Exception e) {
					listener.o9e353();
					return;
				}
				listener.tOY352(result);
			}
		}, "Net").start();
	}
}
