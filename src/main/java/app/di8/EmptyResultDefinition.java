package app.di8;

import app.parse.gson.EmptyResultCallback;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * AppModules' factory of EmptyResultCallback (it needs nothing from the container).
 */
public final class EmptyResultDefinition extends Lambda implements Function2 {
    public static final EmptyResultDefinition INSTANCE = new EmptyResultDefinition();

    public EmptyResultDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new EmptyResultCallback();
    }
}
