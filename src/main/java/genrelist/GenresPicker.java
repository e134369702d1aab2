package genrelist;

import profile.genre.GenreItem;

import java.util.List;
import java.util.Set;

/**
 * The genres picker of the profile-creation flow (GenresPickerView): the genres shown, which of
 * them are picked, and a listener told the picked count on each change.
 */
public interface GenresPicker {

    List<GenreItem> getPickedGenres();

    Set<Integer> getSelectedPositions();

    void setGenresContentDescription(int count);

    void setGenresData(List<GenreItem> genres);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setPreselectedPositions(Set<Integer> positions);

    /** Told the number of picked genres after each change of the selection. */
    interface OnStateChangedListener {
        void onStateChanged(int selectedCount);
    }
}
