/*
 * Genres list fragment whose createPresenter returns a new GenresPresenter, with empty state, on
 * each call.
 */
package app.profile.delete;

import app.ui.teltarel.TeltaRelGenresFragment;
import app.ui.teltarel.TeltaRelListHost;
import app.teltarel.TeltaRelGenreModel;

public final class GenresPresenterFactory extends TeltaRelGenresFragment<TeltaRelGenreModel> {
    @Override
    public TeltaRelListHost<TeltaRelGenreModel> createPresenter() {
        return new GenresPresenter();
    }
}
