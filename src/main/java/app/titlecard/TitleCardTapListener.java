/*
 * Click handler for the more-info button of the full action set. It opens the title card for the
 * held episode through the presenter, dismissing the popup first.
 */
package app.titlecard;

import android.view.View;

import app.episodes.EpisodeUiModel;

public final class TitleCardTapListener implements View.OnClickListener {
    public final TitleCardPresenter presenter;
    public final EpisodeUiModel     item;

    @Override
    public final void onClick(View v) {
        presenter.openTitleCard(item);
    }

    public TitleCardTapListener(TitleCardPresenter presenter, EpisodeUiModel item) {
        this.presenter = presenter;
        this.item = item;
    }
}
