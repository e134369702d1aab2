package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.helper.RemoteButtonHelper;

/** A tap on the remote control button: the remote control when a box is reachable, else the connectivity help. */
public final class RemoteButtonClickListener implements View.OnClickListener {
    private final RemoteButtonHelper helper;
    private final boolean available;

    public RemoteButtonClickListener(RemoteButtonHelper helper, boolean available) {
        this.helper = helper;
        this.available = available;
    }

    @Override
    public void onClick(View v) {
        if (available) {
            RemoteButtonHelper.getRemoteButton(helper).showRemoteControl();
        } else {
            RemoteButtonHelper.showHelp(helper);
        }
    }
}
