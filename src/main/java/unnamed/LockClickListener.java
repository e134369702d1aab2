package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.tablet.remotecontrol.ZapperFragment;

/** The zapper's lock overlay takes the taps meant for the channel grid while the box is offline; they do nothing. */
public final class LockClickListener implements View.OnClickListener {
    private final ZapperFragment fragment;

    public LockClickListener(ZapperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
