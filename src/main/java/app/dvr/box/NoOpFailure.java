package app.dvr.box;

import kotlin.Unit;

/**
 * Failure callback that does nothing and returns unit.
 */
public final class NoOpFailure extends rf0.Lambda implements qf0.a {
    public static final NoOpFailure INSTANCE = new NoOpFailure();

    public NoOpFailure() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
