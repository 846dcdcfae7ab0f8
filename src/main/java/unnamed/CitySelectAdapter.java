package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CitySelect;

import java.util.List;

/**
 * Rows of the city picker: each place's name, with its area code when the picker shows codes.
 */
public final class CitySelectAdapter extends BaseAdapter {
	private final Context context;
	private final CitySelect select;
	private final int[] itemIds;
	private List items;

	public CitySelectAdapter(Context context, CitySelect select, List items, int[] itemIds) {
		this.context = context;
		this.select = select;
		this.items = items;
		this.itemIds = itemIds;
	}

	public void setData(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((CityItem) items.get(position)).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.adapter_city_select_item, parent, false);
		CityItem item = (CityItem) items.get(position);
		TextView name = (TextView) view.findViewById(itemIds[0]);
		name.setText(CitySelect.getShowType(select) ? item + " (" + item.code + ")" : item.toString());
		return view;
	}
}
