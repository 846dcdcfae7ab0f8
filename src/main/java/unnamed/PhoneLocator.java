/*
 * Resolves a phone number to region, city, zone, area code and operator using a binary data file
 * copied from the app assets into the files directory. resolveLocation strips country prefixes,
 * then routes numbers by their leading digit. A single leading zero goes to queryLandline. A
 * leading 1 goes either to a seven-digit prefix lookup or to a fixed prefix-to-carrier table.
 * Anything unresolved goes to lookupCountryCode. Both file lookups read the trailing section table
 * and derive section offsets from its counts. They then binary-search an index for a record key
 * and binary-search the location records by that key, opening and closing their own
 * RandomAccessFile.
 */
package unnamed;

import com.dalnenor.packet.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Map;

public final class PhoneLocator
{
    /**
     * Sentinel shared with the record classes: a key or prefix equal to -1 means no valid entry
     * was read.
     */
    static short invalidMarker = -1;
    /**
     * Callers treat secs[0], secs[1] and secs[2] as the counts of the location records, the prefix
     * index and the area-code index.
     */
    static int sectionCount = 3;
    /**
     * Used both as the asset name to copy from and as the file name inside the app files
     * directory.
     */
    public static String dataFileName = "n.data";
	
	/**
	 * Restores the leading zero dropped from stored area codes: 755 gives "0755", and 0 gives "0".
	 */
	private static String padLeadingZero(int number)
	{
		String result = "0";
		if(number == 0)
		{
			result = "0";
		}
		else
		{
			result = "0" + String.valueOf(number);
		}
		return result;
	}
	
	// The section table sits at the end of the file: an 8-byte name and a 4-byte count per section
	private static SectionEntry[] readSectionTable(RandomAccessFile rafile)
	{
		SectionEntry[] entries = null;
		
		try
		{
			// The file must exceed 3*4 + 3*8 + 4 = 40 bytes. Smaller files return null, as does
			// any read error.
			if(rafile.length() > (4 + PhoneLocator.sectionCount * 4 + PhoneLocator.sectionCount * 8))
			{
				// Seeks to the file length minus 36, so the three 12-byte entries are read back to
				// back.
				rafile.seek(rafile.length() - (PhoneLocator.sectionCount * 4 + PhoneLocator.sectionCount * 8));
				
				entries = new SectionEntry[PhoneLocator.sectionCount];
				for(int i=0; i<PhoneLocator.sectionCount; i++)
				{
					entries[i] = new SectionEntry();
					byte[] nameBytes = new byte[8];
					rafile.read(nameBytes,0,8);
					entries[i].name = ByteUtil.readUtf16String(nameBytes);
					
					byte[] countBytes = new byte[4];
					rafile.read(countBytes,0,4);
					entries[i].count = ByteUtil.readInt32LE(countBytes);
				}
			}
		}
		catch(Exception excep)
		{
			entries = null;
		}
		
		return entries;
	}
	
	/**
	 * Reads one 8-byte entry at offset: a 4-byte prefix, a 2-byte record key, then 2 operator
	 * bytes. Only the first operator byte is used, so operatorCode ranges from 0 to 255.
	 */
	private static IndexRecord readIndexRecord(RandomAccessFile rafile,long offset)
	{
		IndexRecord entry = null;
		
		try
		{
			entry = new IndexRecord();
			byte[] prefixBytes = new byte[4];
			rafile.seek(offset);
			rafile.read(prefixBytes,0,4);
			entry.prefix = ByteUtil.readInt32LE(prefixBytes);
			
			byte[] keyBytes = new byte[2];
			rafile.read(keyBytes,0,2);
			entry.recordKey = ByteUtil.readShortLE(keyBytes);
			
			byte[] opzoneBytes = new byte[2];
			rafile.read(opzoneBytes,0,2);
			entry.operatorCode = ByteUtil.readShortFromByte(opzoneBytes);
		}
		catch(Exception excep)
		{
			// On a read error the partly filled entry is still returned. It is marked with prefix
			// -1 so callers skip it.
			entry.prefix = PhoneLocator.invalidMarker;
		}
		
		return entry;
	}
	
