/*
 * Singleton factory used as the lazy initializer in ConsentInitializer. Each invoke calls V on the
 * ec.c_2 instance and returns the td.c_2 value that instance's F yields for that class.
 */
package consent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsentManagerProvider extends Lambda implements Function0 {
    public static final ConsentManagerProvider INSTANCE = new ConsentManagerProvider();

    public ConsentManagerProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        yd.a logger = td.c_2.V;
        ec.c_2 instance = ec.c_2.I();
        instance.V();
        return (td.c_2) instance.F.V(td.c_2.class);
    }

}
