package app.cast.presentation;

import feed.FeedContentProvider;

public class PresentationUpdateTask implements Runnable {
    public final MirroringController owner;
    public final FeedContentProvider feedContentProvider;

    public PresentationUpdateTask(
            MirroringController owner,
            FeedContentProvider feedContentProvider) {
        super();
        this.owner = owner;
        this.feedContentProvider = feedContentProvider;

    }

    @Override
    public void run() {
        // owner.presentation is checked only before posting, so it must still be set when this
        // runs.
        owner.presentation.bindContent(feedContentProvider);
    }
}
