/*
 * Lookup result handed to callers. Unresolved fields keep the "-1" or unknown values set by
 * createUnknownInfo.
 */
package unnamed;

public final class PhoneInfo
{
	public String number;
	public String operator;
	public String city;
	public String region;
	public String zone;
	public String areaCode;
	public boolean international = false;
	public boolean isDefaultType = false;
	public String provinceCode;
	public String cityCode;
}
