/*
 * Holds the list of tiles shown on an edit screen and publishes each change to it as a LoadState
 * on stateLiveData. Lists arriving through onResult replace the list via setItems, and errors are
 * posted as LoadError. deleteItems removes tiles from the list at once and reports each removal to
 * the tracking reporter. It then asks the metadata repository to confirm, and a DeleteCallback
 * holding a snapshot taken before the removal puts the old list back if the answer is not true or
 * the call fails. The reporter, clock service and repository are read through getValue() on the
 * three provider-backed fields.
 */
package app.itemedit;

import app.data.repository.MetadataRepository;
import app.livedata.StagedAction;
import app.recording2.RecordingUtils;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.tile.Tile.LandscapeTile;
import app.tile.TileDetailsParams;
import app.tile.TileTextLine;
import app.tile.TileTrackingParams;
import time.ClockService;
import app.tracking.TrackingReporter;
import app.viewmodel.LiveEvent;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import recording.input.RecordingPlaybackInput;

public final class EditItemsPresenter extends StagedAction implements Subscriber, zg0.d_2 {
    public final ff0.c_2 trackingService = nc0.a.k1(new TrackingServiceProvider(getKoin().I, null, null));
    public final ff0.c_2 session = nc0.a.k1(new SessionProvider(getKoin().I, null, null));
    public final ff0.c_2 itemRepository = nc0.a.k1(new ItemRepositoryProvider(getKoin().I, null, null));
    /**
     * Carries every list published to observers, and any load error; setItems, onError and
     * deleteItems all post to it.
     */
    public final LiveEvent<LoadState> stateLiveData = new LiveEvent<>();
    public CancellableTask<List<LandscapeTile>> subscription;
    /**
     * The list being edited; setItems replaces its contents in place and keeps the same list
     * object.
     */
    public List<LandscapeTile> items = new ArrayList();

    public EditItemsPresenter() {
    }

    @Override
    public void execute() {
        // Removes the listeners on the current subscription, if one is set; with none this does
        // nothing.
        Subscribable subscribable = this.subscription;
        if (subscribable != null) {
            subscribable.unsubscribeAll();
        }
    }

    /**
     * Copies the given tiles into items, so later edits to items leave the caller's list as it
     * was, then posts the caller's list itself as LoadSuccess.
     */
    public void setItems(List<LandscapeTile> list) {
        rf0.Intrinsics.C(list, "model");
        this.items.clear();
        this.items.addAll(list);
        this.stateLiveData.postValue(new LoadState.LoadSuccess(list));
    }

    public final MetadataRepository getItemRepository() {
        return (MetadataRepository) this.itemRepository.getValue();
    }

    /**
     * Works out the tile's entity type from its tracking params and the clock service's last sync
     * time, picks the matching id, and reports a bundle of type, id, title and source with the
     * given origin and result.
     */
    public final void trackAction(LandscapeTile landscapeTile, String actionOrigin, String actionResult) {
        EntityTrackingBundle entityTrackingBundle;
        String entityId;
        String title;
        rf0.Intrinsics.C(landscapeTile, "item");
        rf0.Intrinsics.C(actionOrigin, "actionOrigin");
        rf0.Intrinsics.C(actionResult, "actionResult");
        TrackingReporter trackingReporter = (TrackingReporter) this.trackingService.getValue();
        long lastSyncTime = ((ClockService) this.session.getValue()).getLastSyncTime();
        rf0.Intrinsics.C(landscapeTile, "<this>");
        TileDetailsParams tileDetailsParams = landscapeTile.params;
        // A tile without params or tracking params still gets a type resolved, with every id and
        // both times passed as null.
        TileTrackingParams trackingParams = tileDetailsParams == null ? null : tileDetailsParams.trackingParams;
        String linearId = trackingParams == null ? null : trackingParams.linearId;
        String recordingId = trackingParams == null ? null : trackingParams.recordingId;
        String vodId = trackingParams == null ? null : trackingParams.vodId;
        Long startTime = trackingParams == null ? null : trackingParams.startTime;
        Long endTime = trackingParams == null ? null : trackingParams.endTime;
        EntityType resolveEntityType = RecordingUtils.resolveEntityType(new RecordingPlaybackInput(startTime, endTime, linearId, recordingId, vodId), lastSyncTime);
        // Ordinals 0 to 2 report recordingId, 3 reports vodId and 5 reports linearId; 4 and 6 send
        // an empty bundle and return early; any other ordinal throws.
        switch (resolveEntityType.ordinal()) {
            case 0:
            case 1:
            case 2:
                entityId = recordingId;
                break;
            case 3:
                entityId = vodId;
                break;
            case 4:
            case 6:
                entityTrackingBundle = new EntityTrackingBundle();
                trackingReporter.reportBundleAction(entityTrackingBundle, actionOrigin, actionResult);
                return;
            case 5:
                entityId = linearId;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // A missing id, title or source each becomes an empty string, so the bundle never carries
        // null text.
        if (entityId == null) {
            entityId = "";
        }
        TileTextLine tileTextLine = landscapeTile.primaryTextLine;
        if (tileTextLine == null || (title = tileTextLine.text) == null) {
            title = "";
        }
        String source = "";
        if (trackingParams != null) {
            String sourceName = trackingParams.detail;
            if (sourceName != null) {
                source = sourceName;
            }
        }
        entityTrackingBundle = new EntityTrackingBundle(resolveEntityType, entityId, title, source);
        trackingReporter.reportBundleAction(entityTrackingBundle, actionOrigin, actionResult);
    }

    @Override
    public void onResult(Object obj) {
        setItems((List) obj);
    }

    @Override
    public void onError(Throwable throwable) {
        rf0.Intrinsics.C(throwable, "throwable");
        this.stateLiveData.postValue(new LoadState.LoadError(throwable));
    }

    public final void deleteItems(Set<LandscapeTile> set) {
        rf0.Intrinsics.C(set, "items");
        // Snapshot taken before removal, so a rejected or failed delete can restore the full list.
        List allItems = CollectionsKt.toMutableList(this.items);
        for (LandscapeTile remove : set) {
            this.items.remove(remove);
            trackAction(remove, "edit mode", "Done");
        }
        // Observers see the shortened list right away, before the repository answers.
        this.stateLiveData.postValue(new LoadState.LoadSuccess(this.items));
        // The repository check gets the whole requested set, and DeleteCallback is attached before
        // restart() is called on the task.
        CancellableTask<Boolean> isSelectionValid = getItemRepository().isSelectionValid(set);
        isSelectionValid.subscribe(new DeleteCallback(allItems));
        isSelectionValid.restart();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    public final class DeleteCallback implements Subscriber {
        public final List<LandscapeTile> allItems;

        public DeleteCallback(List<LandscapeTile> list) {
            rf0.Intrinsics.C(EditItemsPresenter.this, "this$0");
            rf0.Intrinsics.C(list, "allItems");
            this.allItems = list;
        }

        @Override
        public void onResult(Object obj) {
            // Only an exact Boolean.TRUE keeps the deletion; false or null restores the snapshot.
            if (!rf0.Intrinsics.areEqual((Boolean) obj, Boolean.TRUE)) {
                setItems(this.allItems);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            // Any error also restores the snapshot, so the tiles reappear.
            setItems(this.allItems);
        }
    }
}
