package unnamed;

/** The four tabs of the main bar, as targets of the "new" badges. */
public enum TabTarget {
	TarDial, TarContact, TarMoney, TarSetting
}
