package com.briridor.virtuososdk.internal.interfaces;

import com.briridor.virtuososdk.client.IIdentifier;

/**
 * An identifier that also exposes its id as a string.
 */
public interface IEngVIdentifier extends IIdentifier 
{
	/**
	 * Get the string identifier for the asset.
	 */
	String getIdentifierString();
}
