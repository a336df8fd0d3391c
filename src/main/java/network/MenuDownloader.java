package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the menu JSON. Call it off the main thread.
 */
public class MenuDownloader {

    /**
     * Returns the body of a GET of url, or null when the address is invalid, can't be reached or
     * answers with an error.
     */
    public String getJson(String url) {
        HttpURLConnection connection = null;
        try {
            // A malformed address throws MalformedURLException, which is an IOException, so the
            // method returns null.
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each limit is 15 s, for connecting and for each read, so a stalled server ends in
            // null instead of blocking the caller.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // HttpURLConnection throws here for an error status, which is how an error answer
            // becomes null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the server declares.
                return body.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure, so no connection is left open.
                connection.disconnect();
            }
        }
    }
}
