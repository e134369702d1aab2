/*
 * Returns a fresh ConvivaExecutableFactory on each invoke. It reads neither the Koin scope
 * receiver nor the parameters.
 */
package definitions;

import app.conviva.ConvivaExecutableFactory;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConvivaExecutableFactoryDefinition extends Lambda implements Function2 {
    public static final ConvivaExecutableFactoryDefinition INSTANCE = new ConvivaExecutableFactoryDefinition();

    public ConvivaExecutableFactoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ConvivaExecutableFactory();
    }
}
