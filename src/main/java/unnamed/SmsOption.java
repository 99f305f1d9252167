package unnamed;

import javax.microedition.lcdui.Graphics;

import evnora.controller.GameCanvas;

/**
 * One SMS the compose screen offers: its id, the list it belongs to and the label shown.
 */
public final class SmsOption extends SelectableItem
{
	public String sms;
	private String smsList;
	private String label;

	public SmsOption(String sms, String smsList, String label)
	{
		this.sms = sms;
		this.smsList = smsList;
		this.label = label;
	}

	public final String getSmsList()
	{
		return smsList;
	}

	public final Object getValue()
	{
		return sms;
	}

	public final void layout()
	{
		width = GameCanvas.width;
		height = AssetLoader.rowHeight;
	}

	public final void paint(CanvasGraphics g, boolean isCursor)
	{
		if (selected)
		{
			g.setColor(AssetLoader.color);
			g.fillRect(x, y, width, height);
		}
		if (isCursor)
		{
			g.setColor(0);
			GameCanvas.drawBoxOutline(g, x + 1, y, width - 3, height - 1);
		}
		GameCanvas.getBlackFont().drawTextAligned(g, label, x + AssetLoader.textPadding, y + height / 2, Graphics.VCENTER | Graphics.LEFT);
	}
}
