/*
 * Exercises the client network classes. Downloader fetches and decompresses a gzip reply, and
 * RequestThread retries after an I/O error, reports progress codes and can be cancelled.
 * SocketClient sends GETs and discards its connection, showLoading forwards parameters, and
 * Encoder is checked against java.util.Base64. Tests needing a faulty peer call serve, which
 * points AppContext.port at a loopback socket and discards the shared SocketClient so the next
 * request connects there; the rest restore the service port saved at start-up.
 */
package unnamed;

import static evnora.controller.Phone.*;
import static org.junit.Assert.*;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Base64;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import org.junit.BeforeClass;
import org.junit.Test;

import com.zenbetra.AppContext;
import com.zenbetra.ComposeScreen;
import com.zenbetra.TrafficStats;

/**
 * The network library: Downloader, RequestThread, ConnectionManager, SocketClient, against the
 * stand-in or a loopback server of the test's own that drops connections or answers late.
 */
public class NetworkTest
{
	/**
	 * Query for the version path with v=1.0.0 encoded by Encoder, which the service answers with
	 * {"code":0}.
	 */
	private static final String VERSION = "/Version.php?info=" + Encoder.encode("v=1.0.0".getBytes());
	private static String standIn;
	private static int connections;
	private static String lastRequest;
	/**
	 * Progress codes RequestThread reports, in order. A failed retry gives 2, 2, 4, while a
	 * success starts with 2 and ends with 3.
	 */
	private final List<Integer> codes = new Vector<Integer>();

	@BeforeClass
	public static void startPhone() throws Exception
	{
		start("1.0.0");
		waitFor("the start-up requests", () -> service.views("1") == 1 && screen() instanceof ComposeScreen);
		standIn = AppContext.port;
	}

	/**
	 * Serves loopback for ten seconds: reads each request and, once go opens, drops the first
	 * drops connections and answers the others with {"code":7}.
	 */
	private static void serve(int drops, CountDownLatch go) throws Exception
	{
		// Each request frame is a short, an int length and that many UTF-8 bytes; a reply uses the
		// same layout.
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// The 10 s accept timeout ends the loop with an exception caught below, and
		// try-with-resources then closes the server socket.
		server.setSoTimeout(10000);
		connections = 0;
		lastRequest = null;
		AppContext.port = "" + server.getLocalPort();
		SocketClient.discard();
		new Thread(() ->
		{
			try (ServerSocket s = server)
			{
				while (true)
				{
					Socket c = s.accept();
					DataInputStream in = new DataInputStream(c.getInputStream());
					in.readShort();
					byte[] frame = new byte[in.readInt()];
					in.readFully(frame);
					lastRequest = new String(frame, "UTF-8");
					// Holding each answer until go opens lets a test cancel while a request is
					// still in flight.
					go.await();
					// The first drops connections close with no reply, which the client sees as an
					// I/O error.
					if (++connections > drops)
					{
						DataOutputStream out = new DataOutputStream(c.getOutputStream());
						out.writeShort(0x1001);
						out.writeInt(10);
						out.writeBytes("{\"code\":7}");
					}
					c.close();
				}
			}
			catch (Exception e)
			{
			}
		}).start();
	}

	private RequestThread request()
	{
		RequestThread rt = new RequestThread((code, total, current) -> codes.add(code));
		// The loopback server answers in plain text, so gzip decoding is switched off.
		rt.gzipResponse = false;
		Hashtable params = new Hashtable();
		// A non-ASCII letter, a space and an ampersand test URL encoding: é goes to %C3%A9 as
		// UTF-8, the space to %20 and & to %26.
		params.put("q", "\u00e9 &");
		rt.setRequest("/x", "POST", params);
		return rt;
	}

	private RequestThread run(RequestThread rt) throws Exception
	{
		rt.start();
		return finish(rt);
	}

	private static RequestThread finish(RequestThread rt) throws Exception
	{
		// Waits at most 10 s for the thread; callers then check connections, codes or the
		// response.
		rt.join(10000);
		return rt;
	}

	@Test
	public void downloaderDecompressesAGzipAnswer() throws Exception
	{
		// Restores the service port and drops any socket an earlier test left connected to a
		// loopback server.
		AppContext.port = standIn;
		SocketClient.discard();
		List<String> messages = new Vector<String>();
		Downloader d = new Downloader("", new MultiPageScreen()
		{
			public void onMessage(String msg)
			{
				messages.add(msg);
			}
		});
		long before = TrafficStats.current.bytesReceived;
		d.start(VERSION, "GET", "", true, null, false);
		waitFor("the answer", () -> !messages.isEmpty());
		assertEquals(Arrays.asList("download_completed"), messages);
		assertEquals("{\"code\":0}", new String(d.getBytes(), "UTF-8"));
		// The received-byte count rises by more than the 10 bytes of the decoded body.
		assertTrue(TrafficStats.current.bytesReceived - before > 10);
		assertNull(d.getResult().json);
	}

