/*
 * Full-screen canvas that passes key and pointer events to the scene dispatcher, paints the
 * dispatcher's current screen through one reused graphics wrapper, and pauses or resumes the game
 * loop as it is hidden or shown. The constructor loads three bitmap fonts and sizes the shared
 * layout values in AssetLoader from the black font. Pointer input is split into taps, vertical
 * drags and horizontal swipes. A press arms a tap, a drag of more than 20 pixels cancels it, and a
 * release either fires the tap or checks for a swipe. Static helpers draw bars, footers and boxes
 * for screens.
 */
package evnora.controller;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import unnamed.AssetLoader;
import unnamed.BitmapFont;
import unnamed.CanvasGraphics;
import unnamed.MenuItem;
import unnamed.MultiPageScreen;
import unnamed.ResultScreen;
import unnamed.TextWrapper;
import unnamed.TouchPoint;
import unnamed.TouchTimer;

public final class GameCanvas extends Canvas implements CommandListener 
{	
    /**
     * Set to the most recently constructed canvas, so static code can reach it.
     */
    public static GameCanvas instance;
	private GameLoop loop;
	private SceneDispatcher dispatcher;
	/**
	 * Cleared by hideNotify and set again by showNotify; while false, key events are dropped.
	 * Pointer events do not check it.
	 */
	private boolean inputEnabled;
    private CanvasGraphics buffer;
	/**
	 * Screen size cached at construction; paint later refreshes height, but width is never
	 * refreshed.
	 */
	public static int width, height;
	private static TextWrapper blackFont;
    private static TextWrapper whiteFont;
    private static TextWrapper grayFont;
	/**
	 * Point of the last press or of the last drag step that was forwarded; drag deltas are
	 * measured from it.
	 */
	private static TouchPoint lastPoint;
	/**
	 * True from a press until a forwarded drag or the release; while true, a release counts as a
	 * tap.
	 */
	private static boolean touchActive;
	/**
	 * Where the current touch began; it is the start of the swipe line checked on release.
	 */
	private static TouchPoint pressPoint;

