/*
 * Registered by ViewModelModuleInit with the Factory lifetime; the scope id arrives as the only
 * value read from the parameters.
 */
package app.module;

import app.assets.AssetsViewModel;
import movies.SolroLinViewModel;
import app.offline.OfflineViewingSettings;
import app.recordings.service.RecordingListService;

import app.functional2.p_2;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import app.kotlin.internal.x_2;

import sorting.SortPositionFinder;
import tracking.discovery.DiscoveryEvents;

/**
 * Builds SolroLinViewModel from five dependencies. All of them are taken from the scope
 * named by scopeId, so the view model shares that scope's instances.
 */
public final class ViewModelFactory extends k implements p_2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    public ViewModelFactory() {
        super(2);
    }

    @Override
    public Object I(Object obj, Object obj2) {
        ih0.a scope = (ih0.a) obj;
        fh0.a parameters = (fh0.a) obj2;
        j.C(scope, "$this$viewModel");
        j.C(parameters, "$dstr$scopeId");
        // A parameter that is not a String makes this cast throw ClassCastException; a null value
        // passes the cast.
        String scopeId = (String) parameters.V();
        // scope.B(scopeId) is called again for each argument. Four of the types are entries of
        // RegisterScopedDefinitions; OfflineViewingSettings is not among those nine.
        return new SolroLinViewModel((AssetsViewModel) scope.B(scopeId).Z(x_2.V(AssetsViewModel.class), null, null), (RecordingListService) scope.B(scopeId).Z(x_2.V(RecordingListService.class), null, null), (SortPositionFinder) scope.B(scopeId).Z(x_2.V(SortPositionFinder.class), null, null), (DiscoveryEvents) scope.B(scopeId).Z(x_2.V(DiscoveryEvents.class), null, null), (OfflineViewingSettings) scope.B(scopeId).Z(x_2.V(OfflineViewingSettings.class), null, null));
    }
}
