/*
 * Sends one GET request over HTTPS and wraps the status code and text body in an HttpResponse.
 * Callers fill the public headers map before calling execute. execute builds the query string with
 * buildUrl, configures and opens the connection, and reads the body as UTF-8. The stream and
 * connection are closed in its finally block whether or not the request succeeds.
 */
package app.http2;

import app.logging.DebugLog;
import app.util.text.StringHelper;

import com.dynatrace.android.callback.Callback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {
	public final String url;
	public final Map<String, String> params;
	public final Map<String, String> headers;

	public HttpGetRequest(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
		this.headers = new HashMap<>();
	}

	public HttpResponse execute() throws IOException {
		HttpsURLConnection urlConnection = null;
		InputStream in = null;
		try {
			String urlWithParams = buildUrl(url, params);
			DebugLog.INSTANCE.isLoggable(2);
			URL url = new URL(urlWithParams);
			URLConnection connection = url.openConnection();
			Callback.openConnection(connection);
			// The cast requires an https URL; a connection for any other scheme makes this throw
			// ClassCastException before any request is sent.
			urlConnection = (HttpsURLConnection) connection;
			// Connect and read each fail with an IOException after 10,000 ms.
			urlConnection.setReadTimeout(10000);
			urlConnection.setConnectTimeout(10000);
			urlConnection.setRequestMethod("GET");

			for (Map.Entry<String, String> header : headers.entrySet()) {
				urlConnection.addRequestProperty(header.getKey(), header.getValue());
			}

			urlConnection.connect();

			int code = Callback.getResponseCode(urlConnection);

			in = Callback.getInputStream(urlConnection);

			String response = null;
			// When no input stream is returned, the body stays null but the status code is still
			// reported.
			if (in != null) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in,"UTF-8"));
				char[] buffer = new char[8192];
				StringBuilder builder = new StringBuilder();

				int bytesRead = -1;

				while ((bytesRead = reader.read(buffer)) != -1) {
					builder.append(buffer, 0, bytesRead);
				}

				response = builder.toString();
			}

			return new HttpResponse(code, response);

		} finally {
			if (in != null) {
				in.close();
			}

			if (urlConnection != null) {
				urlConnection.disconnect();
			}

		}
	}

	public final String buildUrl(String url, Map<String, String> params) {
		StringBuilder urlParamsBuilder = new StringBuilder();

		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

		if (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			urlParamsBuilder.append(param.getKey()).append("=").append(param.getValue() == null ? "" : param.getValue());
		}
		while(iterator.hasNext()) {
			Map.Entry<String, String> next = iterator.next();
			urlParamsBuilder.append(StringHelper.newBuilder("&")
				.append(next.getKey())
				.append("=")
				.append(next.getValue() == null
					? ""
					: next.getValue())
				.toString());
		}

		String urlParams = urlParamsBuilder.toString();

		// With no parameters the URL is returned unchanged, so no stray '?' is added.
		if (urlParams.isEmpty()) {
			return url;
		}

		if (url.contains("?")) {
			// A URL that already ends in '&' gets the pairs appended directly, which avoids a
			// doubled separator.
			urlParams = url.endsWith("&") ? urlParams : StringHelper.concatStrings("&", urlParams);
			return StringHelper.concatStrings(url, urlParams);
		} else {
			return StringHelper.concatThree(url, "?", urlParams);
		}
	}
}
