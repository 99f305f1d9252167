/*
 * Runs the loading screen of a started MIDlet whose service reports a newer version than the JAD.
 * The first start registers an account and stores it, and the left soft key on the version message
 * opens its link. A second start reuses the stored account, and a message without actions closes
 * only on the right key. All tests share one phone, its record store and the service counters, so
 * NAME_ASCENDING order matters: each test relies on the accounts, view counts and screen left by
 * the one before.
 */
package com.zenbetra;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;

import unnamed.HomeData;
import unnamed.JsonMessage;
import unnamed.RecordStorage;
import unnamed.ResultScreen;

/**
 * The loading screen's jobs, with a newer version on the service than the JAD's 1.0.0.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadingScreenTest
{
	/**
	 * Text of each platform message the listener receives; b searches it for the link the version
	 * message opens.
	 */
	private static Vector requests = new Vector();

	@BeforeClass
	public static void startPhone() throws Exception
	{
		// The listener is added before start so that messages raised during start-up are caught
		// too.
		Message.addListener((level, title, text, error) -> requests.add(text));
		start("1.1.0", "refCode: R42", "price: 9000");
	}

	@Test
	public void a_firstStartRegistersAndStoresTheAccount() throws Exception
	{
		assertEquals("R42", Ipro.refCode);
		assertEquals("9000", Ipro.price);
		waitFor("the version message", () -> overlay() instanceof ResultScreen);
		assertEquals(1, service.accounts());
		assertEquals("1", Settings.account);
		// Both records sit under an empty key: the account id 1 under xm_user, and 0 under
		// xm_active after this first start.
		assertEquals("1", new String(RecordStorage.readRecord("xm_user", "")));
		assertEquals("0", new String(RecordStorage.readRecord("xm_active", "")));
		waitFor("the view report", () -> service.views("1") == 1);
	}

	@Test
	public void b_selectOnTheVersionMessageOpensItsLink() throws Exception
	{
		waitFor("the overlay painted", () -> overlay() != null && isActive());
		// The left soft key acts only once the overlay is active, hence the wait above; the
		// overlay is gone straight after the call.
		key(-6);
		assertNull(overlay());
		waitFor("the link", () -> requests.toString().contains("http://localhost/app.jad"));
		// After the pause the loading screen is still current, so opening the link does not move
		// start-up on to compose.
		Thread.sleep(3000);
		assertTrue(screen() instanceof LoadingScreen);
	}

	@Test
	public void c_nextStartSkipsRegistrationAndCloseGoesOn() throws Exception
	{
		// Clearing the in-memory account makes startGame read it back from the record store; the
		// account count staying at 1 shows that no second registration happened.
		Settings.account = "";
		((Ipro) Main.instance).startGame();
		waitFor("the version message", () -> overlay() instanceof ResultScreen && isActive());
		assertEquals("1", Settings.account);
		assertEquals(1, service.accounts());
		// The right soft key closes the version message, start-up goes on to compose, and a second
		// view is reported.
		key(-7);
		waitFor("the compose screen", () -> screen() instanceof ComposeScreen);
		waitFor("the second view report", () -> service.views("1") == 2);
	}

	@Test
	public void d_messageWithoutActionShowsAndCloses() throws Exception
	{
		HomeData reply = new HomeData();
		reply.json = new JsonMessage(new org.json.JSONObject("{\"message\":\"Xin chào\",\"title\":\"aNON\"}"));
		screen().showResult(reply);
		waitFor("the message painted", () -> overlay() != null && isActive());
		key(-6);
		// A message without actions ignores the left key; only the right key closes it.
		assertNotNull(overlay());
		key(-7);
		assertNull(overlay());
	}

	private static boolean isActive() throws Exception
	{
		// active is private to MenuItem, so it is read by reflection; overlay() must not be null
		// here, which each caller ensures by testing the overlay first in a short-circuit
		// condition.
		java.lang.reflect.Field f = unnamed.MenuItem.class.getDeclaredField("active");
		f.setAccessible(true);
		return f.getBoolean(overlay());
	}
}
