/*
 * Application base class that starts the dependency container and wires process-wide services on
 * creation. onCreate first registers a manufacturer-specific workaround where needed. It then
 * starts the global application stored in ah0.a.V unless one is already stored. Only when
 * isModuleEnabled() is true does it go on to resolve DeviceFeatures, ClockService and
 * SettingsHelper, adjust session settings, register four activity lifecycle trackers and lower
 * Glide's memory category. onConfigurationChanged reads featureFlagsLazy, so it relies on onCreate
 * having assigned it.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import app.di8.AppKoinModules;
import app.di8.AppKoinSetup;
import app.image5.ImageLoader;
import app.lifecycle.ActivityTracker;
import app.lifecycle.AppLifecycleTracker;
import app.lifecycle.LoginActivityTracker;
import app.lifecycle.ReauthOnResumeTracker;
import app.lifecycle.SamsungEmergencyModeFix;
import app.settings.SettingsStore;
import app.settings3.SettingsHelper;
import app.startup.ComponentInitializer;
import app.util.CommonExtensionsKt;
import capabilities.DeviceFeatures;
import time.ClockService;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.koin.core.error.KoinAppAlreadyStartedException;
import kotlin.text.StringsKt;
import org.koin.core.logger.Level;

public abstract class BaseApplication extends app.query.BaseApplication {

    /**
     * Names AppServiceInitializer as the only ComponentInitializer class.
     * Collections.singletonList makes this list unmodifiable, so adding another class means
     * assigning a new list.
     */
    public List<Class<? extends ComponentInitializer>> moduleClasses = Collections.singletonList(AppServiceInitializer.class);
    public ff0.c_2<ClockService> analyticsLazy;
    public ff0.c_2<DeviceFeatures> configurationLazy;
    public ff0.c_2<SettingsHelper> featureFlagsLazy;
    /**
     * Created together with the application, but registered for activity callbacks only in the
     * module-enabled branch of onCreate.
     */
    public final ActivityTracker lifecycleTracker = new ActivityTracker();

    static {
        // Enables AppCompat's loading of vector drawables from resources. A static block sets this
        // once, when the class loads, before any activity can be created.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public Context getApplicationContext() {
        // Falls back to this Application when the base context returns null, so this method never
        // returns null.
        Context context = super.getApplicationContext();
        if (context == null) {
            return this;
        }
        return context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // featureFlagsLazy is assigned only in the module-enabled branch of onCreate. The same
        // check here keeps the field from being dereferenced while it is null.
        if ((isModuleEnabled())) {
            featureFlagsLazy.getValue().initialize(BaseApplication.this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        SamsungEmergencyModeFix fix = new SamsungEmergencyModeFix(this);
        // The fix is registered only when the manufacturer string matches ignoring case and
        // isAtLeastNMR1() returns false.
        if (StringsKt.equals("samsung", Build.MANUFACTURER, true) && !CommonExtensionsKt.isAtLeastNMR1()) {
            fix.application.registerActivityLifecycleCallbacks(fix);
        }

        // Read once here and reused both for AppKoinSetup and for the branch below.
        final boolean moduleEnabled = isModuleEnabled();
        List<eh0.a> modules = AppKoinModules.modules;
        rf0.Intrinsics.C(this, "<this>");
        // Starts the global Koin application once per process
        if (ah0.a.V == null) {
            AppKoinSetup appDeclaration = new AppKoinSetup(this, moduleEnabled);
            rf0.Intrinsics.S(appDeclaration, "appDeclaration");
            zg0.c_2 koinApplication = new zg0.c_2(null);
            zg0.a koin = koinApplication.Z;
            hh0.b_2 scopeRegistry = koin.V;
            Objects.requireNonNull(scopeRegistry);
            rf0.Intrinsics.S(koin, "koin");
            ih0.a rootScope = koin.I;
            scopeRegistry.I.put(rootScope.B, rootScope);
            rf0.Intrinsics.S(koinApplication, "koinApplication");
            // The outer check and this one test the same field. If an application is already
            // stored, this check throws KoinAppAlreadyStartedException instead of replacing it.
            if (ah0.a.V != null) {
                throw sneakyThrow(new KoinAppAlreadyStartedException("A Koin Application has already been started"));
            }
            // Stored before appDeclaration.invoke runs, so code inside the declaration already
            // sees the global application as set.
            ah0.a.V = koinApplication;
            appDeclaration.invoke(koinApplication);
            // At debug level, the start is timed through nc0.a.s1 and logged in milliseconds.
            // Otherwise koinApplication.Z.V() is called without timing.
            if (zg0.c_2.V.Z(Level.DEBUG)) {
                double duration = nc0.a.s1(new zg0.b_2(koinApplication));
                zg0.c_2.V.V("instances started in " + duration + " ms");
            } else {
                koinApplication.Z.V();
            }
        }

        if (moduleEnabled) {
            this.configurationLazy = lh0.b_2.B(DeviceFeatures.class, null, null, 6);
            this.analyticsLazy = lh0.b_2.B(ClockService.class, null, null, 6);
            this.featureFlagsLazy = lh0.b_2.B(SettingsHelper.class, null, null, 6);
            final DeviceFeatures config = configurationLazy.getValue();
            final SettingsStore settingsModel = lh0.b_2.I(SettingsStore.class, null, null, 6);
            // Only when both isUpdateEnabled() and isBackEnabled() are true is the session timeout
            // set to the current time in milliseconds and ads consent set to false.
            if ((config.isUpdateEnabled() && config.isBackEnabled())) {
                settingsModel.setSessionTimeout(System.currentTimeMillis());
                settingsModel.setAdsConsent(false);
            }
            // Activity callbacks reach these trackers in the order they are registered here, with
            // lifecycleTracker last.
            registerActivityLifecycleCallbacks(new LoginActivityTracker());
            registerActivityLifecycleCallbacks(new AppLifecycleTracker(this));
            registerActivityLifecycleCallbacks(new ReauthOnResumeTracker());
            registerActivityLifecycleCallbacks(lifecycleTracker);

            // Switches the image cache to the low memory category
            // Glide's setMemoryCategory: asserts the main thread, then scales the memory cache and
            // the bitmap pool by the category's multiplier.
            com.bumptech.glide.Glide glide = com.bumptech.glide.Glide.get(ImageLoader.from(this).context);
            com.bumptech.glide.MemoryCategory category = com.bumptech.glide.MemoryCategory.LOW;
            Objects.requireNonNull(glide);
            glide.setMemoryCategory(category);
        }
    }

    /**
     * Throws the checked exception unchanged, as the Kotlin code did. The return type lets callers
     * write throw sneakyThrow(e). It never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
