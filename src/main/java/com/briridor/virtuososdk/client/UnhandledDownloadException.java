package com.briridor.virtuososdk.client;

/**
 * Thrown by the downloader when it finds its own state inconsistent (a download thread still
 * active where none may be).
 */
public class UnhandledDownloadException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	public UnhandledDownloadException(String message)
	{
		super(message);
	}
}
