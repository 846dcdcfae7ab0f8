/*
 * One decoded 38-byte location record. Its key stays at the -1 marker until a matching record is
 * read.
 */
package unnamed;

public final class LocationRecord extends RecordBase
{
	public short key = PhoneLocator.invalidMarker;
	public String zone;
	public String city;
	public String region;
	public short areaCode;
}
