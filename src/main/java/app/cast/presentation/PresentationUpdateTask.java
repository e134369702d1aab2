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
        // owner.presentation may have been dismissed between posting and running, so check it
        // again here.
        if (owner.presentation != null) {
            owner.presentation.bindContent(feedContentProvider);
        }
    }
}
