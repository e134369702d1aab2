/*
 * Holds the host activity and two c_2-wrapped modules. AdsLoadObserver reads those modules through
 * getValue() and fixes the references at construction.
 */
package app.companion4;

import adult.AdultContentGate;
import app.fragment.ops.HostActivity;
import functional.c_2;
import recording3.RecordingActions;

public class CompanionDependencies {
    public final HostActivity resolver;
    public final c_2<RecordingActions> lazyPlayerModule;
    public final c_2<AdultContentGate> lazyFeatureModule;

    public CompanionDependencies(HostActivity resolver, c_2<RecordingActions> lazyPlayerModule, c_2<AdultContentGate> lazyFeatureModule) {
        this.resolver = resolver;
        this.lazyPlayerModule = lazyPlayerModule;
        this.lazyFeatureModule = lazyFeatureModule;
    }
}
