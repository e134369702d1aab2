/*
 * Reads recording rows for one show on one channel from the NdvrRecordingState table and turns
 * them into delete actions for each box. findCpeIds lists the box ids that have matching rows.
 * collectDeleteEntries maps the rows through RecordingRowMapper, splits single recordings into
 * planned and recorded by state, and returns one LdvrShowInfo per box that the delete selection
 * asks for. sendBoxMessages classifies the chosen boxes by status; it then shows an error through
 * the callback, runs the callback's multi-box action, or hands standby boxes to the injected
 * handler through notifyBoxes. The methods share no state besides that handler.
 */
package app.dvr.delete2;

import android.database.Cursor;

import app.box.EosBoxListener;
import app.box.RemoteBoxService;
import app.util.CommonExtensionsKt;
import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.util.text.StringHelper;
import app.query.Query;
import kotlin.collections.CollectionsKt;
import app.collections.EmptyList;
import app.util2.AppUtils;
import functional.ResultUtils;
import functional.Unit;
import app.regex.StringUtils;

import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.dvr.delete2.DvrDeleteSource.DeleteCallback;

public final class DvrRecordingDeleter implements DvrDeleteSource {
    /**
     * Receives the boxes whose status is "OFFLINE_NETWORK_STANDBY", together with the caller's
     * callback wrapped in a DeleteCallbackAdapter; see notifyBoxes.
     */
    public final EosBoxListener lukewarmFlowHandler;

    public DvrRecordingDeleter(EosBoxListener lukewarmFlowHandler) {
        Intrinsics.checkNotNullParameter(lukewarmFlowHandler, "lukewarmFlowHandler");
        this.lukewarmFlowHandler = lukewarmFlowHandler;
    }

    /**
     * Returns the distinct box ids that hold recordings of the show on the channel;
     * any failure yields an empty set.
     */
    @Override
    public Set<String> findCpeIds(String showId, String stationServiceId) {
        Intrinsics.checkNotNullParameter(showId, "showId");
        Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
        Object result;
        try {
            // DISTINCT removes repeated box ids in SQL. The two placeholders take showId and then
            // stationServiceId, in the order of the argument array below.
            String sql = StringUtils.trimMargin("SELECT  DISTINCT cpeId  FROM " + NdvrRecordingState.TABLE
                    + "\n                | WHERE showId = ? \n                | AND channelId = ?", null, 1);
            Cursor cursor = CursorUtils.getDatabase().rawQuery(sql, new String[] {showId, stationServiceId});
            List cpeIds = null;
            if (cursor != null) {
                // Walks every row with a CpeIdCollector that appends non-null cpeId values to a
                // fresh list, so a row with a null cpeId contributes nothing.
                Function1<Cursor, List> collectCpeIds = rowCursor -> {
                    ArrayList list = new ArrayList();
                    CommonExtensionsKt.forEachRow(rowCursor, new CpeIdCollector(rowCursor, list));
                    return list;
                };
                Object collected;
                // The cursor is handed to closeFinally on both paths. On failure it gets the
                // throwable, which is then rethrown to the outer catch; on success it gets null.
                try {
                    collected = collectCpeIds.invoke(cursor);
                } catch (Throwable e) {
                    AppUtils.closeFinally(cursor, e);
                    throw e;
                }
                AppUtils.closeFinally(cursor, null);
                cpeIds = (List) collected;
            }
            // A null cursor is treated like no rows and yields an empty list rather than a
            // failure.
            result = cpeIds != null ? cpeIds : EmptyList.INSTANCE;
        } catch (Throwable e) {
            // Any throwable from building the query, running it or reading rows is kept as a
            // failure value instead of escaping the method.
            result = AppUtils.createFailure(e);
        }
        // A failure is swapped for the empty list before the conversion, so callers see an empty
        // set both for no matches and for errors.
        return CollectionsKt.toSet((Iterable) (ResultUtils.exceptionOrNull(result) != null ? EmptyList.INSTANCE : result));
    }

