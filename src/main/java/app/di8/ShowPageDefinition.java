package app.di8;

import app.showpage.ShowPageProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of ShowPageProcessor (it needs nothing from the container).
 */
public final class ShowPageDefinition extends Lambda implements Function2 {
    public static final ShowPageDefinition INSTANCE = new ShowPageDefinition();

    public ShowPageDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new ShowPageProcessor();
    }
}
