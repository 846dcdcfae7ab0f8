package unnamed;

import android.os.Handler;

import com.dalnenor.voip.widget.GifView;

/** Steps a GifView through its decoder's frames, each for its own delay, while the view runs. */
public final class DecodeThread extends Thread {
	private final GifView view;

	public DecodeThread(GifView view) {
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		GifDecoder decoder = GifView.getDecoder(view);
		try {
			while (GifView.isRunning(view) && !GifView.isFinished(view)) {
				int delay = decoder.nextFrame();
				GifView.setCurrentFrame(view, decoder.getImage());
				Handler handler = GifView.getInvalidateHandler(view);
				handler.sendMessage(handler.obtainMessage());
				Thread.sleep(delay);
			}
		} catch (InterruptedException e) {
		}
	}
}
