package com.zenbetra;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Commands;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import evnora.controller.GameCanvas;
import unnamed.ListItem;
import unnamed.SmsOption;

/**
 * The compose screen's jobs with the shipped JAD (combo 1), in the order a user goes through them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ComposeScreenTest
{
	static ComposeScreen compose;

	@BeforeClass
	public static void startPhone() throws Exception
	{
		start("1.0.0");
		waitFor("compose", () -> screen() instanceof ComposeScreen);
		compose = (ComposeScreen) screen();
	}

	static String text(Displayable d)
	{
		return d instanceof Form ? ((StringItem) ((Form) d).get(0)).getText() : null;
	}

	static void waitForForm(String text) throws Exception
	{
		waitFor(text, () -> text.equals(text(shown())));
	}

	static void showing(Displayable d) throws Exception
	{
		waitFor(d.getTitle(), () -> shown() == d);
	}

	@Test
	public void a_listsOneOptionPerIdWithThePrice() throws Exception
	{
		Field label = SmsOption.class.getDeclaredField("label");
		label.setAccessible(true);
		String labels = "";
		for (ListItem i = compose.list.items.first(); i != null; i = i.next())
		{
			labels += label.get(i) + ";";
		}
		assertEquals("SMS 753 - 15000đ;SMS 754 - 15000đ;SMS 755 - 15000đ;", labels);
	}

	@Test
	public void b_fireComposesAndSendsTheOptionsSms() throws Exception
	{
		key(-2);
		key(-5);
		waitForForm("SMS 754 - 15000đ");
		assertEquals("Soạn Tin", shown().getTitle());
		Commands.choose(shown(), "Soạn Tin");
		waitForForm("SMS 754 sent");
		assertEquals(Arrays.asList("1 754 "), service.sms());
	}

	@Test
	public void c_backReturnsWhereEachListenerSays() throws Exception
	{
		Displayable answer = shown();
		Commands.choose(answer, "Gửi");
		showing(compose.phoneBox);
		Commands.choose(compose.phoneBox, "Quay lại");
		showing(answer);
		Commands.choose(answer, "Quay lại");
		showing(GameCanvas.instance);
		key(-5);
		waitForForm("SMS 754 - 15000đ");
		Commands.choose(shown(), "Quay lại");
		showing(GameCanvas.instance);
	}

	@Test
	public void d_composeWhileSendingSendsTheJadList() throws Exception
	{
		key(-5);
		waitForForm("SMS 754 - 15000đ");
		Displayable form = shown();
		Commands.choose(form, "Soạn Tin");
		Commands.choose(form, "Soạn Tin");
		waitForForm("SMS 755 sent");
		assertEquals(Arrays.asList("1 754 ", "1 754 ", "1 753 ", "1 754 ", "1 755 "), service.sms());
	}

	@Test
	public void e_sendAsksForANumberAndSendsTheSmsToIt() throws Exception
	{
		Commands.choose(shown(), "Gửi");
		showing(compose.phoneBox);
		Commands.choose(compose.phoneBox, "Gửi");
		waitFor("the alert", () -> shown() instanceof Alert);
		Commands.choose(shown(), "OK");
		showing(compose.phoneBox);
		compose.phoneBox.setString("0911222333");
		Commands.choose(compose.phoneBox, "Gửi");
		waitForForm("SMS 754 sent to 0911222333");
		assertEquals("1 754 0911222333", service.sms().get(5));
	}

	@Test
	public void f_addPutsAContactsNumberInTheBox() throws Exception
	{
		waitFor("the contacts", () -> compose.contactNames.size() == 4);
		Commands.choose(shown(), "Gửi");
		showing(compose.phoneBox);
		Commands.choose(compose.phoneBox, "Thêm");
		List list = compose.contactList;
		showing(list);
		String names = "";
		for (int i = 0; i < list.size(); i++)
		{
			names += list.getString(i) + ";";
		}
		assertEquals("Nguyễn Văn An;Trần Thị Bình;Trần Thị Bình;0934555666;", names);
		list.setSelectedIndex(2, true);
		Commands.choose(list, "OK");
		showing(compose.phoneBox);
		assertEquals("0903111222", compose.phoneBox.getString());
	}
}
