/*
 * Builds the listing model (EpgModel) for one station and sends fresh models to subscribers when
 * watched content URIs change. loadLightweightModel reads listings from SQL for a time window
 * around the clock. applyRecordingStates and applyReminderStates then add per-listing states held
 * in recordingState and reminderStates. Those fields are written by the background modelLoader
 * task and by onUriChanged, and read by onUriChanged and executeChecked. isLegacyRecording chooses
 * the path: in legacy mode the recording status comes from an SQL subquery and subscribers are not
 * added to modelLoader.
 */
package app.epg2;

import android.database.Cursor;
import android.net.Uri;

import app.collections.CollectionUtils;
import app.collections.EmptyList;
import app.collections.SetsKt;
import functional.BroadcastSlot;
import functional.Lazy;
import app.dvr.recordings.NdvrRecordingStatesRepository;
import app.dvr.recordings.ProgramReminderLoader;
import app.dvr.recordings.RecordingStateModel;
import app.kotlin.internal.Intrinsics;
import app.observer.UriObservable;
import app.permission.PermissionChecker;
import app.query.util.StringUtils;
import app.database.SqlDatabase;
import recording.state.RecordingStateController;
import replay.cursor.ReplayCursorMapper;
import app.session5.AccountCapabilities;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import time.ClockService;
import app.util.text.StringHelper;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

