/*
 * Runs the compose screen of the started MIDlet through GameCanvas: cursor keys and fire, taps and
 * a long press opening the compose form, the loop pausing while a form is shown or after pauseApp,
 * painting the list under an overlay, record storage and image halving, then quit. The tests run
 * in name order on one phone. Those that pause or add an overlay resume and clear it, so the next
 * test starts from the compose list, and z must come last since it ends the loop.
 */
package evnora.controller;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.zenbetra.ComposeScreen;
import com.zenbetra.Ipro;

import unnamed.AssetLoader;
import unnamed.CanvasGraphics;
import unnamed.MenuItem;
import unnamed.RecordStorage;

/**
 * The compose screen of the running MIDlet (SMS 753, 754, 755 from the JAD, rows 24 px high from
 * y 24): keys, taps, pause and resume, painting and quit, in this order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CanvasTest
{
	/**
	 * Incremented by the overlay's updateTimer on the loop's thread and read by the test thread,
	 * hence volatile; a count that stops rising means the loop is paused.
	 */
	static volatile int ticks;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		start("1.0.0");
		waitFor("compose", () -> screen() instanceof ComposeScreen);
	}

	static String selected()
	{
		return ((ComposeScreen) screen()).getSelectedItem().sms;
	}

	/**
	 * Checks the compose form of an SMS and goes back to the canvas.
	 */
	static void composeFormAndBack(String sms) throws Exception
	{
		waitFor("the form", () -> shown() instanceof Form);
		Form form = (Form) shown();
		assertEquals("Soạn Tin", form.getTitle());
		assertEquals("SMS " + sms + " - 15000đ", ((StringItem) form.get(0)).getText());
		Commands.choose(form, "Quay lại");
		waitFor("the canvas", () -> shown() == GameCanvas.instance);
	}

	@Test
	public void a_keysMoveTheCursorAndFireOpensTheForm() throws Exception
	{
		assertEquals("753", selected());
		// -2 moves down a row and -1 up: 753 to 754, on to 755 and back to 754; fire (-5) then
		// opens the form for 754.
		key(-2);
		assertEquals("754", selected());
		key(-2);
		key(-1);
		assertEquals("754", selected());
		key(-5);
		composeFormAndBack("754");
	}

	@Test
	public void b_aTapOrALongPressSelectsAndOpensTheForm() throws Exception
	{
		// Rows are 24 px with a 1 px gap, so the third row (755) spans 74 to 98 from the list top
		// at 24, and 24 + 50 + 12 = 86 is its middle.
		tap(10, 24 + 50 + 12);
		assertEquals("755", selected());
		composeFormAndBack("755");
		long start = System.currentTimeMillis();
		// Pressed and never released: the form opens on its own after a hold, which the
		// elapsed-time check puts at 350 ms or more.
		GameCanvas.instance.pointerPressed(10, 24 + 12);
		waitFor("the form", () -> shown() instanceof Form);
		assertTrue(System.currentTimeMillis() - start >= 350);
		assertEquals("753", selected());
		composeFormAndBack("753");
	}

	static boolean still() throws Exception
	{
		// True when updateTimer ran no tick in 200 ms; waitFor repeats it until the loop has
		// stopped.
		int seen = ticks;
		Thread.sleep(200);
		return seen == ticks;
	}

	@Test
	public void c_aFormOrPauseAppPausesTheLoopUntilBackOrStartApp() throws Exception
	{
		key(-5);
		waitFor("the form", () -> shown() instanceof Form);
		// An overlay that only counts ticks shows whether the loop is updating while the form is
		// displayed.
		screen().setOverlay(new MenuItem()
		{
			public void updateTimer(int dt)
			{
				ticks++;
			}

			public void paintFrame(CanvasGraphics g)
			{
			}
		});
		waitFor("the pause", CanvasTest::still);
		int seen = ticks;
		composeFormAndBack("753");
		// Back on the canvas the ticks resume; pauseApp then stops them again, and startApp
		// restarts them.
		waitFor("a tick", () -> ticks > seen);
		IMainMIDlet midlet = GameLoop.instance.getMidlet();
		midlet.pauseApp();
		waitFor("the pause", CanvasTest::still);
		int paused = ticks;
		midlet.startApp();
		waitFor("a tick", () -> ticks > paused);
		// Removes the counting overlay so later tests begin with none.
		screen().clearOverlay();
	}

	@Test
	public void d_theListPaintsUnderTheOverlayThatActsOncePainted() throws Exception
	{
		// The loop is paused before the test paints by hand and resumed at the end.
		GameLoop.instance.getMidlet().pauseApp();
		Thread.sleep(100);
		screen().setOverlay(GameCanvas.createTextItem("A message long enough to wrap over lines", screen(), "OK", "agree", "Close", "close"));
		// The new overlay ignores the right key until it has been painted once, so it stays.
		key(-7);
		assertNotNull(overlay());
		Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
		CanvasGraphics g = new CanvasGraphics();
		g.setGraphics(image.getGraphics());
		screen().paint(g, false);
		int[] pixels = new int[2];
		// (5, 36) lies in the first list row, which keeps its colour under the overlay; the second
		// pixel, at the text padding on the middle line, comes from the overlay.
		image.getRGB(pixels, 0, 1, 5, 24 + 12, 1, 1);
		image.getRGB(pixels, 1, 1, AssetLoader.textPadding, GameCanvas.height / 2, 1, 1);
		assertEquals(0xFACC2E, pixels[0] & 0xFFFFFF);
		assertEquals(0x808080, pixels[1] & 0xFFFFFF);
		// After one paint the same right key closes the overlay.
		key(-7);
		assertNull(overlay());
		GameLoop.instance.getMidlet().startApp();
	}

	@Test
	public void d2_eachPaintDrawsOnTheGraphicsItIsGiven() throws Exception
	{
		GameLoop.instance.getMidlet().pauseApp();
		Thread.sleep(100);
		Image first = Image.createImage(GameCanvas.width, GameCanvas.height);
		Image second = Image.createImage(GameCanvas.width, GameCanvas.height);
		// Painting into two images and checking only the second shows paint draws on each Graphics
		// it is given, not on the first one it saw.
		GameCanvas.instance.paint(first.getGraphics());
		GameCanvas.instance.paint(second.getGraphics());
		int[] pixel = new int[1];
		second.getRGB(pixel, 0, 1, 5, 24 + 12, 1, 1);
		assertEquals(0xFACC2E, pixel[0] & 0xFFFFFF);
		GameLoop.instance.getMidlet().startApp();
	}

	@Test
	public void e_recordsAndHalvedImages()
	{
		byte[] value = { 7, 8 };
		// A store holds one record: after key j is written to t, key k reads back null.
		assertTrue(RecordStorage.writeRecord("t", "k", value, false));
		assertArrayEquals(value, RecordStorage.readRecord("t", "k"));
		RecordStorage.writeRecord("t", "j", value, false);
		assertNull(RecordStorage.readRecord("t", "k"));
		Image big = Image.createImage(11, 7);
		Graphics g = big.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(6, 2, 1, 1);
		// Halving floors each side, 11x7 to 5x3, and the red pixel at (6, 2) lands at (3, 1).
		Image small = Ipro.halveImage(big);
		assertEquals(5, small.getWidth());
		assertEquals(3, small.getHeight());
		int[] pixel = new int[1];
		small.getRGB(pixel, 0, 1, 3, 1, 1, 1);
		assertEquals(0xFF0000, pixel[0] & 0xFFFFFF);
	}

	/**
	 * Paused first: a repaint still waiting when the MIDlet is destroyed would hold the loop in
	 * MicroEmulator's serviceRepaints.
	 */
	@Test
	public void z_quitEndsTheLoop() throws Exception
	{
		GameLoop.instance.getMidlet().pauseApp();
		Thread.sleep(100);
		GameLoop.instance.quit();
		// join waits at most 2 s; isAlive being false shows the thread has ended, and a null
		// screen that no current screen remains.
		GameLoop.instance.join(2000);
		assertFalse(GameLoop.instance.isAlive());
		assertFalse(GameLoop.instance.isRunning());
		assertNull(screen());
	}
}
