/*
 * Declares asynchronous recording operations: a status lookup for an item, edits to series
 * episodes and to grouped recordings, delete-after-watch, notification details, MQTT and backend
 * actions, and a SelroLin operation query for a box. Every method returns a CancellableTask for
 * its result, typed Unit where the operation yields no value.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.SelroLinRequestType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOfflineActionResult;

import app.dvr.delete2.ShowInfoBase;
import app.dvr.recording.LdvrAction;
import app.dvr.recording.RecordingStatusDetails;
import app.task.CancellableTask;
import dvr.recording.DvrRecordingItem;
import kotlin.Unit;
import recordings.cleanup.SelroLinOperationModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface LdvrActionService {

    CancellableTask<RecordingStatusDetails> getRecordingStatusDetails(ItemDescription itemDescription);

    CancellableTask<Unit> editSeriesEpisodes(
            Collection<? extends DvrRecordingItem> episodes,
            String recordingShowId, String channelId, boolean isSilent, ActionSource source);

    /**
     * Takes only recording ids, while the edit and MQTT methods also take an ActionSource and an
     * isSilent flag.
     */
    CancellableTask<Unit> deleteAfterWatch(List<String> recordingIds);

    /**
     * Recordings are grouped in a map whose values are lists of show info, and the
     * DvrDeleteSelection travels with them.
     */
    CancellableTask<Unit> editRecordings(Map<String, ? extends List<? extends ShowInfoBase>> recordings, DvrDeleteSelection dvrDeleteSelection, ActionSource source, boolean isSilent);

    CancellableTask<DvrNotificationDetailsModel> getNotificationDetails(String eventId, int messageCode);

    CancellableTask<Unit> performMqttAction(LdvrAction actionModel, ActionSource source, boolean isSilent, RecordingTrackingInfo itemTrackingInfo);

    CancellableTask<LdvrOfflineActionResult> performBackendAction(LdvrOfflineActionRequest actionRequest);

    CancellableTask<SelroLinOperationModel> getSelroLinOperation(String boxId, SelroLinRequestType type);
}
