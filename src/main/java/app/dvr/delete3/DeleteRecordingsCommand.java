/*
 * Deletes recordings by id. It reads cpeId and channelId for each id from the ndvr recording-state
 * table, groups the recordings by cpeId and sends one action per cpeId to the
 * LdvrActionController. A cpeId with one recording gets a single-edit request whose tracking data
 * holds the recording title and station title. A cpeId with several recordings gets one batch
 * request, which carries channel data only when every recording is on the same channel. All
 * requests use the delete-after-watch source and are not forced.
 */
package app.dvr.delete3;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.functional2.Function0;
import app.functional2.Function1;
import functional.Lazy;
import app.kotlin.Pair;
import functional.Unit;
import app.kotlin.collections.CollectionsKt;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;
import app.query.Query;
import app.recording.types.ConflictMode;
import app.recording.types.RecordingActionType;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.dvrrecording.DvrRecording;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;
import com.ralrevex.orionandroid.model.mqtt.ldvr.LdvrEditDetails;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.model.recordings.ldvr.ActionSource;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrActionType;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrEditActionDetails;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineBatchEditActionRequest;
import com.ralrevex.orionandroid.model.recordings.ldvr.LdvrOnlineSingleEditActionRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import koin.scope.Scope;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import recording2.LdvrActionController;

public final class DeleteRecordingsCommand extends ThrowingTask implements KoinComponent
{
    /**
     * Every id becomes one quoted entry in the SQL IN clause built by executeChecked.
     */
    public final List<String> recordingIds;
    /**
     * Looked up on the first getValue call, so the controller is fetched only when a request is
     * actually sent.
     */
    public final Lazy actionService$delegate;

