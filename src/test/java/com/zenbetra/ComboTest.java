package com.zenbetra;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import unnamed.Region;

/**
 * With combo "0", "Soạn Tin" on a tapped option sends the option's whole SMS list.
 */
public class ComboTest
{
	@Test
	public void comboZeroSendsTheOptionsList() throws Exception
	{
		start("1.0.0", "combo: 0");
		waitFor("compose", () -> screen() instanceof ComposeScreen);
		Region last = ((ComposeScreen) screen()).list.itemBounds[2];
		tap((last.getLeft() + last.getRight()) / 2, (last.getTop() + last.getBottom()) / 2);
		waitFor("the compose form", () -> shown() instanceof Form);
		Commands.choose(shown(), "Soạn Tin");
		waitFor("three SMS", () -> service.sms().size() == 3);
		assertEquals(Arrays.asList("1 753 ", "1 754 ", "1 755 "), service.sms());
		assertEquals("755", ((ComposeScreen) screen()).selectedSms);
	}
}
