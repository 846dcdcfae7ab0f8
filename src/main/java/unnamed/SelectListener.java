package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.layout.PayTypeSelectList;

/**
 * A plain pay type's row (tag: its index): pays with that type through the list's listener.
 */
public class SelectListener implements View.OnClickListener {
    final PayTypeSelectList list;

    public SelectListener(PayTypeSelectList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        if (list.listener != null) {
            list.listener.onAction(1, list.getPayType((Integer) v.getTag()));
        }
    }
}
