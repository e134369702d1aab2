/*
 * Broadcast receiver that relays connectivity-change broadcasts to a list of listeners and can
 * report the current active network. It registers itself with the context when a listener is added
 * to an empty list. It unregisters when removal empties the list, or on release(). addListener,
 * removeListener and dispatch all synchronize on the monitor.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util.text.StringHelper;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides information in case of network connectivity is established/disconnected.
 */
public final class ConnectivityMonitor extends BroadcastReceiver implements ConnectivityMonitor2 {
  /**
   * addListener keeps nulls and duplicates out of this list; whether it is empty decides when the
   * receiver registers.
   */
  public List<ConnectivityListener> receivers = null;
  public Context context;

  public ConnectivityMonitor(Context context2) {
    this.receivers = new ArrayList<>();
    this.context = context2;
  }

  @Override
  public NetworkInfo2 connect(Context context2) {
    // Looks up the service through the stored context, not the argument. A missing service yields
    // null instead of an exception.
    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
    if (connectivityManager == null) {
      return null;
    }
    return NetworkInfoWrapper.wrap(connectivityManager.getActiveNetworkInfo());
  }

  @Override
  public synchronized void removeListener(ConnectivityListener connectivityListener) {
    this.receivers.remove(connectivityListener);
    // Unregistering a receiver that isn't registered throws IllegalArgumentException; that case
    // lands in the catch and is only logged.
    if (receivers.isEmpty()) {
      try {
        this.context.unregisterReceiver(this);
      } catch (Exception unused) {
        CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Issue in releasing Connectivity monitor", new Object[0]);
      }
    }
  }

  @Override
  public synchronized void addListener(ConnectivityListener connectivityListener) {
    // The emptiness check runs before the null and duplicate filter, so adding null to an empty
    // list still registers the receiver while the list stays empty.
    if (this.receivers.isEmpty()) {
      this.context.registerReceiver(this, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
    if (!(connectivityListener == null || this.receivers.contains(connectivityListener))) {
      this.receivers.add(connectivityListener);
    }
  }

  @Override
  public void finalize() throws Throwable {
    // Only empties the listener list; unregistering is left to release() or removeListener.
    this.receivers.clear();
    super.finalize();
  }

  @Override
  public void onReceive(Context context2, Intent intent) {
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
      // A broadcast without the extra is read as connectivity present.
      boolean booleanExtra = intent.getBooleanExtra("noConnectivity", false);
      NetworkInfo2 wrap = NetworkInfoWrapper.wrap((NetworkInfo) intent.getParcelableExtra("networkInfo"));
      CnCLogger logger = CnCLogger.Log;
      CommonUtil.CnCLogLevel level = CommonUtil.CnCLogLevel.D;
      // The log text is built only when logger.r reports the level enabled.
      if (logger.r(level)) {
        NetworkInfoWrapper info = (NetworkInfoWrapper) wrap;
        logger.D(level, StringHelper.newBuilder("Monitor Connectivity ").append(info.getState().name()).append(" type: ").append(info.getType()).append(" connected: ").append(info.isConnected()).append(" available: ").append(info.isAvailable()).toString(), new Object[0]);
      }
      // Dispatch holds the same lock as add and remove and iterates over a copy, so listener changes cannot disturb iteration.
      // Listeners run while the lock is held.
      synchronized (this) {
        for (ConnectivityListener next : new ArrayList<>(this.receivers)) {
          if (next != null) {
            next.onConnectivityChange(wrap, booleanExtra);
          }
        }
      }
    }
  }

  @Override
  public void release() {
    // Clears all listeners and unregisters regardless of list size. A failure to unregister is
    // logged, not thrown.
    try {
      this.receivers.clear();
      this.context.unregisterReceiver(this);
    } catch (Exception unused) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Issue in releasing Connectivity monitor", new Object[0]);
    }
  }
}
