/*
 * When run, resets playback-related state using four collaborators resolved from Koin. It cancels
 * all offline downloads if AccountCapabilities reports enabled. It then clears the LicenseCache
 * and disallows fullscreen in SettingsStore. Each Lazy field is built from a nested factory, and,
 * as the factories show, field names do not match the types they resolve.
 */
package app.login;

import app.drm.LicenseCache;
import app.offline3.OfflineDownloadsManager;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.qualifier.Qualifier;
import koinscope.Scope;

public final class SettingsCleanupRunnable implements Runnable, KoinComponent {
    /**
     * This resolves AccountCapabilities, whose isEnabled result decides whether downloads are
     * cancelled.
     */
    public final Lazy sessionProvider$delegate = nc0.a.k1(new SessionProviderFactory(getKoin().I, null, null));
    /**
     * This resolves OfflineDownloadsManager, despite the playback-settings name.
     */
    public final Lazy playbackSettingsProvider$delegate = nc0.a.k1(new PlaybackSettingsProviderFactory(getKoin().I, null, null));
    /**
     * This resolves LicenseCache, not a settings service.
     */
    public final Lazy settingsServiceProvider$delegate = nc0.a.k1(new SettingsServiceProviderFactory(getKoin().I, null, null));
    /**
     * This resolves SettingsStore, which receives the fullscreen flag.
     */
    public final Lazy settingsPreferencesProvider$delegate = nc0.a.k1(new SettingsPreferencesProviderFactory(getKoin().I, null, null));

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        // The field initializers call this while the object is being built, so the Koin context
        // from AppUtils must exist before this runnable is constructed.
        return AppUtils.getKoinContext();
    }

    @Override // java.lang.Runnable
    public void run() {
        // Downloads are cancelled only for enabled accounts, while the license cache and the
        // fullscreen flag are reset on every run.
        if (((AccountCapabilities) this.sessionProvider$delegate.getValue()).isEnabled()) {
            ((OfflineDownloadsManager) this.playbackSettingsProvider$delegate.getValue()).cancelAll();
        }
        ((LicenseCache) this.settingsServiceProvider$delegate.getValue()).clear();
        ((SettingsStore) this.settingsPreferencesProvider$delegate.getValue()).setFullscreenAllowed(false);
    }

    /* Resolves AccountCapabilities from the Koin scope on first access. */
    public static final class SessionProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        /**
         * The qualifier and parameters arguments are not kept; invoke always looks up with null
         * for both.
         */
        public SessionProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            // super(0) sets the Kotlin Lambda arity to zero, matching Function0.
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            // A null qualifier and null parameters pick the unqualified Koin definition for the
            // type.
            return scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        }
    }

    /* Resolves OfflineDownloadsManager from the Koin scope on first access. */
    public static final class PlaybackSettingsProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public PlaybackSettingsProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null);
        }
    }

    /* Resolves LicenseCache from the Koin scope on first access. */
    public static final class SettingsServiceProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public SettingsServiceProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(LicenseCache.class), null, null);
        }
    }

    /* Resolves SettingsStore from the Koin scope on first access. */
    public static final class SettingsPreferencesProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public SettingsPreferencesProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        }
    }
}
