package app.cast.session;

/**
 * The session-manager listener binder for one listener: it passes on the events of sessions of
 * the given class to that listener.
 */
public final class e0_2 extends PlayerPresenter {
    public final m V;
    public final Class<?> I;

    public e0_2(m listener, Class<?> sessionClass) {
        this.V = listener;
        this.I = sessionClass;
    }
}
