/*
 * Second step of starting a cast. It is invoked with the details model that PlaybackLoadTask
 * fetched, picks a playback-item lookup by item mode, and runs it. The result goes to a
 * PlaybackItemObserver wrapping a CastStateUpdater, which checks the found item against these
 * details and updates the controller. The controller's itemSubscription tracks the lookup in
 * progress, and any earlier lookup is unsubscribed first.
 */
package app.chromecast;

import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;

import java.util.Objects;

import app.companion.model.ChromeCastDetailsModel;
import app.data.repository.ContentRepository;
import app.details.viewmodel.MediaMarker;
import app.details.viewmodel.TitleCardLoader;
import app.playback3.ExternalAppPlaybackTask;
import app.session5.AccountCapabilities;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.TaskFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CastStartHandler extends Lambda implements Function1 {
    public final PlaybackController owner;
    public final String playbackId;
    public final int mode;
    public final long startTime;

    public CastStartHandler(PlaybackController pController, String pId, int pMode, long pOffset) {
        super(1);
        owner = pController;
        playbackId = pId;
        mode = pMode;
        startTime = pOffset;
    }

    @Override
    public Object invoke(Object preContent) {
        ChromeCastDetailsModel detailsModel = (ChromeCastDetailsModel) preContent;
        Intrinsics.checkNotNullParameter(detailsModel, "cardDetailsModel");
        PlaybackController owner = this.owner;
        String playbackId = this.playbackId;
        int mode = this.mode;
        // Built before the lookup so that the details and start time captured here are what the
        // updater checks the found item against.
        CastStateUpdater castStateUpdater = new CastStateUpdater(owner, detailsModel, startTime);
        Subscribable task2 = owner.itemSubscription;
        CancellableTask task = null;
        // Drops any previous item lookup. The field is cleared even when the mode below produces
        // no new task.
        if (task2 != null) {
            task2.unsubscribeAll();
            owner.itemSubscription = null;
        }
        MediaMarker searchConfig = ((ContentRepository) owner.configLazy.getValue()).getSearchConfig();
        VideoAssetType assetType = ((AccountCapabilities) owner.serviceLazy.getValue()).getAssetType();
        // Mode numbers match PlaybackLoadTask: 0 station, 1 and 3 listing, 4 media item, 5 and 6
        // recording.
        switch (mode) {
            case 0: {
                ItemDescription description = new ItemDescription(new StationDescription(playbackId));
                Objects.requireNonNull((TitleCardLoader) searchConfig);
                // Station playback does not go through the card loader; it builds a task from an
                // ExternalAppPlaybackTask with the station id and the account asset type.
                task = TaskFactory.Companion.create(new ExternalAppPlaybackTask(description, assetType)).build();
                break;
            }
            case 1:
            case 3: {
                TitleCardLoader cardLoader = (TitleCardLoader) searchConfig;
                Objects.requireNonNull(cardLoader);
                // Listings use the cached fetch, media items (mode 4) fetch from source, and
                // recordings (mode 5) use the plain fetch.
                task = cardLoader.fetchAssetCached(new ItemDescription(null, new ListingDescription(playbackId)),
                    assetType, 1, 0L);
                break;
            }
            case 4: {
                TitleCardLoader cardLoader = (TitleCardLoader) searchConfig;
                Objects.requireNonNull(cardLoader);
                task = cardLoader.fetchAssetFromSource(
                    new ItemDescription(null, null, new MediaItemDescription(playbackId, "")), assetType, 1, 0L);
                break;
            }
            case 5: {
                TitleCardLoader cardLoader = (TitleCardLoader) searchConfig;
                Objects.requireNonNull(cardLoader);
                task = cardLoader.fetchAsset(
                    new ItemDescription(null, null, null, null, new RecordingDescription(playbackId)), assetType, 1, 0L);
                break;
            }
            case 6: {
                // Mode 6 depends on a feature flag. When the flag is on, the recording is looked
                // up by type; otherwise a GetRecordingPlaybackTask is run instead.
                if (FeatureSwitcher.isLocalRecordingChromecastPushable()) {
                    RecordingDescription recordingDesc = new RecordingDescription(playbackId, "");
                    ItemDescription description = new ItemDescription(null, null, null, null, recordingDesc);
                    task = ((TitleCardLoader) searchConfig).fetchAssetByType(description, assetType, 1, 0L);
                } else {
                    task = ((TaskFactory) TaskFactory.Companion.create(new GetRecordingPlaybackTask())).build();
                }
                break;
            }
            default:
                // Unknown modes, for example 2, produce no task, so nothing is subscribed and no
                // callback ever fires for this call.
                task = null;
        }
        if (task != null) {
            // The task is stored so a later call can unsubscribe it. The observer is attached
            // before restart so it is in place when the task runs.
            owner.itemSubscription = task;
            task.subscribe(new PlaybackItemObserver(castStateUpdater, owner));
            task.restart();
        }
        return Unit.INSTANCE;
    }
}
