package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in the phone's font, in the colour its .bmf resource names ("color=RRGGBB").
 */
public final class BitmapFont extends TextWrapper
{
	private Font font = Font.getDefaultFont();
	private int color;

	public BitmapFont(String resource) throws IOException
	{
		String text = AssetLoader.readResourceText(resource.substring(1));
		if (text == null)
		{
			throw new IOException(resource);
		}
		color = Integer.parseInt(text.substring(text.indexOf('=') + 1).trim(), 16);
	}

	public final int textWidth(String text)
	{
		return font.stringWidth(text);
	}

	public final int getLineHeight()
	{
		return font.getHeight();
	}

	public final void drawText(CanvasGraphics g, String text, int x, int y)
	{
		drawTextAligned(g, text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Text has no VCENTER anchor in MIDP, so a vertically centred string is drawn from its top.
	 */
	public final void drawTextAligned(CanvasGraphics g, String text, int x, int y, int anchor)
	{
		if ((anchor & Graphics.VCENTER) != 0)
		{
			y -= font.getHeight() / 2;
			anchor = anchor - Graphics.VCENTER + Graphics.TOP;
		}
		Graphics graphics = g.getGraphics();
		graphics.setFont(font);
		graphics.setColor(color);
		graphics.drawString(text, x, y, anchor);
	}
}
