package unnamed;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;

/** Listener of the tablet sorting dropdown: the picked sort order goes out as the header's SORTING filter. */
public final class SortingOptionSelectedListener extends HeaderFilterSelectedListener {

    public SortingOptionSelectedListener(MediaGroupHeader header) {
    }

    @Override
    protected MediaGroupHeader$HeaderComponent getComponent() {
        return MediaGroupHeader$HeaderComponent.SORTING;
    }
}
