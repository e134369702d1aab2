/*
 * Receives the VOD player model and updates the presenter's listing, recording state, binge item,
 * episodes flag and recommendations, then posts UI work for the result. A listing that differs
 * from the current one is stored and applied through PlaybackInitTask. After that, at most one of
 * binge viewing, a refresh or hiding the controls is queued, and the more button is placed once
 * the controls are ready. Errors are only reported.
 */
package player;

import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.ndvr.NdvrRecordingSummary;
import app.media.model.ProgramItem;
import playback.VodPlayerModel;
import replay.ReplayResult;
import app.task.Subscriber;
import app.util.CommonExtensionsKt;

public class RecordingUpdateCallback implements Subscriber {
    public final PlayerPresenter presenter;

    public RecordingUpdateCallback(PlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Object o) {
        VodPlayerModel result = (VodPlayerModel) o;
        ProgramItem newListing = result.titleCardDetailsModel;
        if (result.titleCardDetailsModel != null && !result.titleCardDetailsModel.equals(presenter.currentListing)) {
            presenter.currentListing = newListing;

            // Without an NDVR summary the recording state stays UNDEFINED.
            RecordingState recordingState = RecordingState.UNDEFINED;
            NdvrRecordingSummary summary = newListing.getNdvrRecordingSummary();
            if (summary != null) {
                recordingState = RecordingState.resolveBy(summary.getRecordingState());
            }
            presenter.recordingState = recordingState;

            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new PlaybackInitTask(this, newListing));
        }

        // These fields are updated for every result, whether or not the listing changed.
        presenter.pendingPlayback = result.bingeViewingItem;
        presenter.playerFactory.setEpisodes(result.isEpisodesExist);

        presenter.recommendations = result.recommendations;

        ReplayResult pending = presenter.pendingPlayback;
        // A pending binge item takes precedence over recommendations but is shown only when
        // recommendations are enabled; with neither, the controls are hidden.
        if (pending != null) {
            if (presenter.recommendationsEnabled) {
                CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new BingeViewingTask(presenter, pending));
            }
        } else if (presenter.recommendations != null) {
            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new RefreshRunnable(this));
        } else {
            CommonExtensionsKt.runOnUiThreadIfAlive(presenter.hostActivity, new HideControlsRunnable(this));
        }

        if (result.isControlsReady) {
            // Unlike the other posts, this one uses runOnUiThread directly rather than the
            // liveness-checked helper.
            presenter.hostActivity.runOnUiThread(new MoreButtonPlacementRunnable(this));
        }
    }

    @Override
    public void onError(Throwable error) {
        PlayerPresenter.reportError(presenter, error);
    }

}
