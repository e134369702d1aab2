/*
 * Deletes or cancels a collection of DVR episodes by building one request per box and per kind of
 * work, then sending them through the controller. executeChecked groups episodes by cpe id and
 * splits each group into planned items and the rest. The planned part becomes a cancel request and
 * the rest becomes a delete request. A part with one item becomes a single-edit request and a part
 * with more becomes a batch request, except that any planned item that is not a single event
 * yields one series cancel. The builder methods supply per-recording details and batch tracking
 * info.
 */
package app.dvr.delete3;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrEditActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBatchEditActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineSingleEditActionRequest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import dvr.recording.DvrRecordingItem;
import app.recording.types.ConflictMode;
import app.recording.types.RecordingActionType;
import recording2.LdvrActionController;
import app.task.ThrowingTask;
import app.recording2.RecordingUtils;
import app.util.text.StringHelper;
import app.kotlin.internal.j;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class RecordingEditActions extends ThrowingTask implements zg0.d_2 {
    public final ff0.c_2 actionService$delegate;
    /**
     * Input items; an empty collection makes executeChecked send nothing.
     */
    public final Collection<DvrRecordingItem> episodes;
    public final boolean isConfirmed;
    public final ActionSource source;
    /**
     * Taken from the channelId argument; together with recordingShowId it is used only for the
     * series cancel request.
     */
    public final String recordingStationId;
    public final String recordingShowId;

    public RecordingEditActions(Collection<? extends DvrRecordingItem> episodes, String recordingShowId, String channelId, boolean isConfirmed, ActionSource source) {
        super();
        j.C(episodes, "episodes");
        j.C(recordingShowId, "recordingShowId");
        j.C(channelId, "channelId");
        j.C(source, "source");
        this.episodes = (Collection<DvrRecordingItem>) episodes;
        this.recordingShowId = recordingShowId;
        this.recordingStationId = channelId;
        this.isConfirmed = isConfirmed;
        this.source = source;
        ih0.a rootScope = nc0.a.E0().I;
        this.actionService$delegate = nc0.a.k1(new ActionServiceProvider(rootScope, null, null));
    }

    /**
     * Details for deleting one recording: the recording id is both the details' second value and
     * the event id, with source "single" and the USER conflict mode.
     */
    public final LdvrEditActionDetails buildDeleteSingleDetails(String str) {
        LdvrActionType ldvrActionType = LdvrActionType.DELETE;
        String type = RecordingActionType.DELETE_SINGLE_EVENT.getType();
        String type2 = ConflictMode.USER.getType();
        LdvrEditDetails ldvrEditDetails = new LdvrEditDetails(type, str, (String) null, (String) null, (String) null, type2, (String) null, 92, null);
        return new LdvrEditActionDetails(ldvrActionType, str, "single", ldvrEditDetails);
    }

    /**
     * The cancel counterpart of buildDeleteSingleDetails, built the same way but with CANCEL and
     * the cancel-single action type.
     */
    public final LdvrEditActionDetails buildCancelSingleDetails(String str) {
        LdvrActionType ldvrActionType = LdvrActionType.CANCEL;
        String type = RecordingActionType.CANCEL_SINGLE_EVENT.getType();
        String type2 = ConflictMode.USER.getType();
        LdvrEditDetails ldvrEditDetails = new LdvrEditDetails(type, str, (String) null, (String) null, (String) null, type2, (String) null, 92, null);
        return new LdvrEditActionDetails(ldvrActionType, str, "single", ldvrEditDetails);
    }

    /**
     * Builds tracking info for a batch request by grouping the items by station service id;
     * afterwards only the number of groups is used.
     */
    public final RecordingTrackingInfo buildTrackingInfo(List<? extends DvrRecordingItem> list) {
        DvrRecordingItem dvrRecordingItem;
        Object obj;
        Iterable<? extends DvrRecordingItem> iterable = list;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator<? extends DvrRecordingItem> it = iterable.iterator();
        while (it.hasNext()) {
            DvrRecordingItem next = it.next();
            String stationServiceId = next.getStationServiceId();
            Object obj2 = linkedHashMap.get(stationServiceId);
            if (obj2 == null) {
                obj = StringHelper.putNewList(linkedHashMap, stationServiceId);
            } else {
                obj = obj2;
            }
            ((List) obj).add(next);
        }
        // Channel details are only reported when all items share one station
        if (linkedHashMap.keySet().size() == 1) {
            dvrRecordingItem = list.get(0);
        } else {
            dvrRecordingItem = null;
        }
        // Example: two items both on station X give X and the first item's channel title; items on
        // X and Y, or an empty list with no groups, leave this null.
        if (dvrRecordingItem != null) {
            return new RecordingTrackingInfo(dvrRecordingItem.getStationServiceId(), dvrRecordingItem.getChannelTitle(), (String) null, 4, null);
        }
        // Without one shared station, every value passed here is null.
        return new RecordingTrackingInfo((String) null, (String) null, (String) null, 7, null);
    }

    @Override
    public Object executeChecked() {
        if (!this.episodes.isEmpty()) {
            ArrayList requests = new ArrayList<>();
            // Group the episodes by the box they are recorded on
            LinkedHashMap itemsByBox = new LinkedHashMap<>();
            for (DvrRecordingItem item : this.episodes) {
                String cpeId = item.getCpeId();
                Object boxGroup = itemsByBox.get(cpeId);
                if (boxGroup == null) {
                    boxGroup = StringHelper.putNewList(itemsByBox, cpeId);
                }
                ((List) boxGroup).add(item);
            }
            // Boxes are visited in the order their first episode appeared, because the map is a
            // LinkedHashMap; within each box the cancel request is added before the delete
            // request.
            Iterator boxIds = itemsByBox.keySet().iterator();
            while (boxIds.hasNext()) {
                String boxId = (String) boxIds.next();
                List boxItems = (List) itemsByBox.get(boxId);
                if (boxItems != null && !boxItems.isEmpty()) {
                    // Planned recordings are cancelled
                    ArrayList plannedItems = new ArrayList<>();
                    for (Object boxItem : boxItems) {
                        // An item counts as planned when the j.V test of its recording state
                        // against RecordingState.PLANNED's string key passes; the delete pass
                        // below uses the negated test, so every item lands in exactly one part.
                        if (j.V(((DvrRecordingItem) boxItem).getRecordingState(), RecordingState.PLANNED.getStringKey())) {
                            plannedItems.add(boxItem);
                        }
                    }
                    // An empty part is turned into null so the request-building block below is
                    // skipped for it.
                    if (plannedItems.isEmpty()) {
                        plannedItems = null;
                    }
                    if (plannedItems != null) {
                        // Any planned item that is not a single event cancels the whole show
                        boolean hasNonSingle = false;
                        for (Object plannedItem : plannedItems) {
                            // The test compares getTitle2 against "single"; one mismatch is enough
                            // to stop scanning.
                            if (!j.V(((DvrRecordingItem) plannedItem).getTitle2(), "single")) {
                                hasNonSingle = true;
                                break;
                            }
                        }
                        // The first planned item supplies tracking info for the series cancel and
                        // the single cancel; the batch case uses buildTrackingInfo instead.
                        DvrRecordingItem firstItem = (DvrRecordingItem) plannedItems.get(0);
                        if (hasNonSingle) {
                            String showId = this.recordingShowId;
                            String stationId = this.recordingStationId;
                            LdvrActionType ldvrActionType = LdvrActionType.CANCEL;
                            String actionType = RecordingActionType.CANCEL_SERIES.getType();
                            String conflictMode = ConflictMode.USER.getType();
                            // The series cancel targets the show id and station id given to the
                            // constructor, not ids taken from the episodes, and uses source
                            // "show".
                            LdvrEditDetails editDetails = new LdvrEditDetails(actionType, (String) null, showId, stationId, (String) null, conflictMode, (String) null, 82, null);
                            LdvrEditActionDetails editActionDetails = new LdvrEditActionDetails(ldvrActionType, showId, "show", editDetails);
                            requests.add(new LdvrOnlineSingleEditActionRequest(boxId, this.source, this.isConfirmed, RecordingUtils.toTrackingInfoWithTitle(firstItem), editActionDetails));
                        } else if (plannedItems.size() > 1) {
                            String actionType = RecordingActionType.CANCEL_MULTIPLE_ITEMS.getType();
                            ArrayList<LdvrEditActionDetails> editActionDetails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(plannedItems, 10));
                            for (Object plannedItem : plannedItems) {
                                editActionDetails.add(buildCancelSingleDetails(((DvrRecordingItem) plannedItem).getRecordingId()));
                            }
                            requests.add(new LdvrOnlineBatchEditActionRequest(boxId, this.source, this.isConfirmed, editActionDetails, actionType, buildTrackingInfo(plannedItems)));
                        } else {
                            LdvrEditActionDetails editActionDetails = buildCancelSingleDetails(firstItem.getRecordingId());
                            requests.add(new LdvrOnlineSingleEditActionRequest(boxId, this.source, this.isConfirmed, RecordingUtils.toTrackingInfoWithTitle(firstItem), editActionDetails));
                        }
                    }
                    // All other recordings are deleted
                    ArrayList recordedItems = new ArrayList<>();
                    for (Object boxItem : boxItems) {
                        if (!j.V(((DvrRecordingItem) boxItem).getRecordingState(), RecordingState.PLANNED.getStringKey())) {
                            recordedItems.add(boxItem);
                        }
                    }
                    if (recordedItems.isEmpty()) {
                        recordedItems = null;
                    }
                    if (recordedItems != null) {
                        // Deletes follow the cancel logic without the series case: more than one
                        // item gives a batch of per-recording delete details, and exactly one
                        // gives a single request.
                        if (recordedItems.size() > 1) {
                            String actionType = RecordingActionType.DELETE_MULTIPLE_ITEMS.getType();
                            ArrayList<LdvrEditActionDetails> editActionDetails = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recordedItems, 10));
                            for (Object recordedItem : recordedItems) {
                                editActionDetails.add(buildDeleteSingleDetails(((DvrRecordingItem) recordedItem).getRecordingId()));
                            }
                            requests.add(new LdvrOnlineBatchEditActionRequest(boxId, this.source, this.isConfirmed, editActionDetails, actionType, buildTrackingInfo(recordedItems)));
                        } else {
                            DvrRecordingItem recordedItem = (DvrRecordingItem) recordedItems.get(0);
                            LdvrEditActionDetails editActionDetails = buildDeleteSingleDetails(recordedItem.getRecordingId());
                            requests.add(new LdvrOnlineSingleEditActionRequest(boxId, this.source, this.isConfirmed, RecordingUtils.toTrackingInfoWithTitle(recordedItem), editActionDetails));
                        }
                    }
                }
            }
            // Example: box A with two planned singles and one recorded item yields a batch cancel
            // and a single delete, which is two requests, so performActions is used; a lone
            // request goes through performAction.
            if (!requests.isEmpty()) {
                if (requests.size() > 1) {
                    ((LdvrActionController) this.actionService$delegate.getValue()).performActions(requests);
                } else {
                    ((LdvrActionController) this.actionService$delegate.getValue()).performAction((LdvrActionRequest) requests.get(0));
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