    @Override
    public List<LdvrShowInfo> collectDeleteEntries(DvrDeleteSelection deleteType, String showId, String showTitle, String stationServiceId, String channelName, List<String> boxIds) {
        Intrinsics.checkNotNullParameter(deleteType, "deleteType");
        Intrinsics.checkNotNullParameter(showId, "showId");
        Intrinsics.checkNotNullParameter(showTitle, "showTitle");
        Intrinsics.checkNotNullParameter(stationServiceId, "stationServiceId");
        Intrinsics.checkNotNullParameter(boxIds, "boxIds");
        // planned and recorded collect single recordings by state, while ldvrShowInfos is the
        // result list; entries mapped from non-single rows go straight into it.
        ArrayList<ShowInfoBase> recorded = new ArrayList<>();
        ArrayList<ShowInfoBase> planned = new ArrayList<>();
        ArrayList<LdvrShowInfo> ldvrShowInfos = new ArrayList<>();
        // Maps each row to a RecordingEpisodeData, an LdvrShowInfo or null. Its constructor
        // rejects a null channelName, so that argument must be non-null even though the checks
        // above skip it.
        RecordingRowMapper recordingRowMapper = new RecordingRowMapper(showTitle, channelName);
        StringBuilder placeholders = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        selectionArgs.add(showId);
        selectionArgs.add(stationServiceId);
        // Builds one "?" per box id, comma separated, and appends each id after showId and
        // stationServiceId so the argument order matches the selection. For boxIds ["a", "b"],
        // placeholders becomes "?,?" and selectionArgs becomes [showId, stationServiceId, "a",
        // "b"].
        for (String boxId : boxIds) {
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
            selectionArgs.add(boxId);
        }
        String str = placeholders.toString();
        try {
            Query query = CursorUtils.newQuery();
            query.table = NdvrRecordingState.TABLE;
            query.columns = new String[] {"cpeId", "recordingId", "source", "channelId", "showId", "recordingState"};
            String inClause = String.format(" IN ( %s )", Arrays.copyOf(new Object[] {str}, 1));
            Intrinsics.checkNotNullExpressionValue(inClause, "java.lang.String.format(this, *args)");
            // With two box ids the selection reads "showId = ? AND channelId = ? AND cpeId IN (
            // ?,? )".
            query.selection = Intrinsics.stringPlus("showId = ? AND channelId = ? AND cpeId", inClause);
            query.selectionArgs = selectionArgs.toArray(new String[0]);
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                try {
                    // Rows for which the mapper returns null match neither instanceof check below
                    // and are skipped.
                    CommonExtensionsKt.forEachRow(cursor, () -> {
                        Intrinsics.checkNotNullExpressionValue(cursor, "cursor");
                        ShowInfoBase showInfoBase = recordingRowMapper.invoke(cursor);
                        if (showInfoBase instanceof RecordingEpisodeData) {
                            String recordingState = ((RecordingEpisodeData) showInfoBase).recordingState;
                            // A PLANNED recording counts only for deleting planned ones. An
                            // ONGOING one counts for both kinds, and any other state string counts
                            // as recorded.
                            if (Intrinsics.areEqual(recordingState, RecordingState.PLANNED.getStringKey())) {
                                planned.add(showInfoBase);
                            } else if (Intrinsics.areEqual(recordingState, RecordingState.ONGOING.getStringKey())) {
                                planned.add(showInfoBase);
                                recorded.add(showInfoBase);
                            } else {
                                recorded.add(showInfoBase);
                            }
                        } else if (showInfoBase instanceof LdvrShowInfo) {
                            addIfAbsent(ldvrShowInfos, (LdvrShowInfo) showInfoBase);
                        }
                        return kotlin.Unit.INSTANCE;
                    });
                } catch (Throwable e) {
                    AppUtils.closeFinally(cursor, e);
                    throw e;
                }
                AppUtils.closeFinally(cursor, null);
            }
        } catch (Throwable e) {
            // A failure here is dropped, and the method goes on with whatever rows were gathered
            // before it.
            AppUtils.createFailure(e);
        }
        // DELETE_ALL enters both this block and the next one; DELETE_PLANNED enters only this one.
        if (deleteType == DvrDeleteSelection.DELETE_ALL || deleteType == DvrDeleteSelection.DELETE_PLANNED) {
            // Groups the planned recordings by box id, creating a list for each unseen id. Only
            // the keys are used, and LinkedHashMap keeps them in the order each box first
            // appeared. So each box gets one entry however many recordings it has.
            LinkedHashMap linkedKeyList = new LinkedHashMap();
            for (Object element : planned) {
                String cpeId = ((ShowInfoBase) element).getCpeId();
                Object emptyList = linkedKeyList.get(cpeId);
                if (emptyList == null) {
                    emptyList = StringHelper.putNewList(linkedKeyList, cpeId);
                }
                ((List) emptyList).add(element);
            }
            Set keySet = linkedKeyList.keySet();
            for (Object element : keySet) {
                // The entry is built from the method's arguments, not from the row, so every box
                // gets the caller's title and channel name. addIfAbsent skips a box that already
                // has an entry for this station and show.
                addIfAbsent(ldvrShowInfos, new LdvrShowInfo((String) element, stationServiceId, channelName, showTitle, showId));
            }
        }
        // With DELETE_ALL, a box with an ONGOING recording was already added by the planned block,
        // so addIfAbsent skips it here and the earlier entry stays.
        if (deleteType == DvrDeleteSelection.DELETE_ALL || deleteType == DvrDeleteSelection.DELETE_RECORDED) {
            LinkedHashMap linkedKeyList = new LinkedHashMap();
            for (Object element : recorded) {
                String cpeId = ((ShowInfoBase) element).getCpeId();
                Object emptyList = linkedKeyList.get(cpeId);
                if (emptyList == null) {
                    emptyList = StringHelper.putNewList(linkedKeyList, cpeId);
                }
                ((List) emptyList).add(element);
            }
            Set keySet = linkedKeyList.keySet();
            for (Object element : keySet) {
                addIfAbsent(ldvrShowInfos, new LdvrShowInfo((String) element, stationServiceId, channelName, showTitle, showId));
            }
        }
        // Order: entries from non-single rows in row order, then planned boxes, then recorded
        // boxes not yet present.
        return ldvrShowInfos;
    }

    /** Adds the entry unless one with the same station, show and box is already in the list. */
    public final void addIfAbsent(List<LdvrShowInfo> list, LdvrShowInfo ldvrShowInfo) {
        boolean found;
        // An empty list cannot contain a match, so the scan is skipped.
        if (list instanceof Collection && list.isEmpty()) {
            found = false;
        } else {
            found = false;
            for (LdvrShowInfo ldvrShowInfo1 : list) {
                // Only station, show and box id decide the match. Two entries that differ just in
                // title or channel name count as the same, and the later one is dropped.
                if (Intrinsics.areEqual(ldvrShowInfo1.stationServiceId, ldvrShowInfo.stationServiceId) && Intrinsics.areEqual(ldvrShowInfo1.showId, ldvrShowInfo.showId) && Intrinsics.areEqual(ldvrShowInfo1.cpeId, ldvrShowInfo.cpeId)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            list.add(ldvrShowInfo);
        }
    }

    @Override
    public void sendBoxMessages(Set<String> boxIds, DeleteCallback messageReceiver, RemoteBoxService boxProvider) {
        Intrinsics.checkNotNullParameter(boxIds, "boxIds");
        Intrinsics.checkNotNullParameter(messageReceiver, "messageReceiver");
        Intrinsics.checkNotNullParameter(boxProvider, "boxProvider");
        // Turns each box id into a BoxState. An id the provider returns no box for, or a box whose
        // status is "OFFLINE", becomes an OfflineBox carrying just the id; any other box becomes
        // an OnlineBox.
        ArrayList<BoxState> arrayList = new ArrayList<>(AppUtils.collectionSizeOrDefault(boxIds, 10));
        Iterator<String> iterator = boxIds.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            EosBoxModel boxProvider2 = boxProvider.getEosBox(next);
            arrayList.add(boxProvider2 != null && !Intrinsics.areEqual(boxProvider2.getStatus(), "OFFLINE") ? new BoxState.OnlineBox(boxProvider2) : new BoxState.OfflineBox(next));
        }
        // No box ids at all is reported as a general technical error, and nothing runs.
        if (arrayList.isEmpty()) {
            messageReceiver.showMessage(DvrErrorType.GENERAL_TECHNICAL_ERROR);
        } else if (arrayList.size() == 1) {
            BoxState next2 = arrayList.get(0);
            if (next2 instanceof BoxState.OfflineBox) {
                String deviceToken = boxProvider.getDeviceToken(next2.boxId);
                DvrErrorType dvrErrorType = DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE;
                if (deviceToken == null) {
                    deviceToken = "";
                }
                dvrErrorType.setBoxName(deviceToken);
                messageReceiver.showMessage(dvrErrorType);
            } else if (next2 instanceof BoxState.OnlineBox) {
                BoxState.OnlineBox onlineBox = (BoxState.OnlineBox) next2;
                String status = onlineBox.eosBox.getStatus();
                if (Intrinsics.areEqual(status, "OFFLINE")) {
                    String deviceToken2 = boxProvider.getDeviceToken(next2.boxId);
                    DvrErrorType dvrErrorType2 = DvrErrorType.EDIT_ACTION_SINGLE_BOX_OFFLINE;
                    if (deviceToken2 == null) {
                        deviceToken2 = "";
                    }
                    dvrErrorType2.setBoxName(deviceToken2);
                    messageReceiver.showMessage(dvrErrorType2);
                } else if (Intrinsics.areEqual(status, "OFFLINE_NETWORK_STANDBY")) {
                    String deviceToken3 = boxProvider.getDeviceToken(next2.boxId);
                    DvrErrorType dvrErrorType3 = DvrErrorType.EDIT_ACTION_SINGLE_BOX_LUKE_WARM;
                    if (deviceToken3 == null) {
                        deviceToken3 = "";
                    }
                    dvrErrorType3.setBoxName(deviceToken3);
                    messageReceiver.showMessage(dvrErrorType3);
                    notifyBoxes(AppUtils.listOfSingle(onlineBox.eosBox), messageReceiver);
                } else {
                    messageReceiver.buildMultiBoxAction(AppUtils.listOfSingle(onlineBox.eosBox), false).run();
                }
            }
        } else {
            // Several boxes: three filters over the same states. arrayList2 holds the offline
            // boxes, arrayList3 the ones in "OFFLINE_NETWORK_STANDBY", and arrayList4 those in
            // "ONLINE_RUNNING" or "ONLINE_STANDBY". A box with any other status lands in none of
            // them.
            ArrayList arrayList2 = new ArrayList();
            for (BoxState next3 : arrayList) {
                BoxState.OfflineBox offlineBox = null;
                if (next3 instanceof BoxState.OfflineBox) {
                    offlineBox = (BoxState.OfflineBox) next3;
                } else {
                    if (!(next3 instanceof BoxState.OnlineBox)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    if (Intrinsics.areEqual(((BoxState.OnlineBox) next3).eosBox.getStatus(), "OFFLINE")) {
                        offlineBox = new BoxState.OfflineBox(next3.boxId);
                    }
                }
                if (offlineBox != null) {
                    arrayList2.add(offlineBox);
                }
            }
            ArrayList<EosBoxModel> arrayList3 = new ArrayList<>();
            for (BoxState next4 : arrayList) {
                EosBoxModel eosBoxModel = null;
                if (!(next4 instanceof BoxState.OfflineBox)) {
                    if (!(next4 instanceof BoxState.OnlineBox)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    BoxState.OnlineBox onlineBox2 = (BoxState.OnlineBox) next4;
                    if (Intrinsics.areEqual(onlineBox2.eosBox.getStatus(), "OFFLINE_NETWORK_STANDBY")) {
                        eosBoxModel = onlineBox2.eosBox;
                    }
                }
                if (eosBoxModel != null) {
                    arrayList3.add(eosBoxModel);
                }
            }
            ArrayList<EosBoxModel> arrayList4 = new ArrayList<>();
            for (BoxState next5 : arrayList) {
                EosBoxModel eosBoxModel2 = null;
                if (!(next5 instanceof BoxState.OfflineBox)) {
                    if (!(next5 instanceof BoxState.OnlineBox)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    BoxState.OnlineBox onlineBox3 = (BoxState.OnlineBox) next5;
                    if (Intrinsics.areEqual(onlineBox3.eosBox.getStatus(), "ONLINE_RUNNING") || Intrinsics.areEqual(onlineBox3.eosBox.getStatus(), "ONLINE_STANDBY")) {
                        eosBoxModel2 = onlineBox3.eosBox;
                    }
                }
                if (eosBoxModel2 != null) {
                    arrayList4.add(eosBoxModel2);
                }
            }
            // Checked in order: all offline, some offline, all in standby, some in standby, else
            // none offline or in standby. Take three boxes that are offline, running and in
            // standby: arrayList2 holds 1 of 3. The partial-offline message shows, the running box
            // gets the action with hasMixedState true, and the standby box goes to the handler.
            if (arrayList2.size() == arrayList.size()) {
                messageReceiver.showMessage(DvrErrorType.EDIT_ACTION_ALL_BOXES_OFFLINE);
            } else if (!arrayList2.isEmpty()) {
                messageReceiver.showMessage(DvrErrorType.EDIT_ACTION_SOME_OF_MULTI_BOXES_OFFLINE);
                if (!arrayList4.isEmpty()) {
                    messageReceiver.buildMultiBoxAction(arrayList4, true).run();
                }
                if (!arrayList3.isEmpty()) {
                    notifyBoxes(arrayList3, messageReceiver);
                }
            } else if (arrayList3.size() == arrayList.size()) {
                messageReceiver.showMessage(DvrErrorType.EDIT_ACTION_MULTI_ALL_BOXES_LUKE_WARM);
                notifyBoxes(arrayList3, messageReceiver);
            } else if (!arrayList3.isEmpty()) {
                if (!arrayList4.isEmpty()) {
                    messageReceiver.buildMultiBoxAction(arrayList4, true).run();
                }
                messageReceiver.showMessage(DvrErrorType.EDIT_ACTION_MULTI_ALL_BOXES_LUKE_WARM);
                notifyBoxes(arrayList3, messageReceiver);
            } else {
                messageReceiver.buildMultiBoxAction(arrayList4, false).run();
            }
        }
    }

    /**
     * Result of looking up one box id: either just the id, or the id together with the box model.
     */
    public abstract static class BoxState {
        public final String boxId;

        public BoxState(String str, DefaultConstructorMarker marker) {
            this.boxId = str;
        }

        public static final class OfflineBox extends BoxState {
            public OfflineBox(String str) {
                super(str, null);
                Intrinsics.checkNotNullParameter(str, "boxId");
            }
        }

        public static final class OnlineBox extends BoxState {
            public final EosBoxModel eosBox;

            public OnlineBox(EosBoxModel eosBoxModel) {
                super(eosBoxModel.getDeviceId(), null);
                Intrinsics.checkNotNullParameter(eosBoxModel, "eosBoxModel");
                this.eosBox = eosBoxModel;
            }
        }
    }

    /**
     * An empty list never reaches the handler.
     */
    public final void notifyBoxes(List<EosBoxModel> boxes, DeleteCallback callback) {
        if (!boxes.isEmpty()) {
            this.lukewarmFlowHandler.notifyBoxesLoaded(boxes, new DeleteCallbackAdapter(callback));
        }
    }

    /**
     * Turns the cursor's current row into a recording value. Rows without source, cpeId or
     * channelId give null. A "single" row needs a non-empty recordingId and recordingState and
     * becomes a RecordingEpisodeData, whose showId may still be null. Any other source needs a
     * non-empty showId and becomes an LdvrShowInfo. Title and channel name come from the
     * constructor, not the row.
     */
    public static final class RecordingRowMapper implements Function1<Cursor, ShowInfoBase> {
        public final String title;
        public final String channelName;

        public RecordingRowMapper(String str, String str2) {
            Intrinsics.checkNotNullParameter(str, "showTitle");
            Intrinsics.checkNotNullParameter(str2, "channelTitle");
            this.title = str;
            this.channelName = str2;
        }

        @Override
        public ShowInfoBase invoke(Cursor cursor) {
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            String nullableStringByName = CommonExtensionsKt.getNullableStringByName(cursor, "source");
            if (nullableStringByName == null) {
                return null;
            }
            String nullableStringByName2 = CommonExtensionsKt.getNullableStringByName(cursor, "showId");
            String nullableStringByName3 = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
            if (nullableStringByName3 == null) {
                return null;
            }
            String nullableStringByName4 = CommonExtensionsKt.getNullableStringByName(cursor, "channelId");
            if (nullableStringByName4 == null) {
                return null;
            }
            if (Intrinsics.areEqual(nullableStringByName, "single")) {
                String nullableStringByName5 = CommonExtensionsKt.getNullableStringByName(cursor, "recordingId");
                String nullableStringByName6 = CommonExtensionsKt.getNullableStringByName(cursor, "recordingState");
                if ((nullableStringByName5 == null || nullableStringByName5.length() == 0) || (nullableStringByName6 == null || nullableStringByName6.length() == 0)) {
                    return null;
                }
                return new RecordingEpisodeData(nullableStringByName3, nullableStringByName4, this.channelName, this.title, nullableStringByName5, nullableStringByName6, nullableStringByName2);
            } else if (nullableStringByName2 == null || nullableStringByName2.length() == 0) {
                return null;
            } else {
                return new LdvrShowInfo(nullableStringByName3, nullableStringByName4, this.channelName, this.title, nullableStringByName2);
            }
        }
    }
}
