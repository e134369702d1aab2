package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Filter list listener of the media group header's GENRE part. */
public final class GenreSelectedListener extends HeaderFilterSelectedListener {

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.GENRE;
    }
}
