/*
 * Name and entry count of one section, read from the data file's trailing table.
 */
package unnamed;

public final class SectionEntry extends RecordBase
{
	public String name;
	public int count = 0;
}
