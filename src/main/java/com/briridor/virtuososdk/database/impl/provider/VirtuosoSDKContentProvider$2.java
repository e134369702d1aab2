/*
 * Tracks the binding to the client HTTP proxy service for a content provider. On connect it stores
 * the service's binder interface, marks the proxy connected and posts the service-id registration;
 * on disconnect or binding death it clears both.
 */
package com.briridor.virtuososdk.database.impl.provider;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.briridor.virtuososdk.interfaces.IClientHTTPService;
import com.briridor.virtuososdk.service.VirtuosoClientHTTPService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

/** A service connection in order to connect with the Client Http Proxy */
final class VirtuosoSDKContentProvider$2 implements ServiceConnection {

			final VirtuosoSDKContentProvider provider;

			VirtuosoSDKContentProvider$2(VirtuosoSDKContentProvider provider) {
				this.provider = provider;
			}

			@Override
			public final void onServiceConnected(ComponentName name,
					IBinder service) {
				String virtuoso_proxy_service_name = VirtuosoClientHTTPService.class.getName();
				// Callbacks for any other component are ignored.
				if (virtuoso_proxy_service_name.equals(name.getClassName())) {
				    provider.proxyService = IClientHTTPService.Stub.asInterface(service);
				    // Flag the retry runnable reads to choose between registering again and
				    // binding again.
				    provider.hasConnectedProxy.set(true);
				    // Register the service id with the connected proxy
				    CommonUtil.post(new Runnable(){
	                    @Override
	                    public final void run() {
	                        provider.registerServiceId(provider.proxyService);
	                    }
	                });
				}
			}

			@Override
			public final void onServiceDisconnected(ComponentName name) {
				provider.hasConnectedProxy.set(false);
				provider.proxyService = null;
				CnCLogger.Log.i("Service disconnected: NULLING server");
				// Unlike onBindingDied, a disconnect also clears the proxy held by CommonUtil.
				CommonUtil.setProxy(null);
			}
            @Override
            public final void onBindingDied(ComponentName name) {
                CnCLogger.Log.i("Service binding died: nulling proxy");
                provider.hasConnectedProxy.set(false);
                provider.proxyService = null;
            }
}
