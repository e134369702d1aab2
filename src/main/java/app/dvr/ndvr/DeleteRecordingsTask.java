/*
 * Cancels and deletes network DVR recordings for a collection of items, reporting each outcome to
 * a tracker. executeChecked walks the items once and acts on each by its type and by the
 * selection's ordinal. Show and season items, and single items whose title2 is not "single", get
 * per-item requests sent at once. The other single items are gathered into a cancel batch and a
 * delete batch, each sent as one request. Every request goes through the same counting, and the
 * two counters decide whether the task ends with a result or with one of two exceptions.
 */
package app.dvr.ndvr;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.DeleteRecordingRequest;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import com.ralrevex.orionandroid.model.recordings.RecordingTrackingInfo;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsFailException;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.exception.DeleteRecordingsPartiallyFailedException;

import app.collections.SetFactory;
import functional.ResultUtils;
import app.parse.gson.EmptyResultCallback;
import oesp.OespUrls;
import app.network.interceptors.NdvrOptionsClient;
import app.query.TaskLauncher;
import app.recording2.RecordingUtils;
import app.shared.SharedHolder;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.tracking3.TrackingPage;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;
import dvr.recording.DvrRecordingItem;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import provider2.Provider2;
import request.cache.DeleteRequest;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.InteractionSource;
import tracking.ldvr.TrackingActionType;
import tracking.ldvr.TrackingScope;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public final class DeleteRecordingsTask extends ThrowingTask implements KoinComponent {
    /**
     * Counts the requests that threw. executeChecked returns normally only while this is zero.
     */
    public int attemptCount;
    /**
     * Counts the requests sent, raised just before each one in executeRequest and
     * deleteRecordings. It is compared with attemptCount to tell full failure from partial
     * failure.
     */
    public int failedCount;
    /**
     * Walked once in iteration order by executeChecked. Items whose type is null, or other than
     * show, single or season, are skipped without any request or tracking.
     */
    public final Collection<DvrRecordingItem> recordingItems;

    /**
     * Its ordinal picks the action for show, season and non-batched single items: 0 cancels, 1
     * deletes, and 2 cancels and then deletes only if the cancel succeeded.
     */
    public final DvrDeleteSelection selection;

    /**
     * Passed unchanged into every tracking report this task makes.
     */
    public final InteractionSource origin;

    /**
     * Both are Lazy values over the providers below, built from the root scope at construction, so
     * the Koin lookups run on first use and their results are then kept.
     */
    public final Lazy gson;
    public final Lazy tracker;

    public DeleteRecordingsTask(final Collection<? extends DvrRecordingItem> recordingItems, final DvrDeleteSelection selection, final InteractionSource origin) {
        Intrinsics.checkNotNullParameter((Object) recordingItems, "recordingItemsToDelete");
        Intrinsics.checkNotNullParameter((Object) selection, "selection");
        Intrinsics.checkNotNullParameter((Object) origin, "origin");
        this.recordingItems = (Collection<DvrRecordingItem>) recordingItems;
        this.selection = selection;
        this.origin = origin;
        this.gson = AppUtils.lazyValue(new GsonProvider(this.getKoin().getRootScope(), null, null));
        this.tracker = AppUtils.lazyValue(new TrackerProvider(this.getKoin().getRootScope(), null, null));
    }

    // Tracks with a count of 1 when bit 0x10 of the mask is set.
    public static void trackEvent$default(final DeleteRecordingsTask task, final RecordingTrackingInfo info, final TrackingActionType actionType,
                                          final TrackingScope trackingScope, final ActionStatus actionStatus2, final int count, final int mask) {
        // Every caller in this class passes count 0 with mask 16, so each of those events is
        // reported with a count of 1.
        task.trackEvent(info, actionType, trackingScope, actionStatus2, (mask & 0x10) != 0 ? 1 : count);
    }

    /**
     * Sends a cancel request only when both s and s4 are non-empty. Otherwise no request is sent
     * and neither counter changes, yet the event is still tracked as FAILED. Returns whether a
     * request was sent and did not throw.
     */
    public final boolean cancelShowRecording(final String s, final String s2, final String s3, final String s4) {
        boolean b = false;
        if ((s == null || s.length() == 0) ^ true) {
            final boolean b2 = (s4 == null || s4.length() == 0) ^ true;
            if (b2) {
                // The URL takes s4 first and s second, with the flag true. deleteShowRecording
                // builds the same URL with false.
                String networkDvrRecordingsUrl = OespUrls.networkDvrRecordingsUrl(s4, s, true);

                Intrinsics.checkNotNullExpressionValue((Object) networkDvrRecordingsUrl, "getEditShowRecordingUrl(\n                            groupId,\n                            stationServiceId,\n                            true\n                    )");
                b = this.executeRequest(networkDvrRecordingsUrl);
            }
        }

        // Tracking info is built from s, s2 and s3 as given, even when the guard above skipped the
        // request.
        trackEvent$default(this, new RecordingTrackingInfo(s, s2, s3), TrackingActionType.CANCEL, TrackingScope.SHOW, b ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED, 0, 16);
        return b;
    }

    /**
     * Same guard and tracking as cancelShowRecording, but the URL is built with the false flag and
     * the event is tracked as DELETE.
     */
    public final boolean deleteShowRecording(final String s, final String s2, final String s3, final String s4) {
        boolean b = false;
        if ((s == null || s.length() == 0) ^ true) {
            final boolean b2 = (s4 == null || s4.length() == 0) ^ true;
            if (b2) {
                String networkDvrRecordingsUrl = OespUrls.networkDvrRecordingsUrl(s4, s, false);
                Intrinsics.checkNotNullExpressionValue((Object) networkDvrRecordingsUrl, "getEditShowRecordingUrl(\n                            groupId,\n                            stationServiceId,\n                            false\n                    )");
                b = this.executeRequest(networkDvrRecordingsUrl);
            }
        }

        trackEvent$default(this, new RecordingTrackingInfo(s, s2, s3), TrackingActionType.DELETE, TrackingScope.SHOW, b ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED, 0, 16);
        return b;
    }

    /**
     * Has no empty-id guard: the item's program id and station service id go straight into the
     * cancel URL. The outcome is tracked with the item's titled tracking info.
     */
    public final boolean cancelRecording(final DvrRecordingItem dvrRecordingItem) {
        String s = OespUrls.networkDvrRecordingsUrl(dvrRecordingItem.getProgramId(), dvrRecordingItem.getStationServiceId(), true);
        Intrinsics.checkNotNullExpressionValue((Object) s, "getEditShowRecordingUrl(\n                        recording.recordingShowId,\n                        recording.stationServiceId,\n                        true\n                )");
        final boolean executeRequest = executeRequest(s);
        trackEvent$default(this, RecordingUtils.toTrackingInfoWithTitle(dvrRecordingItem), TrackingActionType.CANCEL, TrackingScope.SHOW, executeRequest ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED, 0, 16);
        return executeRequest;
    }

    /**
     * Sends one delete request to the given URL and returns true if execute() completes. Any
     * Throwable from building or running the request is caught and turned into a failure value,
     * which is counted and returned as false, so no exception leaves this method.
     */
    public final boolean executeRequest(final String pattern) {
        // The request is counted before it is sent, so failedCount also includes requests that go
        // on to throw.
        ++this.failedCount;
        Object value;
        try {
            final TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());

            create.resultClass = EmptyResultCallback.class;
            create.serviceClass = NdvrOptionsClient.class;
            create.request = new DeleteRequest(pattern);
            create.execute();
            value = Boolean.TRUE;
        }
        catch (final Throwable t) {
            value = AppUtils.createFailure(t);
        }
        // Only a request that threw raises attemptCount; a completed request leaves it unchanged.
        if (ResultUtils.exceptionOrNull(value) != null) {
            ++this.attemptCount;
        }
        // The failure value is replaced by FALSE so that the Boolean cast below holds on both
        // paths.
        if (value instanceof ResultUtils.Failure) {
            value = Boolean.FALSE;
        }
        return (Boolean) value;
    }

    /**
     * Applies the selection to a show-level recording. Ordinal 2 cancels and then deletes only if
     * the cancel returned true, 1 only deletes, 0 only cancels, and any other ordinal sends
     * nothing.
     */
    public final void processRecordingCancellation(final String stationServiceId, final String channelTitle, final String mediaName, final String groupId) {
        switch (this.selection.ordinal()) {
            case 2: {
                if (cancelShowRecording(stationServiceId, channelTitle, mediaName, groupId)) {
                    this.deleteShowRecording(stationServiceId, channelTitle, mediaName, groupId);
                    break;
                }
                break;
            }
            case 1: {
                this.deleteShowRecording(stationServiceId, channelTitle, mediaName, groupId);
                break;
            }
            case 0: {
                this.cancelShowRecording(stationServiceId, channelTitle, mediaName, groupId);
                break;
            }
        }
    }

    /**
     * Reports one recording event with this task's origin and the shared tracking page. It throws
     * if SharedHolder.sharedInstance is null, and it resolves the tracker from Koin on its first
     * call.
     */
    public final void trackEvent(
            final RecordingTrackingInfo info,
            final TrackingActionType actionType,
            final TrackingScope trackingScope,
            final ActionStatus actionStatus2,
            final int count
    ) {
        final InteractionSource origin = this.origin;
        final TrackingPage analyticsTracker = SharedHolder.sharedInstance;
        final TrackingReporter reporter = (TrackingReporter) this.tracker.getValue();
        Intrinsics.checkNotNullExpressionValue((Object) analyticsTracker, "get()");
        reporter.reportRecordingFull(info, count, origin, actionType, trackingScope, actionStatus2, analyticsTracker);
    }

    /**
     * Sends a single batched request for every item in list, then tracks it once. The list must be
     * non-empty; executeChecked calls this only after checking isEmpty.
     */
    public final void deleteRecordings(final List<? extends DvrRecordingItem> list, final TrackingActionType trackingActionType) {
        String multiDeleteRecordingsUrl = OespUrls.networkDvrUrl();
        Intrinsics.checkNotNullExpressionValue((Object) multiDeleteRecordingsUrl, "getMultiDeleteRecordingsUrl()");
        // The request flag is true for DELETE and false for CANCEL. The ids are the items'
        // recording ids in list order.
        final boolean b = trackingActionType == TrackingActionType.DELETE;
        final ArrayList<String> list2 = new ArrayList<>(AppUtils.collectionSizeOrDefault(list, 10));
        final Iterator<? extends DvrRecordingItem> iterator = list.iterator();
        while (iterator.hasNext()) {
            list2.add(iterator.next().getRecordingId());
        }
        final String json = ((Provider2) this.gson.getValue()).get().toJson(new DeleteRecordingRequest(b, list2));

        Intrinsics.checkNotNullExpressionValue((Object) json, "gson.get().toJson(DeleteRecordingRequest(isDeleteEdit, ids))");
        // Counted the same way as executeRequest: once before sending, and once more in
        // attemptCount if the request throws.
        ++this.failedCount;
        Object value;
        try {
            final TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());

            create.resultClass = EmptyResultCallback.class;
            create.serviceClass = NdvrOptionsClient.class;
            create.request = new DeleteRequest(multiDeleteRecordingsUrl, json);
            create.execute();
            value = Boolean.TRUE;
        }
        catch (final Throwable t) {
            value = AppUtils.createFailure(t);
        }
        if (ResultUtils.exceptionOrNull(value) != null) {
            ++this.attemptCount;
        }
        if (value instanceof ResultUtils.Failure) {
            value = Boolean.FALSE;
        }
        final boolean executeRequest = (Boolean) value;
        final int size = list.size();
        // A single item is tracked with SINGLE scope and that item's station info.
        if (size == 1) {
            trackEvent$default(this, RecordingUtils.toStationTrackingInfo(list.get(0)), trackingActionType, TrackingScope.SINGLE, executeRequest ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED, 0, 16);
        }
        else {
            // Several items are tracked once with MULTIPLE scope and a count of list.size(). A
            // station id is reported only when every item shares it. Example: station ids A, A
            // give A plus the first A item's channel title; A, A, B give null for both.
            final ArrayList list3 = new ArrayList<>(AppUtils.collectionSizeOrDefault(list, 10));
            final Iterator<? extends DvrRecordingItem> iterator2 = list.iterator();
            while (iterator2.hasNext()) {
                list3.add(iterator2.next().getStationServiceId());
            }
            final Set set = SetFactory.toSet(list3);
            String channelTitle = null;
            String s2;
            if (set.size() > 1) {
                s2 = null;
            }
            else {
                s2 = (String) SetFactory.toList(set).get(0);
            }
            if (s2 != null) {
                // Channel title of the first recording on the single shared station.
                final Iterator<? extends DvrRecordingItem> iterator3 = list.iterator();
                DvrRecordingItem next;
                do {
                    // This throw is not reached in practice, because s2 was taken from one of
                    // these same items, so the search finds a match.
                    if (!iterator3.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    next = iterator3.next();
                } while (!Intrinsics.areEqual((Object) next.getStationServiceId(), (Object) s2));
                channelTitle = next.getChannelTitle();
            }
            this.trackEvent(new RecordingTrackingInfo(s2, channelTitle, null, 4, null), trackingActionType, TrackingScope.MULTIPLE, executeRequest ? ActionStatus.SUCCESSFULL : ActionStatus.FAILED, size);
        }
    }

    /**
     * Sends the per-item requests during the walk, then the cancel batch before the delete batch.
     * Returns Unit when no request threw; otherwise throws full failure or partial failure.
     */
    @Override
    public Object executeChecked() throws DeleteRecordingsFailException, DeleteRecordingsPartiallyFailedException {
        final ArrayList<DvrRecordingItem> collection = new ArrayList<>();
        final ArrayList<DvrRecordingItem> collection2 = new ArrayList<>();
        final Iterator<DvrRecordingItem> iterator = this.recordingItems.iterator();
        while (iterator.hasNext()) {
            final DvrRecordingItem dvrRecordingItem = iterator.next();
            final String type = dvrRecordingItem.getType();
            if (type == null) {
                continue;
            }

            switch (type) {
                case "show": {
                    final String stationServiceId = dvrRecordingItem.getStationServiceId();
                    final String channelTitle = dvrRecordingItem.getChannelTitle();
                    final String mediaGroupId = dvrRecordingItem.getMediaGroupId();
                    final String subtitle = dvrRecordingItem.getSubtitle();
                    // The name sent for tracking is the subtitle when non-empty, and the title
                    // otherwise; the same rule is used for season items.
                    final boolean hasSubtitle = subtitle != null && subtitle.length() != 0;
                    this.processRecordingCancellation(stationServiceId, channelTitle, hasSubtitle ? dvrRecordingItem.getSubtitle() : dvrRecordingItem.getTitle(), mediaGroupId);
                    break;
                }
                case "single": {
                    // Items whose title2 is "single" skip the selection: planned ones go to the
                    // cancel batch and all others to the delete batch.
                    if (Intrinsics.areEqual((Object) dvrRecordingItem.getTitle2(), (Object) "single")) {
                        if (RecordingState.PLANNED.isEqualState(dvrRecordingItem.getStateKey())) {
                            collection.add(dvrRecordingItem);
                        }
                        else {
                            collection2.add(dvrRecordingItem);
                        }
                        break;
                    }
                    // For other single items, ordinal 0 cancels now and 1 queues the item for the
                    // delete batch. Ordinal 2 cancels now and queues the item only if that cancel
                    // succeeded; any other ordinal does nothing.
                    final int index = this.selection.ordinal();
                    if (index == 0) {
                        this.cancelRecording(dvrRecordingItem);
                    }
                    else if (index == 1) {
                        collection2.add(dvrRecordingItem);
                    }
                    else if (index == 2 && this.cancelRecording(dvrRecordingItem)) {
                        collection2.add(dvrRecordingItem);
                    }
                    break;
                }
                case "season": {
                    final String stationServiceId = dvrRecordingItem.getStationServiceId();
                    final String channelTitle = dvrRecordingItem.getChannelTitle();
                    final String subtitle = dvrRecordingItem.getSubtitle();
                    final String title = (subtitle != null && subtitle.length() != 0) ? dvrRecordingItem.getSubtitle() : dvrRecordingItem.getTitle();
                    final String programId = dvrRecordingItem.getProgramId();
                    // The group id for a season is its program id when non-empty, and otherwise
                    // its channel name.
                    final boolean hasProgramId = programId != null && programId.length() != 0;
                    this.processRecordingCancellation(stationServiceId, channelTitle, title, hasProgramId ? dvrRecordingItem.getProgramId() : dvrRecordingItem.getChannelName());
                    break;
                }
                default: {
                    break;
                }
            }
        }
        // An empty batch sends nothing and changes neither counter.
        if (collection.isEmpty() ^ true) {
            this.deleteRecordings(collection, TrackingActionType.CANCEL);
        }
        if (collection2.isEmpty() ^ true) {
            this.deleteRecordings(collection2, TrackingActionType.DELETE);
        }
        // Zero also covers the case where no request was sent at all, for example when every item
        // was skipped or failed the id guard.
        if (this.attemptCount <= 0) {
            return Unit.INSTANCE;
        }
        // Example: failedCount 3 with attemptCount 1 throws the partial exception; 2 and 2 throws
        // the full one.
        final int n2 = this.failedCount;
        // Full failure is reported only when every request that was sent failed. Any other
        // mix is reported as partial.
        if (n2 == this.attemptCount) {
            throw new DeleteRecordingsFailException();
        }
        throw new DeleteRecordingsPartiallyFailedException();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Looks up Provider2 in the captured scope with no qualifier each time it is invoked. The
     * qualifier and function constructor arguments are not stored.
     */
    public static final class GsonProvider extends Lambda implements Function0 {
        public final Scope scope;

        public GsonProvider(final Scope scope, final Qualifier qualifier, final Function0 function2) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Provider2 invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null);
        }
    }

    /**
     * Looks up TrackingReporter in the captured scope with no qualifier. The unused constructor
     * arguments are dropped as in GsonProvider.
     */
    public static final class TrackerProvider extends Lambda implements Function0 {
        public final Scope scope;

        public TrackerProvider(final Scope scope, final Qualifier qualifier, final Function0 function2) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final TrackingReporter invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null);
        }
    }
}
