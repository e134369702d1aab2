// Stand-in for the Google Cast SDK (play-services-cast): Maven Central serves it, but its sessions run inside
// Google Play services on the device, a host a Robolectric device lacks.
package com.google.android.gms.cast;

import java.util.Locale;

public class LaunchOptions {
    private boolean relaunchIfRunning;
    private String language;

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public String getLanguage() {
        return language;
    }

    public static final class Builder {
        private final LaunchOptions options = new LaunchOptions();

        public Builder() {
            options.language = Locale.getDefault().toLanguageTag();
        }

        public Builder setRelaunchIfRunning(boolean relaunchIfRunning) {
            options.relaunchIfRunning = relaunchIfRunning;
            return this;
        }

        public Builder setLocale(Locale locale) {
            options.language = locale.toLanguageTag();
            return this;
        }

        public LaunchOptions build() {
            return options;
        }
    }
}
