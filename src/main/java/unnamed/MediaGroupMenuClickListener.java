package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** The media group header's menu button: opens or closes the side menu. */
public final class MediaGroupMenuClickListener implements View.OnClickListener {

    private final MediaGroupContainerFragment container;

    public MediaGroupMenuClickListener(MediaGroupContainerFragment container) {
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        if (container.getActivity() instanceof BaseMenuActivity) {
            ((BaseMenuActivity) container.getActivity()).toggle();
        }
    }
}
