package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.media.MediaControlFragment;

/** The media player's back button: goes back as the device back key does. */
public final class BackClickListener5 implements View.OnClickListener {
    private final MediaControlFragment fragment;

    public BackClickListener5(MediaControlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}
