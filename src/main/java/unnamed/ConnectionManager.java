package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Hands requests to the shared SocketClient. After a failure the connection is dropped and a
 * ReconnectThread opens a fresh one, which awaitConnection waits for.
 */
public final class ConnectionManager
{
	private static ConnectionManager instance;
	private static boolean reconnecting;
	private static IOException failure;

	public static synchronized ConnectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConnectionManager();
		}
		return instance;
	}

	public final byte[] request(String url, String method, Hashtable params, boolean gzipResponse, ProgressListener listener, boolean reportProgress, RequestThread rt)
	throws IOException
	{
		return SocketClient.getOrConnect().sendRequest(url, method, params, gzipResponse, listener, reportProgress, rt);
	}

	public static void disconnect()
	{
		SocketClient.discard();
	}

	public static synchronized void reset()
	{
		reconnecting = true;
		failure = null;
	}

	static synchronized void connected(IOException error)
	{
		reconnecting = false;
		failure = error;
		ConnectionManager.class.notifyAll();
	}

	/**
	 * Waits for the ReconnectThread, and throws what it failed with.
	 */
	public static synchronized void awaitConnection() throws IOException, InterruptedException
	{
		while (reconnecting)
		{
			ConnectionManager.class.wait();
		}
		if (failure != null)
		{
			throw failure;
		}
	}
}
