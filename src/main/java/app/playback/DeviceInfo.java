/*
 * Builds a display name for the device from build properties and returns a client ID, creating and
 * storing a random UUID when the settings hold none.
 */
package app.playback;

import android.os.Build;

import app.settings.SettingsStore;

import java.util.Locale;
import java.util.UUID;
import kotlin.text.StringsKt;

public final class DeviceInfo {
    public final String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        Locale locale = Locale.getDefault();
        // Both sides are uppercased in the default locale, so the prefix test ignores case: Google
        // with Pixel 7 gives Google Pixel 7, while Samsung with SAMSUNG-X gives SAMSUNG-X.
        String upperManufacturer = manufacturer.toUpperCase(locale);
        Locale modelLocale = Locale.getDefault();
        String upperModel = model.toUpperCase(modelLocale);
        // Prefix the manufacturer unless the model name already contains it.
        return !StringsKt.startsWith(upperModel, upperManufacturer, false) ? manufacturer + " " + model : model;
    }

    public final String obtainClientId(SettingsStore settingsPreferences) {
        String clientId = settingsPreferences.getClientId();
        // An empty ID triggers generation, and the new value is saved with setCurrentDeviceId
        // before it is returned.
        if (clientId.length() == 0) {
            clientId = UUID.randomUUID().toString();
            settingsPreferences.setCurrentDeviceId(clientId);
        }
        return clientId;
    }
}
