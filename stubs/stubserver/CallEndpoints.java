package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server part: the call API. Telephony is a plain stand-in: a call request from an
 * account with a balance and a well-formed number is accepted and recorded (nobody is really
 * called); its progress answers ringing, then connected; a hang-up ends it; keys typed during the
 * call are recorded with it.
 */
public final class CallEndpoints {
    /** Call progress the app shows: 3 ringing, 4 connected. */
    static final int RINGING = 3;
    static final int CONNECTED = 4;

    /** One recorded call. */
    public static final class Call {
        public final String user;
        public final String country;
        public final String phone;
        public final boolean callback;
        public int state = RINGING;
        public boolean ended;
        public final List<String> keys = new ArrayList<String>();

        Call(String user, String country, String phone, boolean callback) {
            this.user = user;
            this.country = country;
            this.phone = phone;
            this.callback = callback;
        }
    }

    /** Every call the stand-in accepted, by call id, in order. */
    public static final Map<String, Call> calls = new LinkedHashMap<String, Call>();

    private CallEndpoints() {
    }

    static void register() {
        StubServer.route("call", form -> {
            StubServer.Account account = StubServer.account(form.get("username"));
            if (account == null || !account.password.equals(form.get("password"))) {
                return AccountEndpoints.error("2", "The password is wrong");
            }
            String phone = form.get("phone");
            if (phone == null || !phone.matches("\\d{3,20}")) {
                return AccountEndpoints.error("3", "The number is not valid");
            }
            if (account.balance <= 0) {
                return AccountEndpoints.error("4", "Your balance is used up");
            }
            String cid = String.valueOf(calls.size() + 1);
            calls.put(cid, new Call(form.get("username"), form.get("country"), phone, "1".equals(form.get("callback"))));
            return AccountEndpoints.ok().put("cid", cid).toString();
        });
        StubServer.route("call_state", form -> {
            Call call = calls.get(form.get("cid"));
            if (call == null || call.ended) {
                return AccountEndpoints.error("5", "The call has ended");
            }
            String reply = AccountEndpoints.ok().put("state", String.valueOf(call.state)).toString();
            call.state = CONNECTED;
            return reply;
        });
        StubServer.route("call_hangup", form -> {
            Call call = calls.get(form.get("cid"));
            if (call == null) {
                return AccountEndpoints.error("5", "The call has ended");
            }
            call.ended = true;
            return AccountEndpoints.ok().toString();
        });
        StubServer.route("call_dtmf", form -> {
            Call call = calls.get(form.get("cid"));
            if (call == null || call.ended) {
                return AccountEndpoints.error("5", "The call has ended");
            }
            call.keys.add(form.get("key"));
            return AccountEndpoints.ok().toString();
        });
    }
}
