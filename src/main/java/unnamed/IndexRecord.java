/*
 * One 8-byte prefix index entry: the prefix number, a location record key and an operator code.
 */
package unnamed;

public final class IndexRecord extends RecordBase
{
	public int prefix;
	public short recordKey;
	public short operatorCode;
}
