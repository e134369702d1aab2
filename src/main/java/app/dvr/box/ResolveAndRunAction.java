/*
 * Works out which boxes a delete action concerns and records whether any of them is unknown or
 * offline. The box ids go to the delete source's sendBoxMessages together with the repository. The
 * BoxWakeupCallback passed along carries the offline flag and later builds the runnable that shows
 * the delete options.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrDeleteSource;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import java.util.ArrayList;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

public final class ResolveAndRunAction extends rf0.Lambda implements Function0 {
    public final RecordingAction action;
    public final RecordingActionHandler owner;

    public ResolveAndRunAction(RecordingAction recordingAction, RecordingActionHandler recordingActionHandler) {
        super(0);
        this.action = recordingAction;
        this.owner = recordingActionHandler;
    }

    @Override
    public Object invoke() {
        Set set;
        int i = this.action.getType();
        // The channel name stands in for a missing program id.
        String programId = this.owner.recordingModel.getProgramId();
        String str = programId != null ? programId : this.owner.recordingModel.getChannelName();
        String stationServiceId = this.owner.recordingModel.getStationServiceId();
        // Only an explicit TRUE counts as collapsing switched on; a null setting counts as off.
        boolean booleanValue = rf0.Intrinsics.areEqual(this.owner.getAppSettings().getServiceUrls().isCpeCollapsing(), Boolean.TRUE);
        // Types 9 and 10 always look up the boxes; type 7 only for a known show and station with the setting off
        if (i != 9 && i != 10 && (i != 7 || str.length() <= 0 || stationServiceId.length() <= 0 || booleanValue)) {
            // Example: type 7 with an empty station id uses only the action's own cpeId, while
            // type 9 always goes to the lookup, whatever the ids and the setting are.
            set = SetsKt.setOf(((RecordingAction.DeleteAction) this.action).cpeId);
        } else {
            Set<String> findCpeIds = ((DvrDeleteSource) this.owner.errorReporter.getValue()).findCpeIds(str, stationServiceId);
            // An empty lookup result falls back to the action's own cpeId, so the set always holds
            // at least one id.
            set = CommonExtensionsKt.isNotEmpty(findCpeIds) ? findCpeIds : null;
            if (set == null) {
                set = SetsKt.setOf(((RecordingAction.DeleteAction) this.action).cpeId);
            }
        }
        rf0.BooleanRef booleanRef = new rf0.BooleanRef();
        RecordingActionHandler recordingActionHandler = this.owner;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        // The shared flag is set only when a box is missing from the repository or its status is
        // "OFFLINE", and once set it stays true.
        for (String str2 : (Set<String>) set) {
            EosBoxModel eosBoxModel = recordingActionHandler.getDvrRepository().getEosBox(str2);
            if (eosBoxModel == null || rf0.Intrinsics.areEqual(eosBoxModel.getStatus(), "OFFLINE")) {
                booleanRef.element = true;
            }
            arrayList.add(Unit.INSTANCE);
        }
        BoxWakeupCallback boxWakeupCallback = new BoxWakeupCallback(this.owner, this.action, booleanRef);
        ((DvrDeleteSource) this.owner.errorReporter.getValue()).sendBoxMessages(set, boxWakeupCallback, this.owner.getDvrRepository());
        return Unit.INSTANCE;
    }
}
