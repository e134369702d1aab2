/*
 * Finishes a booking once the box model has been refreshed. The callback holds every detail of a
 * pending recording request and, when onBoxUpdated fires, hands them back to the handler. The
 * action is re-sent as a copy carrying ConnectionMethod.MQTT, and the padding, overlap, start-time
 * scope and keep-longer choices are wrapped into one BookingDetailsData.
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.box.EosBoxUpdateListener;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import popup2.PlaybackScopeKt;

public final class BookingCallback implements EosBoxUpdateListener {
    public final RecordingActionHandler owner;
    public final RecordingAction action;
    public final String recordingId;
    public final PaddingModel paddingModel;
    public final Integer startPadding;
    public final Integer endPadding;
    public final boolean allowOverlap;
    public final String startTime;
    public final boolean keepLonger;

    /**
     * The two Integer paddings and the two flags are positional, so callers pass start before end
     * and overlap before keep-longer.
     */
    public BookingCallback(RecordingActionHandler recordingActionHandler, RecordingAction recordingAction, String str, PaddingModel paddingModel, Integer num, Integer num2, boolean z, String str2, boolean z2) {
        this.owner = recordingActionHandler;
        this.action = recordingAction;
        this.recordingId = str;
        this.paddingModel = paddingModel;
        this.startPadding = num;
        this.endPadding = num2;
        this.allowOverlap = z;
        this.startTime = str2;
        this.keepLonger = z2;
    }

    @Override
    public final void onBoxUpdated(EosBoxModel eosBoxModel) {
        RecordingActionHandler recordingActionHandler = this.owner;
        RecordingAction recordingAction = this.action;
        String str = this.recordingId;
        PaddingModel paddingModel = this.paddingModel;
        Integer num = this.startPadding;
        Integer num2 = this.endPadding;
        boolean z = this.allowOverlap;
        String str2 = this.startTime;
        boolean z2 = this.keepLonger;
        rf0.Intrinsics.C(recordingActionHandler, "this$0");
        rf0.Intrinsics.C(recordingAction, "$action");
        rf0.Intrinsics.C(paddingModel, "$paddingModel");
        rf0.Intrinsics.C(eosBoxModel, "it");
        // The updated box model is only null-checked and then ignored, and the booking uses the
        // values captured at construction; the cast requires the action to be a
        // BoxRecordingStatus, or a ClassCastException is thrown.
        RecordingActionHandler.performAction(recordingActionHandler, RecordingAction.BoxRecordingStatus.copy$default((RecordingAction.BoxRecordingStatus) recordingAction, 0, ConnectionMethod.MQTT, 1), str, new BookingDetailsData(paddingModel, num, num2, z, PlaybackScopeKt.toScopeLabel(str2), z2));
    }
}
