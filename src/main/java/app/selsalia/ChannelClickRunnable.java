/*
 * Handles a tap on a channel. When the session has a purchase and the channel has a non-empty
 * streaming URL, the adapter starts playback at once; otherwise a title card screen opens for the
 * channel's listing.
 */
package app.selsalia;

import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.Objects;

import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.session5.SessionState;
import app.media.model.TitleCardArguments;

public final class ChannelClickRunnable implements Runnable {
    public final SelsaLiaAdapter presenter;
    public final ISelsaLiaChannel channel;

    public ChannelClickRunnable(SelsaLiaAdapter presenter, ISelsaLiaChannel channel) {
        this.presenter = presenter;
        this.channel = channel;
    }

    @Override
    public final void run() {
        SelsaLiaAdapter presenter = this.presenter;
        ISelsaLiaChannel channel = this.channel;
        // Throws NullPointerException before either branch if no adapter was supplied.
        Objects.requireNonNull(presenter);
        // Both conditions must hold. A purchased session whose channel has a missing or empty
        // streaming URL still goes to the title card.
        if (SessionState.getInstance().isPurchased() && StringUtils.hasLength(channel.getStreamingUrl())) {
            presenter.startPlayback(channel, null);
        } else {
            // The title card is keyed only by the channel's listing id, as a string.
            TitleCardArguments arguments = RecordingUtils.withTitleField(new TitleCardArguments(), channel.getListingIdAsString());
            TitleCardActivity.start(presenter.context, arguments);
        }
    }
}
