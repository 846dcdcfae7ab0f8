package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainDial;

import java.util.ArrayList;

/**
 * The contacts whose number holds the typed digits. The dial tab's hidden suggest view runs the
 * filter as the number changes; a tapped row goes to listener with its contact.
 */
public final class MatchResultAdapter extends BaseAdapter implements Filterable {
	private final MainDial dial;
	private final ArrayList<CallMatchResult> records;
	private ArrayList<CallMatchResult> matches = new ArrayList<CallMatchResult>();
	public ActionListener listener;

	public MatchResultAdapter(MainDial dial, ArrayList<CallMatchResult> records) {
		this.dial = dial;
		this.records = records;
	}

	static ArrayList<CallMatchResult> match(ArrayList<CallMatchResult> records, CharSequence typed) {
		ArrayList<CallMatchResult> result = new ArrayList<CallMatchResult>();
		String digits = typed == null ? "" : typed.toString().replaceAll("[^0-9]", "");
		if (digits.length() == 0)
			return result;
		for (CallMatchResult r : new ArrayList<CallMatchResult>(records))
			if (r.phone != null && r.phone.replaceAll("[^0-9]", "").contains(digits))
				result.add(r);
		return result;
	}

	public int getCount() {
		return matches.size();
	}

	public Object getItem(int position) {
		return matches.get(position);
	}

	public long getItemId(int position) {
		return matches.get(position).id;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(dial).inflate(R.layout.list_item_match, parent, false);
		final CallMatchResult item = matches.get(position);
		((TextView) row.findViewById(R.id.match_name)).setText(item.name);
		((TextView) row.findViewById(R.id.match_number)).setText(item.phone);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (listener != null)
					listener.onAction(position, item);
			}
		});
		return row;
	}

	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				ArrayList<CallMatchResult> list = match(records, constraint);
				results.values = list;
				results.count = list.size();
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				matches = (ArrayList<CallMatchResult>) results.values;
				notifyDataSetChanged();
				dial.refreshVisibility();
			}
		};
	}
}
