package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/** Screen size and the shared layout values. */
public class DimenUtil {
    public static int screenWidth;
    public static int screenHeight;
    /** Full width, own height: for views added into a list or panel. */
    public static final ViewGroup.LayoutParams layoutParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /** Index for addView: the view goes first. */
    public static final int CHILD_INDEX = 0;

    public static void init() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /** Density-independent pixels to pixels. */
    public static int toPixels(float dip) {
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }
}
