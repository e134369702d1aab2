/*
 * Deletes a selection of network DVR recordings with as few server calls as it can, then runs the
 * local table queries and reports each outcome to tracking. executeChecked works in a fixed order:
 * it cancels the first planned item it finds, deletes a whole show when every non-planned item of
 * allItems is selected, deletes each season whose non-planned items are all selected, and sends
 * whatever is left in one multi-delete request. The show and season branches remove the items they
 * handle from itemsToDelete, so later steps see only leftovers. Every server call goes through
 * callUrl, which counts failures in errorCount; that count picks the exception thrown at the end.
 */
package app.dvr.ndvr;

import android.net.Uri;

import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import app.network.interceptors.NdvrOptionsClient;
import app.parse.gson.EmptyResultCallback;
import app.query.Query;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.shared.SharedHolder;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.tracking.TrackingReporter;
import app.tracking3.TrackingPage;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.dvrrecording.NdvrRecordingSeason;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DeleteRecordingRequest;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsFailException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsPartiallyFailedException;
import dvr.recording.DvrRecordingItem;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import oesp.OespUrls;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import provider2.Provider2;
import request.cache.DeleteRequest;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DeleteRecordingsTask2 extends ThrowingTask implements KoinComponent {
    /**
     * Resolves the Provider2 behind the Gson instance from the Koin root scope through
     * GsonProvider; it is read only when the multi-delete body is built.
     */
    public final Lazy gson;
    /**
     * Working copy of the selection. The show and season branches remove items from it, and what
     * remains feeds the final batch request and the error check.
     */
    public final ArrayList<DvrRecordingItem> itemsToDelete;
    /**
     * Passed unchanged into every tracking report as the interaction source.
     */
    public final InteractionSource origin;
    /**
     * Number of failed server calls, not of failed items; only callUrl increments it.
     */
    public int errorCount;
    /**
     * TrackingReporter resolved from the root scope through TrackerProvider and read through
     * getTracker.
     */
    public final Lazy tracker;
    /**
     * Every item of the list being edited, kept by reference. It is compared with the selection to
     * decide whether a whole show or a whole season is selected.
     */
    public final List<DvrRecordingItem> allItems;

    public DeleteRecordingsTask2(Collection<? extends DvrRecordingItem> recordingItemsToDelete,
                                 List<? extends DvrRecordingItem> allItems,
                                 InteractionSource origin) {
        this.allItems = (List<DvrRecordingItem>) allItems;
        this.origin = origin;

        // Each lazy value gets its own root-scope lookup through getKoin, which returns
        // AppUtils.getKoinContext().
        Scope rootScope1 = getKoin().getRootScope();
        gson = AppUtils.lazyValue(new GsonProvider(rootScope1, null, null));

        Scope rootScope2 = getKoin().getRootScope();
        tracker = AppUtils.lazyValue(new TrackerProvider(rootScope2, null, null));

        // Copied into a new ArrayList, so removals during execution leave the caller's collection
        // untouched.
        this.itemsToDelete = new ArrayList<>(recordingItemsToDelete);
    }

    /**
     * Removes the stored recording states of the given recording ids.
     */
    public final void deleteRowsByIds(List<String> ids) {
        // One ? per id: three ids give ?,?,? and the selection recordingId IN ( ?,?,? ), with the
        // ids bound in list order.
        String joined = placeholders(ids.size());
        Query query = CursorUtils.createQuery();
        query.table = NdvrRecordingState.TABLE;
        String format = String.format(" IN ( %s )", Arrays.copyOf(new Object[]{joined}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        query.selection = Intrinsics.stringPlus("recordingId", format);
        query.selectionArgs(ids.toArray(new String[0]));

        // The built query runs through count(). Callers here always pass at least one id, because
        // the show branch needs a non-empty list and each season group holds the item that created
        // it.
        query.count();
    }

    /**
     * Returns count question marks joined by commas with no spaces; a count of zero gives an empty
     * string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append('?');
        }
        return builder.toString();
    }

    /**
     * Sends a delete request, with the JSON body when one is given, and returns true when it
     * completed without throwing. Any throwable from building or running the request is caught and
     * wrapped by AppUtils.failureResult. When that gives a Result.Failure, errorCount rises by one
     * and false is returned, so a failing call does not stop executeChecked.
     */
    public final boolean callUrl(String url, String body) throws Exception {
        Object object;
        try {
            DeleteRequest request = body == null ? new DeleteRequest(url) : new DeleteRequest(url, body);
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
            builder.resultClass = EmptyResultCallback.class;
            builder.serviceClass = NdvrOptionsClient.class;
            builder.request = request;
            // The response goes to EmptyResultCallback; only whether execute() throws matters
            // here.
            builder.execute();

            object = Boolean.TRUE;
        } catch (Throwable throwable) {
            object = AppUtils.failureResult(throwable);
        }

        Throwable throwable = object instanceof Result.Failure ? ((Result.Failure) object).exception : null;
        if (throwable != null) {
            String message = throwable.getMessage();
            errorCount += 1;
        }

        return (Boolean) (object instanceof Result.Failure ? Boolean.FALSE : object);
    }

    public final TrackingReporter getTracker() {
        return (TrackingReporter) tracker.getValue();
    }

    /**
     * Runs the cancel, show, season and batch steps in that order, then returns Unit when no call
     * failed, or else throws one of the two delete exceptions.
     */
    @Override
    public Object executeChecked() throws Exception {
        // Only the first planned item in selection order is cancelled; the loop stops there.
        DvrRecordingItem plannedRecording = null;
        Iterator<DvrRecordingItem> it = itemsToDelete.iterator();
        while (it.hasNext()) {
            DvrRecordingItem item = it.next();
            if (Intrinsics.areEqual(item.getStateKey(), RecordingState.PLANNED.getStringKey())) {
                plannedRecording = item;
                break;
            }
        }

        // Drops the items matched by PlannedFilter from itemsToDelete before the show, season and
        // batch steps read it.
        SetFactory.removeAllMatching(itemsToDelete, PlannedFilter.INSTANCE);
        if (plannedRecording != null) {
            // Builds the show URL from the planned item's program id and station service id with
            // the flag set to true; the whole-show delete below passes false.
            String url = OespUrls.networkDvrRecordingsUrl(
                    plannedRecording.getProgramId(),
                    plannedRecording.getStationServiceId(),
                    true);
            Intrinsics.checkNotNullExpressionValue(url,
                    "getEditShowRecordingUrl(\n                            plannedRecording.recordingShowId,\n                            plannedRecording.stationServiceId,\n                            true\n                    )");

            boolean success = callUrl(url, null);

            // The local query on the state table, for this show's rows still in the planned state,
            // runs whether or not the server call succeeded.
            Query query = CursorUtils.createQuery();
            query.table = NdvrRecordingState.TABLE;
            query.selection = "showId = ? AND recordingState = ?";
            query.selectionArgs(plannedRecording.getProgramId(), RecordingState.PLANNED.getStringKey());
            query.count();

            // Reported as one CANCEL at SHOW scope; the status follows the callUrl result.
            InteractionSource source = this.origin;
            TrackingActionType actionType = TrackingActionType.CANCEL;
            ActionStatus status = success ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED;
            TrackingPage currentPage = SharedHolder.sharedInstance;
            RecordingTrackingInfo trackingInfo = RecordingUtils.toTrackingInfoWithTitle(plannedRecording);
            TrackingScope trackingScope = TrackingScope.SHOW;
            TrackingReporter reporter = getTracker();
            Intrinsics.checkNotNullExpressionValue(currentPage, "get()");
            reporter.reportRecordingFull(trackingInfo, 1, source, actionType, trackingScope, status, currentPage);
        }

        // Collects the non-planned items still selected; they are the candidates for a whole-show
        // delete.
        Iterable items = this.itemsToDelete;
        Collection destination = new ArrayList();
        for (Object item : items) {
            DvrRecordingItem record = (DvrRecordingItem) item;
            if (!Intrinsics.areEqual(record.getStateKey(), RecordingState.PLANNED.getStringKey())) {
                destination.add(record);
            }
        }
        List<DvrRecordingItem> items1 = (List<DvrRecordingItem>) destination;

        List allItemsList = allItems;
        int count = 0;

        // A List always passes the Collection test, so this only skips the loop when allItems is
        // empty; count < 0 means the int wrapped past its maximum.
        if (!(allItemsList instanceof Collection) || !((allItemsList)).isEmpty()) {
            Iterator iterator = allItemsList.iterator();
            while (iterator.hasNext()) {
                DvrRecordingItem element = (DvrRecordingItem) iterator.next();
                if (!Intrinsics.areEqual(element.getStateKey(), RecordingState.PLANNED.getStringKey())) {
                    ++count;
                    if (count < 0) SetFactory.throwCountOverflow();
                }
            }
        }
        int otherItems = count;
        // Whole-show case: the selection covers every non-planned item of allItems. For example,
        // allItems holds three recordings and one planned item and all three recordings are
        // selected, so 3 == 3 and one show call replaces three single deletes. An empty selection
        // never takes this branch.
        if (items1.size() == otherItems && !items1.isEmpty()) {
            DvrRecordingItem firstItem = items1.get(0);
            ArrayList<DvrRecordingItem> selectedItems = (ArrayList<DvrRecordingItem>) items1;
            // The loop iterates items1, a separate list, so removing from itemsToDelete inside it
            // does not disturb the iteration.
            for (DvrRecordingItem element : selectedItems) {
                DvrRecordingItem item =  element;
                itemsToDelete.remove(item);
            }

            // The first selected item supplies the program and station for the whole show.
            String url = OespUrls.networkDvrRecordingsUrl(
                    firstItem.getProgramId(),
                    firstItem.getStationServiceId(),
                    false);
            Intrinsics.checkNotNullExpressionValue(url,
                    "getEditShowRecordingUrl(\n                            firstItem.recordingShowId,\n                            firstItem.stationServiceId,\n                            false\n                    )");

            boolean success = callUrl(url, null);

            // deleteRowsByIds runs for every item of the show whatever the call returned.
            ArrayList<String> recordingIds = new ArrayList<>(AppUtils.collectionSizeOrDefault(items1, 10));
            ArrayList<DvrRecordingItem> itemsToMap = (ArrayList<DvrRecordingItem>) items1;
            for (DvrRecordingItem it1 : itemsToMap) {
                DvrRecordingItem item =  it1;
                recordingIds.add(item.getRecordingId());
            }
            deleteRowsByIds(recordingIds);

            InteractionSource source = this.origin;
            TrackingActionType actionType = TrackingActionType.DELETE;
            ActionStatus status = success ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED;
            TrackingPage currentPage = SharedHolder.sharedInstance;
            RecordingTrackingInfo trackingInfo = RecordingUtils.toTrackingInfoWithTitle(firstItem);
            TrackingScope trackingScope = TrackingScope.SHOW;
            TrackingReporter reporter = getTracker();
            Intrinsics.checkNotNullExpressionValue(currentPage, "get()");
            reporter.reportRecordingFull(trackingInfo, 1, source, actionType, trackingScope, status, currentPage);
        }

        // Groups the leftovers by season id. LinkedHashMap keeps seasons in first-seen order, so
        // the calls and reports follow the selection order.
        Collection itemsToGroup = this.itemsToDelete;
        LinkedHashMap seasonMap = new LinkedHashMap();
        for (Object element : itemsToGroup) {
            DvrRecordingItem recordingItem = (DvrRecordingItem) element;
            String key = recordingItem.getRecordingSeasonId();
            Object group = seasonMap.get(key);
            if (group == null) {
                group = StringHelper.putNewList(seasonMap, key);
            }
            ((List) group).add(element);
        }
        Map seasonGroup = seasonMap;

        // Seasons are checked one at a time; a partly selected season stays in itemsToDelete for
        // the batch step.
        for (String key : (Set<String>) seasonGroup.keySet()) {
            String seasonId = key;

            List seasonItems = (List) seasonGroup.get(key);
            boolean isAllSeasonItemsSelected = false;
            if (seasonItems != null) {
                // A season is complete when its selected count equals the number of non-planned
                // items in allItems with the same season id. For example, a season with five
                // recordings and four of them selected gives 4 != 5, so its items go to the batch
                // step.
                int selectedCount = seasonItems.size();

                List allItemsList1 = allItems;
                int seasonCount = 0;

                if (!(allItemsList1 instanceof Collection) || !((allItemsList1)).isEmpty()) {
                    Iterator seasonIterator = allItemsList1.iterator();
                    while (seasonIterator.hasNext()) {
                        DvrRecordingItem element = (DvrRecordingItem) seasonIterator.next();
                        DvrRecordingItem it2 = element;
                        if (Intrinsics.areEqual(it2.getRecordingSeasonId(), seasonId) && !Intrinsics.areEqual(it2.getStateKey(), RecordingState.PLANNED.getStringKey())) {
                            ++seasonCount;
                            if (seasonCount < 0) SetFactory.throwCountOverflow();
                        }
                    }
                }
                int totalCount = seasonCount;

                isAllSeasonItemsSelected = selectedCount == totalCount;
            }

            if (isAllSeasonItemsSelected) {
                Intrinsics.checkNotNullExpressionValue(seasonId, "seasonId");
                Query query2 = CursorUtils.createQuery();
                query2.table = NdvrRecordingSeason.TABLE;
                query2.selection = "recordingSeasonId = ?";
                query2.selectionArgs(seasonId);
                // Reads the first matching season row for its media group id.
                CursorWrapper2 cw = query2.first();

                String mediaGroupId = null;
                // With no row, mediaGroupId stays null and the season is skipped, so its items
                // remain for the batch delete. A row without the media group column gives an empty
                // string instead.
                if (cw != null) {
                    try {
                        DvrRecordingSeason.SeasonColumnIndices cols =
                                DvrRecordingSeason.SeasonColumnIndices.fromCursor(cw);

                        // the whole season row is read, only its media group id is used
                        if (cols.recordingSeasonIndex != -1) {
                            cw.getString(cols.recordingSeasonIndex);
                        }

                        mediaGroupId = "";
                        if (cols.mediaGroupIndex != -1) {
                            mediaGroupId = cw.getString(cols.mediaGroupIndex);
                        }

                        if (cols.titleIndex != -1) {
                            cw.getString(cols.titleIndex);
                        }

                        if (cols.seasonNumberIndex != -1 && !cw.isNull(cols.seasonNumberIndex)) {
                            cw.getInt(cols.seasonNumberIndex);
                        }
                    } catch (Throwable x) {
                        // On error the cursor is closed with the exception passed in, and the
                        // exception is rethrown; the normal path closes the cursor once below.
                        try {
                            throw x;
                        } finally {
                            AppUtils.closeWithSuppressed(cw, x);
                        }
                    }
                    AppUtils.closeWithSuppressed(cw, null);
                }
                if (mediaGroupId == null) {
                    continue;
                }
                List seasonList = (List) seasonGroup.get(key);
                DvrRecordingItem firstItem = seasonList != null
                        ? (DvrRecordingItem) SetFactory.firstOrNull(seasonList)
                        : null;
                String channelId = firstItem != null
                        ? firstItem.getStationServiceId()
                        : null;
                // Builds networkdvrrecordings?byMediaGroupIdForSeason=<id>, adding channelId from
                // the season's first item only when it is non-empty.
                Uri.Builder uriBuilder = OespUrls.baseBuilder()
                        .appendPath("networkdvrrecordings")
                        .appendQueryParameter("byMediaGroupIdForSeason", mediaGroupId);

                if (StringUtils.hasLength(channelId)) {
                    uriBuilder.appendQueryParameter("channelId", channelId);
                }
                String deleteUrl = uriBuilder.build().toString();
                Intrinsics.checkNotNullExpressionValue(deleteUrl,
                        "getEditSeasonRecordingUrl(\n                                    seasonMediaGroupId,\n                                    channelId\n                            )");

                boolean success = callUrl(deleteUrl, null);

                // After the call, the season's items leave itemsToDelete and their ids go through
                // deleteRowsByIds, whatever the call returned.
                Iterable itemsToRemove = seasonItems;
                Iterator removeIterator = itemsToRemove.iterator();
                while (removeIterator.hasNext()) {
                    Object element = removeIterator.next();
                    DvrRecordingItem itemToRemove = (DvrRecordingItem) element;
                    this.itemsToDelete.remove(itemToRemove);
                }

                ArrayList<String> recordingIds = new ArrayList<>(
                        AppUtils.collectionSizeOrDefault(itemsToRemove, 10));
                Iterator idIterator = itemsToRemove.iterator();
                while (idIterator.hasNext()) {
                    Object next = idIterator.next();
                    DvrRecordingItem recordingItem = (DvrRecordingItem) next;
                    recordingIds.add(recordingItem.getRecordingId());
                }

                deleteRowsByIds(recordingIds);

                // Reported once per season at SHOW scope, with the season's first item supplying
                // the title info.
                DvrRecordingItem firstItemInSeason = (DvrRecordingItem) seasonItems.get(0);
                InteractionSource source = this.origin;
                TrackingActionType actionType = TrackingActionType.DELETE;
                ActionStatus status = success ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED;
                TrackingPage currentPage = SharedHolder.sharedInstance;
                RecordingTrackingInfo trackingInfo = RecordingUtils.toTrackingInfoWithTitle(firstItemInSeason);
                TrackingScope trackingScope = TrackingScope.SHOW;
                TrackingReporter reporter = getTracker();
                Intrinsics.checkNotNullExpressionValue(currentPage, "get()");
                reporter.reportRecordingFull(trackingInfo, 1, source, actionType, trackingScope, status, currentPage);
            }
        }

        // What survived the show and season steps, minus planned items, goes out in one request.
        Iterable remainingItems = this.itemsToDelete;
        Collection notPlanned = new ArrayList();
        for (Object element : remainingItems) {
            DvrRecordingItem item = (DvrRecordingItem) element;
            if (!Intrinsics.areEqual(item.getStateKey(), RecordingState.PLANNED.getStringKey())) {
                notPlanned.add(element);
            }
        }
        List<DvrRecordingItem> filteredItems = (List) notPlanned;

        if (!filteredItems.isEmpty()) {
            ArrayList<String> recordingIds = new ArrayList<>(AppUtils.collectionSizeOrDefault(filteredItems, 10));
            for (DvrRecordingItem recordingItem : filteredItems) {
                recordingIds.add(recordingItem.getRecordingId());
            }

            // The body is the JSON of a DeleteRecordingRequest built from TRUE and the id list.
            DeleteRecordingRequest deleteRequest = new DeleteRecordingRequest(Boolean.TRUE, recordingIds);
            Provider2 provider = (Provider2) gson.getValue();
            String requestBody = provider.get().toJson(deleteRequest);
            Intrinsics.checkNotNullExpressionValue(requestBody, "gson.get().toJson(deleteRecordingRequest)");

            String url = OespUrls.networkDvrUrl();
            Intrinsics.checkNotNullExpressionValue(url, "getMultiDeleteRecordingsUrl()");
            boolean success = callUrl(url, requestBody);

            // Two ids give recordingId IN (?,?). This query targets the recordings table rather
            // than the state table used by deleteRowsByIds.
            String ids = "(" + placeholders(recordingIds.size()) + ")";

            Query query3 = CursorUtils.createQuery();
            query3.table = DvrRecording.TABLE;
            query3.selection = Intrinsics.stringPlus("recordingId IN ", ids);
            query3.selectionArgs(recordingIds.toArray(new String[0]));

            query3.count();
            DvrRecordingItem firstItem = filteredItems.get(0);
            // One item is tracked at SINGLE scope with station info from that item. Several items
            // are tracked once at MULTIPLE scope with the item count and the first item's channel
            // title and station id.
            if (filteredItems.size() == 1) {
                int eventCount = filteredItems.size();
                InteractionSource source = this.origin;
                TrackingActionType actionType = TrackingActionType.DELETE;
                ActionStatus status = success ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED;
                TrackingPage currentPage = SharedHolder.sharedInstance;
                RecordingTrackingInfo trackingInfo =
                        RecordingUtils.toStationTrackingInfo(firstItem);
                TrackingScope trackingScope = TrackingScope.SINGLE;
                TrackingReporter reporter = getTracker();
                Intrinsics.checkNotNullExpressionValue(currentPage, "get()");
                reporter.reportRecordingFull(trackingInfo, eventCount, source, actionType, trackingScope, status, currentPage);
            } else {
                int eventCount = filteredItems.size();
                InteractionSource source = this.origin;
                TrackingActionType actionType = TrackingActionType.DELETE;
                ActionStatus status = success ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED;
                TrackingPage currentPage = SharedHolder.sharedInstance;
                String trackingLabel = firstItem.getChannelTitle();
                String trackingStationId = firstItem.getStationServiceId();
                RecordingTrackingInfo trackingInfo = new RecordingTrackingInfo(trackingStationId, trackingLabel, null, 4, null);

                TrackingScope trackingScope = TrackingScope.MULTIPLE;

                TrackingReporter reporter = getTracker();

                Intrinsics.checkNotNullExpressionValue(currentPage, "get()");

                reporter.reportRecordingFull(trackingInfo, eventCount, source, actionType, trackingScope, status, currentPage);
            }
        }
        // Compares failed calls with the items left in itemsToDelete. The full failure is thrown
        // only when exactly one call failed and exactly one item remains, as with a lone recording
        // whose batch call failed. Any other mix with an error gives the partial failure, for
        // example a failed show call that left itemsToDelete empty (1 against 0).
        if (errorCount > 0) {
            if (errorCount == itemsToDelete.size() && errorCount == 1) {
                throw new DeleteRecordingsFailException();
            } else {
                throw new DeleteRecordingsPartiallyFailedException();
            }
        } else {
            return Unit.INSTANCE;
        }
    }

    /**
     * Supplies the Koin context that the constructor uses to reach the root scope.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
