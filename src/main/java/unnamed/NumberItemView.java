package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalnenor.voip.widget.layout.NumberLayout;

/**
 * One row of a NumberLayout: a phone number with its type and location. NumberLayout inflates
 * the row's views into it and fills its fields; a tap on the row hands the number to the listener
 * with 0, a long press with 1.
 */
public class NumberItemView extends LinearLayout {
    public boolean editable;
    public boolean selected;
    public boolean isFirst;
    public boolean isLast;
    public ActionListener listener;
    public String phoneNumber;
    public View contentView;
    public Context context;
    public TableRow topLine;
    public TextView phoneTypeText;
    public TextView phoneNumberText;
    public TextView phoneAreaText;
    public ImageView phoneTip;
    public ImageView bottomLine;
    public RelativeLayout rightLayout;
    public LinearLayout leftLayout;

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAction(0, phoneNumber);
            }
        }
    };

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (listener == null) {
                return false;
            }
            listener.onAction(1, phoneNumber);
            return true;
        }
    };

    public NumberItemView(NumberLayout layout, Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void setArea(String area) {
        if (phoneAreaText != null) {
            phoneAreaText.setText(area);
        }
    }
}
