/*
 * Returns a fresh ShowAlsoAvailableOnProcessor on each invoke. The Koin scope receiver and
 * parameters are never read, so it depends on no other registration.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import app.showpage.ShowAlsoAvailableOnProcessor;

public final class ShowAlsoAvailableOnProcessorDefinition extends Lambda implements Function2 {
    public static final ShowAlsoAvailableOnProcessorDefinition INSTANCE = new ShowAlsoAvailableOnProcessorDefinition();

    public ShowAlsoAvailableOnProcessorDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ShowAlsoAvailableOnProcessor();
    }
}
