package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.player.media.MediaControlFragment;
import com.ralrevex.orionandroid.ui.share.ShareHelper;

/**
 * The media controls' share button: the share picker of the G1 share helper opens with the item's
 * title as the message (guess: the title alone is the shared text).
 */
public final class ShareClickListener implements View.OnClickListener {
    private final MediaControlFragment fragment;
    private final String title;

    public ShareClickListener(MediaControlFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.share(fragment.getActivity(), title);
    }
}
