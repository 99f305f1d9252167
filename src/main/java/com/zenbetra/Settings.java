package com.zenbetra;

/**
 * The account given by the service at registration, and the prefix of the service URLs.
 */
public final class Settings
{
	public static String account = "";
	public static int active;
	public static String baseUrl = "/";
}
