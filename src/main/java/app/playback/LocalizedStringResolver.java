/*
 * Looks a key up in the parental-rating display override map from ConfigProvider and falls back to
 * the key itself.
 */
package app.playback;

import app.cq5.ConfigProvider;

import java.util.Map;

/**
 * Resolves string keys through the string map of the country config.
 */
public final class LocalizedStringResolver implements StringMapper {
    public final ConfigProvider countryConfig;

    public LocalizedStringResolver(ConfigProvider countryConfig) {
        this.countryConfig = countryConfig;
    }

    @Override
    public String resolve(String key) {
        Map<String, String> map = countryConfig.getOverrideParentalRatingDisplay();
        // A missing map, a null or empty key, or a key absent from the map returns the key
        // unchanged.
        if (map == null || key == null || key.length() == 0 || !map.containsKey(key)) {
            return key;
        }
        return map.get(key);
    }
}
