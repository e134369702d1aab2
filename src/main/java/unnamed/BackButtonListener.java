package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.myvideos.CommonMyVideosFragment;

/** The my-videos section's back button: goes back as the device back key does. */
public final class BackButtonListener implements View.OnClickListener {
    private final CommonMyVideosFragment fragment;

    public BackButtonListener(CommonMyVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
