package app.di4;

import app.offline3.SavedItemsFactory;
import app.util2.AppUtils;

public final class DeviceDefinition extends rf0.Lambda implements qf0.p_2 {
    public static final DeviceDefinition INSTANCE;

    /**
     * Builds SavedItemsFactory on the Android application, kept as the single for
     * SavedContentSource.
     */
    @Override
    public Object I(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        return new SavedItemsFactory(AppUtils.getAndroidApplication(scope.scope));
    }

    public DeviceDefinition() {
        super(2);
    }

    static {
        INSTANCE = new DeviceDefinition();
    }
}
