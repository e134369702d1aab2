package com.briridor.virtuososdk.exceptions;

/**
 * Thrown when an asset could not be built or stored; names the asset's uuid.
 */
public class AssetCreationFailedException extends Exception
{
	private static final long serialVersionUID = 1L;

	public final String uuid;

	public AssetCreationFailedException(String uuid, String message)
	{
		super(message + " [" + uuid + "]");
		this.uuid = uuid;
	}
}
