/*
 * Starts with the JAD's port set to 1, so no service answers, and checks that an overlay other
 * than a version message appears and no account is created. The left key then leaves the game loop
 * running, while the right key stops it.
 */
package com.zenbetra;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import org.junit.Test;

import evnora.controller.GameLoop;
import unnamed.ResultScreen;

/**
 * With the service unreachable, the loading screen offers only to quit.
 */
public class NetworkErrorTest
{
	@Test
	public void unreachableServiceShowsTheErrorAndTheRightKeyQuits() throws Exception
	{
		start("1.0.0", "port: 1");
		waitFor("the error overlay", () -> overlay() != null);
		assertFalse(overlay() instanceof ResultScreen);
		assertEquals(0, service.accounts());
		key(-6);
		assertTrue(GameLoop.instance.isRunning());
		key(-7);
		assertFalse(GameLoop.instance.isRunning());
	}
}
