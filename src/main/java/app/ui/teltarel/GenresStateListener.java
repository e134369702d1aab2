package app.ui.teltarel;

import genrelist.GenresPicker;

/**
 * Holds the fragment whose genre picker this listener is attached to.
 */
public final class GenresStateListener implements GenresPicker.OnStateChangedListener {
    public final TeltaRelGenresFragment fragment;

    public GenresStateListener(TeltaRelGenresFragment fragment) {
        this.fragment = fragment;
    }

    /** The create button is enabled while at least one genre is picked. */
    @Override
    public void onStateChanged(int selectedCount) {
        boolean enabled = selectedCount > 0;
        fragment.createButton.setEnabled(enabled);
        fragment.updateCreateButtonState(enabled);
    }
}
