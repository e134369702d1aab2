package com.briridor.virtuososdk.subscriptions;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.briridor.virtuososdk.utility.CommonUtil;

import pushregistration.PushRegistrationManager;

/**
 * The push token the backplane requests carry: the registration id of the device's push service
 * (FCM or ADM), as the push registration manager stores and fetches it.
 */
public final class PushTokenManager {
    private static final PushTokenManager instance = new PushTokenManager();

    public static PushTokenManager getInstance() {
        return instance;
    }

    private PushRegistrationManager manager(Context context) {
        return new PushRegistrationManager(context, CommonUtil.getSettingsHelper().backplaneSettings);
    }

    /** @return the registration id, or null/empty when none is available yet */
    public String getRegistrationId(Context context, String packageName) {
        return manager(context).getRegistrationId(context);
    }

    /** @return the push service name ("gcm" or "adm"), null when there is none */
    public String tokenType() {
        return manager(CommonUtil.applicationContext).getPushProviderName();
    }

    /** Releases the wake lock held for a push intent delivered through a wakeful receiver. */
    public static void completeWakefulIntent(Intent intent) {
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
