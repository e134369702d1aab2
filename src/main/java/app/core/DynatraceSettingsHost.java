/*
 * Session state that resolves four collaborators from the scope in getKoin().I: SettingsStore,
 * OfflineDownloadsManager, ClockService and Callback2. Each is resolved through a small factory
 * that is passed to nc0.a.k1 and read with getValue(). setPurchased(false) copies ClockService's
 * last sync time into SettingsStore. setSubscription stores the login result in the inherited
 * subscription provider, then hands a DynatraceEnabler to DeepLinkKt.executeAsync. The enabler
 * resumes the downloads manager and calls onComplete on the Callback2.
 */
package app.core;

import app.coachmark.DeepLinkKt;
import app.feature.check.Callback2;
import app.offline3.OfflineDownloadsManager;
import app.session5.SessionState;
import app.settings.SettingsStore;
import analytics2.Defaults;
import login.LoginResult;
import time.ClockService;
import kotlin.Unit;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Session state whose collaborators come from the root scope of getKoin(). The user is signed in
 * when the session has a customer.
 */
public final class DynatraceSettingsHost extends SessionState implements zg0.d_2 {
    public final ff0.c_2 settingsLazy;
    public final ff0.c_2 dynatraceManagerLazy;
    public final ff0.c_2 paymentLazy;
    public final ff0.c_2 dynatraceSenderLazy;

    public DynatraceSettingsHost() {
		// Each factory takes its own read of getKoin().I. When invoked, all four pass their Kotlin
		// class to scope.Z and return its result.
		ih0.a koin = this.getKoin().I;

		class DynatraceManagerProvider extends rf0.Lambda implements Function0 {
            public final ih0.a scope;

            @Override
            public final Object invoke() {
                return scope.Z(rf0.Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null);
            }

            DynatraceManagerProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
                super(0);
                this.scope = scope;
            }
        }

        dynatraceManagerLazy = nc0.a.k1(new DynatraceManagerProvider(koin, null, null));

        ih0.a koin2 = this.getKoin().I;

        final class PaymentProvider extends rf0.Lambda implements Function0 {
            public final ih0.a scope;

            @Override
            public final Object invoke() {
                return scope.Z(rf0.Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }

            public PaymentProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
                super(0);
                this.scope = scope;
            }
        }
        paymentLazy = nc0.a.k1(new PaymentProvider(koin2, null, null));

        ih0.a koin3 = this.getKoin().I;

        final class DynatraceSenderProvider extends rf0.Lambda implements Function0 {
            public final ih0.a scope;

            @Override
            public final Object invoke() {
                return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Callback2.class), null, null);
            }

            public DynatraceSenderProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
                super(0);
                this.scope = scope;
            }
        }

        dynatraceSenderLazy = nc0.a.k1(new DynatraceSenderProvider(koin3, null, null));


		ih0.a koin4 = this.getKoin().I;

		final class SettingsProvider extends rf0.Lambda implements Function0 {
            public final ih0.a scope;

            @Override
            public final Object invoke() {
                return scope.Z(rf0.Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
            }

            SettingsProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
                super(0);
                this.scope = scope;
            }
        }

        settingsLazy = nc0.a.k1(new SettingsProvider(koin4, null, null));
    }

    /**
     * Returns the purchased flag, so the answer follows whatever setPurchased last stored.
     */
    @Override
    public boolean isSignedIn() {
        return isPurchased();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * The flag is stored first. Only a false value triggers the sync-time copy; a true value
     * leaves SettingsStore untouched.
     */
    @Override
    public void setPurchased(boolean state) {
        this.purchased = state;
        if (!state) {
            SettingsStore settingsModel = (SettingsStore) settingsLazy.getValue();
            settingsModel.setLastSyncTime(((ClockService)paymentLazy.getValue()).getLastSyncTime());
        }
    }

    /**
     * setSession completes before the enabler is handed to executeAsync, so the enabler's work
     * always comes after the new subscription is in place.
     */
    @Override
    public void setSubscription(LoginResult subscription) {
        subscriptionProvider.getValue().setSession(subscription);
        DeepLinkKt.executeAsync(new DynatraceEnabler());
    }

    /**
     * Runs its steps in order: downloads resume before Callback2.onComplete is called. It returns
     * Unit.INSTANCE to satisfy Function0.
     */
    final class DynatraceEnabler extends rf0.Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ((OfflineDownloadsManager) DynatraceSettingsHost.this.dynatraceManagerLazy.getValue()).resume();
            int defaultValue = Defaults.DEFAULT_VALUE;
            rf0.Intrinsics.checkNotNullExpressionValue(Boolean.TRUE, "IS_DYNATRACE_ENABLED");
            ((Callback2) DynatraceSettingsHost.this.dynatraceSenderLazy.getValue()).onComplete();
            return Unit.INSTANCE;
        }

        DynatraceEnabler() {
            super(0);
        }
    }

}
