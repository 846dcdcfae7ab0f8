package unnamed;

import android.content.Context;

import com.dalnenor.packet.R;

/** Reads ConfigState from the app's resources (bool charge_enabled). */
public final class ConfigLoader {
	private static ConfigState cached;

	/** context null means the application; with useCache the first result is kept. */
	public static ConfigState getConfig(Context context, boolean useCache) {
		if (useCache && cached != null)
			return cached;
		Context ctx = context != null ? context : ManagerHub.appContext;
		ConfigState state = new ConfigState();
		state.chargeEnabled = ctx.getResources().getBoolean(R.bool.charge_enabled);
		cached = state;
		return state;
	}
}
