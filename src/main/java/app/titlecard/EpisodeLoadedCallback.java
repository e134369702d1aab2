package app.titlecard;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.braderex.SingleSourceCytaDexViewModel;
import app.details.viewmodel.ItemDescriptionMapper;
import app.task.ActiveSubscriber;

/**
 * The provider has a single episode: once it is loaded, its title card is opened. Nothing happens
 * when the card is gone, no episode came back or loading failed.
 */
public final class EpisodeLoadedCallback implements ActiveSubscriber<SingleSourceCytaDexViewModel> {
    public final TitleCardActivity activity;

    public EpisodeLoadedCallback(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isActive() {
        return !activity.isFinishing();
    }

    @Override
    public void onResult(SingleSourceCytaDexViewModel viewModel) {
        if (viewModel != null && !viewModel.episodes.isEmpty()) {
            TitleCardActivity.start(activity, new ItemDescriptionMapper().invoke(viewModel.episodes.get(0).itemDescription));
        }
    }

    @Override
    public void onError(Throwable error) {
    }
}
