/*
 * Holds the parameters of a recording booking until a box update arrives, then asks the presenter
 * to book it. On each call the paddings, flags and time text are packed into a BookingDetailsData,
 * with the time text turned into a scope label by PlaybackScopeKt.toScopeLabel.
 */
package app.dvr.box;

import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.ldvr.BookingDetailsData;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;

import app.box.EosBoxUpdateListener;
import app.dvr.action.RecordingAction;
import popup2.PlaybackScopeKt;

public final class BookingOnConnectedListener implements EosBoxUpdateListener {

    public final RecordingMenuPresenter owner;
    public final RecordingAction action;
    public final String cpeId;
    public final PaddingModel paddingModel;
    public final Integer startPadding;
    public final Integer endPadding;
    public final boolean recordingFlag;
    public final String timeText;
    public final boolean keepFlag;

    public BookingOnConnectedListener(RecordingMenuPresenter owner, RecordingAction action, String cpeId,
                                      PaddingModel paddingModel, Integer startPadding, Integer endPadding,
                                      boolean recordingFlag, String timeText, boolean keepFlag) {
        this.owner = owner;
        this.action = action;
        this.cpeId = cpeId;
        this.paddingModel = paddingModel;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.recordingFlag = recordingFlag;
        this.timeText = timeText;
        this.keepFlag = keepFlag;
    }

    /**
     * Casts the stored action to BoxRecordingStatus, so any other action type throws
     * ClassCastException here. It then books a copy whose connection method is MQTT against the
     * stored cpeId, passing null as the last argument.
     */
    @Override
    public final void onBoxUpdated(EosBoxModel it) {
        owner.bookRecording(RecordingAction.BoxRecordingStatus.copy$default((RecordingAction.BoxRecordingStatus)
                        action, 0, ConnectionMethod.MQTT, 1), cpeId,
                new BookingDetailsData(paddingModel, startPadding, endPadding, recordingFlag,
                        PlaybackScopeKt.toScopeLabel(timeText), keepFlag), null);
    }
}
