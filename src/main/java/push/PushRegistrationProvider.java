package push;

import android.content.Context;

import com.briridor.virtuososdk.client.IPushRegistrationObserver;

/**
 * Registers the device with its push service (FCM or ADM) and keeps the registration id the
 * backplane is told about.
 */
public interface PushRegistrationProvider {
    void saveRegistrationId(String registrationId);

    /** @return "gcm", "adm", or null when no push service is available */
    String getPushProviderName();

    void sendRegistrationToServer();

    int register(IPushRegistrationObserver observer);

    String getRegistrationId(Context context);

    /** The names the backplane requests use for the registration id and the service name. */
    default String getToken(Context context) { return getRegistrationId(context); }

    default String getServiceName() { return getPushProviderName(); }
}
