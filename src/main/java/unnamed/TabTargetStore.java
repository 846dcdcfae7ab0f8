package unnamed;

import com.dalnenor.packet.R;

import java.util.Arrays;

/**
 * The "new" badges of the tabs: a tab named in the array resource tab_new_targets shows its
 * badge until it has been seen once.
 */
public final class TabTargetStore {
	public static boolean isNew(TabTarget target) {
		return Arrays.asList(ManagerHub.appContext.getResources().getStringArray(R.array.tab_new_targets)).contains(target.name())
				&& !PrefsStore.getBoolean("app_info", "tab_seen_" + target.name(), false);
	}

	public static void markSeen(TabTarget target) {
		PrefsStore.putBoolean("app_info", "tab_seen_" + target.name(), true);
	}
}
