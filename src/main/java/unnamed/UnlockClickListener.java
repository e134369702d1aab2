package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.RemoteControlFragment;

/** A tap on the locked remote's message area unlocks the remote (hides the area). */
public final class UnlockClickListener implements View.OnClickListener {
    private final RemoteControlFragment fragment;

    public UnlockClickListener(RemoteControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlock();
    }
}
