package app.ui.teltarel;

import app.ui.genres.GenresPicker;

/**
 * Holds the fragment whose genre picker this listener is attached to.
 */
public final class GenresStateListener implements GenresPicker.OnStateChangedListener {
    public final TeltaRelGenresFragment fragment;

    public GenresStateListener(TeltaRelGenresFragment fragment) {
        this.fragment = fragment;
    }
}
