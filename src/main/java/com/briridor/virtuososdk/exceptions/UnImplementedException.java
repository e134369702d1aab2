package com.briridor.virtuososdk.exceptions;

/** 
 * An exception thrown for features that are not implemented in this version.
 */
public class UnImplementedException extends RuntimeException
{
	/**
	 * Fixed so serialized instances stay compatible across builds.
	 */
	private static final long serialVersionUID = 192840355437740867L;
	
	/**
	 * Constructs the default exception for unimplemented features
	 */
	public UnImplementedException()
	{
		super("Not Implmeneted in this version");
	}

}