	// Binary search over 8-byte index entries; falls back to the nearest lower prefix
	private static IndexRecord searchPrefixIndex(RandomAccessFile rafile,int sectionStart,int sectionEnd,int target)
	{
		// Returns the entry whose prefix equals target, or else the one with the greatest prefix
		// below it. It returns null when target lies below the first prefix, and entries must be
		// sorted ascending. Example with prefixes 1300000, 1300005 and 1300010 and target 1300007:
		// endPos is 2. The middle entry, 1300005, is below target and its successor, 1300010, is
		// above it, so the 1300005 entry is returned.
		IndexRecord prefixRecord = null;
		
		try
		{
			int  startPos = 0;
			// endPos is the last entry.
			int  endPos = (sectionEnd - sectionStart) / 8 - 1;
			
			while(startPos <= endPos)
			{
				int middPos = (startPos + endPos) / 2;
				long tpos = sectionStart + middPos * 8;
				rafile.seek(tpos);
				byte[] prefixBytes = new byte[4];
				rafile.read(prefixBytes,0,4);
				int tprefix = ByteUtil.readInt32LE(prefixBytes);
				
				if(target == tprefix)
				{
					prefixRecord = readIndexRecord(rafile,tpos);
					break;
				}
				else if(target > tprefix)
				{
					// The successor is read only when it lies inside the section, that is, when 16
					// bytes from tpos stay within sectionEnd. A successor at or above target
					// settles the answer without another halving.
					if((tpos + 8 + 8) <= sectionEnd)
					{
						byte[] nprefixBytes = new byte[4];
						rafile.seek(tpos + 8);
						rafile.read(nprefixBytes,0,4);
						int nprefix = ByteUtil.readInt32LE(nprefixBytes);
						if(nprefix >= target)
						{
							if(nprefix == target)
							{
								prefixRecord = readIndexRecord(rafile,tpos + 8);
							}
							else
							{
								prefixRecord = readIndexRecord(rafile,tpos);
							}
							break;
						}
						else
						{
							// No entries remain past the successor, which is below target, so it
							// is the greatest lower prefix.
							if((middPos + 2) > endPos)
							{
								prefixRecord = readIndexRecord(rafile,tpos + 8);
								break;
							}
							else
							{
								// middPos+1 is already known to be below target, so the search
								// resumes two entries on.
								startPos = middPos + 2;
							}
						}
					}
					else
					{
						// The middle entry is the last, so it is the nearest lower prefix.
						prefixRecord = readIndexRecord(rafile,tpos);
						break;
					}
				}
				else
				{
					if((tpos - 8) >= sectionStart)
					{
						byte[] nprefixBytes = new byte[4];
						rafile.seek(tpos - 8);
						rafile.read(nprefixBytes,0,4);
						int nprefix = ByteUtil.readInt32LE(nprefixBytes);
						// A predecessor at or below target is the answer, whether it is an exact
						// match or the nearest lower prefix.
						if(nprefix <= target)
						{
							prefixRecord = readIndexRecord(rafile,(tpos - 8));
							break;
						}
						else
						{
							if(startPos > (middPos - 2))
							{
								// The entry below the checked one is the nearest lower prefix; at the
								// section's start there is none.
								if(startPos > 0)
									prefixRecord = readIndexRecord(rafile,(tpos - 16));
								break;
							}
							else
							{
								// middPos-1 is already known to be above target, so the upper
								// bound drops by two.
								endPos = middPos - 2;
							}
						}
					}
					else
					{
						// The middle entry is the section's first and is above target, so no lower
						// prefix exists and null is returned.
						break;
					}
				}
			}
		}
		catch(Exception excep)
		{
	
		}
		
		return prefixRecord;
	}
	
