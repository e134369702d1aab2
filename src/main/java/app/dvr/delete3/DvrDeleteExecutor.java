/*
 * Turns a user's delete selection into LDVR cancel and delete requests and sends them through an
 * LdvrActionController resolved lazily from Koin. Each map key names a group of items (single
 * episodes or whole shows). The selection mode decides for each item whether it is cancelled,
 * deleted, both or skipped, and items are split into two lists per group. Each non-empty list
 * becomes a single-edit request for one item or a batch request for several. All requests are
 * collected first and then sent in one call, or one by one when there is only one.
 */
package app.dvr.delete3;

import app.dvr.delete2.LdvrShowInfo;
import app.dvr.delete2.RecordingEpisodeData;
import app.dvr.delete2.ShowInfoBase;
import app.functional2.Function0;
import functional.Lazy;
import app.kotlin.Pair;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.recording.types.ConflictMode;
import app.recording.types.RecordingActionType;
import app.recording2.RecordingUtils;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrEditActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBatchEditActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineSingleEditActionRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import koin.scope.Scope;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import recording2.LdvrActionController;

public final class DvrDeleteExecutor extends ThrowingTask implements KoinComponent
{
    /**
     * Every request built from a group uses that group's key as its first argument.
     */
    public final Map<String, List<ShowInfoBase>> recordingsByGroup;
    public final DvrDeleteSelection selection;
    public final ActionSource source;
    /**
     * Passed unchanged to every request this executor builds.
     */
    public final boolean forced;
    public final Lazy actionService$delegate;

    public DvrDeleteExecutor(Map<String, ? extends List<? extends ShowInfoBase>> groups,
                             DvrDeleteSelection selection, ActionSource source, boolean forced)
    {
        super();
        Intrinsics.checkNotNullParameter(groups, "recordings");
        Intrinsics.checkNotNullParameter(selection, "mode");
        Intrinsics.checkNotNullParameter(source, "source");
        this.recordingsByGroup = (Map) groups;
        this.selection = selection;
        this.source = source;
        this.forced = forced;
        Scope scope = AppUtils.getKoinContext().rootScope;
        this.actionService$delegate = AppUtils.lazyValue((Function0)(new Function0() {
            @Override
            public final Object invoke()
            {
                return scope.get(Reflection.getOrCreateKotlinClass(LdvrActionController.class), null, null);
            }
        }));
    }

