package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * The SDK's request queue. enqueue keeps each Request in pending until the worker takes it; the
 * worker fetches the request's url with an HTTP GET and hands a successful body to the request's
 * listener. fetch does the same GET synchronously for callers already off the UI thread.
 * PlayerEnvironment sets stopped and shuts the worker down on release; a later enqueue on a
 * running loader starts a new worker.
 */
public final class RequestQueue implements Runnable {
    public final Object lock;
    public boolean stopped;
    TaskQueue worker;
    // Requests waiting for the worker, oldest first.
    LinkedList pending;

    public RequestQueue() {
        lock = new Object();
        stopped = false;
        worker = null;
        pending = new LinkedList();
    }

    /**
     * Queues the request; a stopped loader drops it.
     */
    public final void enqueue(Request request) {
        synchronized (lock) {
            if (stopped) {
                return;
            }
            pending.addLast(request);
            if (worker == null) {
                worker = new TaskQueue("BitmapLoader");
            }
            worker.enqueue(this);
        }
    }

    /**
     * Drops every request the worker has not taken yet. A fetch already running still completes.
     */
    public final void cancelAll() {
        synchronized (lock) {
            pending.clear();
        }
    }

    /**
     * Runs on the worker once per enqueue: takes the oldest waiting request, if cancelAll left
     * one, and fetches it.
     */
    @Override
    public final void run() {
        Request request;
        synchronized (lock) {
            if (pending.isEmpty()) {
                return;
            }
            request = (Request) pending.removeFirst();
        }
        byte[] data = fetch(request.url);
        if (data != null && request.listener != null) {
            request.listener.onResponse(request, data);
        }
    }

    /**
     * GETs url and returns the body, or null when there is no answer or the status is not 200.
     */
    public final byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                try {
                    return FileUtils.readBytes(in);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
