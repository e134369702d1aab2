package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrevex.orionandroid.model.FeatureSwitcher;

import functional.Pair;

/**
 * The language the user chose for the app, with the country it was chosen for, kept in a private
 * SharedPreferences file of the application context. Nothing is stored until the first save.
 */
public final class LanguageStore implements DeviceConfigProvider {
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private final SharedPreferences preferences;

    public LanguageStore(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("language_store", Context.MODE_PRIVATE);
    }

    @Override
    public void saveDeviceConfig(String language, String country, Context context) {
        preferences.edit().putString(KEY_LANGUAGE, language).putString(KEY_COUNTRY, country).apply();
    }

    /** A language can be chosen only while the app's language selector is switched on. */
    @Override
    public boolean isSupported(Context context) {
        return FeatureSwitcher.isLanguageSelectorEnabled();
    }

    /** The saved language and country, or null before anything was saved. */
    @Override
    public Pair<String, String> getEntries() {
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Pair<>(language, preferences.getString(KEY_COUNTRY, ""));
    }
}
