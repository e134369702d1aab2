package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.chromecast.ChromeCastTitleCardHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.ChromeCastControlFragment;

/**
 * The cast player's state or the listing image changed: the embedded cast controls show the cast title card again, as
 * when their view was created, and switch to playing when the device plays this channel.
 */
public final class ControlBroadcastReceiver extends BroadcastReceiver {
    private final ChromeCastControlFragment fragment;

    public ControlBroadcastReceiver(ChromeCastControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final View view = fragment.getView();
        final FragmentActivity activity = fragment.getActivity();
        final Bundle arguments = fragment.getArguments();
        if (view != null && activity != null && arguments != null && ChromeCastTitleCardHelper.updateUI(view, activity, arguments)) {
            fragment.onPlayVideo();
        }
    }
}
