package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainContact;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The contacts tab's adapter, shared by the list and the search box. It shows CallManager's
 * contact list as it was when last told of a change, or the part of it that matches the search
 * text, and groups the rows by initial letter ('#' for names that do not start with a Latin letter).
 */
public class ContactAdapter extends BaseAdapter implements Filterable {
    private final MainContact activity;
    private final List<CallMatchResult> contacts;
    private final SearchFilter searchFilter = new SearchFilter();
    private String keyword = "";
    private List<CallMatchResult> shown;

    public ContactAdapter(MainContact activity, List<CallMatchResult> contacts) {
        this.activity = activity;
        this.contacts = contacts;
        this.shown = new ArrayList<CallMatchResult>(contacts);
    }

    /** The search filter; its listener hears (match count, search text) after each search. */
    public class SearchFilter extends Filter {
        public ActionListener listener;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<CallMatchResult> found = match(contacts, constraint);
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            keyword = constraint == null ? "" : constraint.toString().trim();
            shown = (List<CallMatchResult>) results.values;
            ContactAdapter.super.notifyDataSetChanged();
            if (listener != null) {
                listener.onAction(results.count, keyword);
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((CallMatchResult) resultValue).name;
        }
    }

    /**
     * A contact matches when its name contains the text (case ignored) or, for text with digits,
     * when its number contains those digits. Empty text matches every contact. The list found is
     * a copy, so the rows change only when the adapter is told.
     */
    static List<CallMatchResult> match(List<CallMatchResult> source, CharSequence constraint) {
        String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
        if (text.isEmpty()) {
            return new ArrayList<CallMatchResult>(source);
        }
        String digits = text.replaceAll("[^0-9]", "");
        List<CallMatchResult> found = new ArrayList<CallMatchResult>();
        for (CallMatchResult contact : source) {
            if ((contact.name != null && contact.name.toLowerCase(Locale.ROOT).contains(text))
                    || (!digits.isEmpty() && contact.phone != null
                    && contact.phone.replaceAll("[^0-9]", "").contains(digits))) {
                found.add(contact);
            }
        }
        return found;
    }

    /** The letter a contact is listed under: the name's first Latin letter in upper case, else '#'. */
    public static char letterOf(CallMatchResult contact) {
        String text = contact.name == null || contact.name.isEmpty() ? contact.phone : contact.name;
        char first = text == null || text.isEmpty() ? '#' : Character.toUpperCase(text.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }

    public SearchFilter getSearchFilter() {
        return searchFilter;
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }

    /** The rows shown follow CallManager's list again, still narrowed by the current search text. */
    @Override
    public void notifyDataSetChanged() {
        shown = match(contacts, keyword);
        super.notifyDataSetChanged();
    }

    /** The first row listed under the letter, or -1. */
    public int getPositionForLetter(char letter) {
        char wanted = Character.toUpperCase(letter);
        for (int i = 0; i < shown.size(); i++) {
            if (letterOf(shown.get(i)) == wanted) {
                return i;
            }
        }
        return -1;
    }

    /** The rows from position on that are listed under the letter: row position mapped to name. */
    public ObjectMap getLetterGroup(int position, char letter) {
        ObjectMap group = new ObjectMap();
        char wanted = Character.toUpperCase(letter);
        for (int i = Math.max(position, 0); i < shown.size() && letterOf(shown.get(i)) == wanted; i++) {
            group.put(i, shown.get(i).name);
        }
        return group;
    }

    /** The row last picked from a letter group, or -1 when that row is gone or no longer under the letter. */
    public int findPosition(int row, String letter) {
        if (letter == null || letter.isEmpty() || row < 0 || row >= shown.size()) {
            return -1;
        }
        return letterOf(shown.get(row)) == Character.toUpperCase(letter.charAt(0)) ? row : -1;
    }

    public CallMatchResult getContact(int position) {
        return shown.get(position);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.widgetview_list_contact_item, parent, false);
        CallMatchResult contact = shown.get(position);
        char letter = letterOf(contact);
        TextView header = (TextView) row.findViewById(R.id.widgetview_list_contact_item_letter);
        header.setText(String.valueOf(letter));
        header.setVisibility(position == 0 || letterOf(shown.get(position - 1)) != letter ? View.VISIBLE : View.GONE);
        ((TextView) row.findViewById(R.id.widgetview_list_contact_item_name)).setText(contact.name);
        ((TextView) row.findViewById(R.id.widgetview_list_contact_item_phone)).setText(contact.phone);
        return row;
    }
}
