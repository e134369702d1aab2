package com.briridor.virtuososdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A monitor class that watches connectivity broadcasts and notifies any
 * classes that have subscribed for notifications.
 *
 */
public final class ConnectivityMonitor extends BroadcastReceiver
{


    /**
     * The receiver is registered with the application context while this list is non-empty.
     */
    private List<IOnConnectivityChangeObserver> observers = null;

    /**
     * Singleton reference.
     */
    private static SoftReference<ConnectivityMonitor> instanceRef = null;

    /**
     * Singleton accessor.
     */
    public static synchronized ConnectivityMonitor getInstance()
    {
        // A soft reference lets the instance be collected under memory pressure once nothing else
        // holds it. A later call then creates a new monitor with an empty observer list.
        ConnectivityMonitor sn = null;
        if ( instanceRef != null )
        {
            sn = instanceRef.get();
        }
        if ( sn == null )
        {
            sn = new ConnectivityMonitor();
            instanceRef = new SoftReference<ConnectivityMonitor>( sn );
        }
        return sn;
    }

    /**
     * Constructor.
     *
     * Initialise the OnConnectivityChangeObserver collection.
     */
    private ConnectivityMonitor()
    {
        observers = new ArrayList<>();
    }

    /**
     * Adds an OnConnectivityChangeObserver to receive notifications of network connectivity
     * being established or lost.
     *
     * If the OnConnectivityChangeObserver is already observing this list then it is not added again.
     *
     * A null value will not be added to the list.
     *
     * @param observer OnConnectivityChangeObserver being added.
     */
    public final synchronized void addObserver( IOnConnectivityChangeObserver observer )
    {
        // if not already listening to connectivity changes, start doing so now
        if (observers.isEmpty()) {
            // Registration happens only when the list is empty, so only the first addition
            // registers. It goes through the application context so it does not depend on any
            // activity.
            Context context = CommonUtil.getApplicationContext();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(this, filter);
        }

        // now add the observer
        if ( observer != null && !observers.contains( observer ) )
        {
            observers.add( observer );
        }
    }

    /**
     * Removes an OnConnectivityChangeObserver from receiving notifications of network connectivity
     * being established or lost.
     *
     * If the OnConnectivityChangeObserver is not contained within this list this method will have
     * no action.
     *
     * @param observer the observer to remove
     */
    public final synchronized void removeObserver( IOnConnectivityChangeObserver observer )
    {
        boolean removed = observers.remove( observer );
        // Removing the last observer unregisters the receiver, pairing with the registration in
        // addObserver.
        if (removed && observers.isEmpty()) {
            CommonUtil.getApplicationContext().unregisterReceiver(this);
        }
    }

    /**
     * Any exception while unregistering is logged and swallowed. In that case the observers are
     * not cleared, because clear() comes after the unregister calls.
     */
    public final synchronized void release()
    {
        try {
            CommonUtil.BroadcastHelper.unregisterLocalReceiver(this);
            CommonUtil.BroadcastHelper.unregisterReceiver(this);
            observers.clear();
        } catch (Exception e) {
            CnCLogger.Log.w("Issue in releasing Connectivity monitor");
        }
    }

    @Override
    protected final void finalize() throws Throwable
    {
        observers.clear();
        super.finalize();
    }

    // BroadcastReceiver

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored.
        if ( ConnectivityManager.CONNECTIVITY_ACTION.equals( intent.getAction() ) )
        {
            // A missing extra is taken as connectivity being present.
            boolean noConnectivity =
                    intent.getBooleanExtra(
                            ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                            false);

            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            CnCLogger.Log.d("Monitor Connectivity " + networkInfo.getState().name() +
                            " type: " + networkInfo.getType() +
                            " connected: " + networkInfo.isConnected() +
                            " available: " + networkInfo.isAvailable());
            notifyObservers( networkInfo, noConnectivity );

        }
    }

    // For connectivity management.
    private void notifyObservers( NetworkInfo networkInfo, boolean noConnectivity )
    {
        // Callbacks run while holding the monitor lock, so addObserver and removeObserver on other
        // threads wait until dispatch ends. Observers must not add or remove observers from inside
        // the callback, as that changes the list during iteration.
        synchronized (this) {
            for ( IOnConnectivityChangeObserver observer : observers )
            {
                if ( observer != null )
                {
                    observer.onConnectivityChange(networkInfo, noConnectivity );
                }
            }
        }
    }


    // Internal class/interface definitions.

    /**
     * Interface to be implemented by classes that want connectivity change notifications.
     */
    public interface IOnConnectivityChangeObserver
    {

        /** Called to notify the observer that connectivity has changed.  Provides the relevant
         * network information and whether or not there is any form of connectivity.  The observer
         * class can then extract the relevant information such as if there is wifi, which versions
         * of network connectivity are availably etc. to help make a decision on what type of download
         * to perform.
         *
         * @param networkInfo  NetworkInfo bundle
         * @param noConnectivity  True if there is no connectivity
         */
        void onConnectivityChange( NetworkInfo networkInfo, boolean noConnectivity );
    }
}
