package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalnenor.voip.appUi.activity.util.AppPreview;

/** Moves the preview's pages to the x position of each scroll step (arg1). */
public final class PreviewHandler extends Handler {
	final AppPreview preview;

	public PreviewHandler(AppPreview preview) {
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg) {
		if (preview.pageScroll != null) {
			preview.pageScroll.scrollTo(msg.arg1, 0);
		}
	}
}
