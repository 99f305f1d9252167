package unnamed;

import java.util.Vector;

import evnora.controller.GameCanvas;

/**
 * Overlay over a screen: a box with the wrapped title and two soft keys. The left key (-6, or
 * fire -5) sends message, the left action, to the screen; the right key (-7) sends action.
 */
public class MenuItem
{
	protected MultiPageScreen screen;
	protected String message;
	protected String action;
	/**
	 * Set on the first paint.
	 */
	protected boolean active;
	private String title;
	private String leftText;
	private String rightText;

	protected MenuItem()
	{
	}

	public MenuItem(String title, MultiPageScreen screen, String leftText, String leftAction, Object[] leftResults, String rightText, String rightAction, Object[] rightResults, int padding)
	{
		this.title = title;
		this.screen = screen;
		this.leftText = leftText;
		this.message = leftAction;
		this.rightText = rightText;
		this.action = rightAction;
	}

	public boolean isOpen()
	{
		return true;
	}

	/**
	 * The overlay's tick.
	 */
	public void updateTimer(int dt)
	{
	}

	public void handleCommand(int key)
	{
		if ((key == -6 || key == -5) && this.message != null)
		{
			this.screen.onMessage(this.message);
		}
		else if (key == -7 && this.action != null)
		{
			this.screen.onMessage(this.action);
		}
	}

	/**
	 * The soft-key bar splits at half width: left acts as -6 and right as -7.
	 */
	public void handlePointerPress(int x, int y)
	{
		if (y >= GameCanvas.height - AssetLoader.titleHeight)
		{
			handleCommand(x < GameCanvas.width / 2 ? -6 : -7);
		}
	}

	public void paintFrame(CanvasGraphics g)
	{
		this.active = true;
		paintBody(g);
	}

	/**
	 * A white box in the middle of the screen with the title wrapped to its width, then the
	 * soft-key labels.
	 */
	protected void paintBody(CanvasGraphics g)
	{
		TextWrapper font = GameCanvas.getBlackFont();
		int pad = AssetLoader.textPadding;
		int w = GameCanvas.width - 2 * pad;
		Vector lines = font.wrapText(this.title, w - 2 * pad);
		int h = lines.size() * font.getLineHeight() + 2 * pad;
		int y = (GameCanvas.height - h) / 2;
		g.setColor(0xFFFFFF);
		GameCanvas.drawFilledBox(g, pad, y, w, h);
		g.setColor(0x808080);
		GameCanvas.drawBoxOutline(g, pad, y, w, h);
		for (int i = 0; i < lines.size(); i++)
		{
			font.drawText(g, (String) lines.elementAt(i), 2 * pad, y + pad + i * font.getLineHeight());
		}
		GameCanvas.drawFooter(g, this.leftText, this.rightText);
	}

	public final void setLeftCommand(String text, String leftAction, Object[] leftResults)
	{
		this.leftText = text;
		this.message = leftAction;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final int getButtonHeight()
	{
		return AssetLoader.rowHeight;
	}

	public boolean hasAnimation()
	{
		return false;
	}

	public void animate(int dt)
	{
	}

	public boolean isAnimating()
	{
		return false;
	}
}
