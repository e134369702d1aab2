/*
 * Builds one shared Conviva Client per process from a customer key and keeps it, with its
 * SystemFactory, in static fields. initialize returns without work when a client already exists,
 * the key fails Lang.isValidString, the context is null, or the secure system interface reports it
 * is not initialized. Log level, gateway URL and heartbeat interval are read from the
 * proxySettings map.
 */
package app.analytics.conviva;

import android.content.Context;

import app.util.CommonExtensionsKt;

import com.conviva.api.AndroidSystemInterfaceFactory;
import com.conviva.api.Client;
import com.conviva.api.ClientSettings;
import com.conviva.api.SystemFactory;
import com.conviva.api.SystemSettings;
import com.conviva.api.system.SystemInterface;
import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.utils.Lang;

import java.util.Map;

public class ConvivaInitializer {
    /**
     * Stays null until initialize fully succeeds; once set, later initialize calls return without
     * doing anything.
     */
    public static Client client = null;
    public static SystemFactory systemFactory;

    public static final String analyticsClassName = ConvivaAnalytics.class.getName();

    public static void initialize(Context context, String customerKey, Map<String, Object> proxySettings) {
        // Check for NULL, before trying to re-initialize a client
        if (client == null && Lang.isValidString(customerKey) && null != context) {
            // The application context is passed, not the caller's context, so the interface does
            // not hold on to an activity.
            SystemInterface systemInterface = AndroidSystemInterfaceFactory.buildSecure(context.getApplicationContext());
            if (systemInterface.isInitialized()) {
                SystemSettings systemSettings = new SystemSettings();

                if(CommonExtensionsKt.getMapString(proxySettings, "logLevel") != null) {
                    // valueOf needs the exact name of a LogLevel constant; any other string throws
                    // IllegalArgumentException out of initialize.
                    systemSettings.logLevel = SystemSettings.LogLevel.valueOf(CommonExtensionsKt.getMapString(proxySettings, "logLevel"));
                } else {
                    systemSettings.logLevel = SystemSettings.LogLevel.NONE;
                }
                systemSettings.allowUncaughtExceptions = false;
                systemFactory = new SystemFactory(systemInterface, systemSettings);
                ClientSettings clientSettings = new ClientSettings(customerKey);
                clientSettings.gatewayUrl = CommonExtensionsKt.getMapString(proxySettings, "gatewayUrl");
                // The value must be an Integer; a Long or String stored under this key would throw
                // ClassCastException at the cast.
                if (proxySettings.get("heartbeatInterval") != null)
                    clientSettings.heartbeatInterval = (Integer)proxySettings.get("heartbeatInterval");
                client = new Client(clientSettings, systemFactory, "4.0.10.141");
            }
        }
    }
}
