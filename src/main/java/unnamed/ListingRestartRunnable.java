package unnamed;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.ui.helper.ListingHelper;

/**
 * The cast listing reached its end time: the listing now airing on the same channel is cast next.
 */
public final class ListingRestartRunnable implements Runnable {
    private final ChromeCastPlayerImpl player;

    public ListingRestartRunnable(ChromeCastPlayerImpl player) {
        this.player = player;
    }

    @Override
    public void run() {
        PlaybackContent content = ChromeCastPlayerImpl.getCurrentContent(player);
        if (content == null) {
            return;
        }
        ContentValues listing = ListingHelper.getChannelCurrentListing(ContextHolder.get(), content.getChannelId());
        if (listing != null) {
            player.getNewChannelPlaying(listing);
        }
    }
}
