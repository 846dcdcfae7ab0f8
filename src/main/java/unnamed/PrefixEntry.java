/*
 * One 4-byte area-code index entry mapping an area code to a location record key.
 */
package unnamed;

public final class PrefixEntry extends RecordBase
{
	public short areaCode = PhoneLocator.invalidMarker;
	public short recordKey;
}
