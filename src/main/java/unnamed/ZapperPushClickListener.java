package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlWrapperFragment;

/** Shows the zapper. */
public final class ZapperPushClickListener implements View.OnClickListener {
    private final RemoteControlWrapperFragment fragment;

    public ZapperPushClickListener(RemoteControlWrapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startZapper();
    }
}
