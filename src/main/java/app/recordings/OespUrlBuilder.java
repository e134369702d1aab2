/*
 * Builds the start of an OESP request URI from the configured base URL, the resolved API version,
 * the country code and a language, ending in an android segment. Callers can add further segments
 * or query parameters to the returned builder.
 */
package app.recordings;

import android.net.Uri;

import androidx.annotation.NonNull;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.util.CommonExtensionsKt;

public class OespUrlBuilder {
    @NonNull
    public final ConfigProvider countryConfig;
    @NonNull
    public final AppSettings2 localeConfig;

    public OespUrlBuilder(@NonNull ConfigProvider countryConfig,
                          @NonNull AppSettings2 localeConfig) {
        this.countryConfig = countryConfig;
        this.localeConfig = localeConfig;
    }

    @NonNull
    public Uri.Builder buildOespUrl() {
        String language = localeConfig.getLanguage2();
        String oespLanguage = language;

        // An empty language falls back to "eng", giving for example
        // base/oesp/v<version>/<country>/eng/android. getLanguage2 must not return null, since
        // length() is called on it first.
        if (oespLanguage.length() <= 0) {
            oespLanguage = null;
        }

        if (oespLanguage == null) {
            oespLanguage = "eng";
        }

        // The locale argument is left to its default (mask 2).
        Uri.Builder urlBuilder = CommonExtensionsKt
                .toUriBuilder(countryConfig.getBaseUrl())
                .appendPath("oesp")
                .appendPath(CommonExtensionsKt.formatWithLocale("v%d", new Object[]{countryConfig.getOespVersionResolved()}, null, 2))
                .appendPath(localeConfig.getCountryCode())
                .appendPath(oespLanguage)
                .appendPath("android");
        return urlBuilder;
    }
}
