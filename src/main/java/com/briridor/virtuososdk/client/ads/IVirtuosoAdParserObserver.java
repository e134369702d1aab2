package com.briridor.virtuososdk.client.ads;

import com.briridor.virtuososdk.client.IAsset;

/**
 * Supplied by the app to hear about failures while the ads of an asset are parsed.
 */
public interface IVirtuosoAdParserObserver
{
	/**
	 * Called when parsing the ads of an asset failed.
	 */
	void V(IAsset asset, int errorCode, String errorMessage);
}
