package com.briridor.virtuososdk.subscriptions;

import com.briridor.virtuososdk.client.IIdentifier;

import org.json.JSONObject;

/**
 * Sees each item of a subscription feed while it is processed.
 */
public interface ISubscriptionItemObserver
{
	/**
	 * Returns the item to process, possibly changed.
	 */
	JSONObject processingItem(String assetUuid, JSONObject item, boolean push);

	/**
	 * Called once the item's asset has been created.
	 */
	void didProcessItem(IIdentifier asset);
}
