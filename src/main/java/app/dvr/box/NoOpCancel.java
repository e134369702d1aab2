package app.dvr.box;

import kotlin.Unit;

/**
 * Failure callback that does nothing and returns unit.
 */
public final class NoOpCancel extends rf0.Lambda implements qf0.a {
    public static final NoOpCancel INSTANCE = new NoOpCancel();

    public NoOpCancel() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