	// Location records are 38 bytes each and start at offset 8
	private static LocationRecord searchPhoneEntry(RandomAccessFile rafile,int recordsEnd,short recordKey)
	{
		// Records must be sorted ascending by key. Each probe reads only the 2-byte key at 8 +
		// middPos*38. On a match it keeps reading the same record in place: 2-byte area code,
		// 16-byte region, 12-byte city and 6-byte zone, which gives 2+2+16+12+6 = 38. Returns null
		// when no key matches or a read fails.
		LocationRecord recInfo = null;
		
		try
		{
			int  startPos = 0;
			int  endPos = (recordsEnd - 8) / 38;
			
			while(startPos <= endPos)
			{
				int  middPos = (startPos + endPos) / 2;
				rafile.seek(8 + middPos * 38);
				byte[] keyBytes = new byte[2];
				rafile.read(keyBytes,0,2);
				short key = ByteUtil.readShortLE(keyBytes);
				
				if(recordKey ==  key)
				
				{
					recInfo = new LocationRecord();
					recInfo.key = key;
					byte[] areaCodeBytes = new byte[2];
					rafile.read(areaCodeBytes,0,2);
					recInfo.areaCode = ByteUtil.readShortLE(areaCodeBytes);
					
					byte[] areaBytes = new byte[16];
					rafile.read(areaBytes,0,16);
					// Each fixed-width field is decoded as UTF-8, and every '!' is removed from
					// the text.
					recInfo.region = stripExclamation(ByteUtil.readUtf8String(areaBytes));
					
					
					byte[] cityBytes = new byte[12];
					rafile.read(cityBytes,0,12);
					recInfo.city = stripExclamation(ByteUtil.readUtf8String(cityBytes));
					
					
					byte[] zoneBytes = new byte[6];
					rafile.read(zoneBytes,0,6);
					recInfo.zone = stripExclamation(ByteUtil.readUtf8String(zoneBytes));
					
					break;
				}
				else if(recordKey > key)
				{
					startPos = middPos + 1;
				}
				else
				{
					endPos = middPos - 1;
				}
			}
		}
		catch (Exception excep)
		{
			recInfo = null;
		}
		
		return recInfo;
	}
	
	private static String stripExclamation(String src)
	{
		return src.replace("!","");
	}
	
	private static PrefixEntry searchShortIndex(RandomAccessFile rafile,int sectionStart,int sectionEnd,int target)
	{
		// Exact-match binary search over 4-byte entries, each a 2-byte area code followed by a
		// 2-byte record key, sorted by area code. Returns null when the code is absent or a read
		// fails. The int target is compared with a sign-extended short.
		PrefixEntry entryInfo = null;
		
		try
		{
			int  startPos = 0;
			int  endPos = (sectionEnd - sectionStart) / 4;
			
			while(startPos <= endPos)
			{
				int middPos = (startPos + endPos) / 2;
				rafile.seek(sectionStart + middPos * 4 );
				byte[] prefixBytes = new byte[2];
				rafile.read(prefixBytes,0,2);
				short tprefix = ByteUtil.readShortLE(prefixBytes);
				
				if(target == tprefix)
				{
					entryInfo = new PrefixEntry();
					entryInfo.areaCode = tprefix;
					byte[] keyBytes = new byte[2];
					rafile.read(keyBytes,0,2);
					entryInfo.recordKey = ByteUtil.readShortLE(keyBytes);
					break;
				}
				else if(target > tprefix)
				{
					startPos = middPos + 1;
				}
				else
				{
					endPos = middPos - 1;
				}
			}
		}
		catch(Exception excep)
		{
			entryInfo = null;
		}
		
		return entryInfo;
	}
	
	private static boolean isSameString(String region, String city)
	{
		boolean retval = false;
		
		if (region.equals(city)) {
			retval = true;
		}
		
		return retval;
	}
	
	public static boolean ensureDataFile()
	{
		// Copies the bundled asset only when no regular file is present. Returns true if the file
		// already existed or the copy reported success, and false when opening the asset throws
		// IOException.
		boolean retval = false;
		File dbfile = new File(ManagerHub.appContext.getFilesDir().toString() + "/" + PhoneLocator.dataFileName);
		if (!dbfile.exists() || !dbfile.isFile())
		{
			try {
				InputStream is = ManagerHub.appContext.getAssets().open(PhoneLocator.dataFileName);
				retval = FileUtil.copyToFile(is, dbfile.getPath());
			} catch (IOException e) {
			}	
		}
		else
		{
			retval = true;
		}
		
		return retval;
	}
	
