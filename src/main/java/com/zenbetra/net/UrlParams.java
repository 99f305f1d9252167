package com.zenbetra.net;

/**
 * Parameters that go with every service URL, such as the screen size "&w=240&h=320".
 */
public final class UrlParams
{
	public static String params = "";

	public static void addParams(String p)
	{
		params += p;
	}
}
