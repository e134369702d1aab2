package app.titlecard;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.braderex.SingleSourceCytaDexViewModel;
import app.details.viewmodel.ItemDescriptionMapper;
import app.task.ActiveSubscriber;
import app.util.CommonExtensionsKt;

/**
 * Receives the show's only episode, loaded for a source tile, and opens its title card on the UI
 * thread. A failed or empty load opens nothing.
 */
public final class EpisodeLoadedCallback implements ActiveSubscriber<SingleSourceCytaDexViewModel> {
    public final TitleCardActivity activity;

    public EpisodeLoadedCallback(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isActive() {
        return CommonExtensionsKt.isActivityAlive(activity);
    }

    @Override
    public void onResult(final SingleSourceCytaDexViewModel model) {
        if (model == null || model.episodes.isEmpty()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TitleCardActivity.start(activity, new ItemDescriptionMapper().invoke(model.episodes.get(0).itemDescription));
            }
        });
    }

    @Override
    public void onError(Throwable error) {
    }
}
