/*
 * Keeps one shared socket to the host and port from AppContext and sends HTTP-style requests,
 * built by HttpRequest, over it. Each reply starts with a six-byte header whose bytes 2 to 5 give
 * the body length, and exactly that many bytes are then read in chunks of at most 256. This keeps
 * the stream aligned for the next request, even when a request is cancelled and the rest is
 * skipped. getOrConnect reuses the connection unless it has been idle over five minutes, connect
 * always opens a fresh one, and discard closes it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import com.zenbetra.AppContext;
import com.zenbetra.UrlEncoder;

public final class SocketClient 
{
	private static SocketClient instance = null;
	/**
	 * Time in ms of the last connect or getOrConnect; -1 before any.
	 */
	private static long lastUsed = -1;
	private SocketConnection s;
	private DataOutputStream dos;
	private DataInputStream dis;
	/**
	 * Read buffer used by sendRequest; its length caps each read.
	 */
	private byte[] buffer;
	
	public static void discard() 
	{
        if (instance != null)
        {
            instance.disconnect();
        }
        // Cleared even when there was no instance, so the next getOrConnect opens a new socket.
        instance = null;
    }

    /**
     * Returns null until connect or getOrConnect has run, and again after discard.
     */
    public static SocketClient getInstance() 
    {
        return instance;
    }
	
    public static void connect() throws IOException {
        discard();
        instance = new SocketClient();
        lastUsed = System.currentTimeMillis();
    }
	
    public static SocketClient getOrConnect() throws IOException
    {
        if (instance == null) 
        {
            instance = new SocketClient();
        } 
        else 
        {
            // 300 * 1000 ms is five minutes; an older connection is closed and replaced.
            if (System.currentTimeMillis() - lastUsed > 300 * 1000) 
            {
                if (instance != null)
                {
                    instance.disconnect();
                    instance = null;
                }
                
                instance = new SocketClient();
            }
        }

        // Each call counts as use, which renews the five-minute window.
        lastUsed = System.currentTimeMillis();
        return instance;
    }
	
	private SocketClient() throws IOException
    {
		System.out.println("Socket: " +"socket://" + AppContext.host + ":" + AppContext.port);
		this.s = (SocketConnection)Connector.open("socket://"+ AppContext.host + ":" + AppContext.port);
		this.dos = s.openDataOutputStream();
		this.dis = s.openDataInputStream();
		this.buffer = new byte[256];
	}
	
    
	/**
	 * skip may consume nothing without being at the end, so one byte is read instead. Returns how
	 * many bytes were consumed and throws EOFException only when the stream has ended.
	 */
	private int skipInput(int count) throws IOException
	{
		long skipped = dis.skip(count);
		if (skipped > 0)
		{
			return (int) skipped;
		}
		if (dis.read() < 0)
		{
			throw new EOFException();
		}
		return 1;
	}
	
	/**
	 * Each close runs in its own try, so one failure does not stop the others; the fields are then
	 * nulled.
	 */
	private synchronized void disconnect()
	{
		try 
    	{
    		try {
				if (s != null)
				{
					
						s.close();
					
				}
			} catch (IOException e) 
			{
			}
			
			if (dis != null) 
    		{    			
				try 
				{
					dis.close();
				} catch (IOException e) 
				{
				}
    		}
    		
			if (dos != null) 
    		{
				try 
				{
					dos.close();
				} catch (IOException e) 
				{
				}
    		}

    	
		}catch (Exception e)
		{
    		
		}
    	 
    	 try 
    	 {
    		 s = null;
    		 dis = null;
    		 dos = null;
    	 } catch (Exception e)
    	 {
    		 
    	 }
        
	}
	
	
	
	/**
	 * Sends params as key=value pairs joined with '&', with URL-encoded values, then reads the
	 * framed reply and returns its body. The body is gunzipped when gzipResponse is set, or null
	 * is returned when rt reports cancellation. Progress goes to listener at 4 and 6 out of 100,
	 * then per chunk as bytes read out of the body length, then as complete. Synchronized so two
	 * requests never interleave on the socket.
	 */
	public final synchronized byte[] sendRequest(String url, String method, Hashtable params, boolean gzipResponse, ProgressListener listener, boolean reportProgress, RequestThread rt)
    throws IOException 
    {
		byte[] b;
		byte[] data;
		StringBuffer buf = new StringBuffer("");
		if (params != null && params.size() > 0) 
		{
			Enumeration keysEnum = params.keys();
			while (keysEnum.hasMoreElements()) 
			{
				String key = (String) keysEnum.nextElement();
				try 
				{
					buf.append(key)
				        .append('=')
				        .append(UrlEncoder.encode(params.get(key).toString()));
				} catch (IOException e1) {
					System.out.println("Error encoding URL");
					e1.printStackTrace();
				}
				if (keysEnum.hasMoreElements()) 
				{
					buf.append('&');
				}
			}
		}
		
		Hashtable headers = new Hashtable();
		
		// The header only asks for gzip; if decompressing fails, the raw bytes are returned.
		if (gzipResponse)
		{
			headers.put("Accept-Encoding", "gzip");
		}
		
		
		HttpRequest request = new HttpRequest(url, method, buf.toString(), headers);
		b = null;               //bytes of HttpRequest

		try {
			b = request.encode();                                  // encode request
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dos.write(b);
		dos.flush();
		
		//---------arriving-----------------------------------------------
		
        if (listener != null && reportProgress)
        {
            listener.onProgress(2, 100, 4);
        }
        // read the response header; bytes 2 to 5 hold the body length
		ByteArrayOutputStream bos =new ByteArrayOutputStream();
        data = new byte[6];
    	
        dis.readFully(data);
        int len=0;
    	// Big-endian length from bytes 2 to 5. Masking each shifted byte stops sign extension, so
    	// bytes 0, 0, 1, 4 give 260 rather than a negative number.
    	len = ((data[2]<<24)&0xff000000|
                (data[3]<<16)&0x00ff0000 |
                (data[4]<<8) & 0x0000ff00 |
                (data[5] & 0x0000ff)
               );
    	
    	// The declared body length is counted as received traffic, even if the request is then
    	// cancelled.
    	com.zenbetra.TrafficStats.current.bytesReceived +=len;
    	  	   	    	
  		int p =0;
       	int amt = buffer.length;
       	
         if (listener != null && reportProgress)
         {
             listener.onProgress(2, 100, 6);
         }        	
       	
       	
        // A length of zero or less reads nothing and yields an empty array, or its decompressed
        // form.
        if (len > 0)
        {
            while (p < len )
            {
                if (listener != null && reportProgress)
                {
                    listener.onProgress(2, len, p);
                }

                Thread.yield();
                
                // On cancel, the remaining bytes are skipped rather than left unread, so the next
                // reply starts at its header; the method then returns null.
                if (rt.isCancelled()) 
                {
                       p +=  skipInput(len - p);
                    continue;
                }
                	
         	    // The last read shrinks to what is left; e.g. with len 600 the reads ask for 256,
         	    // 256 and then 88, and a short read just advances p by its count.
         	    if ( amt + p > len)
   	    	    {
   		    	    amt = len - p;
   	    	    }

                int ra = dis.read(buffer, 0, amt);
                if (ra < 0)
                {
                    throw new EOFException();
                }
                    
                if (ra >= 0)
                {
                    p += ra;
                    bos.write(buffer, 0, ra);
                }
            }
      
         
            if (rt.isCancelled()) 
            {
                 return null;
            }
                
            if (listener != null && reportProgress)
            {
                listener.onProgress(2, len, len);
                try
                {
	                Thread.sleep(30);
                } catch (Exception ex) { }
                    
             }
        }          
   	    	 		  
         
		 try
		 {
			bos.close();
		 } catch (Exception e)
		 {
	     
		 }
        
         
         byte[] resData;
		 resData = bos.toByteArray(); 
		 
		 if (gzipResponse)
		 {
	 	 
	 		try
		 	{
		 		resData = GzipUtil.decompress(resData);
		 	} catch (Exception e)
		 	{
		 		e.printStackTrace();
		 	}
		 }
		 
		 System.out.println("Resturn data: +++++++++++++++++");
		 
		return resData;
	}
	
	/**
	 * GET variant with an empty body and a quick timeout, and no gzip or progress reporting. On
	 * cancel it skips the rest, calls onCancelled on cl and returns null. Reads through its own
	 * 256-byte chunk buffer instead of the shared one.
	 */
	public final synchronized byte[] sendGetRequest(String url, CompletionListener cl, CancelCheck cc)
    throws IOException 
    {
		byte[] b;
		Hashtable headers = new Hashtable();

		HttpRequest request = new HttpRequest(url, "GET", "", headers);
		request.setQuickTimeout(true);
		
		b = null;               //bytes of HttpRequest
        
		try {
			b = request.encode();                                  // encode request
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		dos.write(b);
		dos.flush();
		
		//---------arriving-----------------------------------------------
		
        ByteArrayOutputStream bos =new ByteArrayOutputStream();
        // Reuses b for the six-byte header once the request is written.
        b = new byte[6];
    	
        dis.readFully(b);
        int len=0;
    	len = ((b[2]<<24)&0xff000000|
                (b[3]<<16)&0x00ff0000 |
                (b[4]<<8) & 0x0000ff00 |
                (b[5] & 0x0000ff)
               );
    	
    	com.zenbetra.TrafficStats.current.bytesReceived +=len;
    	  	   	    	
  		int p =0;
       	int amt = buffer.length;
       	
       	byte[] chunkBuff = new byte[256];
       	
        if (len > 0)
        {
            while (p < len )
            {

                if (cc.isCancelled())
                {
                    p +=  skipInput(len - p);
                    continue;
                }
                	
         	    if ( amt + p > len)
   	    	    {
   		    	    amt = len - p;
   	    	    }

                int ra = dis.read(chunkBuff, 0, amt);
                if (ra < 0)
                {
                    throw new EOFException();
                }
                    
                if (ra >= 0)
                {
                    p += ra;
                    bos.write(chunkBuff, 0, ra);
                }
            }
            
            if (cc.isCancelled())
            {
            	cl.onCancelled();
                return null;
            }
        }          
   	    	 		  
         
		 try
		 {
			bos.close();
		 } catch (Exception e)
		 {
	     
		 }
        
         
         byte[] resData;
		 resData = bos.toByteArray(); 
		 
		return resData;
		
	}
}
