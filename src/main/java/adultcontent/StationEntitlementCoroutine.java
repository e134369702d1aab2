package adultcontent;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import entitlements.EntitlementsApi;
import lf0.i_2;
import kotlin.jvm.functions.Function2;
import functional.BroadcastSlot;
import functional.ResultUtils;
import functional.Unit;
import app.recording2.RecordingUtils;
import app.streamcheck.ChannelStreamableTask;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.base.StationDescription;
import entitlements.StationEntitlements;

@DebugMetadata(c = "com.ralrevex.orionandroid.viewmodel.util.StationPlaybackEntitlementStateExecutable$executeChecked$1$1",
        f = "StationPlaybackEntitlementStateExecutable.kt", l = {}, m = "invokeSuspend")
public final class StationEntitlementCoroutine extends i_2 implements Function2 {
    public Object L$0;
    // The owning executable, whose lazyPlaybackService supplies the EntitlementsApi used for every
    // station.
    public final StationPlaybackEntitlementExecutable this$0;

    public StationEntitlementCoroutine(StationPlaybackEntitlementExecutable executable, Continuation<? super StationEntitlementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = executable;
    }

    @Override
    public final Continuation C(Object obj, Continuation<?> continuation) {
        StationEntitlementCoroutine coroutine = new StationEntitlementCoroutine(this.this$0, (Continuation) continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public Object I(Object obj, Object obj2) {
        StationDescription description = (StationDescription) obj;
        Continuation continuation = (Continuation) obj2;
        StationEntitlementCoroutine coroutine = new StationEntitlementCoroutine(this.this$0, continuation);
        coroutine.L$0 = description;
        return coroutine.L(Unit.INSTANCE);
    }

    @Override
    public final Object L(Object obj) {
        AppUtils.throwOnFailure(obj);
        StationDescription itemDescription = (StationDescription) this.L$0;

        StationPlaybackEntitlementExecutable executable = this.this$0;
        Object result;
        try {
            boolean booleanValue = ((Boolean) new ChannelStreamableTask(itemDescription.getStationId()).execute()).booleanValue();
            // Entitlements are fetched through RecordingUtils with the station defaults, and only
            // the stationEntitlements field of the result is used.
            StationEntitlements entitlementsByStation = RecordingUtils.callWithStationDefaults$default((EntitlementsApi) executable.lazyPlaybackService.getValue(), itemDescription, false, 2, null).stationEntitlements;
            result = new BroadcastSlot<>(itemDescription.getStationServiceId(), new EntitlementState(booleanValue, entitlementsByStation));
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        // Any error in either lookup still yields an entry for the station: not streamable, with
        // StationEntitlements(false, false, 0L, 4). This way one failing station does not fail the
        // whole batch.
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            error.getMessage();
            result = new BroadcastSlot<>(itemDescription.getStationServiceId(), new EntitlementState(false, new StationEntitlements(false, false, 0L, 4)));

        }

        return result;
    }
}
