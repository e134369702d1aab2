package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/**
 * One half of the remote-control/zapper switch: shows the zapper, and moves the selection from the clicked
 * view to the other one.
 */
public final class SwitchToZapperClickListener implements View.OnClickListener {
    private final RemoteControlWrapperFragment fragment;
    private final View clickedView;
    private final View otherView;

    public SwitchToZapperClickListener(RemoteControlWrapperFragment fragment, View clickedView, View otherView) {
        this.fragment = fragment;
        this.clickedView = clickedView;
        this.otherView = otherView;
    }

    @Override
    public void onClick(View view) {
        clickedView.setSelected(false);
        otherView.setSelected(true);
        fragment.startZapper();
    }
}
