/*
 * Subscriber for the cast details lookup started by PlaybackLoadTask. A successful result is cast
 * to ChromeCastDetailsModel and passed to the listener function, which PlaybackLoadTask supplies
 * as a CastStartHandler.
 */
package app.chromecast;

import app.companion.model.ChromeCastDetailsModel;
import app.license.error.CastingErrorCode;
import app.task.Subscriber;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CastResultObserver implements Subscriber {
    public final Function1<ChromeCastDetailsModel, Unit> listener;
    public final PlaybackController owner;

    public CastResultObserver(Function1<? super ChromeCastDetailsModel, Unit> pFunc, PlaybackController pController) {
        listener = (Function1<ChromeCastDetailsModel, Unit>) pFunc;
        owner = pController;
    }

    @Override
    public void onResult(Object result) {
        ChromeCastDetailsModel cardDetailsModel = (ChromeCastDetailsModel) result;
        Intrinsics.checkNotNullParameter(cardDetailsModel, "cardDetailsModel");
        listener.invoke(cardDetailsModel);
    }

    @Override
    public void onError(Throwable throwable) {
        // Any failure, whatever its type, is reported to the controller's listener as a
        // not-available video error with no details. If no listener is attached, the error is
        // dropped.
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        PlaybackStore.PlaybackStoreListener listener = owner.listener;
        if (listener != null) {
            listener.onPlayerEvent(CastingErrorCode.CASTING_VIDEO_NOT_AVAILABLE, null);
        }
    }
}
