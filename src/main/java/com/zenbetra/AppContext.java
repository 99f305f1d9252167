package com.zenbetra;

import javax.microedition.midlet.MIDlet;

/**
 * The running MIDlet and the service address, read from the JAD (host, port).
 */
public final class AppContext
{
	public static MIDlet midlet;
	public static String host;
	public static String port;

	public static void init(MIDlet m)
	{
		midlet = m;
		host = m.getAppProperty("host");
		port = m.getAppProperty("port");
	}
}
