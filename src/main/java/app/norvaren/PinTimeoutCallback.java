/*
 * Bridges an OperationCallback to a PinTimeoutHandler. Success arms the handler's delayed timeout
 * runnable, and failure reports the timeout error to the receiver at once.
 */
package app.norvaren;

import android.os.Handler;

import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;

import cast.remote.OperationCallback;
import kotlin.jvm.internal.Intrinsics;

public final class PinTimeoutCallback implements OperationCallback {

    public final PinTimeoutHandler timeoutController;
    public final IPinVerificationResultReceiver resultReceiver;

    public PinTimeoutCallback(
        PinTimeoutHandler pinTimeoutController,
        IPinVerificationResultReceiver iPinVerificationResultReceiver
    ) {
        this.timeoutController = pinTimeoutController;
        this.resultReceiver = iPinVerificationResultReceiver;
    }

    @Override
    public void onSuccess() {
        Handler handlerFactory = this.timeoutController.handler;

        Runnable runnable = this.timeoutController.timeOutRunnable;
        // timeOutRunnable must be assigned on the handler before onSuccess runs, or this throws
        // UninitializedPropertyAccessException.
        if (runnable == null) { Intrinsics.throwUninitializedPropertyAccessException("timeOutRunnable"); throw null; }

        // With timeoutMillis fixed at 10000, the runnable runs 10 seconds after the operation
        // succeeds, unless it is removed from the Handler first.
        handlerFactory.postDelayed(runnable, this.timeoutController.timeoutMillis);
    }

    @Override
    public void onFailure() {
        this.timeoutController.reportTimeout(this.resultReceiver);
    }
}
