// Stands in for androidx LocalBroadcastManager under its obfuscated name (q2.a): V = getInstance, Z = sendBroadcast, I = registerReceiver, B = unregisterReceiver; hands each call on to the served library.
package q2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a {
    public final LocalBroadcastManager manager;

    private a(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static a V(Context context) {
        return new a(LocalBroadcastManager.getInstance(context));
    }

    public boolean Z(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public void I(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void B(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
