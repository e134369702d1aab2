package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupContainerFragment;

/** The media group header's back button: goes back as the device back key does. */
public final class MediaGroupBackClickListener implements View.OnClickListener {
    private final MediaGroupContainerFragment fragment;

    public MediaGroupBackClickListener(MediaGroupContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
