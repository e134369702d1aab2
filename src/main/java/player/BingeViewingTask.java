/*
 * Fills the presenter's binge-viewing controls from a replay result's metadata. It marks binge
 * viewing available and sets the title and subtitle on the calling thread. It then hands
 * preview-bitmap loading to the cached pool, so that work runs on another thread.
 */
package player;

import app.task.Scheduler.Executors2;
import replay.ReplayMetadata;
import replay.ReplayResult;

public final class BingeViewingTask implements Runnable {
    public final PlayerPresenter player;
    public final ReplayResult bingeInfo;

    public BingeViewingTask(PlayerPresenter playerPresenter, ReplayResult replayResult) {
        player = playerPresenter;
        bingeInfo = replayResult;
    }

    @Override
    public final void run() {
        PlayerPresenter presenter = player;
        ReplayResult replayResult = bingeInfo;
        ReplayMetadata metadata = replayResult.metadata;
        presenter.controls.setBingeViewingAvailabilityState(true);
        presenter.controls.setBingeViewTitle(metadata.title);
        presenter.controls.setBingeViewSubTitle(metadata.subtitle);
        Executors2.cachedPool.execute(new PreviewBitmapLoader(presenter, metadata));
    }
}
