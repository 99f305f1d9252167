package unnamed;

/**
 * Base64 (standard alphabet, '=' padding), used for the info parameter of the service requests.
 */
public final class Encoder
{
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encode(byte[] data)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i += 3)
		{
			int n = (data[i] & 0xff) << 16;
			if (i + 1 < data.length)
			{
				n |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length)
			{
				n |= data[i + 2] & 0xff;
			}
			sb.append(ALPHABET.charAt((n >> 18) & 63));
			sb.append(ALPHABET.charAt((n >> 12) & 63));
			sb.append(i + 1 < data.length ? ALPHABET.charAt((n >> 6) & 63) : '=');
			sb.append(i + 2 < data.length ? ALPHABET.charAt(n & 63) : '=');
		}
		return sb.toString();
	}
}
