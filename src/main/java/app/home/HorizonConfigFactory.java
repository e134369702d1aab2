package app.home;

import app.session5.SessionState;

/**
 * Supplies the SessionState singleton to the lazy holder. It takes no arguments.
 */
final class HorizonConfigFactory extends rf0.Lambda implements qf0.a {
    static final HorizonConfigFactory INSTANCE = new HorizonConfigFactory();

    HorizonConfigFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return SessionState.getInstance();
    }
}
