/*
 * Stateless zero-argument function that returns SessionState.getInstance(). Its shared INSTANCE
 * backs the fragment's horizonConfig$delegate, so that value comes from the singleton accessor
 * rather than the koin container.
 */
package app.optin2;

import app.session5.SessionState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HorizonConfigFactory extends Lambda implements Function0 {
    public static final HorizonConfigFactory INSTANCE = new HorizonConfigFactory();

    public HorizonConfigFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return SessionState.getInstance();
    }
}
