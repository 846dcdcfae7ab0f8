package unnamed;

import com.dalnenor.packet.R;

/** Styleable attribute arrays of the app's custom views. */
public final class StyleRes {
	/** Index 0: the integer attribute inputModel of DKB_Input (2 = call keyboard). */
	public static final int[] dial_panel_inputModel = R.styleable.dial_panel_inputModel;
}
