package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/** Shows the remote control. */
public final class ShowRcClickListener implements View.OnClickListener {
    private final RemoteControlWrapperFragment fragment;

    public ShowRcClickListener(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startRC();
    }
}
