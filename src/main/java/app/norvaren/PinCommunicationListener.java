/*
 * Cast message consumer that turns PIN validation replies into results for one receiver and then
 * detaches itself. A "pinValidated" event reports success whatever its source. "pinInvalidated"
 * counts only when it comes from the "pinValidationResponse" source, and it reports an IoException
 * carrying the HTTP code and payload. Any other message is ignored, and the listener stays
 * registered.
 */
package app.norvaren;

import android.os.Handler;

import cast.remote.CastClient;
import cast.remote.MessageConsumer;
import heartbeat2.ChromeCastMessage;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.model.pin.PinVerificationError;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PinCommunicationListener implements MessageConsumer {
    public final IPinVerificationResultReceiver resultReceiver;
    public final PinTimeoutHandler owner;

    @Override // cast.remote.MessageConsumer
    public final void onMessage(ChromeCastMessage chromeCastMessage) {
        IPinVerificationResultReceiver iPinVerificationResultReceiver = this.resultReceiver;
        PinTimeoutHandler pinTimeoutHandler = this.owner;
        Intrinsics.checkNotNullParameter(iPinVerificationResultReceiver, "$resultReceiver");
        Intrinsics.checkNotNullParameter(pinTimeoutHandler, "this$0");
        Intrinsics.checkNotNullParameter(chromeCastMessage, "castMessage");
        // Stays null unless a reply was handled; cleanup runs only when it is set.
        Unit unit = null;
        if (Intrinsics.areEqual("pinValidated", chromeCastMessage.getEvent())) {
            iPinVerificationResultReceiver.onPinVerificationSuccess();
            unit = Unit.INSTANCE;
        } else if (Intrinsics.areEqual("pinInvalidated", chromeCastMessage.getEvent()) && Intrinsics.areEqual("pinValidationResponse", chromeCastMessage.getSource())) {
            iPinVerificationResultReceiver.onPinVerificationError(new PinVerificationError.IoException(chromeCastMessage.getHttpCode(), chromeCastMessage.getPayload(), null, null));
            unit = Unit.INSTANCE;
        }
        if (unit != null) {
            // Cleanup removes the owner's registered subscriber from the cast client and cancels
            // the owner's pending timeout runnable, so that runnable does not also fire after a
            // reply. Either lateinit field that is still unset throws
            // UninitializedPropertyAccessException, and an unset subscriber throws before the
            // timeout is cancelled.
            CastClient castClient = pinTimeoutHandler.chromeCastController;
            MessageConsumer messageConsumer = pinTimeoutHandler.communicationSubscriber;
            if (messageConsumer != null) {
                castClient.removeMessageListener(messageConsumer);
                Handler handler = pinTimeoutHandler.handler;
                Runnable runnable = pinTimeoutHandler.timeOutRunnable;
                if (runnable != null) {
                    handler.removeCallbacks(runnable);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("timeOutRunnable");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("communicationSubscriber");
            throw null;
        }
    }

    public PinCommunicationListener(IPinVerificationResultReceiver iPinVerificationResultReceiver, PinTimeoutHandler pinTimeoutHandler) {
        this.resultReceiver = iPinVerificationResultReceiver;
        this.owner = pinTimeoutHandler;
    }
}
