package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Transport of both trackers. Every call is a GET over HttpURLConnection on the calling thread
 * (always a TaskQueue worker); any failure (no answer, a status other than 200, a body that is not
 * the expected number) gives the caller's "not sent" code.
 */
final class AnalyticsHttp
{
    /** Answer of the csm and saveAction servers for an accepted event. */
    private static final int SENT = 1000;
    /** post: the row stays stored and is posted again on the next upload. */
    private static final int FAILED = 1001;
    /** sendForResult: the view log stays pending and is sent again with the next one. */
    private static final int RETRY = 1002;

    private static final int TIMEOUT = 15000;

    /**
     * Beacon: the map becomes the query string, for example url?v=1&tt=ev&... The answer is not
     * read beyond its status.
     */
    static void send(String url, HashMap params)
    {
        StringBuilder sb = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Iterator it = params.entrySet().iterator(); it.hasNext();)
        {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey() == null || entry.getValue() == null)
            {
                continue;
            }
            sb.append(separator).append(URLEncoder.encode(entry.getKey().toString()))
                    .append('=').append(URLEncoder.encode(entry.getValue().toString()));
            separator = '&';
        }
        get(sb.toString());
    }

    /**
     * Sends one view log as URL-encoded JSON appended to url (which ends in "data=") and returns
     * the number the server answers. A failure answers RETRY, so the log is kept.
     */
    static int sendForResult(HashMap params, String url)
    {
        String body = get(url + URLEncoder.encode(new JSONObject(params).toString()));
        if (body == null)
        {
            return RETRY;
        }
        try
        {
            return Integer.parseInt(body.trim());
        } catch (NumberFormatException e)
        {
            return RETRY;
        }
    }

    /**
     * Appends the already encoded data to url (which ends in "data="). SENT when the server
     * answers 1000, FAILED otherwise.
     */
    static int post(String encodedData, String url)
    {
        String body = get(url + encodedData);
        if (body != null && body.trim().equals(String.valueOf(SENT)))
        {
            return SENT;
        }
        return FAILED;
    }

    /**
     * The body of a 200 answer as UTF-8 text, or null on any failure.
     */
    private static String get(String url)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e)
        {
            return null;
        } finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }
}
