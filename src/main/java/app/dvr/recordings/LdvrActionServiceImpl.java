/*
 * Implements LdvrActionService by building a CancellableTask around one command object per
 * operation. Each method first rejects null reference arguments with Intrinsics, so a bad argument
 * fails at the call site before any task exists. It then hands the command to
 * Scheduler.Executors2.computeOn, casts the result to TaskFactory, and returns the task from
 * createTask after asserting that it is non-null. The class has no fields, so no state carries
 * over between calls.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.SelroLinRequestType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult;

import app.dvr.delete2.EpisodeDataLoader;
import app.dvr.delete2.RecordingCleanupTask;
import app.dvr.delete2.ShowInfoBase;
import app.dvr.delete3.DeleteRecordingsCommand;
import app.dvr.delete3.DvrDeleteExecutor;
import app.dvr.delete3.RecordingBookingActions;
import app.dvr.delete3.RecordingEditActions;
import app.dvr.recording.LdvrAction;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.recording.RecordingSummaryLoader;
import app.prinozo.OfflineBookingAction;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import dvr.recording.DvrRecordingItem;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import recordings.cleanup.SelroLinOperationModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class LdvrActionServiceImpl implements LdvrActionService {

    @Override
    public CancellableTask<RecordingStatusDetails> getRecordingStatusDetails(final ItemDescription itemDescription) {
        Intrinsics.checkNotNullParameter(itemDescription, "itemDescription");
        // Status details come from a RecordingSummaryLoader built from the item description; the
        // check on the built task turns a null from createTask into an immediate exception instead
        // of a null return.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new RecordingSummaryLoader(itemDescription))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(LdvrRecordingStatusDetailsExecutable(itemDescription)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Unit> editSeriesEpisodes(final Collection<? extends DvrRecordingItem> episodes, final String recordingShowId, final String channelId, final boolean isSilent, final ActionSource source) {
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        Intrinsics.checkNotNullParameter(recordingShowId, "recordingShowId");
        Intrinsics.checkNotNullParameter(channelId, "channelId");
        Intrinsics.checkNotNullParameter(source, "source");
        // All five arguments pass to RecordingEditActions in the order received; the boolean
        // isSilent needs no null check, and the episodes collection is checked but not its
        // elements.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new RecordingEditActions(episodes, recordingShowId, channelId, isSilent, source))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(\n                    EditLdvrSeriesEpisodesExecutable(\n                            episodes = episodes,\n                            recordingShowId = recordingShowId,\n                            channelId = channelId,\n                            isSilent = isSilent,\n                            source = source\n                    )\n            ).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Unit> deleteAfterWatch(final List<String> recordingIds) {
        Intrinsics.checkNotNullParameter(recordingIds, "recordingIds");
        // DeleteRecordingsCommand receives the id list as given; an empty list is not rejected
        // here, and its elements are not null-checked.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new DeleteRecordingsCommand(recordingIds))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(DeleteAfterWatchRecordingsExecutable(recordingIds)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Unit> editRecordings(final Map<String, ? extends List<? extends ShowInfoBase>> recordings, final DvrDeleteSelection mode, final ActionSource source, final boolean isSilent) {
        Intrinsics.checkNotNullParameter(recordings, "recordings");
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(source, "source");
        // The DvrDeleteSelection, named mode here, goes straight to DvrDeleteExecutor together
        // with the grouped recordings map, the source and the silence flag.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new DvrDeleteExecutor(recordings, mode, source, isSilent))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(\n                    EditLdvrRecordingsExecutable(\n                            recordings = recordings,\n                            mode = mode,\n                            source = source,\n                            isSilent = isSilent\n                    )\n            ).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<DvrNotificationDetailsModel> getNotificationDetails(final String eventId, final int messageCode) {
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        // EpisodeDataLoader receives the event id and the message code; any int is accepted for
        // the code, since only the event id is validated.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new EpisodeDataLoader(eventId, messageCode))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(LdvrNotificationDetailsExecutable(eventId, messageCode)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<Unit> performMqttAction(final LdvrAction actionModel, final ActionSource source, final boolean isSilent, final RecordingTrackingInfo itemTrackingInfo) {
        Intrinsics.checkNotNullParameter(actionModel, "actionModel");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(itemTrackingInfo, "itemTrackingInfo");
        // RecordingBookingActions takes the tracking info second, ahead of source and isSilent,
        // unlike this method's parameter order; keep that order when changing either signature.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new RecordingBookingActions(actionModel, itemTrackingInfo, source, isSilent))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(\n                    PerformLdvrMqttActionExecutable(\n                            actionModel = actionModel,\n                            itemTrackingInfo = itemTrackingInfo,\n                            source = source,\n                            isSilent = isSilent\n                    )\n            ).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<LdvrOfflineActionResult> performBackendAction(final LdvrOfflineActionRequest actionRequest) {
        Intrinsics.checkNotNullParameter(actionRequest, "actionRequest");
        // The offline request is passed whole to OfflineBookingAction, and the task is typed to
        // yield an LdvrOfflineActionResult.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new OfflineBookingAction(actionRequest))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(PerformLdvrBackendActionExecutable(actionRequest)).build()");
        return cancellableTask;
    }

    @Override
    public CancellableTask<SelroLinOperationModel> getSelroLinOperation(final String boxId, final SelroLinRequestType type) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(type, "type");
        // Both the box id and the request type are required, and RecordingCleanupTask is built
        // from them to produce the SelroLin operation model.
        CancellableTask cancellableTask = ((TaskFactory)Scheduler.Executors2.computeOn(new RecordingCleanupTask(boxId, type))).createTask();
        Intrinsics.checkNotNullExpressionValue(cancellableTask, "newInstance(LdvrRecordingsSelroLinOperationExecutable(boxId, type)).build()");
        return cancellableTask;
    }
}
