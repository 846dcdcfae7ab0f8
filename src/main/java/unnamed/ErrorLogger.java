package unnamed;

import android.util.Log;

/** Writes caught errors to the log. */
public class ErrorLogger {
    public static void log(Throwable e) {
        Log.e("dialer", String.valueOf(e), e);
    }
}
