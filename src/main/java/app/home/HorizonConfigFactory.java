/*
 * Shared provider whose invoke returns SessionState.getInstance() on every call; BaseMenuActivity
 * uses INSTANCE for its horizon config field.
 */
package app.home;

import app.session5.SessionState;
import kotlin.jvm.functions.Function0;

final class HorizonConfigFactory extends rf0.Lambda implements Function0 {
    static final HorizonConfigFactory INSTANCE = new HorizonConfigFactory();

    HorizonConfigFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return SessionState.getInstance();
    }
}
