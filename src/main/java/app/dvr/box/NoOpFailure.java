package app.dvr.box;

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
        return ff0.j.V;
    }
}