	private static String getOperatorName(short opcode)
	{
		// Codes 0 to 3 map to fixed carrier labels, and queryLandline always passes 0. Any other
		// code gets the same unknown label that createUnknownInfo fills in.
		String retval = "";
		switch(opcode)
		{
		case 0:
			retval = "固话";
			break;
		case 1:
			retval = "移动";
			break;
		case 2:
			retval = "联通";
			break;
		case 3:
			retval = "电信";
			break;
		default:
			retval = "未知";
		}
		
		return retval;
	}
	
	private static int parseAreaCode(String str)
	{
		// Returns the area code without its leading zero, or 0 for null, non-numeric or
		// under-three-character input. The first three characters decide how many digits are used.
		// "010..." parses as 10, which is in the two-digit list. "0755..." gives 75, which is not
		// listed, so the first four characters give 755. A bare "075" gives 75.
		int retval = 0;
		
		try
		{
			if (str == null || str.equals("") || str.length() < 3)
            {
               	retval = 0;
            }
			else
			{
				String trimmed = str.trim();
				int code = Integer.valueOf(trimmed.substring(0, 3));
				// Area codes with two digits after the leading zero
				switch(code)
				{
					case 10:
					{
						retval = 10;
						break;
					}
					case 20:
					{
						retval = 20;
						break;
					}
					case 21:
					{
						retval = 21;
						break;
					}
					case 22:
					{
						retval = 22;
						break;
					}
					case 23:
					{
						retval = 23;
						break;
					}
					case 24:
					{
						retval = 24;
						break;
					}
					case 25:
					{
						retval = 25;
						break;
					}
					case 26:
					{
						retval = 26;
						break;
					}
					case 27:
					{
						retval = 27;
						break;
					}
					case 28:
					{
						retval = 28;
						break;
					}
					default:
					{
						if (trimmed.length() < 4)
		                {
		                	retval = Integer.valueOf(trimmed);
		                }
		                else
		                {
		                	retval = Integer.valueOf(trimmed.substring(0,4));
		                }
					}
				}
			}
		}
		catch(Exception e)
        {
            retval = 0;
        }
        
        return retval;
	}
	
	private static File getDataFile()
	{
		// Attempts the asset copy first, then re-checks the file, so a failed copy yields null.
		ensureDataFile();
		File dbfile = new File(ManagerHub.appContext.getFilesDir().toString() + "/" + PhoneLocator.dataFileName);
		if (!dbfile.exists() || !dbfile.isFile())
		{
			dbfile = null;
		}
		
		return dbfile;
	}
	
	private static PhoneInfo createUnknownInfo()
	{
		PhoneInfo retval = new PhoneInfo();
		// A number of "-1" marks a failed lookup. resolveLocation tests it to decide whether to
		// fall back.
		retval.number = "-1";
		retval.zone = "-1";
		retval.areaCode = "-1";
		retval.city = "未知";
		retval.region = "未知";
		retval.operator = "未知";
		return retval;
	}
	
	private static PhoneInfo queryLandline(String area)
	{
		PhoneInfo retval = createUnknownInfo();
		
		// A result of 0 from bad input skips the file entirely and returns the unknown info.
		int areaCode = parseAreaCode(area);
		if (areaCode > 0)
		{
			File df = getDataFile();
			if (df != null)
			{
				RandomAccessFile rf = null;
				try
				{
					rf = new RandomAccessFile(df,"r");
					SectionEntry[] secs = readSectionTable(rf);
					if (secs != null)
					{
						// Offsets follow from the counts. With 100 records, 50 prefix entries and
						// 20 area entries, the prefix index starts at 8 + 100*38 = 3808. The area
						// index starts at 3808 + 50*8 = 4208 and ends at 4208 + 20*4 = 4288.
						int prefixIndexStart = 8 + secs[0].count * 38;
						int areaIndexStart = prefixIndexStart + secs[1].count * 8;
						PrefixEntry entry = searchShortIndex(rf,areaIndexStart,areaIndexStart + secs[2].count * 4,areaCode);
						if (entry != null && entry.recordKey != PhoneLocator.invalidMarker)
						{
							// prefixIndexStart doubles as the end of the location records.
							LocationRecord loc = searchPhoneEntry(rf,prefixIndexStart,entry.recordKey);
							if (loc != null && loc.key != PhoneLocator.invalidMarker)
							{
								retval.region = loc.region;
								retval.areaCode = padLeadingZero(loc.areaCode);
								retval.zone = loc.zone;
								retval.city = loc.city;
								// When the city equals its region, the region is blanked so the
								// two fields do not repeat the same name.
								if(isSameString(retval.city, retval.region))
								{
									retval.region = "";
								}
								retval.operator = getOperatorName((short)0);
								// The input string is echoed as the number, which also clears the
								// "-1" failure mark.
								retval.number = area;
							}
						}
					}
				}
				catch(IOException exception)
				{
					ErrorLogger.log(exception);
				}
				finally
				{
					if (rf != null)
					{
						try
						{
							rf.close();
						}
						catch(IOException excep)
						{
							ErrorLogger.log(excep);
						}
					}
				}
			}
		}
		
		return retval;
	}
	
