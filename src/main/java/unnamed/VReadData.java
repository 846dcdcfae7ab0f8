package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.EntityActivity;

/** The reader page (host UiShowData); "type" 5 is the terms of service. */
public final class VReadData extends PageView {

	public VReadData(Context context, EntityActivity activity) {
		super(context, activity);
		setLayout(R.layout.ui_page_read_data);
	}

	@Override
	public void onCreate() {
		if (getIntent().getIntExtra("type", 0) == 5) {
			((TextView) findView(R.id.read_data_title)).setText(R.string.read_data_title);
			((TextView) findView(R.id.read_data_text)).setText(R.string.read_data_terms);
		}
		findView(R.id.view_title_back_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}
}
