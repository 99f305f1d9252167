package com.zenbetra;

/**
 * Bytes received from the service.
 */
public final class TrafficStats
{
	public static final TrafficStats current = new TrafficStats();
	public long bytesReceived;
}
