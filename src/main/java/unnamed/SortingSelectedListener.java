package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Filter list listener of the media group header's SORTING part. */
public final class SortingSelectedListener extends HeaderFilterSelectedListener {

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.SORTING;
    }
}
