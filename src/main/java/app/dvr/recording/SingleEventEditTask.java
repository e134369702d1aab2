/*
 * Builds the LdvrEditDetails for cancelling or deleting a single recorded event. executeChecked
 * first asks the RecordingStateController, resolved from the Koin root scope, to refresh if
 * expired. It then looks up the recording summary for the item and takes its recording id. Action
 * type 2 becomes the single-event cancel type and 4 the delete type.
 */
package app.dvr.recording;

import app.dvr.RecordingSummaryExecutable;
import recording.state.RecordingStateController;
import app.recording.types.RecordingActionType;
import app.task.ThrowingTask;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;

public final class SingleEventEditTask extends ThrowingTask implements zg0.d_2 {
    public final ItemDescription itemDescription;
    public final int actionType;
    public final Lazy refresher;


    /**
     * The refresh runs before the summary lookup, and both run before the action type is checked,
     * so an unsupported type still triggers them.
     */
    @Override
    public Object executeChecked() {
        ((RecordingStateController) this.refresher.getValue()).refreshIfExpired();
        // The recording description is passed before the listing description. A null summary, or a
        // summary without a recording id, throws IllegalStateException.
        NdvrRecordingSummary recording = new RecordingSummaryExecutable(this.itemDescription.getRecordingDescription(),
                this.itemDescription.getListingDescription()).execute();
        String recordingId = recording == null ? null : recording.getRecordingId();
        if (recordingId == null) {
            throw new IllegalStateException("recording is not found");
        }

        String type;
        switch (this.actionType) {
            case 2:
                type = RecordingActionType.CANCEL_SINGLE_EVENT.getType();
                break;
            case 4:
                type = RecordingActionType.DELETE_SINGLE_EVENT.getType();
                break;
            default:
                throw new IllegalStateException(("invalid LdvrActionMessageType value: " + this.actionType).toString());
        }

        // Only the type and recording id are set. The series and station fields stay null.
        return new LdvrEditDetails(type, recordingId, null, null, null, null, null, 124, null);
    }

    public SingleEventEditTask(ItemDescription itemDescription, int actionType) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        this.itemDescription = itemDescription;
        this.actionType = actionType;
        Scope scope = this.getKoin().getRootScope();
        this.refresher = nc0.a.k1(new RecordingsRefresherProvider(scope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    /**
     * Resolves RecordingStateController from the given Koin scope with no qualifier and no
     * parameters. The task's constructor wraps it as the refresher Lazy.
     */
    public static final class RecordingsRefresherProvider extends Lambda implements Function0 {
        public final Scope scope;

        @Override
        public final Object invoke() {
            return scope.get(Reflection.getOrCreateKotlinClass(RecordingStateController.class), null, null);
        }

        public RecordingsRefresherProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }
}