	public static PhoneInfo lookupCountryCode(String num)
	{
		PhoneInfo retval = createUnknownInfo();
		
		CountryCodeTable container = ConfigManager.getCountryCodeTable();
		
		if(StringUtil.isEmpty(num) || container == null)
		{
			return retval;
		}
		
		String number = num;
		
		// Normalizes to a 00 prefix. "+0044..." loses the plus, "+44..." becomes "0044..." and
		// "86..." becomes "0086...". Other numbers match only if they already start with 00.
		if(number.startsWith("+"))
		{
			if(number.startsWith("00",1))
			{
				number = number.substring(1);
			}
			else
			{
				number = "00" + number.substring(1);
			}
		}
		else if(number.startsWith("86"))
		{
			number = "00" + number;
		}

		if(number.startsWith("00"))
		{
			for(Object item : container.codes.entrySet())
			{
				Map.Entry entry = (Map.Entry) item;
				// Keys are matched against the digits after 00, and the first key in the map's
				// iteration order that prefixes them wins. The result carries the key as number
				// and the entry's name as operator, while zone and areaCode stay "-1".
				if(number.startsWith((String) entry.getKey(),2))
				{
					retval.number = (String) entry.getKey();
					retval.city = "";
					retval.region = "";
					retval.operator = ((CountryCodeEntry) entry.getValue()).name;
					retval.international = true;
					break;
				}
			}
		}
		
		return retval;
	}
	
	public static PhoneInfo queryNumber(String num)
	{
		return resolveLocation(num);
	}
	
