package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Filter list listener of the media group header's DATE part. */
public final class DateSelectedListener extends HeaderFilterSelectedListener {

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.DATE;
    }
}
