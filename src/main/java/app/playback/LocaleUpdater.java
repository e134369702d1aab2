/*
 * Switches the app's display locale at runtime. It sets the JVM default locale and pushes a
 * configuration carrying the new locale into the context's resources. When the context is an
 * Activity, it also updates the application's resources.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import app.util.CommonExtensionsKt;

import java.util.Locale;

public final class LocaleUpdater {
    public final Context context;

    public LocaleUpdater(Context context) {
        this.context = context;
    }

    /**
     * Updates the presentation Locale with the provided language and country.
     *
     * @param language
     * @param country
     */
    public final void applyLocale(String language, String country) {
        Resources resources = this.context.getResources();
        Locale locale = new Locale(language, country);
        // From Android N the default is set only for the DISPLAY category; older releases have no
        // categories, so the single default changes instead.
        if (CommonExtensionsKt.isAtLeastN()) {
            Locale.setDefault(Locale.Category.DISPLAY, locale);
        } else {
            Locale.setDefault(locale);
        }
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Context context = this.context;
        // An Activity's resources are separate from the application's, so the application context
        // is updated too.
        if (context instanceof Activity) {
            Context applicationContext = ((Activity) context).getApplicationContext();
            Resources applicationResources = applicationContext.getResources();
            applicationResources.updateConfiguration(configuration, applicationResources.getDisplayMetrics());
        }
    }
}
