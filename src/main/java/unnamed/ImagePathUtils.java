package unnamed;

import android.os.Environment;

import java.io.File;

/** Where the app keeps downloaded files on the storage card. */
public final class ImagePathUtils {

	private ImagePathUtils() {
	}

	public static boolean isSdcardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The last part of a URL or path. */
	public static String getFileName(String url) {
		return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
	}

	/** The file's path under owner/kind; with {@code existing}, null unless the file is there. */
	public static String getFilePath(ImageOwnerType owner, ImageKind kind, String name, boolean existing) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		File dir = new File(ManagerHub.appContext.getExternalFilesDir(null), owner.name().toLowerCase() + "/" + kind.name().toLowerCase());
		File file = new File(dir, name);
		if (existing) {
			return file.exists() ? file.getAbsolutePath() : null;
		}
		dir.mkdirs();
		return file.getAbsolutePath();
	}
}
