package app.companion4;

import app.norvaren.PinType;

public final class PinOperationResetRunnable implements Runnable {
    public static final PinOperationResetRunnable INSTANCE = new PinOperationResetRunnable();

    @Override
    public final void run() {
        // The showing flag is cleared first, so it is already false when a pending request is
        // replayed.
        CompanionPresenter.PinGate.pending = false;
        PinType pinType = CompanionPresenter.PinGate.pinType;
        // Replays the pending pin request, if any.
        if (pinType != null) {
            app.functional2.Function2<? super PinType, ? super app.playback3.ParentalRating, functional.Unit> showPinOperation = CompanionPresenter.PinGate.pinRequestListener;
            // showPinOperation must be set whenever a pin type is pending. Otherwise rf0.Intrinsics.throwUninitializedPropertyAccessException is
            // called and throw null follows. The pending pin type is not cleared here.
            if (showPinOperation == null) {
                rf0.Intrinsics.throwUninitializedPropertyAccessException("showPinOperation");
                throw null;
            }
            showPinOperation.invoke2(pinType, CompanionPresenter.PinGate.parentalRating);
        }
    }
}
