package app.backplane2;

import android.content.Context;

import com.briridor.virtuososdk.utility.CommonUtil;

/**
 * The push registration id the backplane requests send as the device's push token.
 */
public final class PushTokens {
    private PushTokens() {
    }

    /** @return the stored or newly fetched registration id, or null when there is none */
    public static String getPushToken(Context context) {
        return CommonUtil.getSettingsHelper().pushRegistrar.getRegistrationId(context);
    }

    /** The short name RegisterPushRequest uses. */
    public static String Z(Context context) {
        return getPushToken(context);
    }
}
