package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * Payload handed to a RequestListener: an activity result, a key, or a request's own value.
 */
public class RequestCallback {
    /** The result Intent, the KeyEvent, or the value the request carries. */
    public Object data;
    /** The request code of an activity result, or the key code. */
    public int code;
    public int resultCode;
    public boolean cancelled;
    /** The listener a request reports to, when the caller hands one in. */
    public RequestListener listener;

    public RequestCallback(Object data) {
        this.data = data;
    }

    public RequestCallback(Intent data, int requestCode, int resultCode) {
        this.data = data;
        this.code = requestCode;
        this.resultCode = resultCode;
        this.cancelled = resultCode == android.app.Activity.RESULT_CANCELED;
    }

    public RequestCallback(int keyCode, KeyEvent event) {
        this.data = event;
        this.code = keyCode;
    }

    /** A request for listener; data holds the append flag. */
    public RequestCallback(RequestListener listener, boolean append) {
        this.listener = listener;
        this.data = append;
    }

    /** A user name and password; data holds them as a String[2]. */
    public RequestCallback(String username, String password) {
        this.data = new String[] { username, password };
    }
}
