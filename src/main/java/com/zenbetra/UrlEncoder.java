package com.zenbetra;

import java.io.IOException;

/**
 * Percent-encodes the UTF-8 bytes of a value; letters, digits and - _ . ~ stay as they are.
 */
public final class UrlEncoder
{
	private static final String HEX = "0123456789ABCDEF";

	public static String encode(String s) throws IOException
	{
		byte[] bytes = s.getBytes("UTF-8");
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			int b = bytes[i] & 0xff;
			if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || "-_.~".indexOf(b) != -1)
			{
				sb.append((char) b);
			}
			else
			{
				sb.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 15));
			}
		}
		return sb.toString();
	}
}
