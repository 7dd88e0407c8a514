/*
 * Background task that sends one form-encoded POST to AppConfig.serviceUrl, carrying the first
 * name passed to execute and this app's package name. names[0] must be given.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the app with the publisher's service: posts the app name and package to
 * AppConfig.serviceUrl. The answer is not used and a failure is swallowed.
 */
public final class AppNameTask extends AsyncTask<String, Void, Void> {
    private final String packageName;

    public AppNameTask(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... names) {
        HttpURLConnection connection = null;
        try {
            // Both values are URL-encoded, so for example the name "My Lock" is sent as
            // app_name=My+Lock.
            byte[] body = ("app_name=" + URLEncoder.encode(names[0], "UTF-8")
                    + "&package=" + URLEncoder.encode(packageName, "UTF-8")).getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(AppConfig.serviceUrl).openConnection();
            // Both the connect and the read wait are capped at 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Reading the response code makes the request complete; the status itself is dropped.
            connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and the failure path, so the connection is released either
            // way.
            if (connection != null) connection.disconnect();
        }
        return null;
    }
}
