package unnamed;

import android.os.SystemClock;

import java.util.Locale;

import com.dalnenor.packet.R;

/** Progress of the current call as the server reports it, and its cancel. */
public final class CallState {
    public static final int PHASE_CONNECTED = 4;

    /** 0 until the server answers: the call is starting; then 3 ringing or 4 connected. */
    public static volatile int phase;
    /** Call requests sent and not answered yet. */
    public static volatile int pending;

    private static final CallState instance = new CallState();
    private long connectedAt;

    public static CallState getInstance() {
        return instance;
    }

    synchronized void setPhase(int newPhase) {
        if (newPhase == PHASE_CONNECTED && phase != PHASE_CONNECTED) {
            connectedAt = SystemClock.elapsedRealtime();
        }
        phase = newPhase;
    }

    /** The text of a connected call, with how long it has lasted when asked. */
    public synchronized String getStatusText(boolean withDuration) {
        String text = ResourceText.getString(R.string.calling_status_talking);
        if (!withDuration) {
            return text;
        }
        long seconds = (SystemClock.elapsedRealtime() - connectedAt) / 1000;
        return text + String.format(Locale.US, " %02d:%02d", seconds / 60, seconds % 60);
    }

    /** Ends the call at the server, away from the caller's thread. */
    public void cancel() {
        new Thread(() -> CallService.getInstance().hangUp(), "call-cancel").start();
    }
}
