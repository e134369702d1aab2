/*
 * A predicate, shared through one stateless instance, that holds when an item's state key equals
 * the string key of RecordingState.PLANNED. A null state key gives false, since the comparison is
 * null-tolerant.
 */
package app.dvr.ndvr;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

import dvr.recording.DvrRecordingItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PlannedFilter extends Lambda<Boolean> implements Function1<DvrRecordingItem, Boolean> {
    public static final PlannedFilter INSTANCE = new PlannedFilter();

    public PlannedFilter() {
        super(1);
    }

    @Override
    public Boolean invoke(final DvrRecordingItem dvrRecordingItem) {
        // A null item throws here instead of yielding false.
        Intrinsics.checkNotNullParameter((Object) dvrRecordingItem, "it");
        return Intrinsics.areEqual((Object) dvrRecordingItem.getStateKey(), (Object) RecordingState.PLANNED.getStringKey());
    }
}
