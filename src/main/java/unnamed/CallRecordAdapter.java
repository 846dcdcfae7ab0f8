package unnamed;

import android.provider.CallLog;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/** The call history rows: a tap calls back, the detail button opens the number's calls. */
public final class CallRecordAdapter extends BaseAdapter {
	private final MainDial dial;
	private final ArrayList records;

	public CallRecordAdapter(MainDial dial, ArrayList records) {
		this.dial = dial;
		this.records = records;
	}

	public int getCount() {
		return records.size();
	}

	public Object getItem(int position) {
		return records.get(position);
	}

	public long getItemId(int position) {
		return ((CallRecord) records.get(position)).id;
	}

	static String typeText(int callType) {
		switch (callType) {
		case CallLog.Calls.INCOMING_TYPE:
			return ResourceText.getString(R.string.call_type_in);
		case CallLog.Calls.MISSED_TYPE:
			return ResourceText.getString(R.string.call_type_missed);
		default:
			return ResourceText.getString(R.string.call_type_out);
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(dial).inflate(R.layout.list_item_call_record, parent, false);
		final CallRecord r = (CallRecord) records.get(position);
		int count = (r.appIds == null ? 0 : r.appIds.size()) + (r.sysIds == null ? 0 : r.sysIds.size());
		String name = StringUtil.isEmpty(r.note) ? r.number : r.note;
		((TextView) row.findViewById(R.id.call_record_name)).setText(count > 1 ? name + " (" + count + ")" : name);
		((TextView) row.findViewById(R.id.call_record_info)).setText(typeText(r.callType) + " "
				+ DateFormat.format("MM-dd HH:mm", r.date) + (r.location == null ? "" : " " + r.location));
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dial.openCall(r, false);
			}
		});
		row.findViewById(R.id.call_record_detail).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dial.openCallLog(r);
			}
		});
		return row;
	}
}
