package unnamed;

/**
 * One place of the city list: its id, its parent's id (0 at the top level), its telephone area
 * code and its name.
 */
public final class CityItem {
	public long id;
	public long parentId;
	public String code;
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
