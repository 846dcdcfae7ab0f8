package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.util.AppPreview;

/** The preview's start button closes it for good. */
public final class PreviewButtonClickListener implements View.OnClickListener {
	final AppPreview preview;

	public PreviewButtonClickListener(AppPreview preview) {
		this.preview = preview;
	}

	public void onClick(View v) {
		AppPreview.callFinishPreview(preview);
	}
}
