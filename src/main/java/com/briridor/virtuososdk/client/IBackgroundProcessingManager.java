package com.briridor.virtuososdk.client;

import com.briridor.virtuososdk.client.ads.IClientSideAdsParserProvider;
import com.briridor.virtuososdk.client.subscriptions.ISubscriptionsProvider;

/**
 * Implemented by the app (a class named in its manifest meta-data) to hand the SDK the app's
 * hooks for work done in the background. Each getter may return null.
 */
public interface IBackgroundProcessingManager
{
	/** The app's client-side ads parser hooks. */
	IClientSideAdsParserProvider V();

	/** The app's manifest parser hooks. */
	IManifestParserObserver I();

	ISubscriptionsProvider getSubscriptionsProvider();
}
