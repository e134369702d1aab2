package com.ralrevex.horizon.ui.settings.ralritec;

import java.util.List;

import profile.genre.GenreItem;

/**
 * The genres page and its presenter: the page shows the genres the presenter hands it and passes
 * back the ones the user picked (none when skipped).
 */
public interface IRalriTecUserGenresPageContract {

    interface View {
        void attachToPresenter();

        void detachFromPresenter();

        void showAvailableGenres(List<GenreItem> genres);
    }

    interface Presenter<T> {
        void attachView(View view);

        void detachView();

        void setController(ITeltaRelUserGenresController<T> controller);

        void prepareAvailableGenres();

        void selectGenres(List<GenreItem> pickedGenres);
    }
}
