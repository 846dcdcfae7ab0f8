/*
 * Decodes little-endian integers and fixed-width strings from byte arrays. Any decoding failure
 * becomes 0 or an empty string instead of an exception.
 */
package unnamed;

public final class ByteUtil
{
	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255. Without this, OR-ing shifted bytes would
	 * smear sign bits across the result.
	 */
	private static int unsignedByte(byte b) 
	{
		return b < 0 ? b + 256 : b;
    }
	
	public static int readInt32LE(byte[] bytes) 
	{
		int retval = 0;
		
		try
		{
			// Byte 0 is the least significant. A top byte of 128 or more yields a negative int.
			// Short or null arrays end in the catch and give 0.
			retval = unsignedByte(bytes[0]) | (unsignedByte(bytes[1]) << 8) | (unsignedByte(bytes[2]) << 16)| (unsignedByte(bytes[3]) << 24);
		}
		catch(Exception e)
		{
			retval = 0;
		}
		
		return retval;
	 }
	
	public static short readShortLE(byte[] bytes)
	{
		int retval = 0;
		
		try
		{
			retval = unsignedByte(bytes[0]) | (unsignedByte(bytes[1]) << 8);
		}
		catch(Exception e)
		{
			retval = 0;
		}
		
		// The cast keeps two's complement, so bytes 0xFF 0xFF give 65535 and are returned as -1.
		return (short) retval;
	}
	
	public static short readShortFromByte(byte[] bytes)
	{
		int retval = 0;
		
		try
		{
			// Only the first byte is read, so results range from 0 to 255.
			retval = unsignedByte(bytes[0]);
		}
		catch(Exception e)
		{
			retval = 0;
		}
		
		return (short) retval;
	}
	
	// Reads four little-endian UTF-16 characters from eight bytes
	public static String readUtf16String(byte[] data)
	{
		String result = "";
		
		try 
		{
			StringBuffer buff = new StringBuffer("");
			char ch = 0;
			int index = 0;
			for (int i = 0; i < 4; i++) 
			{
				index = i << 1;
				// The high byte is shifted, then masked with 0xff00 to drop its sign extension.
				// For example, bytes 0x41 0x00 give 'A'.
				ch = (char) (((data[index ] & 0xff)) | data[index + 1] << 8 & 0xff00);
				buff.append(ch);
			}
			// Fewer than eight bytes throw before this line, so the result stays empty rather than
			// partial.
			result = buff.toString();
		} 
		catch (Exception ex) {} 
		
		return result;
	}
	
	public static String readUtf8String(byte[] data) 
	{
		String result = "";
		try 
		{
			result = new String(data, "UTF-8");
		} 
		catch (Exception exception) 
		{
			// Failures are logged and return "". All bytes of the field are decoded, including any
			// padding.
			ErrorLogger.log(exception);
		} 
	
		return result;
	}
}
