package unnamed;

import android.os.Bundle;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reports a new binding to the CMS: a form POST to Api/account, run on the RequestQueue's worker
 * so it queues behind the SDK's other requests. The answer is not read.
 */
public final class AccountReporter implements Runnable {

    /** The url-encoded form fields. */
    private final String form;

    private AccountReporter(String form) {
        this.form = form;
    }

    /**
     * Queues the report; a stopped loader drops it, as it drops its own requests. Fields without a
     * value are left out.
     */
    public static void report(RequestQueue net, String clientKey, String userName,
            String userData, int type, String userId, String token, String extra) {
        String[] fields = { "client_key", clientKey, "user_name", userName, "user_data", userData,
                "type", String.valueOf(type), "user_id", userId, "token", token, "extra", extra };
        Bundle values = new Bundle();
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i + 1] != null) {
                values.putString(fields[i], fields[i + 1]);
            }
        }
        AccountReporter task = new AccountReporter(RequestUtil.encodeBundle(values));
        synchronized (net.lock) {
            if (net.stopped) {
                return;
            }
            if (net.worker == null) {
                net.worker = new TaskQueue("BitmapLoader");
            }
            net.worker.enqueue(task);
        }
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    ServerUrls.getUrl("Api/account")).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(form.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
