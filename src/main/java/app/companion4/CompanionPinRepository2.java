/*
 * Sends a PIN check for a CompanionActivity to that activity's player controller and records who
 * should receive the outcome. verifyPin wraps the integer argument and the PIN in a
 * PinRequest.PinEntry and passes it to authenticate together with the activity's
 * verificationHandler.
 */
package app.companion4;

import android.content.Context;

import com.ralrevex.orionandroid.model.pin.IPinRepository;
import com.ralrevex.orionandroid.model.pin.IPinVerificationResultReceiver;
import com.ralrevex.orionandroid.ui.activity.CompanionActivity;

import app.companion.model.PinRequest;
import app.kotlin.internal.Intrinsics;

public final class CompanionPinRepository2 implements IPinRepository {
    public final CompanionActivity activity;

    public CompanionPinRepository2(CompanionActivity companionActivity) {
        this.activity = companionActivity;
    }

    @Override
    public final void verifyPin(Context context, int i, String str, IPinVerificationResultReceiver iPinVerificationResultReceiver) {
        CompanionActivity companionActivity = this.activity;
        Intrinsics.checkNotNullParameter(companionActivity, "this$0");
        Intrinsics.checkNotNullParameter(context, "$noName_0");
        Intrinsics.checkNotNullParameter(str, "pin");
        Intrinsics.checkNotNullParameter(iPinVerificationResultReceiver, "resultReceiver");
        // The result arrives through the activity's verificationHandler, so the receiver is stored
        // on the activity rather than here, and each later verifyPin replaces it.
        companionActivity.getPlayerController().authenticate(new PinRequest.PinEntry(i, str), companionActivity.verificationHandler);
        companionActivity.pinVerificationReceiver = iPinVerificationResultReceiver;
    }
}
