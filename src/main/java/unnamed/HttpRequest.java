/*
 * Serialises a request into a framed byte message: a text body of key:value lines encoded as
 * UTF-8, behind a six-byte header whose last four bytes carry the body length.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * HTTP request representation.
 */
public final class HttpRequest {

    private String url;
    private String method;
    private String payload;
    private Hashtable headers;
    private boolean quickTimeout = false;

    public HttpRequest(String url, String method, String payload, Hashtable headers) {
        this.url = url;
        this.method = method;
        this.payload = payload;
        this.headers = headers;
    }

    public final void setQuickTimeout(boolean enabled) {
        quickTimeout = enabled;
    }

    public final byte[] encode() throws IOException {
        StringBuffer sb = new StringBuffer();

        sb.append("url:").append(url).append("\n");
        sb.append("method:").append(method).append("\n");
        // StringBuffer appends a null field as the text "null".
        sb.append("req:").append(payload).append("\n");

        // Added only when setQuickTimeout(true) was called before encode.
        if (quickTimeout) {
            sb.append("timeout:quick").append("\n");
        }

        if (headers != null && headers.size() > 0) {
            StringBuffer paramBuf = new StringBuffer();
            Enumeration keys = headers.keys();
            // Hashtable enumeration order is unspecified, so header lines may come out in any
            // order; each ends with a newline.
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                paramBuf.append(key).append(':').append(headers.get(key)).append('\n');
            }
            sb.append("par:").append(paramBuf.toString());
        }

        byte[] msgBytes = sb.toString().getBytes("UTF-8");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int msgLen = msgBytes.length;

        byte[] header = new byte[6];
        header[0] = 16;    // 0x10
        header[1] = 1;
        // The length is big-endian: a 300-byte body gives 0, 0, 1, 44.
        header[2] = (byte) (msgLen >>> 24);
        header[3] = (byte) (msgLen >> 16);
        header[4] = (byte) (msgLen >> 8);
        header[5] = (byte) msgLen;

        out.write(header);
        out.write(msgBytes);
        return out.toByteArray();
    }
}
