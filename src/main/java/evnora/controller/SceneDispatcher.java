/*
 * Holds the current screen and at most one queued screen, and routes ticks, paints, keys and
 * pointer input to the current screen, doing nothing while there is none. Screens change only in
 * swapScreen, which the game loop calls, so other code queues a screen rather than replacing it.
 * Synchronized methods keep input, painting and ticking from overlapping a swap.
 */
package evnora.controller;

import unnamed.CanvasGraphics;
import unnamed.MenuItem;
import unnamed.MultiPageScreen;

public final class SceneDispatcher
{
	/**
	 * Static, so every dispatcher shares the loop passed to the latest constructor.
	 */
	private static GameLoop loop; 
	private MultiPageScreen current;
    /**
     * Set by a swap or a resume and consumed by the next paint, which then asks the screen to draw
     * in full.
     */
    private boolean justSwapped;
    private MultiPageScreen pending;
	
	public SceneDispatcher(GameLoop loop)
	{
		this.loop = loop;
		this.current = null;
		this.pending = null;
	}
	
    /**
     * Only one screen can wait; a call made while another is pending is ignored.
     */
    public final synchronized void queueScreen(MultiPageScreen d)
    {
        if (pending == null)
        {
            pending = d;
        }
    }
    
    public final synchronized void swapScreen()
    {
        if (pending != null)
        {
            try
            {
                long ms = System.currentTimeMillis();
                // current is assigned before onEnter, so a screen whose onEnter throws stays
                // current while the error is printed.
                current = pending;
                
                if (current != null)
                {
                    current.onEnter();
                }
                long me = System.currentTimeMillis();
                // store the time spent on swapping the screens; the loop
                // adds it to its last tick time so that the swap does not
                // count as elapsed game time.
                loop.setExtraTime(me - ms);
                justSwapped = true;
                pending = null;
            }
            catch (Throwable t)
            {
                t.printStackTrace();
                pending = null;
            }
        }
    }


    public final synchronized void clearCurrent()
    {
        current = null;
    }

    public final synchronized void tick(int clockStep)
    {
        // first handle any menu-item-specific animation as needed..
        MenuItem t = loop.getCanvas().getSelectedItem();
        // An item still animating after its step holds back the screen's timer for this tick.
        if (t != null && t.hasAnimation())
        {
            t.animate(clockStep);
            if (t != null && t.isAnimating())
            {
                // while the item is still animating the screen gets no tick
                return;
            }
        }

        if (current != null)
        {
            // let the current "screen" run its timer events
            current.updateTimer(clockStep);
        }
    }
    
	
    /**
     * Taps arrive with a third argument of 0, while drags and swipes come through pointerDrag with
     * their own delta, so screens tell them apart by that argument.
     */
    public final synchronized void pointerDown(int x, int y)
    {
        if (current != null)
        {
            current.handlePointer(x, y, 0);	
        }
    }
    
    public final synchronized void pointerDrag(int x, int y, int deltaY)
    {
    	 if (current != null)
         {
    		 current.handlePointer(x, y, deltaY);	 
         }
    }

    public final synchronized void paintScreen(CanvasGraphics g)
    {
        if (current != null)
        {
            if (justSwapped)
            {
                current.paint(g, true);
                justSwapped = false;
            }
            else
            {
                current.paint(g, false);
            }
        }
    }

    public final synchronized void forwardKeyPress(int keyCode)
    {
        if (current != null)
        {
            current.handleKeyPressed(keyCode);
        }
   }
    
	public final synchronized void forwardKeyRepeat(int keyCode)
    {
        if (current != null)
        {
            current.handleKeyRepeated(keyCode);
        }
   }
	 public final synchronized void forwardKeyRelease(int keyCode)
	    {
	        if (current != null)
	        {
	            current.handleKeyReleased(keyCode);
	        }
	   }

    public final synchronized void pauseCurrent()
    {
    }
    /**
     * Resuming forces a full repaint on the next paint.
     */
    public final synchronized void resumeCurrent()
    {
        if (current != null)
        {
	    justSwapped = true;
        }
    }

   /**
    * Not synchronized, so a caller may see a value that a swap replaces right after.
    */
   public final MultiPageScreen getCurrent()
    {
        return current;
    }
}
