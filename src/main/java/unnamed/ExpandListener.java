package unnamed;

import android.view.View;

import com.dalnenor.voip.widget.layout.PayTypeSelectList;

/**
 * A card type's row (tag: its input panel): opens that panel alone, or closes it when open.
 */
public class ExpandListener implements View.OnClickListener {
    final PayTypeSelectList list;

    public ExpandListener(PayTypeSelectList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        View panel = (View) v.getTag();
        boolean open = panel.getVisibility() != View.VISIBLE;
        list.collapseAll();
        if (open) {
            panel.setVisibility(View.VISIBLE);
        }
    }
}
