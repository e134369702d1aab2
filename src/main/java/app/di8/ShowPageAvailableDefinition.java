package app.di8;

import app.showpage.ShowPageAvailableProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ShowPageAvailableProcessor (it needs nothing from the container).
 */
public final class ShowPageAvailableDefinition extends Lambda implements Function2 {
    public static final ShowPageAvailableDefinition INSTANCE = new ShowPageAvailableDefinition();

    public ShowPageAvailableDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ShowPageAvailableProcessor();
    }
}
