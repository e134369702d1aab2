package app.cast.presentation;

import app.cast.content.MirroringContent;

public class PresentationUpdateTask implements Runnable {
    public final MirroringController owner;
    public final MirroringContent feedContentProvider;

    public PresentationUpdateTask(
            MirroringController owner,
            MirroringContent feedContentProvider) {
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
