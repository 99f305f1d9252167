package unnamed;

import java.util.TimerTask;

import evnora.controller.GameCanvas;

/**
 * Runs every 100 ms. mode is 3 while a press is held, 1 once it has counted as a long press and 0
 * after release; a press held for LONG_PRESS ticks calls GameCanvas.onTick.
 */
public final class TouchTimer extends TimerTask
{
	public static int ticks;
	public static int mode;
	private static final int LONG_PRESS = 5;
	private GameCanvas canvas;

	public final void setCanvas(GameCanvas canvas)
	{
		this.canvas = canvas;
	}

	public final void run()
	{
		if (mode == 3 && ++ticks >= LONG_PRESS)
		{
			canvas.onTick();
		}
	}
}
