/*
 * Holds a Context plus seven Lazy handles, each built from a nested Function0 factory that looks
 * up one type in a Scope taken from getKoin(). Other classes in this package read the handles
 * directly. For example, SettingsLoadedCallback pulls the settings provider, capabilities,
 * tracking reporter and downloads manager from here. Field names do not match the types they
 * resolve, so casts at use sites must follow the factory, not the field name. The field
 * initializers call getKoin() during construction, before the constructor body assigns context, so
 * the Koin context from AppUtils must already exist.
 */
package app.login;

import android.content.Context;

import app.config.url.BuildConfigUrls;
import app.data.repository.MetadataRepository;
import app.offline3.OfflineDownloadsManager;
import app.playback10.PlaybackCallback;
import app.session5.AccountCapabilities;
import app.tracking.TrackingReporter;
import appsettings.AppSettingsProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.qualifier.Qualifier;
import koinscope.Scope;

public final class AppDependencies implements KoinComponent {
    /**
     * SettingsLoadedCallback passes this to DownloadEngineStatusListener; it is assigned only
     * after every Lazy field below has been initialized.
     */
    public final Context context;
    /**
     * Despite its name, this resolves AccountCapabilities; SettingsLoadedCallback casts it that
     * way when it builds the download status listener.
     */
    public final Lazy callbacks = nc0.a.k1(new SessionProviderFactory(getKoin().I, null, null));
    /**
     * This resolves AppSettingsProvider, not a session provider; SettingsLoadedCallback stores
     * freshly loaded settings through it.
     */
    public final Lazy sessionProvider$delegate = nc0.a.k1(new AuthSessionProviderFactory(getKoin().I, null, null));
    /**
     * This resolves PlaybackCallback, the value getPlaybackCallback returns, not an account
     * service.
     */
    public final Lazy accountService$delegate = nc0.a.k1(new AccountServiceProviderFactory(getKoin().I, null, null));
    /**
     * This resolves TrackingReporter, not a playback service.
     */
    public final Lazy playbackService$delegate = nc0.a.k1(new PlaybackServiceProviderFactory(getKoin().I, null, null));
    /**
     * This resolves OfflineDownloadsManager, which receives the offline viewing configuration once
     * settings load.
     */
    public final Lazy offlineService$delegate = nc0.a.k1(new OfflineServiceProviderFactory(getKoin().I, null, null));
    /**
     * This resolves BuildConfigUrls, not a profile service.
     */
    public final Lazy profileServiceProvider$delegate = nc0.a.k1(new ProfileServiceProviderFactory(getKoin().I, null, null));
    /**
     * This resolves MetadataRepository, not a device info provider.
     */
    public final Lazy deviceInfoProvider$delegate = nc0.a.k1(new DeviceInfoProviderFactory(getKoin().I, null, null));

    public AppDependencies(Context context) {
        this.context = context;
    }

    public final PlaybackCallback getPlaybackCallback() {
        // Reads accountService$delegate because that handle's factory resolves PlaybackCallback;
        // reading any other field here would fail the cast.
        return (PlaybackCallback) this.accountService$delegate.getValue();
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        // Every factory's Scope is taken from this return value, so all seven handles resolve
        // against the same Koin context held by AppUtils.
        return AppUtils.getKoinContext();
    }

    /* Resolves AccountCapabilities from the Koin scope on first access. */
    public static final class SessionProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        /**
         * The qualifier and parameters arguments are accepted but not stored; invoke always passes
         * null for both.
         */
        public SessionProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            // super(0) gives the Kotlin Lambda an arity of zero, matching Function0.
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            // A null qualifier and null parameters select the unqualified definition registered
            // for the type.
            return scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
        }
    }

    /* Resolves AppSettingsProvider from the Koin scope on first access. */
    public static final class AuthSessionProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public AuthSessionProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(AppSettingsProvider.class), null, null);
        }
    }

    /* Resolves PlaybackCallback from the Koin scope on first access. */
    public static final class AccountServiceProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public AccountServiceProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(PlaybackCallback.class), null, null);
        }
    }

    /* Resolves TrackingReporter from the Koin scope on first access. */
    public static final class PlaybackServiceProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public PlaybackServiceProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
        }
    }

    /* Resolves OfflineDownloadsManager from the Koin scope on first access. */
    public static final class OfflineServiceProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public OfflineServiceProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null);
        }
    }

    /* Resolves BuildConfigUrls from the Koin scope on first access. */
    public static final class ProfileServiceProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public ProfileServiceProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(BuildConfigUrls.class), null, null);
        }
    }

    /* Resolves MetadataRepository from the Koin scope on first access. */
    public static final class DeviceInfoProviderFactory extends Lambda implements Function0 {
        public final Scope scope;

        public DeviceInfoProviderFactory(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(MetadataRepository.class), null, null);
        }
    }
}
