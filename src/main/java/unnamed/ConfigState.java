package unnamed;

/** Settings that shape the main screen. */
public final class ConfigState {
	/** Whether the money (charge) tab is shown. */
	public boolean chargeEnabled;
}
