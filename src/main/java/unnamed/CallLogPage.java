package unnamed;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.EntityActivity;

import java.util.ArrayList;

/**
 * The VShowCallLog page: one number's calls, a call button and a delete button that removes the
 * history row the page was opened from (extras "app_list" and "sys_list").
 */
public final class CallLogPage extends PageView implements View.OnClickListener {
	public CallLogPage(EntityActivity host) {
		super(host, host);
		setLayout(R.layout.page_call_log);
	}

	@Override
	public void onCreate() {
		String phone = getIntent().getStringExtra("phone");
		((TextView) findView(R.id.call_log_number)).setText(phone);
		ArrayList<String> lines = new ArrayList<String>();
		for (CallRecord r : CallLogManager.loadCalls(phone))
			lines.add(CallRecordAdapter.typeText(r.callType) + "  " + DateFormat.format("yyyy-MM-dd HH:mm", r.date));
		((ListView) findView(R.id.call_log_list)).setAdapter(
				new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines));
		findView(R.id.call_log_call).setOnClickListener(this);
		findView(R.id.call_log_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.call_log_call) {
			CallAction.call(getActivity(), "", getIntent().getStringExtra("phone"), getIntent().getStringExtra("uid"));
		} else {
			CallLogManager.delete(getIntent().getStringExtra("app_list"), getIntent().getStringExtra("sys_list"));
			getActivity().finish();
		}
	}
}
