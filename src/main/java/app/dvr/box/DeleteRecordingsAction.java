/*
 * Carries out a delete request for a recording across a list of boxes. With no boxes it only shows
 * a general technical error. For the bulk types 7, 9 and 10 it asks the delete source for the
 * matching entries on all given devices, groups them by box id and submits them through
 * editRecordings. Any other type is sent as one LdvrAction for the recording's own box through
 * performMqttAction, and both paths start their returned task with restart().
 */
package app.dvr.box;

import app.dvr.action.RecordingAction;
import app.dvr.delete2.DvrDeleteSource;
import app.dvr.delete2.DvrErrorType;
import app.dvr.delete2.LdvrShowInfo;
import app.dvr.recording.LdvrAction;
import app.dvr.recording.RecordingStatusDetails;
import app.dvr.recordings.LdvrActionService;
import app.recording2.RecordingUtils;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import dvr.recording.DvrRecordingItem;
import app.util.text.StringHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DeleteRecordingsAction extends rf0.Lambda implements Function0 {
    public final RecordingActionHandler owner;
    public final RecordingAction.DeleteAction action;
    public final DvrRecordingItem recordingItem;
    public final List<EosBoxModel> boxes;

    public DeleteRecordingsAction(RecordingActionHandler recordingActionHandler, RecordingAction.DeleteAction deleteAction, DvrRecordingItem dvrRecordingItem, List<EosBoxModel> list) {
        super(0);
        this.owner = recordingActionHandler;
        this.action = deleteAction;
        this.recordingItem = dvrRecordingItem;
        this.boxes = list;
    }

    @Override
    public Object invoke() {
        DvrDeleteSelection dvrDeleteSelection;
        RecordingActionHandler recordingActionHandler = this.owner;
        RecordingAction.DeleteAction deleteAction = this.action;
        DvrRecordingItem dvrRecordingItem = this.recordingItem;
        List<EosBoxModel> list = this.boxes;
        // Only the handler is checked here; a null list or item throws when first used below.
        Objects.requireNonNull(recordingActionHandler);
        if (list.isEmpty()) {
            RecordingUtils.showErrorDialog(DvrErrorType.GENERAL_TECHNICAL_ERROR, recordingActionHandler.activity);
        } else {
            RecordingStatusDetails playbackMetadata = dvrRecordingItem.getPlaybackMetadata();
            String str2;
            // The recording id and box id fall back to empty strings when the metadata or the
            // field is missing, so RecordingDescription gets no null for them.
            if (playbackMetadata == null || (str2 = playbackMetadata.recordingId) == null) {
                str2 = "";
            }
            RecordingStatusDetails playbackMetadata2 = dvrRecordingItem.getPlaybackMetadata();
            String str;
            if (playbackMetadata2 == null || (str = playbackMetadata2.cpeId) == null) {
                str = "";
            }
            ItemDescription itemDescription = new ItemDescription(null, null, null, null, new RecordingDescription(str2, "", str));
            int i = deleteAction.type;
            // Types map to selections as 7 to DELETE_PLANNED, 10 to DELETE_ALL and 9 to
            // DELETE_RECORDED; for example type 9 passes the first test, is not 7 and is not 10,
            // so it ends on DELETE_RECORDED.
            if (i == 10 || i == 7 || i == 9) {
                if (i != 7) {
                    dvrDeleteSelection = i != 10 ? DvrDeleteSelection.DELETE_RECORDED : DvrDeleteSelection.DELETE_ALL;
                } else {
                    dvrDeleteSelection = DvrDeleteSelection.DELETE_PLANNED;
                }
                // The program id identifies the show, with the channel name as fallback; the
                // subtitle falls back to the title and then to an empty string, and a null station
                // id or channel title also becomes empty.
                String programId = dvrRecordingItem.getProgramId();
                if (programId == null) {
                    programId = dvrRecordingItem.getChannelName();
                }
                String subtitle = dvrRecordingItem.getSubtitle();
                if (subtitle == null) {
                    subtitle = dvrRecordingItem.getTitle();
                }
                if (subtitle == null) {
                    subtitle = "";
                }
                String stationServiceId = dvrRecordingItem.getStationServiceId();
                if (stationServiceId == null) {
                    stationServiceId = "";
                }
                String channelTitle = dvrRecordingItem.getChannelTitle();
                DvrDeleteSource dvrDeleteSource = (DvrDeleteSource) recordingActionHandler.errorReporter.getValue();
                // Device ids keep the order of the box list; collectionSizeOrDefault only sets the
                // starting capacity from the box count.
                ArrayList<String> deviceIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                Iterator<EosBoxModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    deviceIds.add(iterator.next().getDeviceId());
                }
                Iterable collectDeleteEntries = dvrDeleteSource.collectDeleteEntries(dvrDeleteSelection, programId, subtitle, stationServiceId, channelTitle != null ? channelTitle : "", deviceIds);
                LdvrActionService ldvrActionService = recordingActionHandler.recordingsAction;
                // Group the entries to delete by their box
                LinkedHashMap map = new LinkedHashMap();
                // Within each group the entries keep the order collectDeleteEntries returned; an
                // empty result still leads to an editRecordings call with an empty map.
                for (Object entry : collectDeleteEntries) {
                    String cpeId = ((LdvrShowInfo) entry).cpeId;
                    Object group = map.get(cpeId);
                    if (group == null) {
                        group = StringHelper.putNewList(map, cpeId);
                    }
                    ((List) group).add(entry);
                }
                // The whole grouped map goes out in one call, with the button action source and
                // the action's tracking info.
                ldvrActionService.editRecordings(map, dvrDeleteSelection, ActionSource.KEBUB_BUTTON, deleteAction.trackingInfo).restart();
            } else {
                RecordingStatusDetails playbackMetadata3 = dvrRecordingItem.getPlaybackMetadata();
                String cpeId;
                // This path targets only the box named in the playback metadata, or an empty id if
                // there is none, and its station tracking info comes from the handler's current
                // recording model, not from dvrRecordingItem.
                if (playbackMetadata3 == null || (cpeId = playbackMetadata3.cpeId) == null) {
                    cpeId = "";
                }
                recordingActionHandler.recordingsAction.performMqttAction(new LdvrAction(itemDescription, cpeId, deleteAction.type, null), ActionSource.KEBUB_BUTTON, deleteAction.trackingInfo, RecordingUtils.toStationTrackingInfo(recordingActionHandler.recordingModel)).restart();
            }
        }
        return Unit.INSTANCE;
    }
}
