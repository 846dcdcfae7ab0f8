package unnamed;

import android.os.Handler;

/**
 * The current call, shared by the call screen and the threads that talk to the server for it.
 * One call at a time: the screen reuses an existing one and creates it otherwise.
 */
public final class CallInfo {
    /** The call is over: ended, refused or failed; the screen is closing. */
    public static final int STATE_ENDED = 1;
    /** The call request is out or the call is up. */
    public static final int STATE_ACTIVE = 2;

    private static CallInfo current;
    private static int state;

    public boolean canceled;
    public boolean caller;
    public boolean active;
    public boolean initialized;
    /** The contact whose photo the screen shows. */
    public Avatar avatar;
    public Handler handler;
    public int type;
    public int model;
    public int showNum;
    public String showName;
    public String country;
    public String phone;
    public String cid;
    public String typeValue;
    public String ownerName = "";
    public long uid;

    public static final class Avatar {
        public final long id;

        public Avatar(long id) {
            this.id = id;
        }
    }

    public static synchronized CallInfo get(boolean create) {
        if (current == null && create) {
            create();
        }
        return current;
    }

    public static synchronized CallInfo create() {
        current = new CallInfo();
        state = STATE_ACTIVE;
        return current;
    }

    /** Forgets the current call, so that the next call screen starts a new one. */
    public static synchronized void reset() {
        current = null;
    }

    public static synchronized int getState() {
        return state;
    }

    /** The call is over: forgotten, and marked ended. */
    static synchronized void end() {
        current = null;
        state = STATE_ENDED;
    }
}
