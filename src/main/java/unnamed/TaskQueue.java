package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The app's two work queues: one on the main thread and one on a background thread. Stopping a
 * queue drops the work still waiting in it; the background thread also ends.
 */
public class TaskQueue {
    private static TaskQueue main;
    private static TaskQueue background;

    private final Handler handler;

    private TaskQueue(Looper looper) {
        handler = new Handler(looper);
    }

    public static synchronized TaskQueue getMain() {
        if (main == null) {
            main = new TaskQueue(Looper.getMainLooper());
        }
        return main;
    }

    public static synchronized TaskQueue getBackground() {
        if (background == null) {
            HandlerThread thread = new HandlerThread("bg_queue");
            thread.start();
            background = new TaskQueue(thread.getLooper());
        }
        return background;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        if (handler.getLooper() != Looper.getMainLooper()) {
            handler.getLooper().quit();
        }
    }
}
