/*
 * Two-argument function that turns a PIN request, a PinType plus a ParentalRating, into a PIN
 * prompt through the presenter's PinVerifier.
 */
package app.companion4;

import app.functional2.Function2;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Lambda;
import app.norvaren.PinType;
import app.norvaren.PinVerifier;
import app.playback3.ParentalRating;
import time.ClockService;

public final class PinRequestHandler extends Lambda implements Function2 {
    public final CompanionPresenter presenter;

    public PinRequestHandler(CompanionPresenter companionPresenter) {
        super(2);
        this.presenter = companionPresenter;
    }

    @Override
    public Object invoke2(Object obj, Object obj2) {
        PinType pinType = (PinType) obj;
        ParentalRating parentalRating = (ParentalRating) obj2;
        Intrinsics.checkNotNullParameter(pinType, "pinType");
        CompanionPresenter companionPresenter = this.presenter;
        ((PinVerifier) companionPresenter.pinVerifierLazy.getValue()).verifyPinWithLockout(companionPresenter.activity, ((ClockService) companionPresenter.parentalControlLazy.getValue()).getCurrentTime(), pinType, parentalRating, com.ralrevex.orionandroid.R.id.content, companionPresenter.verificationCallback, companionPresenter.pinRepository);
        return Unit.INSTANCE;
    }
}
