package unnamed;

import com.facebook.Session;
import com.facebook.SessionState;
import com.ralrevex.orionandroid.ui.share.FacebookShareActivity;

/** The Facebook share screen's session callback: an opened session shares the message; a closed one ends the screen. */
public final class FacebookSessionCallback implements Session.StatusCallback {
    private final FacebookShareActivity activity;
    private final String message;
    private final String imageUrl;

    public FacebookSessionCallback(FacebookShareActivity activity, String message, String imageUrl) {
        this.activity = activity;
        this.message = message;
        this.imageUrl = imageUrl;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            FacebookShareActivity.shareToFacebook(activity, message, imageUrl);
        } else if (session.isClosed()) {
            activity.finish();
        }
    }
}
