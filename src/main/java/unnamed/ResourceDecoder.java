package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads the picture of an id from /images/ID.png, once.
 */
public final class ResourceDecoder
{
	private static Hashtable images = new Hashtable();

	public static synchronized Image loadImage(int id) throws IOException
	{
		Integer key = new Integer(id);
		Image image = (Image) images.get(key);
		if (image == null)
		{
			image = Image.createImage("/images/" + id + ".png");
			images.put(key, image);
		}
		return image;
	}
}
