/*
 * A shared Function1 that takes a Boolean, does nothing with it and always returns null.
 */
package app.login;

import app.functional2.Function1;

public final class NoOpBooleanHandler implements Function1 {
    public static final NoOpBooleanHandler INSTANCE = new NoOpBooleanHandler();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Boolean bool = (Boolean) obj;
        return null;
    }
}
