package unnamed;

import android.app.Activity;

import com.google.common.util.concurrent.SettableFuture;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;
import com.ralrevex.orionandroid.ui.titlecard.cursor.RedirectUrl;

/**
 * The redirect lookup of a title card's media item video: the resolved url or the error code
 * completes the future the cursor helper waits on.
 */
public final class RedirectUrlCallback implements VideoErrorHelper.VideoHelperCallback {
    private final SettableFuture<RedirectUrl> future;

    public RedirectUrlCallback(SettableFuture<RedirectUrl> future) {
        this.future = future;
    }

    @Override
    public void onSuccess(String url) {
        future.set(new RedirectUrl(url));
    }

    @Override
    public void onError(int errorCode) {
        future.set(new RedirectUrl(errorCode));
    }

    /** The cursor helper loads off screen: no activity. */
    @Override
    public Activity getActivity() {
        return null;
    }
}