	public GameCanvas(GameLoop loop, SceneDispatcher dispatcher) 
	{	
		instance = this;
		
		this.setFullScreenMode(true);

		this.buffer = new CanvasGraphics();
		this.loop = loop;
		this.dispatcher = dispatcher;
		this.inputEnabled = true;
		width = this.getWidth();
		height = this.getHeight();
        try
        {

            whiteFont = new BitmapFont("/font_nokia_11_white.bmf");
            blackFont = new BitmapFont("/font_nokia_11_black.bmf");
            grayFont = new BitmapFont("/font_tahoma_13_gray.bmf");

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // change the frame height around according to font size
        AssetLoader.loadImages();
        // Rows and titles grow to the font's line height when it is taller, and never shrink; e.g.
        // a line height of 14 over a row height of 12 makes both 14, so barHeight becomes 28 and
        // itemGap 7.
        if (blackFont.getLineHeight() > AssetLoader.rowHeight)
        {
             AssetLoader.rowHeight = AssetLoader.titleHeight = blackFont.getLineHeight();
        }

        AssetLoader.barHeight =  AssetLoader.rowHeight +  AssetLoader.titleHeight;
        AssetLoader.itemGap =  AssetLoader.titleHeight / 2;
        // Pads the separator with spaces until its rendered width reaches textPadding.
        while (blackFont.textWidth( AssetLoader.separator) < AssetLoader.textPadding)
        {
             AssetLoader.separator +=  " ";
        }

        Timer swipeTimer = new Timer();
        TouchTimer tt = new TouchTimer();
        tt.setCanvas(this);
        // The touch timer fires every 100 ms from now on, on the Timer's own thread.
        swipeTimer.schedule(tt, 0, 100);

		this.getKeyCode(FIRE);
	}
	
	protected final void paint(Graphics g)
	{
       // Rebinds the wrapper only when the platform hands over a different Graphics object.
       if (buffer.getGraphics() != g)
       {
    	   buffer.setGraphics(g);
       }

       dispatcher.paintScreen(buffer);
        
        
       // A height change seen after painting updates the cached height and the layout sizes, so it
       // takes effect from the next frame.
       if (height != this.getHeight())
	   {
		   height = this.getHeight();
		   AssetLoader.refreshSizes();
	   }
	}
	
    /**
     * Key events reach the dispatcher only while the canvas is shown.
     */
    protected final void keyRepeated(int keyCode) 
    {
        if (!inputEnabled)
        {
            return;
        }
        dispatcher.forwardKeyRepeat(keyCode);
    }
	
    protected final void keyPressed(int keyCode) 
    {
    	if (!inputEnabled)
        {
            return;
        }
        dispatcher.forwardKeyPress(keyCode);
         
        sizeChanged(width, height);
    }

    protected final void keyReleased(int keyCode)
    {
        if (!inputEnabled)
        {
            return;
        }
        dispatcher.forwardKeyRelease(keyCode);
    }
	
	protected final void pointerDragged(int x, int y) 
	{
        // Only vertical movement of more than 20 pixels since lastPoint counts, and only when
        // there is a current screen; e.g. lastPoint.y 100 and y 125 forwards a delta of 25 and
        // moves lastPoint, while smaller moves are ignored and keep accumulating.
        if (dispatcher.getCurrent() != null && Math.abs(y - lastPoint.y) > 20)
        {
             // Cancelling the tap here keeps the coming release from being treated as a tap.
             touchActive = false;
            dispatcher.pointerDrag(x, y, y - lastPoint.y);
             lastPoint = new TouchPoint(x, y);
        return;
        }
	}

    protected final void pointerPressed(int x, int y)
    {
         touchActive = true;
         // Press point and last point start as the same point, and the TouchTimer counters are
         // reset for the new touch.
         pressPoint =  lastPoint = new TouchPoint(x, y);
         TouchTimer.ticks = 0;
         TouchTimer.mode = 3;
   }
    
    /**
     * Each call made while the touch is still armed re-sends a pointerDown at the last point, so
     * repeated calls during a hold repeat the press.
     */
    public final void onTick()
    {
        TouchTimer.mode = 1;
        
        if ( touchActive)
        {
            dispatcher.pointerDown( lastPoint.x,  lastPoint.y);
        }
    }
    
    protected final void pointerReleased(int x, int y)
    {
    	TouchTimer.ticks = 0;
    	TouchTimer.mode = 0;
    	// A touch never cancelled by a drag is delivered as a tap at the release point.
    	if ( touchActive)
    	{
    		 touchActive = false;
    		 dispatcher.pointerDown(x, y);
    		 return;
    	}
    	
 

        // Otherwise the line from press to release decides: a leftward swipe is sent as deltaY 1,
        // a rightward one as -1, and anything else is dropped.
        if (swipeDirection( pressPoint.x,  pressPoint.y, x, y) == 1)
        {
            dispatcher.pointerDrag(x, y, 1);
            return;

        } else if (swipeDirection( pressPoint.x,  pressPoint.y, x, y) == -1)
        {
            dispatcher.pointerDrag(x, y, -1);
            return;
        }
    }

    /**
     * Returns 1 for a leftward swipe and -1 for a rightward one when the line through both points
     * crosses both screen edges inside the middle half of the height. Otherwise it returns 0,
     * including for a purely vertical move. Example with width 240 and height 320: press (200,160)
     * and release (40,170) give leftY 172 and rightY 157, both between 80 and 240, and x2 < x1, so
     * the result is 1.
     */
    private static int swipeDirection(int x1, int y1, int x2, int y2)
    {
        if (x2 == x1)
        {
            return 0;
        }
        // y where the swipe line crosses the left and the right screen edge
        final int leftY = (y1 * x2 - y2 * x1) / (x2 - x1);
        final int rightY = ((y2 - y1) * width + (y1 * x2 - y2 * x1)) / (x2 - x1);
        
        if (leftY > height / 4 && leftY < height * 3 / 4
                && rightY > height / 4 && rightY < height * 3 / 4)
        {
            if (x2 < x1)
            {
                return 1;
            } else
            {
                return -1;
            }
            
        }

        return 0;
    }

    protected final void hideNotify()
    {
        // Input is switched off and the loop paused once per hide; showNotify undoes both.
        if (this.inputEnabled)
        {
            this.inputEnabled = false;
            loop.pause();
        }

    }

    /**
     * Called when the canvas becomes visible again.
     *
     */
    protected final void showNotify()
    {
        if (!inputEnabled)
        {
            inputEnabled = true;
            loop.resumeGame();
        }

    }
    
    public static TextWrapper getWhiteFont()
    {
    	return whiteFont;
    }
    
    public static TextWrapper getGrayFont()
    {
    	return grayFont;
    }
    
    public static TextWrapper getBlackFont()
    {
    	return blackFont;
    }

    /**
     * Always returns null, so SceneDispatcher.tick never runs item animation.
     */
    public final MenuItem getSelectedItem ()
    {
        return null;
    }

    /**
     * Wraps the MenuItem constructor, passing null for the slot after each action.
     */
    public static MenuItem createItem(String title,
            MultiPageScreen target, String leftText, String leftAction,
            String rightText, String rightAction, int keyCode)
    {
        return new MenuItem(title, target,
                leftText, leftAction, null, rightText, rightAction, null, keyCode);
    }
    
    public final void commandAction(Command c, Displayable d) 
    {
   	}

    /**
     * Splits height into equal bands, one per colour, and gives the rounding remainder to the last
     * band; e.g. height 10 with three colours draws bands of 3, 3 and 4. Needs at least one
     * colour.
     */
    public static void drawSegmentedBar(CanvasGraphics g, int yStart, int width, int height, int[] coloursRGB)
    {
        int accumulatedHeight = 0; 
        for (int i=0; i<coloursRGB.length-1; i++)
        {
           g.setColor(coloursRGB[i]);
           g.fillRect(0, yStart + accumulatedHeight, width, (height/coloursRGB.length));
           accumulatedHeight = accumulatedHeight + (height/coloursRGB.length);
        }
        g.setColor(coloursRGB[coloursRGB.length-1]); //do the remainder
        g.fillRect(0, yStart + accumulatedHeight, width, height - accumulatedHeight);

    }
    

    
    /**
     * The tab image fills the bottom strip, titleHeight tall. Labels sit 6 pixels in from each
     * side, vertically centred at height minus itemGap, which the constructor sets to half the
     * title height, so they land in the middle of the strip.
     */
    public static void drawFooter(CanvasGraphics g, String leftLabel, String rightLabel)
    {
        if (leftLabel == "" && rightLabel == "")
        {
            return;
        }

		//draw image
        g.drawImage( AssetLoader.tabImage, 0, (height -  AssetLoader.titleHeight), 0);
		
		

		g.setColor(0);
		
        if (leftLabel != "")
        {
             whiteFont.drawTextAligned(g, leftLabel, 6, height
                    -  AssetLoader.itemGap, Graphics.VCENTER | Graphics.LEFT);
        }
        if (rightLabel != "")
        {
             whiteFont.drawTextAligned(g, rightLabel, width - 6, height
                -  AssetLoader.itemGap, Graphics.VCENTER | Graphics.RIGHT);
        }

    }

	/**
	 * Draws a rectangle with clipped corners: each edge stops 2 pixels short of the corners, and a
	 * single pixel, drawn as a zero-length line, sits 1 pixel in at each corner.
	 */
	public static void drawBoxOutline(CanvasGraphics g, int x,int y, int width, int height) 
	{
		g.drawLine(x + 2, y, x + width - 2, y); 				 	   //top bar
		g.drawLine(x + 2, y+height, x + width - 2, y+height); 			// bottom bar
		g.drawLine(x, y + 2, x, y + height - 2); 				 //left bar
		g.drawLine(x+width, y + 2, x+width, y + height - 2);    //right bar
		
		//corners
		g.drawLine(x + 1, y + 1, x + 1, y + 1);   			 //top left
		g.drawLine(x + 1, y + height - 1, x + 1, y + height - 1); 		 			 //bottom left
		g.drawLine(x + width - 1, y + 1, x + width - 1, y + 1); 		 			 //top right
		g.drawLine(x + width - 1, y + height - 1, x + width - 1, y + height - 1); 		 			 //bottom right
		
	}
	
	/**
	 * Uses the same edges as drawBoxOutline, then fills the inside from one pixel in, which also
	 * covers the corner pixels.
	 */
	public static void drawFilledBox(CanvasGraphics g, int x,int y, int width, int height) 
	{

		g.drawLine(x + 2, y, x + width - 2, y); 				 	   //top bar
		g.drawLine(x + 2, y+height, x + width - 2, y+height); 			// bottom bar
		g.drawLine(x, y + 2, x, y + height - 2); 				 //left bar
		g.drawLine(x+width, y + 2, x+width, y + height - 2);    //right bar
		
		//fill empty box
		g.fillRect(x + 1, y+1, width-1,height-1);
		
		
	}
    /**
     * Builds a ResultScreen with the same argument layout as createItem and key code 0.
     */
    public static ResultScreen createTextItem(String title,
            MultiPageScreen target, String leftText, String leftAction,
            String rightText, String rightAction)
    {
         return new ResultScreen(title, target,
                leftText, leftAction, null, rightText, rightAction, null, 0);
    }
    

}
