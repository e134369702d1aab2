/*
 * Receives the VOD player model for the current playback and decides what the player does with it.
 * A blacked-out recording opens the title card with a restriction message and finishes the
 * activity, and an item without playback entitlement posts a blackout error. Otherwise a new item
 * replaces the presenter's content, sets any unskippable range, restarts the playback-info
 * subscription and queues PlaybackResumeTask. A country mismatch without out-of-country streaming
 * then posts a geo-block error. On error the activity is finished if the back-office observer has
 * changed; otherwise the error goes to the player factory and is reported.
 */
package player;

import android.text.TextUtils;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.player.StartPositionModel;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import app.playback3.PlaybackItem;
import app.media.model.TitleCardArguments;
import app.media.model.TitleCardMessageArguments;
import app.locale.ActivityCountryCheck;
import app.details.viewmodel.ItemDescriptionMapper;
import playback.VodPlayerModel;
import app.recording2.RecordingUtils;
import app.recording3.RecordingDialogResolver;
import app.task.Subscribable;
import app.task.Subscriber;
import app.util.CommonExtensionsKt;

public class PlaybackStateCallback implements Subscriber {
    public final PlayerPresenter presenter;

    public PlaybackStateCallback(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object o) {
        VodPlayerModel result = (VodPlayerModel) o;
        // Only a blacked-out NDVR recording takes this branch, and it always returns, so no
        // entitlement, content or country handling follows.
        if (result != null
                && result.titleCardDetailsModel != null
                && result.titleCardDetailsModel.getNdvrRecordingSummary() != null
                && result.titleCardDetailsModel.getNdvrRecordingSummary().getRecordingRestrictionModel().isBlackedOut()) {

            // isUiVisible stops the title card from opening twice; once it is set, later
            // blacked-out results just return.
            if (!presenter.isUiVisible) {
                presenter.isUiVisible = true;

                // Blacked-out recording: open the title card with the restriction message instead of playing.
                NdvrRecordingSummary summary = result.titleCardDetailsModel.getNdvrRecordingSummary();
                TitleCardMessageArguments titleCardMessageArguments =
                        RecordingDialogResolver.resolveRecordingDialog(presenter.configProvider.getValue(),
                                summary.getRecordingRestrictionModel(), summary.getCpeId());
                TitleCardArguments arguments = RecordingUtils.withCastSession(
                        new ItemDescriptionMapper().invoke(presenter.playbackParams.itemDescription), titleCardMessageArguments);
                TitleCardActivity.start(presenter.hostActivity, arguments);
                presenter.hostActivity.finish();
            }

            return;
        }

        // Playback that is not entitled posts the blackout error on the UI thread and stops before
        // the content and country checks run.
        if (!result.playbackItem.permissionModel.isPlaybackEntitled()) {
            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new BlackoutErrorTask(this));
            return;
        }

        PlaybackItem item = result.playbackItem;

        // The content is replaced when there is none yet, when the new item has no video model, or
        // when its video model differs from the current one; a result for the same video skips all
        // of this.
        if (presenter.contentInfo == null || item.videoModel == null || !item.videoModel.equals(presenter.contentInfo.videoModel)) {
            presenter.contentInfo = item;
            // Pre-padding beyond the SCTE offset becomes unskippable: for example, an SCTE offset
            // of 10 with a pre-padding of 40 gives the closed range from 10 to 40.
            if (presenter.contentInfo.hasPrePaddingBeyondScte()) {
                presenter.controls.setUnskippableRange(Range.closed(presenter.contentInfo.scteOffset, presenter.contentInfo.getPaddingModel().getPrePadding()));
            }

            // Any earlier playback-info subscription is unsubscribed and cleared first, so at most
            // the new item's subscription remains.
            Subscribable prev = presenter.sessionSubscription;
            if (prev != null) {
                prev.unsubscribeAll();
                presenter.sessionSubscription = null;
            }

            PlaybackItem info = presenter.contentInfo;
            // Playback info is fetched only when fast forward or rewind is entitled and playback
            // params exist.
            if (info != null
                    && (info.permissionModel.isFastForwardEntitled() || info.permissionModel.isRewindBackwardEntitled()) &&
                    presenter.playbackParams != null) {
                ff0.e slot;

                VideoAssetType type = presenter.playbackParams.videoAssetType;

                // The start offset stays 0 when the item has no start position model.
                long fullOffsetS = 0;
                StartPositionModel model = info.startPositionModel;
                if (model != null) {
                    fullOffsetS = model.getFullOffsetMillis();
                }

                // A subscription is made only when the identifier exists, its string part is
                // non-empty and its integer part is non-zero.
                slot = info.getIdentifier();
                if (slot != null) {
                    String cpe = (String) slot.D;
                    int recording = (Integer) slot.F;

                    if (!TextUtils.isEmpty(cpe) && recording != 0) {
                        presenter.sessionSubscription = presenter.streamRepository.getValue().getPlaybackInfo(fullOffsetS, cpe, recording,
                                type, presenter.playbackParams.isOffline);
                        presenter.sessionSubscription.subscribe(new ThumbnailLoadObserver(presenter));
                        presenter.sessionSubscription.restart();
                    }
                }
            }

            // PlaybackResumeTask runs only on this content-change path, after the new item has
            // been stored.
            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new PlaybackResumeTask(this));
        }

        // The country check runs for every entitled result that is not blacked out, whether or not
        // the content changed.
        boolean countryMismatch = ActivityCountryCheck.isCountryMismatch(presenter.hostActivity, presenter.featureToggle.getValue().getCountryCode());
        if (countryMismatch && !result.outOfCountry3GStreamingAllowed) {
            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new GeoBlockedErrorTask(this));
        }
    }

    @Override
    public void onError(Throwable error) {
        // When the back-office observer reports a change, the activity is finished, and the error
        // is neither shown nor reported.
        if (presenter.backOfficeObserver.changed) {
            presenter.hostActivity.finish();
            return;
        }

        // The player factory's error handling is posted to the UI thread, while the report is made
        // on the calling thread.
        CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, () -> presenter.playerFactory.handleError(error));
        PlayerPresenter.reportError(presenter, error);
    }

}
