/*
 * Runnable that, when run, has its PinTimeoutHandler report a timeout to the stored result
 * receiver through reportTimeout.
 */
package app.norvaren;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import kotlin.jvm.internal.Intrinsics;

public final class PinResultDeliveryTask implements Runnable {
    public final PinTimeoutHandler owner;
    public final IPinVerificationResultReceiver resultReceiver;

    @Override // java.lang.Runnable
    public final void run() {
        // Both references stay held until the runnable runs. A handler that removes this runnable
        // before it fires, as PinCommunicationListener does with the owner's timeOutRunnable,
        // prevents the report.
        PinTimeoutHandler pinTimeoutHandler = this.owner;
        IPinVerificationResultReceiver iPinVerificationResultReceiver = this.resultReceiver;
        Intrinsics.checkNotNullParameter(pinTimeoutHandler, "this$0");
        Intrinsics.checkNotNullParameter(iPinVerificationResultReceiver, "$resultReceiver");
        pinTimeoutHandler.reportTimeout(iPinVerificationResultReceiver);
    }

    public PinResultDeliveryTask(PinTimeoutHandler pinTimeoutHandler, IPinVerificationResultReceiver iPinVerificationResultReceiver) {
        this.owner = pinTimeoutHandler;
        this.resultReceiver = iPinVerificationResultReceiver;
    }
}
