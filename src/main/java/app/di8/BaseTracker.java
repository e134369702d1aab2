package app.di8;

import app.core2.ChannelLookup;
import app.settings.SettingsStore;
import app.tracking7.TrackingIdProvider;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the TrackingIdProvider single: a ChannelLookup on the settings store.
 */
public final class BaseTracker extends rf0.Lambda implements Function2 {
    public static final BaseTracker INSTANCE = new BaseTracker();

    public BaseTracker() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        TrackingIdProvider value = new ChannelLookup((SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null));
        return value;
    }
}