	private static PhoneInfo queryNumberByType(String num, Boolean isTrunkPrefix)
	{
		String mobileNumber = "";
		
		String strNumber = num.trim();
		
		// With isTrunkPrefix set, an embedded 11-digit mobile number is taken first. Failing that,
		// parentheses are removed. Numbers starting with neither + nor 00, or starting with 0086,
		// are reduced to a landline pattern, stripped of hyphens and looked up as landlines. Other
		// international forms get the unknown info.
		if(isTrunkPrefix)
		{
			mobileNumber = RegexUtil.find("1[3458]\\d{9}", strNumber);
			
			if(mobileNumber == null || mobileNumber.equals("") || mobileNumber.length() <= 6)
			{
				strNumber = strNumber.replace("(", "");
				strNumber = strNumber.replace(")", "");
				if(!strNumber.startsWith("+") && !(strNumber.startsWith("00") && !strNumber.startsWith("0086")))
				{
					strNumber = RegexUtil.find("((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})", strNumber);
					strNumber = strNumber.replace("-", "");
					return queryLandline(strNumber);
				}
				else
				{
					return queryLandline("");
				}
			}
			else
			{
				strNumber = mobileNumber;
			}
		}
		
		// The prefix index is keyed by the first seven digits, so "13812345678" is looked up as
		// 1381234.
		if(strNumber.length() > 7)
		{
			strNumber = strNumber.substring(0,7);
		}
		
		PhoneInfo info = createUnknownInfo();
		int prefix = 0;
		boolean isNumber = true;
		try
		{
			// Non-numeric input leaves the unknown result in place without touching the file.
			prefix = Integer.valueOf(strNumber);
		}
		catch(Exception excep)
		{
			isNumber = false;
		}
		
		if(isNumber)
		{
		
			File df = getDataFile();
			if (df != null)
			{
				RandomAccessFile rf = null;
				try
				{
					rf = new RandomAccessFile(df,"r");
					SectionEntry[] secs = readSectionTable(rf);
					if (secs != null)
					{
						int prefixIndexStart = 8 + secs[0].count * 38;
						int areaIndexStart = prefixIndexStart + secs[1].count * 8;
						// The prefix index spans from prefixIndexStart up to areaIndexStart, using
						// the same offsets as queryLandline.
						IndexRecord iRecord = searchPrefixIndex(rf,prefixIndexStart,areaIndexStart,prefix);
						
						if (iRecord != null && iRecord.prefix != PhoneLocator.invalidMarker)
						{
							LocationRecord loc = searchPhoneEntry(rf,prefixIndexStart,iRecord.recordKey);
							if (loc != null && loc.key != PhoneLocator.invalidMarker)
							{
								info.region = loc.region;
								info.areaCode = padLeadingZero(loc.areaCode);
								info.zone = loc.zone;
								info.city = loc.city;
								if(isSameString(info.city, info.region))
								{
									info.region = "";
								}
								// Unlike landline results, the operator comes from the matched
								// index entry, and number is the seven-digit prefix.
								info.operator = getOperatorName(iRecord.operatorCode);
								info.number = String.valueOf(prefix);
							}
						}
					}
				}
				catch(IOException exception)
				{
					ErrorLogger.log(exception);
				}
				finally
				{
					if (rf != null)
					{
						try
						{
							rf.close();
						}
						catch(IOException excep)
						{
							ErrorLogger.log(excep);
						}
					}
				}
			}
		}
		return info;
	}
	
