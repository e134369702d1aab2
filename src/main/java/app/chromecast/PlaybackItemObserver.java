/*
 * Subscriber for the playback-item lookup started by CastStartHandler. A found item goes to the
 * listener function, which CastStartHandler supplies as a CastStateUpdater. A failure is turned
 * into a cast error for the controller's listener.
 */
package app.chromecast;

import com.ralrevex.orionandroid.ui.playernew.CastException;

import app.license.error.CastError;
import app.license.error.CastingErrorCode;
import app.license.error.ChromecastError;
import app.playback3.PlaybackItem;
import app.task.Subscriber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlaybackItemObserver implements Subscriber {
    public final Function1<PlaybackItem, Unit> listener;
    public final PlaybackController owner;

    public PlaybackItemObserver(Function1<? super PlaybackItem, Unit> pFunc, PlaybackController pController) {
        listener = (Function1<PlaybackItem, Unit>) pFunc;
        owner = pController;
    }

    @Override
    public void onResult(Object result) {
        PlaybackItem foundedPlaybackItem = (PlaybackItem) result;
        Intrinsics.checkNotNullParameter(foundedPlaybackItem, "foundedPlaybackItem");
        listener.invoke(foundedPlaybackItem);
    }

    @Override
    public void onError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        CastError error;
        // A CastException keeps its status code and message, with a fixed text used when the
        // message is null. Any other throwable becomes a not-available video error.
        if (throwable instanceof CastException) {
            String message = throwable.getMessage();
            error = new ChromecastError.CustomChromecastError(
                ((CastException) throwable).statusCode,
                message == null ? "Undefined chromecast error" : message
            );
        } else {
            error = CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE;
        }
        PlaybackStore.PlaybackStoreListener listener = owner.listener;
        // Without a listener attached to the controller, the error is dropped.
        if (listener != null) {
            listener.onPlayerEvent(error, null);
        }
    }
}
