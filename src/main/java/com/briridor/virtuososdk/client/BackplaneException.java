package com.briridor.virtuososdk.client;

/**
 * Thrown when a backplane request cannot be made, e.g. without a backplane url or valid keys.
 */
public class BackplaneException extends Exception
{
	private static final long serialVersionUID = 1L;

	public BackplaneException(String message)
	{
		super(message);
	}
}
