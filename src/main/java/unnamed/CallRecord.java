package unnamed;

import java.util.ArrayList;
import java.util.Date;

/**
 * One row of the dial tab's call history: calls to one number on one day, from the app's own
 * records (appIds) and the system call log (sysIds).
 */
public class CallRecord {
	public long id;
	public String number;
	public String countryCode;
	public String location;
	public String note;
	public String uid;
	public long appUid;
	public Date date;
	public ArrayList appIds;
	public ArrayList sysIds;
	public boolean isSystemRecord;
	public boolean markFlag;
	/** CallLog.Calls type: 1 incoming, 2 outgoing, 3 missed. */
	public int callType;
	public int mark;
}
