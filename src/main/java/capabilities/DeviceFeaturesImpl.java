package capabilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrevex.orionandroid.R;

/**
 * The build and environment settings of this installation. The base URLs of the back office
 * ("default" and "alternative"), of the outage feed and of the OESP fallback come from the app's
 * resources and can be overridden in the "device_features" preferences, so they can point at any
 * host; every switch is read from the same preferences and is off unless set there.
 */
public final class DeviceFeaturesImpl implements DeviceFeatures {
    public final Context context;
    public final SharedPreferences preferences;

    public DeviceFeaturesImpl(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("device_features", Context.MODE_PRIVATE);
    }

    private String setting(String key, int defaultRes) {
        return preferences.getString(key, context.getString(defaultRes));
    }

    private String setting(String key) {
        return preferences.getString(key, "");
    }

    private boolean isOn(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * Back-office base URL of the named environment ("default" or "alternative"); null for any
     * other name.
     */
    @Override
    public String resolveFeature(String str) {
        if ("default".equals(str)) {
            return setting("back_office_default_url", R.string.back_office_default_url);
        }
        if ("alternative".equals(str)) {
            return setting("back_office_alternative_url", R.string.back_office_alternative_url);
        }
        return null;
    }

    @Override
    public String getFeatureHint() {
        return setting("outage_base_url", R.string.outage_base_url);
    }

    @Override
    public String getFeatureLabel() {
        return setting("oesp_base_url", R.string.oesp_base_url);
    }

    @Override
    public String getFeatureCode() {
        return setting("featureCode");
    }

    @Override
    public String getFeatureKey() {
        return setting("featureKey");
    }

    @Override
    public String getFeatureName() {
        return setting("featureName");
    }

    @Override
    public String getFeatureTitle() {
        return setting("featureTitle");
    }

    @Override
    public String getFeatureUrl() {
        return setting("featureUrl");
    }

    @Override
    public boolean isBackEnabled() {
        return isOn("backEnabled");
    }

    @Override
    public boolean isCastEnabled() {
        return isOn("castEnabled");
    }

    @Override
    public boolean isDownloadEnabled() {
        return isOn("downloadEnabled");
    }

    @Override
    public boolean isEpgEnabled() {
        return isOn("epgEnabled");
    }

    @Override
    public boolean isInfoEnabled() {
        return isOn("infoEnabled");
    }

    @Override
    public boolean isKidsEnabled() {
        return isOn("kidsEnabled");
    }

    @Override
    public boolean isLiveEnabled() {
        return isOn("liveEnabled");
    }

    @Override
    public boolean isLockEnabled() {
        return isOn("lockEnabled");
    }

    @Override
    public boolean isMultiScreenEnabled() {
        return isOn("multiScreenEnabled");
    }

    @Override
    public boolean isRestartEnabled() {
        return isOn("restartEnabled");
    }

    @Override
    public boolean isSearchEnabled() {
        return isOn("searchEnabled");
    }

    @Override
    public boolean isSubtitleEnabled() {
        return isOn("subtitleEnabled");
    }

    @Override
    public boolean isTrickplayEnabled() {
        return isOn("trickplayEnabled");
    }

    @Override
    public boolean isUpdateEnabled() {
        return isOn("updateEnabled");
    }

    @Override
    public boolean isVisible() {
        return isOn("visible");
    }

    @Override
    public boolean isVoiceEnabled() {
        return isOn("voiceEnabled");
    }

    @Override
    public boolean isWatchlistEnabled() {
        return isOn("watchlistEnabled");
    }

    @Override
    public boolean isXrayEnabled() {
        return isOn("xrayEnabled");
    }

    @Override
    public boolean isYearlyEnabled() {
        return isOn("yearlyEnabled");
    }

    @Override
    public boolean isZapEnabled() {
        return isOn("zapEnabled");
    }

    @Override
    public boolean isEncryptionEnabled() {
        return isOn("encryptionEnabled");
    }

    @Override
    public boolean isAuthEnabled() {
        return isOn("authEnabled");
    }
}
