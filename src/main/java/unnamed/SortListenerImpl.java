package unnamed;

import com.dalnenor.voip.appUi.activity.util.CounrySelect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Loads the country code table sorted by name (on the request's thread) and hands it to the list. */
public final class SortListenerImpl implements RequestListener {
	final CounrySelect select;

	public SortListenerImpl(CounrySelect select) {
		this.select = select;
	}

	public void onCallback(RequestCallback callback) {
		final List<CountryCodeEntry> list = new ArrayList<CountryCodeEntry>(ConfigManager.getCountryCodeTable().codes.values());
		Collections.sort(list, new Comparator<CountryCodeEntry>() {
			public int compare(CountryCodeEntry a, CountryCodeEntry b) {
				return a.name.compareToIgnoreCase(b.name);
			}
		});
		select.runOnUiThread(new Runnable() {
			public void run() {
				CounrySelect.getAdapter(select).setData(list);
			}
		});
	}
}
