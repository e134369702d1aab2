/*
 * Holds what a cast session needs: the Android context, the cast client, whether an external
 * player is enabled, and the settings store. The constructor throws on a null context, cast client
 * or settings store; the flag is primitive and needs no check.
 */
package app.chromecast;

import android.content.Context;

import cast.remote.CastClient;
import app.settings.SettingsStore;
import kotlin.jvm.internal.Intrinsics;

public final class CastSessionConfig {
    public final Context context;
    public final CastClient chromeCastController;
    public final boolean externalPlayerEnabled;
    public final SettingsStore settingsPreferences;

    public CastSessionConfig(Context context, CastClient chromeCastController, boolean enabled,
            SettingsStore settingsPreferences) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chromeCastController, "chromeCastController");
        Intrinsics.checkNotNullParameter(settingsPreferences, "settingsPreferences");
        this.context = context;
        this.chromeCastController = chromeCastController;
        this.externalPlayerEnabled = enabled;
        this.settingsPreferences = settingsPreferences;
    }
}
