/*
 * Failure callback that does nothing; sendBoxUpdate uses it for its WakeAction, so a cancel adds
 * no extra step.
 */
package app.dvr.box;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
public final class NoOpDismiss extends rf0.Lambda implements Function0 {
    public static final NoOpDismiss INSTANCE = new NoOpDismiss();

    public NoOpDismiss() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
