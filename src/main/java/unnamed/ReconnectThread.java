package unnamed;

import java.io.IOException;

/**
 * Opens a fresh SocketClient for the retry of a failed request.
 */
final class ReconnectThread extends Thread
{
	ReconnectThread(RequestThread rt)
	{
	}

	public final void run()
	{
		try
		{
			SocketClient.connect();
			ConnectionManager.connected(null);
		}
		catch (IOException e)
		{
			ConnectionManager.connected(e);
		}
	}
}
