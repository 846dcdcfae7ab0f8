package unnamed;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the new version; posts 506 (percent), then 507 (the file's path) or 508 (failed). */
public final class DownloadTask extends Thread {
	private final String url;
	private final Handler handler;

	public DownloadTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			int total = connection.getContentLength();
			File file = new File(ManagerHub.appContext.getExternalFilesDir(null), "update.apk");
			InputStream in = connection.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] chunk = new byte[8192];
			int done = 0;
			int n;
			while ((n = in.read(chunk)) > 0) {
				out.write(chunk, 0, n);
				done += n;
				if (total > 0) {
					handler.sendMessage(handler.obtainMessage(506, Integer.valueOf(done * 100 / total)));
				}
			}
			out.close();
			in.close();
			connection.disconnect();
			handler.sendMessage(handler.obtainMessage(507, file.getAbsolutePath()));
		} catch (Exception e) {
			ErrorLogger.log(e);
			handler.sendEmptyMessage(508);
		}
	}
}
