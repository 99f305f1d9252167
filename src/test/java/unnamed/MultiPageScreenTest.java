/*
 * Tests how MultiPageScreen routes taps, drags and keys between two pages whose Control logs each
 * event it gets. It also covers the order of overlay, input listeners, page and navigation,
 * showLoading through a Downloader, and a StripedScreen overlay that paints and drives a list.
 * Before each test a new screen is built with both pages and page 0 selected, and its onMessage
 * appends to messages; the phone and service start once for the class.
 */
package unnamed;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import com.zenbetra.Action;
import com.zenbetra.LinkHandler;
import com.zenbetra.Settings;

import evnora.controller.GameCanvas;

/**
 * MultiPageScreen's bands and input order on two recording pages at 40 and 100 (bands 40..100 and
 * 100..190 on the 176x220 phone), with the phone and the service running.
 */
public class MultiPageScreenTest
{
	/**
	 * Page content that appends p, t, d or k plus the key or y to got for each event, and consumes
	 * it only while take is set; index is the page's top y.
	 */
	static class Control extends InputComponent implements InputListener
	{
		String got = "";
		boolean take;

		Control(int index)
		{
			this.index = index;
		}

		public boolean onKeyPressed(int key)
		{
			got += "p" + key;
			return take;
		}

		public boolean onPointerPressed(int x, int y)
		{
			got += "t" + y;
			return take;
		}

		public boolean onPointerDragged(int key)
		{
			got += "d" + key;
			return take;
		}

		public boolean onKeyRepeated(int key)
		{
			got += "k" + key;
			return take;
		}

		/**
		 * As an input listener it claims only key 1, which stops routing before any page sees it.
		 */
		public boolean handleKey(int key)
		{
			return key == 1;
		}

		public boolean handlePointer(int x, int y)
		{
			return false;
		}

		public boolean isDragging()
		{
			return false;
		}

		public void onEvent(Event event)
		{
		}

		public void paint(CanvasGraphics g)
		{
		}

		public void paintContent(CanvasGraphics g)
		{
		}
	}

	static class Choice extends SelectableItem
	{
		Object value;

		Choice(Object value)
		{
			this.value = value;
		}

		public Object getValue()
		{
			return value;
		}

		public void layout()
		{
			width = 100;
			height = 20;
		}

		public void paint(CanvasGraphics g, boolean isCursor)
		{
			g.setColor(0xFF0000);
			g.fillRect(0, getY(), width, height);
		}
	}

