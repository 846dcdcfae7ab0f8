package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnenor.packet.R;
import com.dalnenor.voip.appUi.activity.MainMomey;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Rows of the offer list (title, subtitle, summary). A tapped row goes to listener with its
 * position and offer.
 */
public class MoneyAdapter extends BaseAdapter implements View.OnClickListener {
    final MainMomey main;
    final ArrayList items;
    public ActionListener listener;

    public MoneyAdapter(MainMomey main, ArrayList items) {
        this.main = main;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = main.getLayoutInflater().inflate(R.layout.ui_tab_money_item, parent, false);
            view.setOnClickListener(this);
        }
        JSONObject goods = (JSONObject) items.get(position);
        ((TextView) view.findViewById(R.id.ui_tab_money_item_title)).setText(goods.optString("title") + " " + goods.optString("subtitle"));
        ((TextView) view.findViewById(R.id.ui_tab_money_item_summary)).setText(goods.optString("summary"));
        view.setTag(Integer.valueOf(position));
        return view;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (listener != null) {
            listener.onAction(position, items.get(position));
        }
    }
}
