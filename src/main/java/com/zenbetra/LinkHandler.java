package com.zenbetra;

import javax.microedition.io.ConnectionNotFoundException;

/**
 * Opens a link with the phone's browser.
 */
public final class LinkHandler
{
	public static final LinkHandler instance = new LinkHandler();

	public final void open(String url)
	{
		try
		{
			AppContext.midlet.platformRequest(url);
		}
		catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
