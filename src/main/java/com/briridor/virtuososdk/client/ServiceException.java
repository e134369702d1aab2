package com.briridor.virtuososdk.client;

/**
 * Thrown when a call into the download service fails or the service is not connected.
 */
public class ServiceException extends Exception
{
	private static final long serialVersionUID = 1L;

	public ServiceException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
