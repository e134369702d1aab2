/*
 * Holds the state for a ten-second wait on a cast message. It keeps the CastClient, the Handler
 * that runs the timeout, and two fields, communicationSubscriber and timeOutRunnable, that callers
 * must assign before use. reportTimeout detaches the listener and reports a 503 failure to the
 * receiver.
 */
package app.norvaren;

import android.os.Handler;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

import cast.remote.CastClient;
import cast.remote.MessageConsumer;
import kotlin.jvm.internal.Intrinsics;

public final class PinTimeoutHandler {

    public final CastClient chromeCastController;
    public final Handler handler;
    /**
     * 10000 ms, used by PinTimeoutCallback as the postDelayed delay.
     */
    public final long timeoutMillis;

    public MessageConsumer communicationSubscriber;
    public Runnable timeOutRunnable;

    public PinTimeoutHandler(CastClient chromeCastController, Handler handler) {
        Intrinsics.checkNotNullParameter(chromeCastController, "chromeCastController");
        Intrinsics.checkNotNullParameter(handler, "handler");
        this.chromeCastController = chromeCastController;
        this.handler = handler;
        this.timeoutMillis = 10000L;
    }

    public final void reportTimeout(IPinVerificationResultReceiver iPinVerificationResultReceiver) {
        CastClient castClient = this.chromeCastController;

        MessageConsumer messageListener = this.communicationSubscriber;
        // If communicationSubscriber was never set, this throws before the receiver hears
        // anything.
        if (messageListener == null) { Intrinsics.throwUninitializedPropertyAccessException("communicationSubscriber"); throw null; }

        castClient.removeMessageListener(messageListener);
        // Status 503 with null message, host and path marks the timeout, so receivers get it as an
        // IoException with the HTTP Service Unavailable code.
        iPinVerificationResultReceiver.onPinVerificationError(
            new PinVerificationError.IoException(
                503, null, null,
                null
            )
        );
    }
}
