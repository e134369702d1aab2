// Stands in for the download SDK's bundled HTTP helper (ExoPlayer 1.x demo's executePost): POSTs the
// data with the given request properties and returns the response body.
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpHelper {

    private HttpHelper() {
    }

    public static byte[] post(String url, byte[] data, Map<String, String> requestProperties) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(data != null);
            connection.setDoInput(true);
            if (requestProperties != null) {
                for (Map.Entry<String, String> property : requestProperties.entrySet()) {
                    connection.setRequestProperty(property.getKey(), property.getValue());
                }
            }
            if (data != null) {
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream result = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    result.write(buffer, 0, read);
                }
                return result.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
