package app.companion4;

import app.norvaren.PinType;

public final class PinOperationResetRunnable implements Runnable {
    public static final PinOperationResetRunnable INSTANCE = new PinOperationResetRunnable();

    @Override
    public final void run() {
        // The showing flag is cleared first, so it is already false when a pending request is
        // replayed.
        CompanionPresenter.PinGate.isShowing = false;
        PinType pinType = CompanionPresenter.PinGate.pinType;
        // Replays the pending pin request, if any.
        if (pinType != null) {
            qf0.p_2 showPinOperation = CompanionPresenter.PinGate.showPinOperation;
            // showPinOperation must be set whenever a pin type is pending. Otherwise rf0.j.c is
            // called and throw null follows. The pending pin type is not cleared here.
            if (showPinOperation == null) {
                rf0.j.c("showPinOperation");
                throw null;
            }
            showPinOperation.I(pinType, CompanionPresenter.PinGate.pinCallback);
        }
    }
}
