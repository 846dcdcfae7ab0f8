package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public final class Installer {

	private Installer() {
	}

	/** Hands the downloaded package to the system installer. */
	public static void installApk(Context context, String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
