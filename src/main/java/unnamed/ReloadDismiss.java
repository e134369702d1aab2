package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.player.model.PlaybackContent;

/**
 * ChromeCastDialogHelper's reload button: hands the failed content to the Cast player again, which
 * restarts it on the device (the player forces a restart after an error). The action is kept as
 * given; how the reload uses it is not shown (a guess).
 */
public final class ReloadDismiss implements View.OnClickListener {
    public final PlaybackContent playbackContent;
    public final int action;

    public ReloadDismiss(PlaybackContent playbackContent, int action) {
        this.playbackContent = playbackContent;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ChromeCastHelper.get().setNewPlaybackContent(playbackContent);
    }
}
