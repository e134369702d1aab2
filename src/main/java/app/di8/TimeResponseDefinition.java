package app.di8;

import app.epg.TimeResponseProcessor;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of TimeResponseProcessor (it needs nothing from the container).
 */
public final class TimeResponseDefinition extends Lambda implements Function2 {
    public static final TimeResponseDefinition INSTANCE = new TimeResponseDefinition();

    public TimeResponseDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new TimeResponseProcessor();
    }
}
