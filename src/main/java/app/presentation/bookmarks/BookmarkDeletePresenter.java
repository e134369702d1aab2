/*
 * Drives the editable continue-watching list. onResult caches the loaded source in model and posts
 * it as a Success, and onError posts a Failure. deleteBookmarks reports each chosen item, removes
 * it from the cached model's list, posts the trimmed model and passes one request per item to
 * RecordingActions.updateTags. model is the state these methods share: onResult sets it and
 * deleteBookmarks edits its item list in place. execute unsubscribes the subscription if one is
 * set.
 */
package app.presentation.bookmarks;

import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import app.tracking.TrackingReporter;

import app.bookmarks.model.BookmarkRequestBundle;

import app.livedata.StagedAction;

import app.permission.PermissionChecker;

import app.recording2.RecordingUtils;

import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;

import app.viewmodel.LiveEvent;

import functional.c_2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

import continuewatching2.ContinueWatchingItem;
import continuewatching2.ContinueWatchingSource;

import recording.input.RecordingPlaybackInput;

import recording3.BookmarkDeleteListener;
import recording3.RecordingActions;

import app.kotlin.internal.j;
import app.kotlin.internal.x_2;

import time.ClockService;

import app.data.repository.ContentRepository;

import koin.scope.d_2;

public final class BookmarkDeletePresenter extends StagedAction implements Subscriber, d_2 {
    public final c_2 analytics;
    /**
     * Null until onResult runs; until then deleteBookmarks removes nothing locally and posts no
     * new state.
     */
    public ContinueWatchingSource model;
    public final c_2 repository;
    public final c_2 deleteUseCase;
    public CancellableTask<ContinueWatchingSource> subscription;
    /**
     * Success and Failure states are posted here for the view to observe.
     */
    public final LiveEvent<ViewState> stateSubject;
    /**
     * Despite its name this resolves a ClockService, whose last sync time trackAction uses to
     * decide the entity type.
     */
    public final c_2 settings;
    public final c_2 tracker;

    /**
     * Each dependency is wrapped in nc0.a.k1 with a lambda that asks a Koin scope for its class;
     * the scope is read now, but the lookup itself runs only when that lambda is invoked.
     */
    public BookmarkDeletePresenter() {
        super();
        ih0.a deleteUseCaseScope = getKoin().I;
        deleteUseCase = nc0.a.k1(() -> deleteUseCaseScope.Z(x_2.V(RecordingActions.class), null, null));
        ih0.a trackerScope = getKoin().I;
        tracker = nc0.a.k1(() -> trackerScope.Z(x_2.V(TrackingReporter.class), null, null));
        ih0.a analyticsScope = getKoin().I;
        analytics = nc0.a.k1(() -> analyticsScope.Z(x_2.V(PermissionChecker.class), null, null));
        ih0.a settingsScope = getKoin().I;
        settings = nc0.a.k1(() -> settingsScope.Z(x_2.V(ClockService.class), null, null));
        ih0.a repositoryScope = getKoin().I;
        repository = nc0.a.k1(() -> repositoryScope.Z(x_2.V(ContentRepository.class), null, null));
        stateSubject = new LiveEvent<>();
    }

    @Override
    public void execute() {
        Subscribable subscribable = this.subscription;

        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    /**
     * The item's start and end times and its ids are turned into an entity type, which chooses the
     * id to report; null id, title and show name are reported as empty strings.
     */
    public final void trackAction(
            final ContinueWatchingItem item,
            final String actionOrigin,
            final String actionResult) {
        j.C(item, "item");
        j.C(actionOrigin, "actionOrigin");
        j.C(actionResult, "actionResult");
        final TrackingReporter reporter = (TrackingReporter) this.tracker.getValue();
        long currentTimeMillis = ((ClockService) this.settings.getValue())
                .getLastSyncTime();
        j.C(item, "<this>");
        EntityType type = RecordingUtils.resolveEntityType(new RecordingPlaybackInput(item.startTime,
                item.endTime, item.mediaItemId, item.listingId,
                item.recordingId), currentTimeMillis);
        String id;
        // Ordinals 0 to 2 use the listing id, 3 the recording id and 5 the media item id; any
        // other ordinal throws NoWhenBranchMatchedException.
        switch (type.ordinal()) {
            case 0:
            case 1:
            case 2:
                id = item.listingId;
                break;
            case 3:
                id = item.recordingId;
                break;
            case 4:
            case 6:
                // These entity types are tracked with an empty bundle
                reporter.reportBundleAction(new EntityTrackingBundle(),
                        actionOrigin, actionResult);
                return;
            case 5:
                id = item.mediaItemId;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // For example, ordinal 3 with a null recordingId is reported with id "".
        if (id == null) {
            id = "";
        }

        String title = item.title;
        if (title == null) {
            title = "";
        }

        String showName = item.showName;
        if (showName == null) {
            showName = "";
        }

        reporter.reportBundleAction(new EntityTrackingBundle(type, id, title, showName), actionOrigin
                , actionResult);
    }

    /**
     * Each item is reported as an "edit mode" action with result "Done" before its removal, so
     * every item gets tracked even when no model is cached.
     */
    public final void deleteBookmarks(final Set<ContinueWatchingItem> items, final BookmarkDeleteListener bookmarkDeleteListener) {
        j.C(items, "items");
        j.C(bookmarkDeleteListener, "bookmarkDeleteListener");
        HashSet<BookmarkRequestBundle> requests = new HashSet<>();
        for (final ContinueWatchingItem item : items) {
            this.trackAction(item, "edit mode", "Done");
            ContinueWatchingSource cwModel = this.model;
            if (cwModel != null) {
                List<ContinueWatchingItem> modelItems = cwModel.getItems();
                if (modelItems != null) {
                    modelItems.remove(item);
                }
            }

            requests.add(new BookmarkRequestBundle(item.id, item.type));
        }

        // The trimmed model is posted before updateTags is called, so the view drops the items
        // without waiting for the delete request.
        ContinueWatchingSource source = this.model;
        if(source != null) {
            this.stateSubject.postValue(new ViewState.Success(source));
        }

        ((RecordingActions) this.deleteUseCase.getValue()).updateTags(requests, bookmarkDeleteListener);
    }

    /**
     * The cast assumes the task delivers a ContinueWatchingSource; caching it lets a later
     * deleteBookmarks call edit the same list.
     */
    @Override  // app.task.Subscriber
    public void onResult(final Object result) {
        ContinueWatchingSource source = (ContinueWatchingSource) result;
        j.C(source, "model");
        this.model = source;
        this.stateSubject.postValue(new ViewState.Success(source));
    }

    /**
     * The constructor takes its scope from here once per dependency.
     */
    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override  // app.task.Subscriber
    public void onError(Throwable throwable) {
        j.C(throwable, "throwable");
        stateSubject.postValue(new ViewState.Failure(throwable));
    }
}