	@Test
	public void anIOExceptionGetsOneReconnectAndRetry() throws Exception
	{
		// One drop, then a reply: the thread reconnects once and succeeds on the second
		// connection.
		serve(1, new CountDownLatch(0));
		RequestThread rt = run(request());
		assertEquals(2, connections);
		assertEquals("{\"code\":7}", new String(rt.getResponse(), "UTF-8"));
		assertTrue(lastRequest.contains("req:q=%C3%A9%20%26\n"));
		assertEquals(2, (int) codes.get(0));
		assertEquals(codes.size() - 1, codes.indexOf(3));
		assertFalse(codes.contains(4));
	}

	@Test
	public void aFailedRetryOrNoServiceReportsCodeFour() throws Exception
	{
		// Nine drops outlast the single retry, so after two connections the thread reports 4.
		serve(9, new CountDownLatch(0));
		run(request());
		assertEquals(2, connections);
		assertEquals(Arrays.asList(2, 2, 4), codes);
		// A port whose socket was just closed refuses connections, so only 4 is reported and no
		// retry code comes first.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		AppContext.port = "" + closed.getLocalPort();
		SocketClient.discard();
		codes.clear();
		run(request());
		assertEquals(Arrays.asList(4), codes);
	}

	@Test
	public void nothingIsReportedAfterCancel() throws Exception
	{
		// With 0 drops the reply waits behind the latch, and with 1 the connection drops after
		// cancel. Either way there is no second connection, the response stays null, and neither 3
		// nor 4 is reported.
		for (int drops = 0; drops < 2; drops++)
		{
			CountDownLatch go = new CountDownLatch(1);
			serve(drops, go);
			RequestThread rt = request();
			rt.start();
			waitFor("the request", () -> lastRequest != null);
			rt.cancel();
			go.countDown();
			finish(rt);
			assertEquals(1, connections);
			assertNull(rt.getResponse());
			assertFalse(codes.contains(3) || codes.contains(4));
		}
	}

	@Test
	public void sendGetRequestGivesTheBodyOrCancels() throws Exception
	{
		AppContext.port = standIn;
		SocketClient.discard();
		int[] cancelled = { 0 };
		SocketClient c = SocketClient.getOrConnect();
		// The third argument says whether the request is cancelled. false gives the body; true
		// gives null and calls the second argument once.
		assertEquals("{\"code\":0}", new String(c.sendGetRequest(VERSION, () -> cancelled[0]++, () -> false), "UTF-8"));
		assertEquals(0, cancelled[0]);
		assertNull(c.sendGetRequest(VERSION, () -> cancelled[0]++, () -> true));
		assertEquals(1, cancelled[0]);
	}

	@Test
	public void discardClosesTheConnection() throws Exception
	{
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		AppContext.port = "" + server.getLocalPort();
		// connect opens the socket at once, so accept returns its peer; after discard, read
		// reaches end of stream (-1) within the 5 s timeout.
		SocketClient.connect();
		Socket c = server.accept();
		c.setSoTimeout(5000);
		SocketClient.discard();
		assertEquals(-1, c.getInputStream().read());
		server.close();
	}

	@Test
	public void showLoadingSendsTheCallersParameters() throws Exception
	{
		serve(0, new CountDownLatch(0));
		Hashtable params = new Hashtable();
		params.put("q", "x");
		// An empty anonymous MultiPageScreen suffices, since only the request the loopback server
		// reads is checked.
		new MultiPageScreen()
		{
		}.showLoading("/x", "GET", params, false, "Wait");
		waitFor("the request", () -> lastRequest != null);
		assertTrue(lastRequest.contains("req:q=x\n"));
	}

	@Test
	public void encoderMatchesBase64()
	{
		byte[] data = { (byte) 0xff, 0, (byte) 0x80, 0x7f };
		// Lengths 0 to 4 cover empty input, one and two leftover bytes and a full three-byte
		// group, using bytes 0xff and 0x80 with the high bit set.
		for (int n = 0; n <= data.length; n++)
		{
			byte[] b = Arrays.copyOf(data, n);
			assertEquals(Base64.getEncoder().encodeToString(b), Encoder.encode(b));
		}
	}
}
