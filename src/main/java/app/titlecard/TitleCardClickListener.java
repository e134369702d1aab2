/*
 * Click handler for the single details button of the pay-per-view fallback. It dismisses the
 * presenter's popup and opens the full title card for the held episode.
 */
package app.titlecard;

import android.view.View;

import app.episodes.EpisodeUiModel;

public final class TitleCardClickListener implements View.OnClickListener {
    public final TitleCardPresenter presenter;
    public final EpisodeUiModel     item;

    @Override
    public final void onClick(View v) {
        presenter.openTitleCard(item);
    }

    public TitleCardClickListener(TitleCardPresenter presenter, EpisodeUiModel item) {
        this.presenter = presenter;
        this.item = item;
    }
}
