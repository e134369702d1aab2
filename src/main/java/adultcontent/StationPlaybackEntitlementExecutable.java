/*
 * Computes entitlement state for a set of stations by running StationEntitlementCoroutine on each
 * one in parallel. The per-station slots are collected into a map keyed by station service id. The
 * EntitlementsApi comes lazily from the Koin root scope and is shared by all stations.
 */
package adultcontent;

import app.collections.EmptyMap;
import app.collections.SetFactory;
import functional.Lazy;
import functional.ResultUtils;
import app.kotlin.internal.Intrinsics;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import com.ralrevex.orionandroid.model.base.StationDescription;

import java.util.Map;
import java.util.Set;

public final class StationPlaybackEntitlementExecutable extends ThrowingTask implements KoinComponent {
    public final Lazy lazyPlaybackService;
    public final Set<StationDescription> stationDescriptions;

    @Override
    public Object executeChecked() {
        Object obj;
        boolean z = false;
        try {
            // Per-station errors are handled inside the coroutine, so this catch only sees
            // failures of the parallel run or of the map conversion.
            obj = SetFactory.toMap(CommonExtensionsKt.executeParallelBlocking(this.stationDescriptions, new StationEntitlementCoroutine(this, null)));
        } catch (Throwable th) {
            obj = AppUtils.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(obj);
        if (error != null) {
            z = true;
        }
        if (z) {
            error.getMessage();
            // On such a failure the result is an empty map rather than partial data.
            obj = EmptyMap.INSTANCE;
        }
        return (Map) obj;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public StationPlaybackEntitlementExecutable(Set<StationDescription> stationDescriptions) {
        Intrinsics.checkNotNullParameter(stationDescriptions, "stationDescriptions");
        this.stationDescriptions = stationDescriptions;
        // Only the factory is created here; the EntitlementsApi is looked up when
        // lazyPlaybackService is first read.
        this.lazyPlaybackService = AppUtils.lazyValue(new StationServiceResolver(AppUtils.getKoinContext().rootScope, null, null));
    }
}
