/*
 * Forwards cast playback errors from the error handler to the controller service. It posts a
 * CastErrorTask to the service's main handler, so the error reaches the cast client on that
 * handler's thread rather than on the caller's.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService;

import app.cast.error.CastError;
import kotlin.jvm.internal.Intrinsics;

public final class CastErrorListener implements PlaybackErrorHandler.PlaybackErrorListener {
    public final ChromeCastCafControllerService service;

    public CastErrorListener(ChromeCastCafControllerService pService) {
        service = pService;
    }

    @Override
    public final void onError(CastError.CastGeneralError castError) {
        ChromeCastCafControllerService service = this.service;
        Intrinsics.checkNotNullParameter(service, "this$0");
        service.mainHandler.post(new CastErrorTask(service, castError));
    }
}
