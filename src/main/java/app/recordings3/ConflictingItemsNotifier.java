/*
 * Runnable that reports a tuner conflict to every registered callback. It maps each conflicting
 * item, and then the causing entry, through one ConflictItemMapper built from the causing box's
 * id. It then calls onConflictDetected on each listener with the mapped cause, the mapped list,
 * the causing box, the available boxes and the online request. All six inputs are captured at
 * construction and checked for null only when the task runs, so a null argument fails before any
 * listener is called.
 */
package app.recordings3;

import app.prinozo.edit.ConflictingEvent;
import app.recordings.conflict.ConflictItemMapper;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrTunerConflictRecordingItem;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import recording2.LdvrActionController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ConflictingItemsNotifier implements Runnable {
    public final RemoteDeviceModel causeBoxModel;
    public final List conflictingItems;
    public final ConflictingEvent causeRecordingEntry;
    public final LdvrActionManager owner;
    public final List availableBoxes;
    public final LdvrOnlineActionRequest ldvrOnlineActionRequest;

    public ConflictingItemsNotifier(RemoteDeviceModel causeBoxModel, List conflictingItems, ConflictingEvent causeRecordingEntry, LdvrActionManager owner, List availableBoxes, LdvrOnlineActionRequest ldvrOnlineActionRequest) {
        this.causeBoxModel = causeBoxModel;
        this.conflictingItems = conflictingItems;
        this.causeRecordingEntry = causeRecordingEntry;
        this.owner = owner;
        this.availableBoxes = availableBoxes;
        this.ldvrOnlineActionRequest = ldvrOnlineActionRequest;
    }

    @Override
    public final void run() {
        RemoteDeviceModel $causeBoxModel = this.causeBoxModel;
        Iterable $conflictingItems = this.conflictingItems;
        ConflictingEvent $causeRecordingEntry = this.causeRecordingEntry;
        LdvrActionManager manager = this.owner;
        List $availableBoxes = this.availableBoxes;
        LdvrOnlineActionRequest $ldvrOnlineActionRequest = this.ldvrOnlineActionRequest;
        Intrinsics.checkNotNullParameter($causeBoxModel, "$causeBoxModel");
        Intrinsics.checkNotNullParameter($conflictingItems, "$conflictingItems");
        Intrinsics.checkNotNullParameter($causeRecordingEntry, "$causeRecordingEntry");
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter($availableBoxes, "$availableBoxes");
        Intrinsics.checkNotNullParameter($ldvrOnlineActionRequest, "$ldvrOnlineActionRequest");
        // Both the conflicting items and the cause go through this single mapper, so every mapped
        // item is built against the same causing box id.
        ConflictItemMapper mapper = new ConflictItemMapper($causeBoxModel.getId());
        // Initial capacity is the input's size when it is a Collection and 10 otherwise; for
        // example, a three-item list gets capacity 3, and the list still grows if needed.
        ArrayList<LdvrTunerConflictRecordingItem> conflictItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault($conflictingItems, 10));
        for (Object item : $conflictingItems) {
            // The mapper is invoked through its Function1 form, so each result is cast back; the
            // mapped list keeps the input order.
            conflictItems.add((LdvrTunerConflictRecordingItem) ((Function1) mapper).invoke(item));
        }
        LdvrTunerConflictRecordingItem causeItem = mapper.invoke($causeRecordingEntry);
        // All mapping finishes before the first listener call, so every listener receives the same
        // list instance and the same mapped cause.
        Iterator iterator = manager.listeners.iterator();
        while (iterator.hasNext()) {
            ((LdvrActionController.ActionCallback)iterator.next()).onConflictDetected(causeItem, conflictItems, $causeBoxModel, $availableBoxes, $ldvrOnlineActionRequest);
        }
    }
}
