package com.ralrevex.horizon.ui.settings.ralritec;

import java.util.List;

/** The profile dialog as the genres page sees it: takes the genres picked for the new profile. */
public interface ITeltaRelUserGenresController<T> {
    void setUserFavoriteGenres(List<T> favoriteGenres);
}
