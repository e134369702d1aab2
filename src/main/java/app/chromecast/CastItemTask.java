/*
 * Runnable that sets the given media request as the queue item on the service's cast client. Both
 * the service and the item are null-checked first, so a null item throws instead of reaching
 * setQueueItem.
 */
package app.chromecast;

import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastCafControllerService;

import app.chromecast2.MediaRequest;
import kotlin.jvm.internal.Intrinsics;

public final class CastItemTask implements Runnable {
    public final ChromeCastCafControllerService service;
    public final MediaRequest item;

    public CastItemTask(ChromeCastCafControllerService service, MediaRequest item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public final void run() {
        ChromeCastCafControllerService service = this.service;
        MediaRequest item = this.item;
        Intrinsics.checkNotNullParameter(service, "this$0");
        Intrinsics.checkNotNullParameter(item, "$it");
        service.getCastManager().setQueueItem(item);
    }
}
