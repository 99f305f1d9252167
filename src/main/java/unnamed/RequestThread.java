/*
 * Runs one request on its own thread through ConnectionManager and stores the result for
 * getResponse. setRequest must be called before start. On an IOException the thread reconnects and
 * tries once more. It reports progress code 3 after a fetch returns and code 4 on final failure to
 * the listener, unless cancel was called.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Background thread for HTTP requests with cancellation and retry.
 */
public final class RequestThread extends Thread {

    public boolean gzipResponse = true;
    private String url;
    private String method;
    private Hashtable params;
    private byte[] response;
    private boolean reportProgress = true;
    private ProgressListener listener;
    /**
     * Volatile, so a cancel from another thread is seen by run and fetch without locking.
     */
    private volatile boolean cancelled;

    public RequestThread(ProgressListener listener) {
        this.listener = listener;
        cancelled = false;
    }

    public final void cancel() {
        cancelled = true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    private void fetch() throws IOException {
        response = ConnectionManager.getInstance().request(url, method, params, gzipResponse, listener, reportProgress, this);
        if (listener != null && !cancelled) {
            listener.onProgress(3, -1, -1);
        }
    }

    public final void restart() {
        ConnectionManager.disconnect();
        ConnectionManager.reset();
        new ReconnectThread(this).start();
    }

    public final void run() {
        try {
            fetch();
        } catch (IOException e) {
            // A cancelled request ends quietly, with no retry and no callback.
            if (cancelled) {
                return;
            }
            e.printStackTrace();
            try {
                // The retry goes in order: disconnect, reset, start a ReconnectThread, wait for
                // the connection, then fetch again; any exception here ends in code 4.
                restart();
                ConnectionManager.awaitConnection();
                fetch();
            } catch (Exception e2) {
                if (listener != null && !cancelled) {
                    listener.onProgress(4, -1, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null && !cancelled) {
                listener.onProgress(4, -1, -1);
            }
        }
    }

    public final void setRequest(String url, String method, Hashtable params) {
        this.url = url;
        this.method = method;
        this.params = params;
    }

    public final byte[] getResponse() {
        return response;
    }
}
