package com.briridor.virtuososdk.client.subscriptions;

import com.briridor.virtuososdk.client.IIdentifier;

/**
 * Supplied by the app to complete the items of a subscription feed before they are queued.
 */
public interface ISubscriptionsProvider
{
	/**
	 * Returns the item to queue for a feed item, e.g. with its url or metadata filled in.
	 */
	IIdentifier resolve(IIdentifier item);
}
