package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The content box's engine client (CacheSource): whether external power is connected (isReady) and
 * the battery level in percent (getCount), from the sticky battery broadcast. Like
 * ConnectivityMonitor it registers its receiver while it has listeners.
 */
public final class BatteryMonitor extends BroadcastReceiver implements CacheSource {
  /** Guarded by this object's lock. */
  public final List<CacheMonitor.ChangeListener> receivers = new ArrayList<>();
  public final Context context;
  public boolean powerConnected;
  public int level = -1;

  public BatteryMonitor(Context context) {
    this.context = context;
    read(context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
  }

  /** Takes plug state and level from a battery broadcast; false when there was none. */
  public synchronized boolean read(Intent intent) {
    if (intent == null) {
      return false;
    }
    powerConnected = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    int raw = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    level = raw < 0 || scale <= 0 ? -1 : raw * 100 / scale;
    return true;
  }

  @Override
  public synchronized boolean isReady() {
    return powerConnected;
  }

  @Override
  public synchronized int getCount() {
    return level;
  }

  @Override
  public synchronized void addListener(CacheMonitor.ChangeListener listener) {
    if (receivers.isEmpty()) {
      IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      filter.addAction(Intent.ACTION_POWER_CONNECTED);
      filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
      context.registerReceiver(this, filter);
    }
    if (listener != null && !receivers.contains(listener)) {
      receivers.add(listener);
    }
  }

  @Override
  public synchronized void removeListener(CacheMonitor.ChangeListener listener) {
    receivers.remove(listener);
    if (receivers.isEmpty()) {
      release();
    }
  }

  @Override
  public synchronized void release() {
    try {
      receivers.clear();
      context.unregisterReceiver(this);
    } catch (Exception unused) {
      CnCLogger.Log.D(CommonUtil.CnCLogLevel.L, "Issue in releasing Battery monitor", new Object[0]);
    }
  }

  @Override
  public synchronized void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
      powerConnected = true;
      for (CacheMonitor.ChangeListener listener : receivers) {
        listener.onPowerConnected();
      }
    } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
      powerConnected = false;
      for (CacheMonitor.ChangeListener listener : receivers) {
        listener.onPowerDisconnected();
      }
    } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
      int before = level;
      read(intent);
      if (level != before) {
        for (CacheMonitor.ChangeListener listener : receivers) {
          listener.onBatteryLevelChanged(level);
        }
      }
    }
  }
}
