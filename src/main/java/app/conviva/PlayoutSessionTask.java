/*
 * Resolves a stream string for a listing, media item or recording. It picks a playout mode from
 * the account capabilities, runs the loader task that matches itemType and returns the stream of
 * the VideoModel that task yields. The capabilities come lazily from the Koin root scope on the
 * first executeChecked call, and getKoin hands out that same global context. The caller must fill
 * in the ItemDescription part that matches itemType; when that part is missing, the id passed on
 * becomes null.
 */
package app.conviva;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.playout.PlayoutSessionMode;

import app.actions4.ActionType;
import app.di.scope.KoinScope;
import functional.Lazy;
import app.playback8.RecordingPlaybackTask;
import app.playback8.VideoModel;
import app.replay.availability.PlayoutUrlExecutable;
import app.session5.AccountCapabilities;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import app.videomodel.VideoModelLoader;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;

public final class PlayoutSessionTask extends ThrowingTask<String> implements KoinComponent {

    public final ItemDescription itemDescription;
    public final ActionType itemType;
    public final VideoAssetType assetType;
    public final Lazy<AccountCapabilities> playoutModeLazy;

    public PlayoutSessionTask(ItemDescription itemDescription,
                              ActionType itemType,
                              VideoAssetType assetType) {
        super();
        this.itemDescription = itemDescription;
        this.itemType = itemType;
        this.assetType = assetType;
        final KoinScope rootScope = AppUtils.getKoinContext().rootScope;
        this.playoutModeLazy = AppUtils.lazyFast(new PlayoutModeInitializer(rootScope, null, null));
    }

    @Override
    public String executeChecked() {
        // A true isTrailer() selects ONLINE and false selects LIMITED; the listing and media item
        // loaders receive this mode, while the recording task takes none.
        final PlayoutSessionMode mode = playoutModeLazy.getValue().isTrailer() ? PlayoutSessionMode.ONLINE : PlayoutSessionMode.LIMITED;

        final String streamAssetId;
        // A null itemType makes this switch throw NullPointerException.
        switch (itemType) {
            case LISTING:
                ListingDescription listingDescription = itemDescription.getListingDescription();
                // A null listing id is still passed to PlayoutUrlExecutable; only the recording
                // branch stops early on a null id.
                final String listingId = listingDescription != null ? listingDescription.getListingId() : null;
                final PlayoutUrlExecutable playoutUrlTask = new PlayoutUrlExecutable(listingId, assetType, mode, false, true);
                streamAssetId = ((VideoModel) playoutUrlTask.execute()).getStream();
                break;

            case MEDIAITEM:
                final ThrowingTask<VideoModel> streamAssetIdTask;

                MediaItemDescription mediaItemDescription = itemDescription.getMediaItemDescription();
                final String vodId = mediaItemDescription != null ? mediaItemDescription.getId() : null;
                streamAssetIdTask = new VideoModelLoader(vodId, assetType, mode, false, true);
                streamAssetId = streamAssetIdTask.execute().getStream();
                break;
            case RECORDING:
                RecordingDescription recordingDescription = itemDescription.getRecordingDescription();
                final String recordingId = recordingDescription != null ? recordingDescription.getRecordingId() : null;
                // With no recording id the playback task is not run and the stream is null.
                streamAssetId = recordingId != null
                        ? ((VideoModel) new RecordingPlaybackTask(recordingId, assetType, false, true).execute()).getStream()
                        : null;
                break;

            default:
                // Every ActionType without a case above ends here, including STATION and EST.
                throw new IllegalStateException("Session service for " + ActionType.STATION + " and " + ActionType.EST + " is not supported");

        }
        return streamAssetId;
    }

    @Override
    public KoinScopeManager getKoin() {
        // Returns the same global context the constructor used to reach the root scope.
        return AppUtils.getKoinContext();
    }
}
