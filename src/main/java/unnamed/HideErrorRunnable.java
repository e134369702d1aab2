package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/** Hides the offline-box error of the remote control wrapper. */
public final class HideErrorRunnable implements Runnable {
    private final RemoteControlWrapperFragment fragment;

    public HideErrorRunnable(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final View rootView = fragment.getView();
        if (rootView != null) {
            final View errorView = rootView.findViewById(R.id.error_layout);
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        }
    }
}
