package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CounrySelect;

/** A tapped country is the picker's result: its code ("num"), "name" and icon ("ico", "ico_res_name"). */
public final class CountryItemClickListener implements AdapterView.OnItemClickListener {
	final CounrySelect select;

	public CountryItemClickListener(CounrySelect select) {
		this.select = select;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CountryCodeEntry entry = CounrySelect.getAdapter(select).getItem(position);
		finishWith(select, entry.code, entry.name);
	}

	static void finishWith(CounrySelect select, String code, String name) {
		Intent data = new Intent();
		data.putExtra("num", code);
		data.putExtra("name", name);
		data.putExtra("ico", R.drawable.counry_select_item_ico);
		data.putExtra("ico_res_name", "counry_select_item_ico");
		select.setResult(Activity.RESULT_OK, data);
		select.finish();
	}
}
