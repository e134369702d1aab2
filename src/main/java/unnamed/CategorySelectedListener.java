package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Filter list listener of the media group header's CATEGORY part. */
public final class CategorySelectedListener extends HeaderFilterSelectedListener {

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.CATEGORY;
    }
}
