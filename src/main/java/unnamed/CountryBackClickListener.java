package unnamed;

import android.view.View;

import com.dalnenor.voip.appUi.activity.util.CounrySelect;

public final class CountryBackClickListener implements View.OnClickListener {
	final CounrySelect select;

	public CountryBackClickListener(CounrySelect select) {
		this.select = select;
	}

	public void onClick(View v) {
		select.finish();
	}
}
