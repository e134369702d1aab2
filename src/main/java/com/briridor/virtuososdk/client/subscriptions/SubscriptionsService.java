package com.briridor.virtuososdk.client.subscriptions;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.subscriptions.ISubscriptionFeedObserver;
import com.briridor.virtuososdk.subscriptions.ISubscriptionItemObserver;
import com.briridor.virtuososdk.subscriptions.ISubscriptionsService;
import com.briridor.virtuososdk.subscriptions.PushTokenManager;
import com.briridor.virtuososdk.subscriptions.SubscriptionsManager;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import org.json.JSONObject;

/**
 * Base service for subscription processing. Extend this class in your application 
 * sources and declare the subclass in your AndroidManifest with an action ending in
 * <code>.MANAGE_SUBSCRIPTIONS</code>, for example:
 * <pre>
 * 	&lt;service
 * 		android:name="your.impl.MySubscriptionsService"
 * 		android:exported="false"&gt;
 * 			&lt;intent-filter&gt;
 * 				&lt;action android:name="com.your.MANAGE_SUBSCRIPTIONS" /&gt;
 * 			&lt;/intent-filter&gt;
 * 	&lt;/service&gt;
 * </pre>
 * 
 * Override the callbacks to inspect or change feeds and assets while they are processed.
 */
public abstract class SubscriptionsService extends IntentService {

	/**
	 * Incoming binder calls run on the binder thread pool, not the IntentService worker thread.
	 * Binding clients reach willAddAssetToQueue only through this stub.
	 */
	private final ISubscriptionsService.Stub subscriptionsStub = new ISubscriptionsService.Stub(){

		@Override
		public final IIdentifier willQueueIdentifier(IIdentifier identifier)
				throws RemoteException {
			// Final, so subclasses change queueing only by overriding willAddAssetToQueue.
			return willAddAssetToQueue(identifier);
		}};
		
	
	/**
	 * Constructor. Create instance of class.
	 * @param name Name for worker thread
	 */
	public SubscriptionsService(String name) {
		// The name labels the IntentService worker thread. Intents are handled one at a time on
		// that thread.
		super(name);
	}
	
	@Override
	/**
	 * Processes subscriptions for the test ping action and for catalog update intents
	 * that carry a subscription sync extra.
	 */
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		String authority = CommonUtil.getAuthority(getApplicationContext());
		if (action != null)
		{
			String pkg = getApplicationContext().getPackageName();
			CnCLogger.Log.i("Got Action: "+action+" \nAuthority: " + authority + " \nPkg: "+pkg);
			// Instantiate callbacks for processing subscription and content feeds
			ISubscriptionFeedObserver processFeedRef = new ISubscriptionFeedObserver()
			{
				public final JSONObject processingFeed(String time,	JSONObject feed, boolean push)
				{
					return SubscriptionsService.this.processingFeedWithData(time, feed, push);
				}
			};
			ISubscriptionItemObserver processItemRef = new ISubscriptionItemObserver()
			{
				public final JSONObject processingItem(String assetUuid, JSONObject item, boolean push)
				{
					return SubscriptionsService.this.processingAssetWithData(assetUuid, item, push);
				}
				public final void didProcessItem(IIdentifier assetId)
				{
					SubscriptionsService.this.processedAsset(assetId);
				}
			};
			
			SubscriptionsManager manager = new SubscriptionsManager(getApplicationContext(), authority, processFeedRef, processItemRef);

			// The test action processes subscriptions without checking extras.
			if ("com.briridor.virtuososdk.test_gcm".equals(action))
			{
				manager.process(authority);
			}
			else if (bundle != null && !bundle.isEmpty() && (pkg + ".CATALOG_UPDATE").equals(action))
			{
				if (bundle.containsKey("subscription_sync"))
				{
					CnCLogger.Log.i("Got EXTRA_SUBSCRIPTION_SYNC");
					manager.process(authority);
				}
				if (bundle.containsKey("push_service_type")) 
				{
					// Runs after any sync on this same worker thread. It completes the wakeful
					// intent only when a push service type extra is present.
					PushTokenManager.completeWakefulIntent(intent);
				}
			}
		}
	}

	/**
	 * Called before an asset is added to the queue. Override to inspect or
	 * change the identifier.
	 * 
	 * @param identifier The item being tested for queueing.
	 * @return The identifier to queue; the default returns it unchanged.
	 */
	public IIdentifier willAddAssetToQueue(IIdentifier identifier) 
	{
		return identifier;
	}
	
	/**
	 * Called while a subscription feed is processed, before its individual assets.
	 * 
	 * @param feedId The current feed identifier
	 * @param jsonFeed The JSON feed data 
	 * @param fromPush Whether processing was triggered by a push message
	 * @return The JSON feed data to continue with; the default returns it unchanged.
	 */
	public JSONObject processingFeedWithData(String feedId, JSONObject jsonFeed, boolean fromPush)
	{
		return jsonFeed;
	}
	/**
	 * Called while an individual asset from a subscription feed is processed.
	 * @param assetUuid The asset UUID
	 * @param jsonAsset The JSON asset data
	 * @param fromPush Whether processing was triggered by a push message
	 * @return The JSON asset data to continue with; the default returns it unchanged.
	 */
	public JSONObject processingAssetWithData(String assetUuid, JSONObject jsonAsset, boolean fromPush)
	{
		return jsonAsset;
	}
	/**
	 * Called after a given asset has been processed.
	 * @param assetId The processed asset.
	 */
	public void processedAsset(IIdentifier assetId)
	{}


	@Override
	/**
	 * @return The stub for binding clients when the action ends in
	 * <code>.MANAGE_SUBSCRIPTIONS</code>, otherwise null.
	 */
	public IBinder onBind(Intent intent)
	{
		// Extras are only logged. The binding decision depends on the action alone.
		Bundle b = intent.getExtras();
		if (b != null)
		{
			CnCLogger.Log.i("has extras");
		}
		
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action) && action.endsWith(".MANAGE_SUBSCRIPTIONS"))
		{
			return this.subscriptionsStub;
		}

		return null;
	}
}
