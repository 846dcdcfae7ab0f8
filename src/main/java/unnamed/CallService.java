package unnamed;

import android.content.Intent;

import com.dalnenor.voip.platform.BRExt;

import java.io.IOException;

/**
 * Talks to the server for the current call: places it, follows its progress (a change is
 * broadcast to the screens as a call-state event) and hangs it up.
 */
public final class CallService {
    static final long POLL_MS = 1000L;
    /** Handler message of the call screen: the same status again, e.g. the time of a connected call. */
    static final int MSG_STATUS = 5015;

    private static CallService instance;
    /** The call the server placed, until it ends. */
    private String cid;
    private Thread watcher;

    public static synchronized CallService getInstance() {
        if (instance == null) {
            instance = new CallService();
        }
        return instance;
    }

    /**
     * Asks the server to place the call. Returns null when it is placed, else the server's reason;
     * throws when the server cannot be reached.
     */
    String place(CallInfo info, boolean callback) throws IOException {
        CallState.getInstance().setPhase(0);
        CallState.pending++;
        HttpResponse reply;
        try {
            reply = post("call", ApiConfig.buildParams().put("country", info.country).put("phone", info.phone)
                    .put("callback", callback ? "1" : "0"));
        } finally {
            CallState.pending--;
        }
        if (!reply.isValid()) {
            return AreaCodec.getField(reply.getBody(), "msg", "");
        }
        synchronized (this) {
            cid = AreaCodec.getField(reply.getBody(), "cid", null);
            info.cid = cid;
        }
        follow();
        return null;
    }

    /** Follows the progress of the call that is up (again, for a new call screen). */
    synchronized void follow() {
        if (cid != null) {
            watcher = new Thread(this::watch, "call-watch");
            watcher.start();
        }
    }

    private void watch() {
        while (true) {
            String id;
            synchronized (this) {
                if (watcher != Thread.currentThread() || cid == null) {
                    return;
                }
                id = cid;
            }
            try {
                HttpResponse reply = post("call_state", new RequestParams().put("cid", id));
                if (!reply.isValid()) {
                    return;
                }
                int phase = Integer.parseInt(AreaCodec.getField(reply.getBody(), "state", "0"));
                if (phase != CallState.phase) {
                    CallState.getInstance().setPhase(phase);
                    broadcast();
                } else {
                    CallInfo info = CallInfo.get(false);
                    if (info != null && info.handler != null) {
                        info.handler.sendEmptyMessage(MSG_STATUS);
                    }
                }
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                ErrorLogger.log(e);
                return;
            }
        }
    }

    /** Ends the call at the server, if one is up, and forgets it. */
    void hangUp() {
        String id;
        synchronized (this) {
            id = cid;
            cid = null;
            watcher = null;
        }
        if (id != null) {
            try {
                post("call_hangup", new RequestParams().put("cid", id));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        CallState.getInstance().setPhase(0);
        CallInfo.end();
        broadcast();
    }

    void sendKey(String key) {
        String id;
        synchronized (this) {
            id = cid;
        }
        if (id != null) {
            try {
                post("call_dtmf", new RequestParams().put("cid", id).put("key", key));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /** Stops following the call; the call itself goes on. */
    public synchronized void release() {
        watcher = null;
    }

    private static void broadcast() {
        BRExt.send(ManagerHub.appContext, new Intent(BRExt.ACTION_CALL_STATE));
    }

    /** A form POST to the server's API; throws when the server does not answer. */
    private static HttpResponse post(String name, RequestParams params) throws IOException {
        HttpResponse reply = new HttpClient().post(ApiConfig.getBaseUrl() + "/api/" + name + ".php", params);
        if (!reply.ok) {
            throw new IOException("no answer from " + name);
        }
        return reply;
    }
}