import com.ralrevex.orionandroid.dbentities.ListingShort;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Recording;
import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.model.base.StationDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class EpgModelLoader extends UriObservable implements KoinComponent {

    /**
     * %1$s takes the WHERE condition and %2$s an extra select column, which is either the status
     * subquery or nothing. Rows are grouped and ordered by l.s ascending, so rows that share an
     * l.s value collapse to one.
     */
    public static final String LISTING_QUERY = StringHelper.appendTwoStrings(StringHelper.newBuilder("SELECT l._id, l.st_id, l.i, l.t, l.s, l.stas, l.e, l.a, l.ra, l.ie, l.r, l.rst, l.rs, l.re, l.ad, l.sl, c.drateRenEnabled, c.drateRenAvailability, c.startoverAvailability, c.drateRenVosdalAvailability, c.channel_id AS channel_id%2$s FROM ")
            .append((Object) ListingShort.TABLE).append(" as l   LEFT JOIN "), Channel.TABLE,
            " AS c ON l.st_id = c.STATION_ID_FROM_CHANNEL WHERE %1$s GROUP BY l.s ORDER BY l.s ASC");
    /**
     * Extra column used only in legacy mode: the status of one recording row whose listingId
     * matches the listing's l.i, exposed under the name status so the cursor's status index finds
     * it.
     */
    public static final String RECORDING_STATUS_SUBQUERY = StringHelper.appendTwoStrings(StringHelper.newBuilder(" , (SELECT r.status FROM "), Recording.TABLE,
            " as r   WHERE l.i = r.listingId LIMIT 0,1) AS status");

    /**
     * Stays null until the background task has run in non-legacy mode; while it is null,
     * applyRecordingStates returns items unchanged.
     */
    public RecordingStateModel recordingState;
    public final Lazy legacyRecordingLazy;
    public final CancellableTask<EpgModel> modelLoader;
    /**
     * Item count of the last model built by executeChecked or by the listing-updated branch of
     * onUriChanged; it lets that branch skip pushes when the count has not changed.
     */
    public int lastListingCount;
    public final Lazy clockLazy;
    /**
     * Listing ids with reminders. It starts as the empty set, so applyReminderStates changes
     * nothing until the first reminder load.
     */
    public Set<String> reminderStates;
    public final Lazy reminderLazy;
    public final String stationId;
    public final Lazy settingsLazy;

    public EpgModelLoader(String stationId) {
        super();
        Intrinsics.checkNotNullParameter(stationId, "stationId");
        this.stationId = stationId;
        this.settingsLazy = AppUtils.lazyValue(new SettingsProvider(getKoin().rootScope, null, null));
        this.legacyRecordingLazy = AppUtils.lazyValue(new LegacyRecordingProvider(getKoin().rootScope, null, null));
        this.reminderLazy = AppUtils.lazyValue(new ReminderProvider(getKoin().rootScope, null, null));
        this.clockLazy = AppUtils.lazyValue(new ClockProvider(getKoin().rootScope, null, null));
        this.reminderStates = SetsKt.EMPTY_SET;
        // Background load: in non-legacy mode it refreshes recordingState first, then always
        // refreshes reminderStates, then builds a new model with both applied. onUriChanged later
        // reuses the fields it writes.
        ThrowingTask executable = new ThrowingTask() {
            @Override
            public Object executeChecked() {
                if (!EpgModelLoader.this.isLegacyRecording()) {
                    EpgModelLoader.this.recordingState = new NdvrRecordingStatesRepository(new StationDescription(EpgModelLoader.this.stationId)).execute();
                }
                EpgModelLoader.this.reminderStates = (Set) new ProgramReminderLoader(new StationDescription(EpgModelLoader.this.stationId)).execute();
                EpgModel modelWithRecordings = EpgModelLoader.this.applyRecordingStates(EpgModelLoader.this.loadLightweightModel(), EpgModelLoader.this.recordingState);
                return EpgModelLoader.this.applyReminderStates(modelWithRecordings, EpgModelLoader.this.reminderStates);
            }
        };
        // Runs on the shared CPU pool, and the station id is passed to the task along with the
        // executor.
        ExecutorService executorService = Scheduler.Executors2.cpuPool;
        Scheduler.Executors2.ExecutorTask executorTask = new Scheduler.Executors2.ExecutorTask<>(executable, executorService, stationId);
        Intrinsics.checkNotNullExpressionValue(executorTask, "newInstance(\n                object : BaseExecutableWithCondition<EpgModel>() {\n                    override fun executeChecked(): EpgModel {\n                        if (!isLegacyRecording()) {\n                            recordingStateModel = RecordingStateExecutable(StationDescription(stationId)).execute()\n                        }\n\n                        reminderState = ReminderStateExecutable(StationDescription(stationId)).execute()\n\n                        val lightweightModelWithRecording = addRecordingStates(loadLightweightModel(), recordingStateModel)\n\n                        return addReminderStates(lightweightModelWithRecording, reminderState)\n                    }\n                },\n                ICallBuilder.Impl.HEAVY_EPG_THREAD_POOL,\n                stationId\n        ).build()");
        this.modelLoader = executorTask;
    }

    @Override
    public List<Uri> getUris() {
        // The recordings URI is specific to this station; the listing and reminder URIs are the
        // same for every station.
        return CollectionUtils.listOf(Uri.withAppendedPath(ActionStatus.URI, "ACTION_LISTING_UPDATED"), Uri.withAppendedPath(ActionStatus.URI, "UPDATE_RECORDINGS/" + this.stationId), Uri.withAppendedPath(ActionStatus.URI, "UPDATE_REMINDERS"));
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // In legacy mode the recording status arrives in the SQL result, so every change just
        // reloads the listings. Only the reminder URI also reloads the reminder set before the
        // push.
        if (isLegacyRecording()) {
            if (Intrinsics.areEqual(uri, Uri.withAppendedPath(ActionStatus.URI, "UPDATE_REMINDERS"))) {
                this.reminderStates = (Set) new ProgramReminderLoader(new StationDescription(this.stationId)).execute();
                sendResultToSubscribers(applyReminderStates(loadLightweightModel(), this.reminderStates));
                return;
            }
            sendResultToSubscribers(applyReminderStates(loadLightweightModel(), this.reminderStates));
        } else if (Intrinsics.areEqual(uri, Uri.withAppendedPath(ActionStatus.URI, "ACTION_LISTING_UPDATED"))) {
            int size = loadLightweightModel().epgItems.size();
            if (size != this.lastListingCount) {
                this.lastListingCount = size;
                sendResultToSubscribers(applyReminderStates(applyRecordingStates(loadLightweightModel(), this.recordingState), this.reminderStates));
            }
        } else if (Intrinsics.areEqual(uri, Uri.withAppendedPath(ActionStatus.URI, "UPDATE_REMINDERS"))) {
            // Reloads reminders on the calling thread, then rebuilds the model with the recording
            // states already cached.
            this.reminderStates = (Set) new ProgramReminderLoader(new StationDescription(this.stationId)).execute();
            sendResultToSubscribers(applyReminderStates(applyRecordingStates(loadLightweightModel(), this.recordingState), this.reminderStates));
        } else {
            // Any other URI, such as this station's recordings update, restarts modelLoader. It
            // refetches recording states and delivers the model to its own subscribers.
            this.modelLoader.restart();
        }
    }

    /**
     * Returns the model unchanged when there is no state model or both maps are null or empty.
     * Otherwise each item takes its main state by listingId, else its rerun state by base id, else
     * stays as it is.
     */
    public final EpgModel applyRecordingStates(EpgModel epgModel, RecordingStateModel recordingStateModel) {
        if (recordingStateModel == null) {
            return epgModel;
        }
        Map<String, String> map = recordingStateModel.mainStates;
        Map<String, String> map2 = recordingStateModel.rerunStates;
        if ((map == null || map.isEmpty()) && (map2 == null || map2.isEmpty())) {
            return epgModel;
        }
        ArrayList<EpgItem> arrayList = new ArrayList<>();
        for (EpgItem epgItem : epgModel.epgItems) {
            String str = map == null ? null : map.get(epgItem.listingId);
            if (str == null) {
                // Fall back to the rerun state looked up by the id part before the "imi:" marker
                String baseId = epgItem.listingId;
                if (baseId == null) {
                    baseId = "";
                } else {
                    // Example: listingId "ab:imi:9" has "imi:" at index 3, so indexOf is 2 and
                    // baseId becomes "ab", dropping the character before the marker. With no
                    // marker (-2), or with the marker at index 0 or 1, the full id is kept.
                    int indexOf = baseId.indexOf("imi:") - 1;
                    if (indexOf > 0) {
                        baseId = baseId.substring(0, indexOf);
                        Intrinsics.checkNotNullExpressionValue(baseId, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                    }
                }
                String str2 = map2 == null ? null : map2.get(baseId);
                if (str2 == null) {
                    arrayList.add(epgItem);
                    continue;
                }
                // The rerun state goes into the same copy argument that the main-state branch
                // below uses.
                arrayList.add(EpgItem.copy(epgItem, false, null, 0L, null, 0L, false, null, null, 0L, false, str2, false, null, null, null, false, false, false, 261119));
                continue;
            }
            arrayList.add(EpgItem.copy(epgItem, false, null, 0L, null, 0L, false, null, null, 0L, false, str, false, null, null, null, false, false, false, 261119));
        }
        return new EpgModel(arrayList);
    }

    /**
     * Returns the model as it is for an empty set. Otherwise every item is copied, with a flag
     * argument that is true exactly when its listingId is in the set.
     */
    public final EpgModel applyReminderStates(EpgModel epgModel, Set<String> set) {
        if (set.isEmpty()) {
            return epgModel;
        }
        // Each id is mapped to TRUE through BroadcastSlot pairs; below, only the presence of a key
        // is checked.
        Collection arrayList = new ArrayList(AppUtils.collectionSizeOrDefault(set, 10));
        for (String str : set) {
            arrayList.add(new BroadcastSlot(str, Boolean.TRUE));
        }
        Map toMap = CollectionUtils.toMap(arrayList);
        List<EpgItem> arrayList2 = new ArrayList<>();
        for (EpgItem epgItem : epgModel.epgItems) {
            arrayList2.add(EpgItem.copy(epgItem, false, null, 0L, null, 0L, false, null, null, 0L, false, null, false, null, null, null, toMap.containsKey(epgItem.listingId), false, false, 229375));
        }
        return new EpgModel(arrayList2);
    }

    /**
     * Legacy mode means the PermissionChecker reports no parental lock. It is checked again on
     * every call, so subscribe and onUriChanged can get different answers if that state changes.
     */
    public final boolean isLegacyRecording() {
        return !((PermissionChecker) this.legacyRecordingLazy.getValue()).isParentalLocked();
    }

    public final EpgModel loadLightweightModel() {
        // Listings overlapping the configured number of hours before and after the clock's time
        long currentTime = ((ClockService) this.clockLazy.getValue()).getLastSyncTime();
        // Window example: with sync time T, getMaxStreams 2 and getLimit 6, start is T - 7,200,000
        // ms and end is T + 21,600,000 ms.
        long startTime = currentTime - TimeUnit.HOURS.toMillis(((AccountCapabilities) this.settingsLazy.getValue()).getMaxStreams());
        long endTime = TimeUnit.HOURS.toMillis(((AccountCapabilities) this.settingsLazy.getValue()).getLimit()) + currentTime;
        // Matches rows for this station (bound to ?) or with no station, that end after the window
        // starts and start before it ends.
        String format = StringUtils.format("((l.st_id = ? OR l.st_id IS NULL ) AND (l.e > %1$s AND l.s < %2$s))", startTime, endTime);
        Object[] objArr = new Object[2];
        objArr[0] = format;
        // Only legacy mode adds the status subquery; otherwise getColumnIndex("status") returns
        // -1.
        objArr[1] = isLegacyRecording() ? RECORDING_STATUS_SUBQUERY : "";
        String format2 = StringHelper.formatCopy(objArr, 2, LISTING_QUERY, "java.lang.String.format(this, *args)");
        SqlDatabase sqlDatabase = CursorUtils.getDatabase();
        EpgModel epgModel = null;
        // A null cursor falls through to the empty model returned at the end.
        Cursor query = sqlDatabase.rawQuery(format2, new String[]{this.stationId});
        if (query != null) {
            // Column positions are looked up once per query and shared by the row mapper for every
            // row.
            CursorIndexes cursorIndexes = new CursorIndexes(query.getColumnIndex("a"), query.getColumnIndex("ra"), query.getColumnIndex("i"), query.getColumnIndex("s"), query.getColumnIndex("t"), query.getColumnIndex("e"), query.getColumnIndex("ie"), query.getColumnIndex("stas"), query.getColumnIndex("st_id"), query.getColumnIndex("_id"), query.getColumnIndex("r"), query.getColumnIndex("status"), query.getColumnIndex("rst"), query.getColumnIndex("rs"), query.getColumnIndex("re"), query.getColumnIndex("drateRenEnabled"), query.getColumnIndex("drateRenAvailability"), query.getColumnIndex("startoverAvailability"), query.getColumnIndex("drateRenVosdalAvailability"), query.getColumnIndex("ad"), query.getColumnIndex("sl"));
            ReplayCursorMapper replayCursorMapper = new ReplayCursorMapper(cursorIndexes);
            CursorMapper cursorMapper = new CursorMapper(replayCursorMapper);
            Object rows;
            try {
                // If mapping fails, the cursor is closed with the throwable and the throwable is
                // rethrown. On success it is closed with null below, before the rows are wrapped.
                rows = cursorMapper.invoke(query);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    AppUtils.closeFinally(query, th);
                }
            }
            AppUtils.closeFinally(query, null);
            epgModel = new EpgModel((List) rows);
        }
        return epgModel == null ? new EpgModel((List) EmptyList.INSTANCE) : epgModel;
    }

    /**
     * Synchronous load: refreshes the state controller if it has expired, restarts modelLoader for
     * the full background load, and returns a model with the current recording states but no
     * reminder flags. It also sets lastListingCount for onUriChanged.
     */
    @Override
    public Object executeChecked() {
        ((RecordingStateController) this.reminderLazy.getValue()).refreshIfExpired();
        this.modelLoader.restart();
        EpgModel loadLightweightModel = loadLightweightModel();
        this.lastListingCount = loadLightweightModel.epgItems.size();
        return applyRecordingStates(loadLightweightModel, this.recordingState);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "update");
        super.subscribe(subscriber);
        // A subscriber is added to modelLoader only when not in legacy mode at the time it
        // subscribes.
        if (!isLegacyRecording()) {
            this.modelLoader.subscribe(subscriber);
        }
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        Intrinsics.checkNotNullParameter(subscriber, "update");
        super.unsubscribe(subscriber);
        // Removal from modelLoader happens in every mode, so subscribers added outside legacy mode
        // are removed even if the mode has changed since.
        this.modelLoader.unsubscribe(subscriber);
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        this.modelLoader.unsubscribeAll();
    }
}
