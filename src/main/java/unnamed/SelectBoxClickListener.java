package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.helper.PushToTVHelper;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/**
 * The remote control's select-box view opens the box connectivity help, where a box is chosen and
 * connected (guess: no file shows the view's work).
 */
public final class SelectBoxClickListener implements View.OnClickListener {
    private final RemoteControlWrapperFragment fragment;

    public SelectBoxClickListener(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            PushToTVHelper.showConnectivityHelper(fragment.getActivity());
        }
    }
}
