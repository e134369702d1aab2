/*
 * A one-argument function object that casts its argument to String and returns it; INSTANCE is a
 * shared instance.
 */
package app.replay.availability;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IdentityStringMapper extends Lambda implements Function1 {
    public static final IdentityStringMapper INSTANCE = new IdentityStringMapper();

    public IdentityStringMapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return (String) obj;
    }
}
