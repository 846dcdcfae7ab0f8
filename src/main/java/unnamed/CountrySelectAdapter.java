package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.util.CounrySelect;

import java.util.ArrayList;
import java.util.List;

/** The countries by name, each section headed by its initial letter. */
public final class CountrySelectAdapter extends BaseAdapter {
	private final Context context;
	final CounrySelect select;
	private final SectionIndex sections;
	private final int[] itemIds;
	private List<CountryCodeEntry> items = new ArrayList<CountryCodeEntry>();

	public CountrySelectAdapter(Context context, CounrySelect select, SectionIndex sections, int[] itemIds) {
		this.context = context;
		this.select = select;
		this.sections = sections;
		this.itemIds = itemIds;
	}

	/** The sorted countries; the shared section index follows them. */
	public void setData(List<CountryCodeEntry> list) {
		items = list;
		sections.release();
		for (int i = 0; i < list.size(); i++) {
			sections.add(initial(list.get(i)), i);
		}
		notifyDataSetChanged();
	}

	static char initial(CountryCodeEntry entry) {
		return entry.name.isEmpty() ? '#' : Character.toUpperCase(entry.name.charAt(0));
	}

	public int getCount() {
		return items.size();
	}

	public CountryCodeEntry getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.widgetview_adapter_counry_select_item, parent, false);
		}
		CountryCodeEntry entry = items.get(position);
		((TextView) view.findViewById(itemIds[0])).setText(entry.name);
		((TextView) view.findViewById(itemIds[1])).setText("+" + entry.code);
		TextView letter = (TextView) view.findViewById(itemIds[2]);
		boolean first = sections.positionOf(initial(entry)) == position;
		letter.setText(String.valueOf(initial(entry)));
		letter.setVisibility(first ? View.VISIBLE : View.GONE);
		return view;
	}

	/** The country with the code {@code area}, else the first whose name starts with the keyword; -1 if none. */
	public int findPosition(int area, String keyword) {
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).code.equals(String.valueOf(area))) {
				return i;
			}
		}
		for (int i = 0; keyword != null && i < items.size(); i++) {
			if (items.get(i).name.toLowerCase().startsWith(keyword.toLowerCase())) {
				return i;
			}
		}
		return -1;
	}

	public int findSectionPosition(char letter) {
		return sections.positionOf(letter);
	}

	/** The section index when the letter begins a section at that position, else null. */
	public SectionIndex getSection(int position, char letter) {
		return sections.positionOf(letter) == position ? sections : null;
	}
}
