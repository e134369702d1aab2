package player;

import binge.ReplayMetadata;
import binge.ReplayResult;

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
        // replayResult and its metadata must be non-null. The title, subtitle and availability
        // flag are set before the follow-up update is queued.
        ReplayMetadata metadata = replayResult.metadata;
        presenter.viewModel.setBingeViewingAvailabilityState(true);
        presenter.viewModel.setBingeViewTitle(metadata.title);
        presenter.viewModel.setBingeViewSubTitle(metadata.subtitle);
        // The follow-up update is handed to the presenter's executor instead of running in this
        // task.
        presenter.executors.getValue().getExecutor().execute(new BingeViewingUpdateTask(presenter, metadata));
    }
}
