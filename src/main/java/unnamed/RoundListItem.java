package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * The row view of a RoundListView. RoundListView inflates the row layout into it and fills the
 * view fields; a click on the row hands the row id to the list's listener.
 */
public class RoundListItem extends LinearLayout {
	public int id;
	public Integer textColor;
	public ActionListener listener;
	public boolean isFirst;
	public boolean isLast;
	public boolean hasNewFlag;
	public boolean middleStyle = false;
	public View contentView;
	public Context context;
	public TableRow tableRow;
	public ImageView bottomLine;
	public TextView desText;
	public ImageView iconView;
	public ImageView newFlagView;
	public View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener != null)
				listener.onAction(id, RoundListItem.this);
		}
	};

	public RoundListItem(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
	}
}
