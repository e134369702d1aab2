/*
 * Writes a profile's shared and default flags. executeChecked reads the customer segment from the
 * lazily resolved Customer, runs a CustomerOptionsTask for that segment and profile, and returns
 * whether the task finished without throwing. Nothing runs when the profile id or the segment is
 * null.
 */
package app.profiles;

import app.session.Customer;
import app.task.ThrowingTask;
import com.ralrevex.orionandroid.xcore.impl.model.TeltaRelOptions;
import kotlin.Unit;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class TeltaRelOptionsUpdater extends ThrowingTask implements zg0.d_2 {
    public final Boolean sharedFlag;
    public final Boolean defaultFlag;
    public final String profileId;

    /**
     * Resolved from the Koin scope by SettingsFactory on first use.
     */
    public final ff0.c_2 settingsLazy = nc0.a.k1(new SettingsFactory(getKoin().I, null, null));

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public TeltaRelOptionsUpdater(Boolean sharedFlag, Boolean defaultFlag, String profileId) {
        this.sharedFlag = sharedFlag;
        this.defaultFlag = defaultFlag;
        this.profileId = profileId;
    }

    @Override
    public Object executeChecked() {
        String customerHash = ((Customer) settingsLazy.getValue()).getCustomerSegment();
        String currentProfileId = profileId;
        boolean isSuccess = false;
        if (currentProfileId != null && customerHash != null) {
            Object value = null;
            try {
                Boolean defaultFlag = this.defaultFlag;
                Boolean sharedFlag = this.sharedFlag;
                // Either flag may be null; the options then carry null for that flag.
                new CustomerOptionsTask(sharedFlag, defaultFlag, customerHash, currentProfileId).execute();
                value = Unit.INSTANCE;
            } catch (Throwable error) {
                // A Throwable is caught here and wrapped by nc0.a.d0. isSuccess is false only when
                // the value is an ff0.f.a; the normal path stores Unit and gives true.
                value = nc0.a.d0(error);
            }
            isSuccess = !(value instanceof ff0.f.a);
        }
        return isSuccess;
    }

    /**
     * An inner class, so it needs the enclosing updater; the ids are checked for null only after
     * the base constructor has run.
     */
    public final class CustomerOptionsTask extends ProfileUpdateTask {
        public final Boolean shared;
        public final Boolean isDefault;

        public CustomerOptionsTask(Boolean shared, Boolean isDefault,
                                   String customerId, String profileId) {
            super(customerId, profileId);
            rf0.Intrinsics.C(TeltaRelOptionsUpdater.this, "this$0");
            rf0.Intrinsics.C(customerId, "customerId");
            rf0.Intrinsics.C(profileId, "profileId");
            this.shared = shared;
            this.isDefault = isDefault;
        }

        @Override
        public TeltaRelOptions buildOptions() {
            // Only the shared and default slots are set; the other option values stay null.
            return new TeltaRelOptions(null, null, null, null, shared, isDefault, 15, null);
        }
    }

    private final class SettingsFactory extends rf0.Lambda implements Function0 {
        private final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null);
        }

        SettingsFactory(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }
}
