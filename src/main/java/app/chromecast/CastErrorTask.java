/*
 * Runnable that, when run, hands a cast error to the service's cast client through postEvent.
 * CastErrorListener posts it to the service's main handler. A null error fails the null check
 * before postEvent is reached.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService;

import app.cast.error.CastError;
import cast.remote.CastClient;
import kotlin.jvm.internal.Intrinsics;

public final class CastErrorTask implements Runnable {
    public final ChromeCastCafControllerService service;
    public final CastError.CastGeneralError castError;

    public CastErrorTask(ChromeCastCafControllerService pService, CastError.CastGeneralError pError) {
        service = pService;
        castError = pError;
    }

    @Override
    public final void run() {
        ChromeCastCafControllerService service = this.service;
        CastError.CastGeneralError castError = this.castError;
        Intrinsics.checkNotNullParameter(service, "this$0");
        CastClient castClient = service.getCastManager();
        Intrinsics.checkNotNullExpressionValue(castError, "castError");
        castClient.postEvent(castError);
    }
}
