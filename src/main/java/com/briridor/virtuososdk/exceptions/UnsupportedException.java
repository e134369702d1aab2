package com.briridor.virtuososdk.exceptions;

/**
 * Thrown when content or an operation is of a kind this version does not support.
 */
public class UnsupportedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public UnsupportedException(String message)
	{
		super(message);
	}
}
