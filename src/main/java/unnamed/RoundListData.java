package unnamed;

/**
 * One row of a RoundListView: its id (handed to the list's listener on a click), text, optional
 * text colour and icon, and whether the "new" marker shows.
 */
public class RoundListData {
	public int id;
	public Integer textColor = null;
	public String description;
	public int iconRes = 0;
	public boolean showNewFlag;
}
