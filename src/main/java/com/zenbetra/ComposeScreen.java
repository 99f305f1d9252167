package com.zenbetra;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import evnora.controller.GameLoop;

import unnamed.Downloader;
import unnamed.Encoder;
import unnamed.HomeData;
import unnamed.Localization;
import unnamed.MultiPageScreen;
import unnamed.SmsOption;

/**
 * Lists one SmsOption per id of the JAD list_sms_id. Fire or a tap on one opens the compose form
 * (ComposeListener); each SMS sent is a service request whose answer is shown on a form with
 * "Gửi" (SendListener). The phone's contacts are loaded on a thread of their own.
 */
public final class ComposeScreen extends MenuScreen
{
	String selectedSms;
	/**
	 * The numbers of the phone's contacts, and their names at the same index.
	 */
	Vector contactNumbers = new Vector();
	Vector contactNames = new Vector();
	List contactList;
	TextBox phoneBox;
	/**
	 * The last answer form, where the phone box goes back to.
	 */
	Displayable previous;
	/**
	 * The number the next SMS goes to; empty for the phone's own.
	 */
	String recipient = "";
	private Vector queue = new Vector();
	private Downloader loader;

	public ComposeScreen()
	{
		Vector ids = split(Ipro.listSmsId);
		for (int i = 0; i < ids.size(); i++)
		{
			String id = (String) ids.elementAt(i);
			list.addItem(new SmsOption(id, Ipro.listSmsId, "SMS " + id + " - " + Ipro.price + "đ"));
		}
		list.layoutItems();
		list.resetCursor();
		new Thread(new ContactLoader(this)).start();
	}

	private static Vector split(String idList)
	{
		Vector ids = new Vector();
		int start = 0;
		while (start <= idList.length())
		{
			int comma = idList.indexOf(',', start);
			if (comma == -1)
			{
				comma = idList.length();
			}
			String id = idList.substring(start, comma).trim();
			if (id.length() > 0)
			{
				ids.addElement(id);
			}
			start = comma + 1;
		}
		return ids;
	}

	static void reset(ComposeScreen screen)
	{
		screen.selectedSms = null;
		screen.recipient = "";
	}

	static MultiPageScreen getHolder(ComposeScreen screen)
	{
		return screen;
	}

	/**
	 * Sends each id of a comma list, one after another.
	 */
	static void send(ComposeScreen screen, String idList)
	{
		Vector ids = split(idList);
		for (int i = 0; i < ids.size(); i++)
		{
			screen.queue.addElement(ids.elementAt(i));
		}
		if (screen.loader == null)
		{
			screen.sendNext();
		}
	}

	/**
	 * True while a request is out or ids of a list wait.
	 */
	static boolean isSending(ComposeScreen screen)
	{
		return screen.loader != null || screen.queue.size() > 0;
	}

	private void sendNext()
	{
		if (queue.size() > 0)
		{
			String sms = (String) queue.elementAt(0);
			queue.removeElementAt(0);
			sendSms(sms);
		}
	}

	final void sendSms(String sms)
	{
		try
		{
			loader = new Downloader("Loading...", this);
			loader.setShowProgress(false);
			String content = "account=" + Settings.account + "&sms_id=" + sms + "&phone=" + recipient + "&refCode=" + Ipro.refCode + "&type_content=" + Ipro.typeContent + "&token=" + Ipro.updateToken;
			String info = Encoder.encode(content.getBytes("UTF-8"));
			StringBuffer tmp = new StringBuffer();
			loader.start((tmp.append(Settings.baseUrl).append("SendSms.php?info=").append(info)).toString(), "GET", "", true, null, false);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private Form showForm(String title, String text, String okLabel, CommandListener listener)
	{
		Form form = new Form(title);
		form.append(text);
		form.addCommand(new Command(okLabel, Command.OK, 0));
		form.addCommand(new Command("Quay lại", Command.BACK, 0));
		form.setCommandListener(listener);
		GameLoop.instance.getDisplay().setCurrent(form);
		return form;
	}

	public final void onMessage(String msg)
	{
		if (msg.equals("list_select"))
		{
			showForm("Soạn Tin", "SMS " + getSelectedItem().sms + " - " + Ipro.price + "đ", "Soạn Tin", new ComposeListener(this));
		}
		else if (msg.equals("download_completed") || msg.equals("download_error"))
		{
			String text = Localization.get("NETWORK_ERROR");
			if (msg.equals("download_completed"))
			{
				HomeData reply = loader.getResult();
				text = reply.json != null ? reply.json.message : new String(loader.getBytes());
			}
			else
			{
				queue.removeAllElements();
			}
			loader = null;
			previous = showForm("Thông báo", text, "Gửi", new SendListener(this));
			sendNext();
		}
	}
}
