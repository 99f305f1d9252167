/*
 * MIDlet base that builds the display and game loop at construction and maps the platform
 * lifecycle onto the loop. The first start calls the subclass's startGame, later starts resume the
 * loop, and pause and destroy pass straight through.
 */
package evnora.controller;

import com.zenbetra.AppContext;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class IMainMIDlet extends MIDlet
{
	protected GameLoop gameLoop; 
	private Display display;
		
	public IMainMIDlet()
	{
		AppContext.init(this);
		this.display = Display.getDisplay(this);
		this.gameLoop = new GameLoop(this, this.display);		
	}
	
	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		gameLoop.stopGame();
	}
	
	protected void pauseApp() 
	{
		this.gameLoop.pause();	
	}

	protected void startApp() 
	{
		if (!this.gameLoop.isRunning())
		{
			this.startGame();
		}
		else
		{
			this.gameLoop.resumeGame();
		}
	}
	
	protected abstract void startGame();
		
	/**
	 * Stops the loop before telling the platform the MIDlet is destroyed.
	 */
	public final void quit() 
	{
		try 
		{
			this.destroyApp(true);	
			this.notifyDestroyed();
		} 
		catch (MIDletStateChangeException ex) 
		{	
			ex.printStackTrace();
		}		
	}	
}