    public DeleteRecordingsCommand(List<String> recordingIds)
    {
        super();
        Intrinsics.checkNotNullParameter(recordingIds, "recordingIds");
        this.recordingIds = recordingIds;
        // The root scope is captured here, and the lazy lookup later resolves LdvrActionController
        // from it.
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
     * Returns the station_title of the channel whose station_serviceId matches. It returns null
     * when the query gives no cursor, the cursor has no rows or the column is null, and it always
     * closes the cursor.
     */
    public final String findStationTitle(String stationServiceId)
    {
        Query query = CursorUtils.query();
        query.table = Channel.TABLE;
        query.columns = new String[]{"station_title"};
        query.selection = "station_serviceId = ?";
        CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{stationServiceId}, 1);
        String stationTitle = null;
        if (cursor != null) {
            Function1<Cursor, String> reader = new Function1<Cursor, String>() {
                @Override
                public String invoke(Cursor it)
                {
                    Intrinsics.checkNotNullParameter(it, "cursor");
                    // moveToFirst runs on the captured cursor and the value is read from it, which
                    // is the same object passed to invoke.
                    return cursor.moveToFirst() ? CommonExtensionsKt.getNullableStringByName(it, "station_title") : null;
                }
            };
            Object result;
            // If reading throws, the cursor is closed with the error and the error is rethrown. On
            // success it is closed with null. In both cases the cursor is released before the
            // method leaves.
            try {
                result = reader.invoke(cursor);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeFinally(cursor, error);
                }
            }
            AppUtils.closeFinally(cursor, null);
            stationTitle = (String) result;
        }
        return stationTitle;
    }

    public final LdvrEditActionDetails buildDeleteDetails(String recordingId)
    {
        // The edit is a single-event delete for this recording id with user conflict mode. The
        // other string fields are left null.
        LdvrEditDetails details = new LdvrEditDetails(RecordingActionType.DELETE_SINGLE_EVENT.getType(), recordingId, (String)null, (String)null, (String)null, ConflictMode.USER.getType(), (String)null, 92, null);
        LdvrEditActionDetails.Companion companion = LdvrEditActionDetails.Companion;
        // The companion derives the event id and source type from the details just built, so both
        // have to come from the same details object.
        return new LdvrEditActionDetails(LdvrActionType.DELETE, companion.resolveEventId(details), companion.resolveSourceType(details), details);
    }

    @Override
    public Object executeChecked()
    {
        List<String> recordingIds = this.recordingIds;
        Query query = CursorUtils.query();
        query.table = NdvrRecordingState.TABLE;
        query.columns = new String[]{"recordingId", "cpeId", "channelId"};
        // Each id is wrapped by QuoteFunction before joining. For example, the id abc gives the
        // selection recordingId IN ( "abc" ), and a"b is written as "a""b".
        String inClause = String.format(" IN ( %s )",
                Arrays.copyOf(new Object[]{CollectionsKt.joinToString$default(recordingIds, null, null, null, 0, null, QuoteFunction.INSTANCE, 31)}, 1));
        Intrinsics.checkNotNullExpressionValue(inClause, "java.lang.String.format(this, *args)");
        query.selection = Intrinsics.stringPlus("recordingId", inClause);
        // This allows at most one row per requested id.
        query.limit(recordingIds.size());
        CursorWrapper2 cursor = query.first();
        Map recordingsByCpeId;
        // With no cursor the map stays null, and the dispatch block below is skipped entirely.
        if (cursor == null) {
            recordingsByCpeId = null;
        } else {
            CursorToRecordingList reader = new CursorToRecordingList();
            Object rows;
            try {
                rows = reader.invoke(cursor);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeFinally(cursor, error);
                }
            }
            AppUtils.closeFinally(cursor, null);
            // group the (cpeId, recording) rows by cpeId
            LinkedHashMap grouped = new LinkedHashMap<>();
            // LinkedHashMap keeps cpeIds in the order they first appear in the cursor, and
            // requests are later sent in that order.
            for (Object row : (List) rows) {
                String cpeId = (String) ((Pair) row).first;
                Object rowsOfCpe = grouped.get(cpeId);
                if (rowsOfCpe == null) {
                    rowsOfCpe = StringHelper.putNewList(grouped, cpeId);
                }
                ((List) rowsOfCpe).add(row);
            }
            // A second pass reduces each group's pairs to just their ShortRecordingInfo values and
            // keeps the key order.
            recordingsByCpeId = new LinkedHashMap<>(AppUtils.mapCapacity(grouped.size()));
            for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                Object key = entry.getKey();
                Iterable value = (Iterable) entry.getValue();
                ArrayList infos = new ArrayList<>(AppUtils.collectionSizeOrDefault(value, 10));
                for (Pair pair : (Iterable<Pair>) value) {
                    infos.add((ShortRecordingInfo) pair.second);
                }
                recordingsByCpeId.put(key, infos);
            }
        }
        if (recordingsByCpeId != null) {
            Iterable cpeIds = recordingsByCpeId.keySet();
            if (cpeIds != null) {
                for (String cpeId : (Iterable<String>) cpeIds) {
                    List infos = (List) recordingsByCpeId.get(cpeId);
                    // Every group built above received at least one row, so this check only guards
                    // the map lookup.
                    if (infos == null || infos.isEmpty()) {
                        continue;
                    }
                    // With exactly one recording, a single-edit request is sent and its tracking
                    // info includes the recording's own title.
                    if (infos.size() == 1) {
                        ShortRecordingInfo info = (ShortRecordingInfo) infos.get(0);
                        LdvrEditActionDetails details = buildDeleteDetails(info.recordingId);
                        ActionSource source = ActionSource.DELETE_AFTER_WATCH;
                        String channelId = info.stationServiceId;
                        String recordingId = info.recordingId;
                        Query titleQuery = CursorUtils.query();
                        titleQuery.table = DvrRecording.TABLE;
                        titleQuery.columns = new String[]{"title"};
                        titleQuery.selection = "_id = ?";
                        // The title comes from the DvrRecording table, matched by _id on the
                        // recording id. It is null when there is no cursor or no row, and the
                        // cursor is closed the same way as in findStationTitle.
                        CursorWrapper2 titleCursor = StringHelper.buildWithArgs(titleQuery, new Object[]{recordingId}, 1);
                        String title;
                        if (titleCursor == null) {
                            title = null;
                        } else {
                            TitleReader titleReader = new TitleReader(titleCursor);
                            Object result;
                            try {
                                result = titleReader.invoke(titleCursor);
                            } catch (Throwable error) {
                                try {
                                    throw error;
                                } finally {
                                    AppUtils.closeFinally(titleCursor, error);
                                }
                            }
                            AppUtils.closeFinally(titleCursor, null);
                            title = (String) result;
                        }
                        // The station title is looked up using the same id that is stored as the
                        // tracking channel id.
                        String stationTitle = findStationTitle(info.stationServiceId);
                        RecordingTrackingInfo trackingInfo = new RecordingTrackingInfo(channelId, stationTitle, title);
                        LdvrOnlineSingleEditActionRequest request = new LdvrOnlineSingleEditActionRequest(cpeId, source,
                                false, trackingInfo, details);
                        ((LdvrActionController) actionService$delegate.getValue()).performAction(request);
                        continue;
                    }
                    // Recordings are grouped by channel only to count the distinct channels. The
                    // groups themselves are not used after that.
                    LinkedHashMap byChannel = new LinkedHashMap<>();
                    Iterator iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        String channelId = ((ShortRecordingInfo) item).stationServiceId;
                        Object channelItems = byChannel.get(channelId);
                        if (channelItems == null) {
                            channelItems = StringHelper.putNewList(byChannel, channelId);
                        }
                        ((List) channelItems).add(item);
                    }
                    // channel data is only tracked when all recordings share one channel
                    RecordingTrackingInfo trackingInfo;
                    // For example, two recordings both on channel C give one key, so the tracking
                    // info holds C and its station title. Recordings on C and D give two keys, so
                    // the tracking info is left empty.
                    if (byChannel.keySet().size() == 1) {
                        ShortRecordingInfo first = (ShortRecordingInfo) infos.get(0);
                        String channelId = first.stationServiceId;
                        trackingInfo = new RecordingTrackingInfo(channelId, findStationTitle(channelId), null, 4, null);
                    } else {
                        trackingInfo = new RecordingTrackingInfo(null, null, null, 7, null);
                    }
                    // The batch holds one single-event delete per recording, in the same order as
                    // the infos.
                    ArrayList<LdvrEditActionDetails> detailsList = new ArrayList<>(AppUtils.collectionSizeOrDefault(infos, 10));
                    Iterator infoIterator = infos.iterator();
                    while (infoIterator.hasNext()) {
                        detailsList.add(buildDeleteDetails(((ShortRecordingInfo) infoIterator.next()).recordingId));
                    }
                    String batchType = RecordingActionType.DELETE_MULTIPLE_ITEMS.getType();
                    ActionSource source = ActionSource.DELETE_AFTER_WATCH;
                    LdvrOnlineBatchEditActionRequest request = new LdvrOnlineBatchEditActionRequest(cpeId, source, false,
                            detailsList, batchType, trackingInfo);
                    ((LdvrActionController) actionService$delegate.getValue()).performAction(request);
                }
            }
        }
        // Unit is returned whether or not any request was sent.
        return Unit.INSTANCE;
    }

    @Override
    public KoinScopeManager getKoin()
    {
        // The Koin context comes from the same global source used to resolve the controller.
        return AppUtils.getKoinContext();
    }
}