	volatile String messages = "";
	Control top = new Control(40), bottom = new Control(100);
	MultiPageScreen screen;
	/**
	 * The y where the bottom title bar starts, which is also the lower end of the second page's
	 * band.
	 */
	int bar = GameCanvas.height - AssetLoader.titleHeight;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		start("1.0.0");
	}

	@Before
	public void setUp()
	{
		screen = new MultiPageScreen()
		{
			public void onMessage(String message)
			{
				messages += message;
			}
		};
		screen.setPages(new Page[] { new Page(top), new Page(bottom) });
		screen.selectPage(0);
	}

	@Test
	public void tapsGoToThePageOfTheirBandAndOthersAreUnconsumed()
	{
		// y 60 falls in 40 to 100 and reaches top. bar - 1 is the last line of the second band and
		// reaches bottom, which becomes the active page. Taps at 30, 100 and bar are not consumed,
		// and top gets nothing more.
		assertTrue(screen.handlePointer(10, 60, 0));
		assertTrue(screen.handlePointer(10, bar - 1, 0));
		assertEquals("t60", top.got);
		assertEquals("t" + (bar - 1), bottom.got);
		assertTrue(bottom.isActive());
		assertFalse(top.isActive());
		assertFalse(screen.handlePointer(10, 30, 0));
		assertFalse(screen.handlePointer(10, 100, 0));
		assertFalse(screen.handlePointer(10, bar, 0));
		assertEquals("t60", top.got);
	}

	@Test
	public void dragsInTheContentBandNeverFallThroughAsTaps()
	{
		// A third argument of 15 at y 150 reaches bottom as a drag, and -20 at y 30 is consumed
		// without reaching any page. Only 14 at y 60 arrives, as a tap to top.
		assertTrue(screen.handlePointer(10, 150, 15));
		assertTrue(screen.handlePointer(10, 30, -20));
		assertTrue(screen.handlePointer(10, 60, 14));
		assertEquals("d15", bottom.got);
		assertEquals("t60", top.got);
	}

	@Test
	public void inputGoesToOverlayThenListenersThenPageThenNavigation()
	{
		// While set, the overlay takes each input before the pages: the repeated right key posts
		// right, and both fire and a tap on the title bar post left.
		screen.setOverlay(new MenuItem("t", screen, "L", "left", null, "R", "right", null, 0));
		assertTrue(screen.handleKeyRepeated(-7));
		assertTrue(screen.handleKeyPressed(-5));
		assertTrue(screen.handlePointer(10, bar + 1, 0));
		assertEquals("rightleftleft", messages);
		screen.clearOverlay();
		// A listener claiming key 1 consumes it before the page. Other keys pass to top, which
		// consumes them only while take is set.
		screen.addInputListener(new Control(0));
		assertTrue(screen.handleKeyRepeated(1));
		assertEquals("", top.got);
		top.take = true;
		assertTrue(screen.handleKeyRepeated(2));
		assertTrue(screen.handleKeyPressed(3));
		assertEquals("k2p3", top.got);
		top.take = false;
		// With the pages declining, repeated -2 falls to navigation and activates bottom. Pressed
		// -2 on the last page is not consumed, -1 goes back, and repeated -1 on the first page is
		// not consumed.
		assertTrue(screen.handleKeyRepeated(-2));
		assertTrue(bottom.isActive());
		assertFalse(screen.handleKeyPressed(-2));
		assertTrue(screen.handleKeyPressed(-1));
		assertFalse(screen.handleKeyRepeated(-1));
		assertTrue(top.isActive());
	}

	@Test
	public void showLoadingFetchesThroughADownloader() throws Exception
	{
		// showLoading installs a Downloader as the overlay, which posts download_completed to
		// onMessage once the service has answered this path with the message unknown request.
		screen.showLoading(Settings.baseUrl + "Nothing.php", "GET", null, false, "Wait");
		Downloader loader = (Downloader) screen.overlay;
		waitFor("the answer", () -> messages.length() > 0);
		assertEquals("download_completed", messages);
		assertEquals("unknown request", loader.getResult().json.message);
	}

	@Test
	public void aStripedOverlayPaintsAndWorksItsList() throws Exception
	{
		Vector requests = new Vector();
		Message.addListener((level, title, text, error) -> requests.add(text));
		// An aWAP action handled by LinkHandler; opening it raises a platform message carrying its
		// URL, which the listener collects.
		Action link = new Action("Open", "http://localhost/striped", screen);
		link.type = "aWAP";
		link.handler = LinkHandler.instance;
		ListComponent list = new ListComponent(0, 100, screen);
		Choice first = new Choice(link), second = new Choice(null);
		list.addItem(first);
		list.addItem(second);
		list.layoutItems();
		StripedScreen striped = new StripedScreen("Menu", screen, list, "Open", "open", "Close", "close");
		screen.setOverlay(striped);
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		CanvasGraphics g = new CanvasGraphics();
		g.setGraphics(image.getGraphics());
		// Red at (5, 5) is the fill of Choice.paint, so the list's first row is drawn from the top
		// of the image.
		striped.paintFrame(g);
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 5, 5, 1, 1);
		assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
		striped.updateTimer(40);
		// -2 moves the cursor to second; a press at (5, 5) moves it back to first and posts
		// list_select.
		striped.handleCommand(-2);
		assertSame(second, list.getCursorItem());
		striped.handlePointerPress(5, 5);
		assertSame(first, list.getCursorItem());
		assertEquals("list_select", messages);
		// The right key posts close and removes the overlay. Once the overlay is set again, the
		// left key also removes it and opens the link of first, the item under the cursor.
		striped.handleCommand(-7);
		assertNull(screen.overlay);
		assertEquals("list_selectclose", messages);
		screen.setOverlay(striped);
		striped.handleCommand(-6);
		assertNull(screen.overlay);
		waitFor("the link", () -> requests.toString().contains("http://localhost/striped"));
	}
}
