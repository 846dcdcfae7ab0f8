package unnamed;

/**
 * A settings row.
 */
public class ListItem extends RoundListData {
	public ListItem(int id, String label, boolean showNewFlag) {
		this.id = id;
		this.description = label;
		this.showNewFlag = showNewFlag;
	}
}