	public static PhoneInfo resolveLocation(String number)
	{
		PhoneInfo retval = null;
		
		if(number == null)
		{
			retval = createUnknownInfo();
		}
		else
		{
			String parsedNum = "";
			
			// Country prefixes are tested in this order, so "+0086" is checked before the bare
			// "+". For example, "+8613812345678" becomes "13812345678".
			if(number.startsWith("86"))
			{
				parsedNum = number.substring(2);
			}
			else if(number.startsWith("+86"))
			{
				parsedNum = number.substring(3);
			}
			else if(number.startsWith("0086"))
			{
				parsedNum = number.substring(4);
			}
			else if(number.startsWith("+0086"))
			{
				parsedNum = number.substring(5);
			}
			else if(number.startsWith("+"))
			{
				parsedNum = number.substring(1);
			}
			else
			{
				parsedNum = number;
			}
			
			// A single leading zero means a landline. A failed landline lookup returns the unknown
			// info at once, skipping the mobile and country-code paths.
			if(parsedNum.startsWith("0") && !parsedNum.startsWith("00"))
			{
				retval = queryLandline(parsedNum);
				if(retval.number.equals("-1"))
				{
					return retval;
				}
				else
				{
					// After a landline hit, an "01" number drops its zero. A mobile number behind
					// it, as in "013812345678", is then looked up as "13812345678", and that
					// result replaces the landline one.
					if(parsedNum.startsWith("01"))
					{
						parsedNum = parsedNum.substring(1);
					}
				}
			}
			
			if(parsedNum.startsWith("1"))
			{
				String mobileNumber = "";
				// Numbers under 11 digits need only a seven-digit match. queryNumberByType trims
				// longer matches to seven digits anyway.
				if(parsedNum.length() < 11)
				{
					mobileNumber = RegexUtil.find("1[3458]\\d{5}",parsedNum);
				}
				else
				{
					mobileNumber = RegexUtil.find("1[3458]\\d{9}", parsedNum);
				}
				
				if(!StringUtil.isEmpty(mobileNumber))
				{
					retval = queryNumberByType(mobileNumber, false);
				}
				else
				{
					// Reached when no 1[3458] pattern matched, for example 17x numbers or 13x
					// numbers that are too short. The three-digit prefix alone then picks a
					// carrier resource string, and unlisted prefixes leave netOperator empty.
					if(parsedNum.length() >= 3)
					{
						String netOperator = "";
						
						if(parsedNum.length() >= 3)
						{
							int mobilePrefix = StringUtil.parseInt(parsedNum.substring(0, 3), 0);
							if(mobilePrefix >= 134 && mobilePrefix <= 139)
							{
								netOperator = ResourceText.getString(R.string.counry_china_mobile);
							}
							else if(mobilePrefix >= 130 && mobilePrefix <= 132)
							{
								netOperator = ResourceText.getString(R.string.counry_china_unice);
							}
							else
							{
								switch(mobilePrefix)
								{
									case 133:
									case 142:
									case 144:
									case 146:
									case 148:
									case 149:
									case 153:
									case 177:
									case 180:
									case 181:
									case 189:
									{
										netOperator = ResourceText.getString(R.string.counry_china_tel);
										break;
									}
									case 140:
									case 147:
									case 150:
									case 151:
									case 152:
									case 157:
									case 158:
									case 159:
									case 178:
									case 182:
									case 183:
									case 184:
									case 187:
									case 188:
									{
										netOperator = ResourceText.getString(R.string.counry_china_mobile);
										break;
									}
									case 141:
									case 143:
									case 145:
									case 155:
									case 156:
									case 176:
									case 185:
									case 186:
									{
										netOperator = ResourceText.getString(R.string.counry_china_unice);
										break;
									}
									case 170:
									{
										// For 170 the fourth digit decides: 1700 gives
										// counry_china_tel, 1705 counry_china_mobile and 1709
										// counry_china_unice. Any other fourth digit, or a missing
										// one, gives counry_china_virtual.
										if(parsedNum.length() < 4)
										{
											netOperator = ResourceText.getString(R.string.counry_china_virtual);
										}
										else
										{
											int fourDigitPrefix = StringUtil.parseInt(parsedNum.substring(0, 4), 0);
											switch(fourDigitPrefix)
											{
											case 1700:
												{
													netOperator = ResourceText.getString(R.string.counry_china_tel);
													break;
												}
											case 1705:
												{
													netOperator = ResourceText.getString(R.string.counry_china_mobile);
													break;
												}
											case 1709:
												{
													netOperator = ResourceText.getString(R.string.counry_china_unice);
													break;
												}
											default:
												{
													netOperator = ResourceText.getString(R.string.counry_china_virtual);
												}
											}
										}
										break;
									}
								}
							}
						}
						
						// A classified number returns at once with only the operator filled. Its
						// number is the original input, not the stripped one.
						if(!"".equals(netOperator))
						{
							retval = createUnknownInfo();
							retval.number = number;
							retval.city = "";
							retval.region = "";
							retval.operator = netOperator;
							return retval;
						}
					}
				}
			}
			
			// Anything still unresolved goes to the country-code table with the original input.
			// This includes a null retval, as for numbers starting with neither 0 nor 1.
			if(retval == null || retval.number.equals("-1"))
			{
				retval = lookupCountryCode(number);
			}
		}
		
		return retval;
	}
	
	public static int getAreaCodeLength(String area)
	{
		// Returns the area code's digit count including its zero: 3 for the two-digit codes, 4
		// otherwise, and 0 for empty, too short or unparsable input. Without a leading zero only
		// two characters are read, so "21..." and "021..." both give 3. "0755" reads 75 and gives
		// 4.
		int retval = 0;
		
		try
		{
			if (area == null || area.equals(""))
			{
				retval = 0;
			}
			else
			{
				String trimmed = area.trim();
				String areaStr = "";
				if (trimmed.startsWith("0"))
				{
					areaStr = trimmed.substring(0, 3);
					
				}
				else
				{
					areaStr = trimmed.substring(0, 2);
				}
				
				int code = Integer.valueOf(areaStr);
				// Area codes with two digits after the leading zero
				switch(code)
				{
					case 10:
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					{
						retval = 3;
						break;
					}
					default:
					{
						retval = 4;
					}
				}
			}
		}
		catch (Exception e)
		{
			retval = 0;
		}
		
		return retval;
	}
}
