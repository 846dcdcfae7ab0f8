package unnamed;

import java.io.FileOutputStream;
import java.io.InputStream;

/** File helpers. */
public final class FileUtil {
	/** Writes the stream to the file at path and closes the stream; false on an IO error. */
	public static boolean copyToFile(InputStream in, String path) {
		try (InputStream is = in; FileOutputStream out = new FileOutputStream(path)) {
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) > 0)
				out.write(buf, 0, n);
			return true;
		} catch (Exception e) {
			ErrorLogger.log(e);
			return false;
		}
	}
}
