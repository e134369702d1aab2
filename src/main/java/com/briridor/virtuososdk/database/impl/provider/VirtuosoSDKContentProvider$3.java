/*
 * Retries getting the proxy. If a connection exists it registers the service id again. When
 * CommonUtil holds no proxy and none is connected, it unbinds the old connection, resets the bind
 * attempt count and starts binding again.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.Context;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/** A Runnable instance for retrying the proxy fetch. */
final class VirtuosoSDKContentProvider$3 implements Runnable {

			final VirtuosoSDKContentProvider provider;
			final Context context;

			VirtuosoSDKContentProvider$3(VirtuosoSDKContentProvider provider, Context context) {
				this.provider = provider;
				this.context = context;
			}

			@Override
			public final void run() {
				CnCLogger.Log.d("Trying to fetch server proxy");
				
		        if (provider.hasConnectedProxy.get()) {
		            provider.registerServiceId(provider.proxyService);
		        }
				
				if ((CommonUtil.getProxy() == null) && !provider.hasConnectedProxy.get()) {
					try {
						// Unbinding a connection that is not bound throws; that is logged and the
						// retry goes on.
						context.unbindService(provider.proxyBackgroundConnection);
					} catch (Exception e) {
					    CnCLogger.Log.d("Issue unbinding proxy service for retry in content provider ", e);
					}
					provider.proxyService = null;
					// Reset to 0 so the new start counts its attempts from zero.
					provider.bindAttempts = 0;
					provider.startProxy(context);
                    provider.registerForProxyConnectionUpdates(context);
				}
			}
}
