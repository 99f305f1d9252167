package unnamed;

import java.util.Hashtable;

/**
 * The texts of the screens, from the resource strings.txt (KEY=text lines). A missing key gives
 * the key itself.
 */
public final class Localization
{
	private static Hashtable strings;

	public static synchronized String get(String key)
	{
		if (strings == null)
		{
			strings = new Hashtable();
			String text = AssetLoader.readResourceText("strings.txt");
			int start = 0;
			while (text != null && start < text.length())
			{
				int end = text.indexOf('\n', start);
				if (end == -1)
				{
					end = text.length();
				}
				String line = text.substring(start, end).trim();
				int eq = line.indexOf('=');
				if (eq > 0)
				{
					strings.put(line.substring(0, eq), line.substring(eq + 1));
				}
				start = end + 1;
			}
		}
		String value = (String) strings.get(key);
		return value == null ? key : value;
	}
}
