package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Filter list listener of the media group header's GENRE_ICON part. */
public final class GenreIconSelectedListener extends HeaderFilterSelectedListener {

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.GENRE_ICON;
    }
}
