package unnamed;

import android.content.Context;
import android.widget.TextView;

/** Colours text from a colour resource. */
public final class TintUtil {
	public static void setTextColor(TextView view, int colorRes, Context context) {
		view.setTextColor(context.getResources().getColor(colorRes, null));
	}
}
