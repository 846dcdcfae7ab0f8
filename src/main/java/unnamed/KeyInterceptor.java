package unnamed;

import android.view.KeyEvent;

/** The keys a call's screens consume, so that they open nothing over the call. */
public final class KeyInterceptor {
    private static final KeyInterceptor instance = new KeyInterceptor();

    public static KeyInterceptor getInstance() {
        return instance;
    }

    public boolean isIntercepted(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
        case KeyEvent.KEYCODE_SEARCH:
        case KeyEvent.KEYCODE_CALL:
        case KeyEvent.KEYCODE_CAMERA:
            return true;
        default:
            return false;
        }
    }
}
