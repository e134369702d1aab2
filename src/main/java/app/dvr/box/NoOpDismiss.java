package app.dvr.box;

import kotlin.Unit;

/**
 * Failure callback that does nothing and returns unit.
 */
public final class NoOpDismiss extends rf0.Lambda implements qf0.a {
    public static final NoOpDismiss INSTANCE = new NoOpDismiss();

    public NoOpDismiss() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
