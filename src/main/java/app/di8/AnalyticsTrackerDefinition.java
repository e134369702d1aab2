package app.di8;

import app.coachmark.CoachmarkManager;
import app.settings.SettingsStore;
import playback.events.AccessPolicy;
import playback.events.AdController;
import ui.sheet.ActiveStateSource;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the AdController single, a CoachmarkManager.
 */
public final class AnalyticsTrackerDefinition extends rf0.Lambda implements Function2 {
    public static final AnalyticsTrackerDefinition INSTANCE = new AnalyticsTrackerDefinition();

    public AnalyticsTrackerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        AdController value = new CoachmarkManager((AccessPolicy) scope.Z(x_2.V(AccessPolicy.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null),
                (ActiveStateSource) scope.Z(x_2.V(ActiveStateSource.class), null, null));
        return value;
    }
}
