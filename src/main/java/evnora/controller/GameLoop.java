/*
 * Frame thread that owns the scene dispatcher and canvas. Each frame it swaps in any queued
 * screen, advances the current screen by the elapsed milliseconds, repaints synchronously and
 * sleeps to keep about 40 ms per frame. launch starts the thread itself, while pause, resumeGame
 * and stopGame flip volatile flags that the loop reads on each pass.
 */
package evnora.controller;

import javax.microedition.lcdui.Display;

import unnamed.MultiPageScreen;

public final class GameLoop extends Thread 
{
	private IMainMIDlet midlet;
	private SceneDispatcher dispatcher;
	private GameCanvas canvas;
	private Display display;
	private volatile boolean running;
	private volatile boolean active;
	private volatile boolean paused;
	private long lastTime;
	private long extraTime;
	/**
	 * Target frame length in milliseconds.
	 */
	private int frameDelay = 40;
	public static GameLoop instance; 
		
	public GameLoop(IMainMIDlet midlet, Display display) 
	{
		super();
		this.midlet = midlet;
		this.display = display;
		this.running = false;
		this.paused = false;
		this.dispatcher = new SceneDispatcher(this);
		// Creating the canvas also loads fonts and images and starts its touch timer.
		this.canvas = new GameCanvas(this, dispatcher);
		instance = this;
	}
	
	
	public final IMainMIDlet getMidlet()
	{
		return this.midlet;
	}
	
	public final Display getDisplay()
	{
		return this.display;
	}
	
	public final GameCanvas getCanvas()
	{
		return this.canvas;
	}
	
	public final synchronized void launch(MultiPageScreen initialScreen) 
	{
		this.running = true;
		this.paused = false;
		this.dispatcher.queueScreen(initialScreen);
		display.setCurrent(this.canvas);
		this.active = true;
		this.lastTime = System.currentTimeMillis();
		// Starts this thread, so a second launch on the same object throws
		// IllegalThreadStateException.
		this.start();
	}
	
	public final synchronized void stopGame() 
	{
		// Once active is false, the loop exits after finishing its current pass.
		this.active = false;
		this.dispatcher.clearCurrent();
		this.running = false;
	}

	public final SceneDispatcher getDispatcher()
	{
		return dispatcher;
	}
	
	public final synchronized void pause()
	{
		if (!paused)
		{
			this.paused = true;
			this.dispatcher.pauseCurrent();
		}
	}
	
	public final synchronized void resumeGame()
	{
		if (paused)
		{
			this.dispatcher.resumeCurrent();
			// Restarting the clock here keeps the paused time out of the next tick.
			this.lastTime = System.currentTimeMillis();
			paused = false;
		}
	}
	
	public final synchronized void quit()
	{	
		midlet.quit();
	}

	public final boolean isRunning()
	{
		return this.running;
	}
	
	
	public final void run() 
	{
		while (this.active) 
		{
			long ms = System.currentTimeMillis();
			// While paused, the loop keeps running but only sleeps.
			if (!this.paused) 
			{
				this.dispatcher.swapScreen();
				long n = System.currentTimeMillis();
				
				//monitor the extra time spent and artificially "rewind"
				//the game clock
				lastTime += extraTime;
				extraTime = 0;
				
				// Elapsed ms since the last tick, minus swap time; e.g. 40 ms since the last tick
				// with a 12 ms swap gives 28. When the step is zero, lastTime stays put, so that
				// time carries into the next frame.
				int clockStep = (int)(n - lastTime);
				if (clockStep > 0) 
				{
					dispatcher.tick(clockStep);
					lastTime = n;
				}
				canvas.repaint();
				canvas.serviceRepaints();
			}
			if (active)
			{
				long msTaken = System.currentTimeMillis() - ms;
				try 
				{
					// Sleeps for the rest of the frame, e.g. 25 ms after a 15 ms pass, or 1 ms
					// when the pass ran over.
					Thread.sleep(active && msTaken <= frameDelay ? frameDelay - msTaken : 1);
					Thread.yield();
				}
				catch (InterruptedException ie)
				{
					
				}
			}
		}
	}
	
	public final void setExtraTime(long extraTime)
    {
        this.extraTime = extraTime;
    }

}
