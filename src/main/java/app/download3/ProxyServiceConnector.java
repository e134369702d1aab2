/*
 * Starts and binds the client HTTP proxy service, then fetches its proxy URL on a separate thread
 * and publishes it in CommonUtil.f_3. bindProxyService starts the service and binds
 * serviceConnection. onServiceConnected turns the binder into a ClientHttpService, sets proxy and
 * bound, and launches a ProxyUrlFetcher. A disconnect or a dead binding clears proxy, bound and
 * the URL, so the next bindProxyService call binds again. The callbacks and the fetcher lock the
 * serviceConnection object whenever they read or write proxy.
 */
package app.download3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import com.briridor.virtuososdk.service.VirtuosoClientHTTPService;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import ipc.ClientHttpService;
import app.util.text.StringHelper;

public class ProxyServiceConnector {
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override public synchronized void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
                        "Proxy Service Connected: " + className.getClassName(), new Object[0]);
            }

            // Connections to any other component are ignored, and proxy and bound stay unchanged.
            if(VirtuosoClientHTTPService.class.getName().equals(className.getClassName())) {
                ClientHttpService service;
                if (binder == null) {
                    service = null;
                } else {
                    // queryLocalInterface returns the service object itself when it lives in this
                    // process. Otherwise the null result fails the instanceof test, and the binder
                    // is wrapped in a Proxy that forwards calls across processes.
                    IInterface local = binder.queryLocalInterface("com.briridor.virtuososdk.interfaces.IClientHTTPService");
                    service = local instanceof ClientHttpService
                            ? (ClientHttpService) local
                            : new ClientHttpService.ClientHttpServiceStub.Proxy(binder);
                }
                proxy = service;

                if(proxy == null) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.b, "Proxy service null", new Object[0]);
                    // Left false so that the next bindProxyService call starts and binds again.
                    bound = false;
                }
                else {
                    bound = true;
                    // start thread to fetch proxy url
                    new ProxyUrlFetcher().start();
                }
            }
        }

        @Override public synchronized void onServiceDisconnected(ComponentName className) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
                        "Proxy Service Disconnected: " + className.getClassName(), new Object[0]);
            }
            proxy = null;
            bound = false;
            // Clearing the published URL means no address from the lost service remains visible.
            // The empty-URL check in bindProxyService then triggers a rebind.
            CommonUtil.f_3 = null;
        }

        @Override public synchronized void onBindingDied(ComponentName name) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Proxy binding dead", new Object[0]);
            proxy = null;
            bound = false;
            CommonUtil.f_3 = null;
        }
    };
    /**
     * Set only in onServiceConnected and cleared on disconnect or binding death; the fetcher
     * compares against it before publishing a URL.
     */
    public ClientHttpService proxy = null;

    /**
     * True after an accepted bindService call or a connection with a non-null service. False after
     * a refused bind, a null service, a disconnect or binding death.
     */
    public boolean bound;

    /**
     * starts the VirtuosoClientHTTPService and binds to it
     */
    public synchronized void bindProxyService(Context context) {
        // An empty URL, a missing binding or a null proxy, any one of them, triggers a fresh start
        // and bind; when all three are present the call does nothing.
        if(TextUtils.isEmpty(CommonUtil.f_3) || !bound || proxy == null) {
            try {
                Intent proxy = new Intent(context,VirtuosoClientHTTPService.class);
                proxy.setAction("virtuoso.intent.action.START_VIRTUOSO_CLIENT_HTTP_SERVICE");
                // start the service and bind to the component it returns
                final ComponentName componentName = context.startService(proxy);
                proxy.setComponent(componentName);
                // BIND_AUTO_CREATE creates the service if it is not running. bound records only
                // whether the bind request was accepted; proxy stays null until onServiceConnected
                // runs.
                bound = context.bindService(proxy, serviceConnection, Context.BIND_AUTO_CREATE);
                if(!bound) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not bind proxy service", new Object[0]);
                }
            } catch (IllegalStateException e) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.b,
                        "Attempt to start HTTP proxy while app is not in foreground. " +
                        "Is onResume() being called in the wrong place?", new Object[0]);
            }

        }
    }

    public class ProxyUrlFetcher extends Thread {

    	@Override
    	public void run() {
    		try {
    			final ClientHttpService current;
    			// proxy is read under the connection's lock, but the remote getProxyUrl call is
    			// made outside it, so the callbacks are not blocked while that call runs.
    			synchronized (serviceConnection) {
    				current = bound ? proxy : null;
    			}
    			if(current != null) {
    				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "setting proxy url", new Object[0]);
                    }
    				final String url = current.getProxyUrl();
    				synchronized (serviceConnection) {
    					// The URL is published only if proxy is still the same object. If a
    					// disconnect or reconnect happened during the remote call, the fetched
    					// value is dropped.
    					if(proxy == current) {
    						CommonUtil.f_3 = url;
    					}
    				}
    			}
    			else {
    				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                        CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Cannot set proxy url, service not bound", new Object[0]);
                    }
    			}
    		}
    		catch (RemoteException re) {
    			// A failed remote call is only logged, and CommonUtil.f_3 keeps its previous
    			// value.
    			CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Remote exception on fetching proxy address ", new Object[]{re});
            }
			catch(Exception e) {
				if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                    CnCLogger.Log.D(CommonUtil.CnCLogLevel.D,
                            StringHelper.appendExceptionMessage(e, StringHelper.newBuilder("Exception in getting proxy url on http service binding ")),
                            new Object[0]);
                }
    		}
    	}
    }
}