    /**
     * Maps the action to an event type. It returns the single-event type only when both kind and
     * itemKind are "single", and the series type otherwise. buildEditDetails passes "single" for
     * episodes and "show" for shows.
     */
    public final String resolveEventName(String kind, String itemKind, DvrDeleteExecutor.DeleteAction action)
    {
        switch (action) {
            case DELETE:
                if (Intrinsics.areEqual(kind, "single") && Intrinsics.areEqual((Object)itemKind, (Object)"single")) {
                    return RecordingActionType.DELETE_SINGLE_EVENT.getType();
                }

                return RecordingActionType.DELETE_SERIES.getType();
            case CANCEL:
                if (Intrinsics.areEqual(kind, "single") && Intrinsics.areEqual((Object)itemKind, (Object)"single")) {
                    return RecordingActionType.CANCEL_SINGLE_EVENT.getType();
                }

                return RecordingActionType.CANCEL_SERIES.getType();
            default:
                // Reached only if DeleteAction gains a constant that is not handled here.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Builds the edit details for one item. Episodes carry their recording id. Shows carry their
     * showId and stationServiceId and no recording id. Any other ShowInfoBase subtype throws
     * NoWhenBranchMatchedException.
     */
    public final LdvrEditActionDetails buildEditDetails(ShowInfoBase item, DeleteAction action)
    {
        LdvrEditDetails details;
        if (item instanceof RecordingEpisodeData) {
            String eventType = this.resolveEventName("single", "single", action);
            String recordingId = ((RecordingEpisodeData)item).recordingId;
            details = new LdvrEditDetails(eventType, recordingId, (String)null, (String)null, (String)null, ConflictMode.USER.getType(), (String)null, 92, null);
        } else {
            if (!(item instanceof LdvrShowInfo)) {
                throw new NoWhenBranchMatchedException();
            }

            String eventType = this.resolveEventName("show", "show", action);
            details = new LdvrEditDetails(
                    eventType, null, ((LdvrShowInfo) item).showId,
                    ((LdvrShowInfo) item).stationServiceId, (String)null,
                    ConflictMode.USER.getType(), (String)null, 82,
                    null);
        }

        LdvrActionType type;
        switch (action) {
            case DELETE:
                type = LdvrActionType.DELETE;
                break;
            case CANCEL:
                type = LdvrActionType.CANCEL;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        LdvrEditActionDetails.Companion companion = LdvrEditActionDetails.Companion;
        return new LdvrEditActionDetails(type, companion.resolveEventId(details), companion.resolveSourceType(details), details);
    }

    /**
     * Groups the items by station service id to count the distinct stations. When there is exactly
     * one, the tracking info holds that station id and the first item's channel name.
     */
    public final RecordingTrackingInfo buildTrackingInfo(List<? extends ShowInfoBase> items)
    {
        LinkedHashMap byStation = new LinkedHashMap<>();
        Iterator<? extends ShowInfoBase> iterator = items.iterator();
        while (iterator.hasNext()) {
            ShowInfoBase item = iterator.next();
            String stationServiceId = item.getStationServiceId();
            Object stationItems = byStation.get(stationServiceId);
            if (stationItems == null) {
                stationItems = StringHelper.putNewList(byStation, stationServiceId);
            }
            ((List) stationItems).add(item);
        }

        // channel data is only tracked when all items share one station
        RecordingTrackingInfo trackingInfo;
        // An empty list gives zero keys and takes the else branch, so items.get(0) is never
        // reached. Items that all have a null station id count as a single station.
        if (byStation.keySet().size() == 1) {
            ShowInfoBase firstItem = items.get(0);
            String channelName = firstItem.getChannelName();
            String stationServiceId = firstItem.getStationServiceId();
            trackingInfo = new RecordingTrackingInfo(stationServiceId, channelName, (String)null, 4, null);
        } else {
            trackingInfo = new RecordingTrackingInfo((String)null, (String)null, (String)null, 7, null);
        }

        return trackingInfo;
    }

    @Override
    public Object executeChecked()
    {
        // With no groups, no request is built and the controller is never resolved.
        if (!this.recordingsByGroup.isEmpty()) {
            ArrayList requests = new ArrayList<>();
            for (String recordingsId : this.recordingsByGroup.keySet()) {
                // The first list can hold DELETE details as well as CANCEL ones, and its batch
                // type below depends on the selection.
                ArrayList<Pair> toCancelRecordings = new ArrayList<>();
                ArrayList<Pair> toDeleteRecordings = new ArrayList<>();
                List<ShowInfoBase> items = this.recordingsByGroup.get(recordingsId);
                if (items != null) {
                    for (ShowInfoBase item : items) {
                        if (item instanceof RecordingEpisodeData) {
                            // Episodes by selection ordinal. Ordinal 0 cancels planned or ongoing
                            // episodes and skips the rest. Ordinal 1 puts DELETE details for
                            // non-planned episodes in the first list. Ordinal 2 cancels planned
                            // episodes and deletes the others. Any other ordinal skips the
                            // episode.
                            int ordinal = this.selection.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        continue;
                                    }
                                    // planned recordings are cancelled, the others deleted
                                    if (Intrinsics.areEqual(((RecordingEpisodeData) item).recordingState, RecordingState.PLANNED.getStringKey())) {
                                        toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.CANCEL), item));
                                        continue;
                                    }
                                    toDeleteRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.DELETE), item));
                                    continue;
                                }
                                // Under ordinal 1, planned episodes are skipped.
                                if (!Intrinsics.areEqual(((RecordingEpisodeData) item).recordingState, RecordingState.PLANNED.getStringKey())) {
                                    toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.DELETE), item));
                                }
                                continue;
                            }
                            // Ordinal 0: an episode in any state other than planned or ongoing is
                            // skipped.
                            RecordingEpisodeData episodeItem = (RecordingEpisodeData) item;
                            if (!Intrinsics.areEqual(episodeItem.recordingState, RecordingState.PLANNED.getStringKey())
                                    && !Intrinsics.areEqual(episodeItem.recordingState, RecordingState.ONGOING.getStringKey())) {
                                continue;
                            }
                            toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.CANCEL), item));
                            continue;
                        }
                        if (item instanceof LdvrShowInfo) {
                            // Shows by ordinal. Ordinal 0 cancels the show and ordinal 1 puts
                            // DELETE details in the first list. Ordinal 2 both cancels and deletes
                            // it, so the show appears in both lists.
                            int ordinal = this.selection.ordinal();
                            if (ordinal != 0) {
                                if (ordinal != 1) {
                                    if (ordinal != 2) {
                                        continue;
                                    }
                                    toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.CANCEL), item));
                                    toDeleteRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.DELETE), item));
                                    continue;
                                }
                                toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.DELETE), item));
                                continue;
                            }
                            toCancelRecordings.add(new Pair(this.buildEditDetails(item, DeleteAction.CANCEL), item));
                        }
                    }
                }

                // The first list becomes one request for its group. A single item gets its
                // tracking info from RecordingUtils, while several items get a batch with
                // buildTrackingInfo.
                if (!toCancelRecordings.isEmpty()) {
                    if (toCancelRecordings.size() > 1) {
                        ArrayList<LdvrEditActionDetails> detailsList = new ArrayList<>(AppUtils.collectionSizeOrDefault(toCancelRecordings, 10));
                        for (Pair pair : toCancelRecordings) {
                            detailsList.add((LdvrEditActionDetails) pair.first);
                        }
                        String batchType;
                        // Only DELETE_RECORDED labels the first list's batch as a multiple delete.
                        // Every other selection labels it as a multiple cancel.
                        switch (this.selection) {
                            case DELETE_RECORDED:
                                batchType = RecordingActionType.DELETE_MULTIPLE_ITEMS.getType();
                                break;
                            default:
                                batchType = RecordingActionType.CANCEL_MULTIPLE_ITEMS.getType();
                                break;
                        }
                        ArrayList recordingItems = new ArrayList<>(AppUtils.collectionSizeOrDefault(toCancelRecordings, 10));
                        for (Pair pair : toCancelRecordings) {
                            recordingItems.add((ShowInfoBase) pair.second);
                        }
                        RecordingTrackingInfo trackingInfo = this.buildTrackingInfo(recordingItems);
                        requests.add(new LdvrOnlineBatchEditActionRequest(recordingsId, this.source, this.forced, detailsList, batchType, trackingInfo));
                    } else {
                        LdvrEditActionDetails details = (LdvrEditActionDetails) toCancelRecordings.get(0).first;
                        RecordingTrackingInfo trackingInfo = RecordingUtils.toListingTrackingInfo((ShowInfoBase) toCancelRecordings.get(0).second);
                        requests.add(new LdvrOnlineSingleEditActionRequest(recordingsId, this.source, this.forced, trackingInfo, details));
                    }
                }

                // The second list only ever holds DELETE details, so its batch type is always the
                // multiple-delete type.
                if (!toDeleteRecordings.isEmpty()) {
                    if (toDeleteRecordings.size() > 1) {
                        String batchType = RecordingActionType.DELETE_MULTIPLE_ITEMS.getType();
                        ArrayList<LdvrEditActionDetails> detailsList = new ArrayList<>(AppUtils.collectionSizeOrDefault(toDeleteRecordings, 10));
                        for (Pair pair : toDeleteRecordings) {
                            detailsList.add((LdvrEditActionDetails) pair.first);
                        }
                        ArrayList recordingItems = new ArrayList<>(AppUtils.collectionSizeOrDefault(toDeleteRecordings, 10));
                        for (Pair pair : toDeleteRecordings) {
                            recordingItems.add((ShowInfoBase) pair.second);
                        }
                        RecordingTrackingInfo trackingInfo = this.buildTrackingInfo(recordingItems);
                        requests.add(new LdvrOnlineBatchEditActionRequest(recordingsId, this.source, this.forced, detailsList, batchType, trackingInfo));
                        // The batch request is the last work for this group, so skipping the
                        // single-item path moves on to the next group.
                        continue;
                    }
                    LdvrEditActionDetails details = (LdvrEditActionDetails) toDeleteRecordings.get(0).first;
                    RecordingTrackingInfo trackingInfo = RecordingUtils.toListingTrackingInfo((ShowInfoBase) toDeleteRecordings.get(0).second);
                    requests.add(new LdvrOnlineSingleEditActionRequest(recordingsId, this.source, this.forced, trackingInfo, details));
                }
            }

            // For example, two groups with one list each give two requests, which go out together
            // through performActions. A lone request goes through performAction.
            if (!requests.isEmpty()) {
                if (requests.size() > 1) {
                    ((LdvrActionController)this.actionService$delegate.getValue()).performActions(requests);
                } else {
                    ((LdvrActionController)this.actionService$delegate.getValue()).performAction((LdvrActionRequest)requests.get(0));
                }
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public KoinScopeManager getKoin()
    {
        return AppUtils.getKoinContext();
    }

    /**
     * Chooses between cancel and delete event types and action types in resolveEventName and
     * buildEditDetails.
     */
    public enum DeleteAction
    {
        CANCEL,
        DELETE;

        private DeleteAction()
        {
        }
    }
}
