package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalnenor.voip.widget.GifView;

/** Redraws a GifView on the main thread. */
public final class InvalidateHandler extends Handler {
	private final GifView view;

	public InvalidateHandler(GifView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.requestLayout();
		view.invalidate();
	}
}
