/*
 * Shows the insufficient-storage dialog on one activity when the matching broadcast arrives.
 * buildIntent creates the broadcast and buildFilter matches it. Both use the same action string,
 * so they stay in step.
 */
package com.ralrevex.orionandroid.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;

public class OfflineInsufficientStorageReceiver extends BroadcastReceiver {

    public static final String INTENT_NOTIFICATION_INSUFFICIENT_STORAGE = "com.ralrevex.orionandroid.INSUFFICIENT_STORAGE";

    private final Activity activity;

    public OfflineInsufficientStorageReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (INTENT_NOTIFICATION_INSUFFICIENT_STORAGE.equals(intent.getAction())) {
            DialogHelper.showInsufficientStorageDialog(activity);
        }
    }

    public static IntentFilter buildFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_NOTIFICATION_INSUFFICIENT_STORAGE);
        return intentFilter;
    }

    public static Intent buildIntent() {
        return new Intent(INTENT_NOTIFICATION_INSUFFICIENT_STORAGE);
    }

}
