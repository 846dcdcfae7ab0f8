package unnamed;

/** The server's answer to the update check. */
public final class UpdateInfo {
	public String m_desc;
	/** 0 no update, 1 optional, 2 forced. */
	public int m_updateState;
	public String m_downUrl;
}
