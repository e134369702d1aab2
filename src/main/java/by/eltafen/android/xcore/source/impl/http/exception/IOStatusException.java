/*
 * IOException carrying an HTTP status code, a status message and optionally the OkHttp Response.
 * Host and path are read from the response's request URL and are null when there is no response.
 * getEntityValue returns the status message, and getRequestHost and getRequestPath simply return
 * getHost and getEncodedPath.
 */
package by.eltafen.android.xcore.source.impl.http.exception;

import java.io.IOException;

import okhttp3.Response;

public class IOStatusException extends IOException {

	private static final long serialVersionUID = 5390007874342523153L;

	public int statusCode;

	public String statusMessage;

	public Response response;

	public String getEncodedPath() {
		return response != null ? response.request().url().encodedPath() : null;
	}


	public String getEntityValue() {
		return statusMessage;
	}

	public String getHost() {
		return response != null ? response.request().url().host() : null;
	}

	public Response getResponse() {
		return response;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getRequestHost() {
		return getHost();
	}

	public String getRequestPath() {
		return getEncodedPath();
	}

	public IOStatusException(String contents, int statusCode, String message, Response response) {
		super(contents);
		this.statusCode = statusCode;
		this.statusMessage = message;
		this.response = response;
	}

	/**
	 * This form leaves the message and response null, so host and path come back null.
	 */
	public IOStatusException(String contents, int statusCode) {
		super(contents);
		this.statusCode = statusCode;
	}

	/**
	 * Status code 0, with no message and no response.
	 */
	public IOStatusException() {
	}

}
