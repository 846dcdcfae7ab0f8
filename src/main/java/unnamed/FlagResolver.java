package unnamed;

/** Drawables named at run time (country flags), and null checks of loaded images. */
public final class FlagResolver {
	/** The drawable with this name, or 0 when there is none. */
	public static int resolveIcon(String resName) {
		return ManagerHub.appContext.getResources().getIdentifier(resName, "drawable",
				ManagerHub.appContext.getPackageName());
	}

	public static boolean isNull(Object value) {
		return value == null;
	}
}
