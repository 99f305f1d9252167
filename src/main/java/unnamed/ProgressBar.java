package unnamed;

import evnora.controller.GameCanvas;

/**
 * A bar across the middle two thirds of the screen at y, with a block that runs along it as time
 * passes, and the label above it.
 */
public final class ProgressBar
{
	private static final int BLOCK = 20;
	private int y;
	private String label;
	private int elapsed;

	public ProgressBar(int y, String label)
	{
		this.y = y;
		this.label = label;
	}

	public final void update(int dt)
	{
		elapsed += dt;
	}

	public final void paint(CanvasGraphics g)
	{
		int width = GameCanvas.width * 2 / 3;
		int x = (GameCanvas.width - width) / 2;
		g.setColor(0x808080);
		g.drawRect(x, y, width, 6);
		g.setColor(AssetLoader.color);
		g.fillRect(x + 1 + elapsed / 10 % (width - BLOCK), y + 1, BLOCK, 5);
		if (label.length() > 0)
		{
			GameCanvas.getBlackFont().drawText(g, label, x, y - GameCanvas.getBlackFont().getLineHeight());
		}
	}
}
