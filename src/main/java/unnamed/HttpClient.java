package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Form POSTs to the app's server. */
public final class HttpClient {
	private static final int TIMEOUT = 15000;

	/** Never returns null; a failed exchange gives a response with {@code ok == false}. */
	public HttpResponse post(String url, RequestParams params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.encode().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String body = in == null ? "" : new String(readAll(in), "UTF-8");
			return new HttpResponse(status == HttpURLConnection.HTTP_OK, body);
		} catch (Exception e) {
			return new HttpResponse(false, "");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		int n;
		while ((n = in.read(chunk)) > 0) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toByteArray();
	}
}
