package com.briridor.virtuososdk.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.briridor.virtuososdk.utility.logger.CnCLogger;

/**
 * Told by the downloader each time a host cannot be resolved on the local network
 * ("virtuoso.intent.action.UNKNOWN_HOST"); counts those failures until the downloader resets
 * the count after asking for a Wi-Fi reset.
 */
public class LocalWifiMonitor extends BroadcastReceiver {

    private static int unknownHostCount = 0;

    public static synchronized void reset() {
        unknownHostCount = 0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("virtuoso.intent.action.UNKNOWN_HOST".equals(intent.getAction())) {
            int count;
            synchronized (LocalWifiMonitor.class) {
                count = ++unknownHostCount;
            }
            CnCLogger.Log.d("unknown host reported: " + count);
        }
    }
}
