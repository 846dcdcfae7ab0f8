package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dalnenor.voip.appUi.activity.util.CitySelect;

/**
 * A tapped place joins the picked path; its children are shown next, or, at the last level, the
 * picker returns the path.
 */
public final class CityItemClickListener implements AdapterView.OnItemClickListener {
	private final CitySelect select;

	public CityItemClickListener(CitySelect select) {
		this.select = select;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CityItem item = (CityItem) CitySelect.getAdapter(select).getItem(position);
		select.selectedPath.add(item);
		CitySelect.loadChildCities(select, item.id);
	}
}
