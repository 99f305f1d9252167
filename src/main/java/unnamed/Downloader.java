package unnamed;

import java.util.Hashtable;

import org.json.JSONObject;

import evnora.controller.GameCanvas;

/**
 * Runs one service request on a RequestThread and tells its screen "download_completed" or
 * "download_error". Shown as an overlay, it paints its title and, if asked, the bytes read so far.
 */
public final class Downloader extends MenuItem implements ProgressListener
{
	private RequestThread thread;
	private String event;
	private boolean showProgress;
	private int total;
	private int current;

	public Downloader(String title, MultiPageScreen screen)
	{
		super(title, screen, "", null, null, "", null, null, 0);
	}

	public final void setShowProgress(boolean showProgress)
	{
		this.showProgress = showProgress;
	}

	public final void start(String url, String method, String payload, boolean gzipResponse, Hashtable params, boolean unused)
	{
		this.thread = new RequestThread(this);
		this.thread.gzipResponse = gzipResponse;
		this.thread.setRequest(url, method, params);
		this.thread.start();
	}

	public final void onProgress(int code, int total, int current)
	{
		if (code == 2)
		{
			this.total = total;
			this.current = current;
		}
		else if (code == 3)
		{
			this.screen.onMessage("download_completed");
		}
		else if (code == 4)
		{
			this.screen.onMessage("download_error");
		}
	}

	public final void setEvent(String event)
	{
		this.event = event;
	}

	public final String getEvent()
	{
		return this.event;
	}

	public final byte[] getBytes()
	{
		return this.thread.getResponse();
	}

	/**
	 * The reply's JSON; json stays null when it has no message.
	 */
	public final HomeData getResult()
	{
		HomeData data = new HomeData();
		try
		{
			JSONObject json = new JSONObject(new String(getBytes(), "UTF-8"));
			if (json.has("message"))
			{
				data.json = new JsonMessage(json);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	protected final void paintBody(CanvasGraphics g)
	{
		super.paintBody(g);
		if (this.showProgress && this.total > 0)
		{
			g.setColor(AssetLoader.color);
			g.fillRect(0, GameCanvas.height / 2 + AssetLoader.rowHeight, GameCanvas.width * this.current / this.total, 4);
		}
	}
}
