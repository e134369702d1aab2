/*
 * Single-argument function that returns its string argument unchanged when it is non-empty and
 * returns null for a null or empty string; INSTANCE is the shared copy.
 */
package app.entitlement;

import kotlin.jvm.functions.Function1;

public final class EmptyStringToNullMapper extends rf0.Lambda implements Function1 {
    public static final EmptyStringToNullMapper INSTANCE = new EmptyStringToNullMapper();

    @Override
    public Object invoke(Object obj) {
        String it = (String) obj;
        return ((it != null) && it.length() != 0) ? it : null;
    }

    public EmptyStringToNullMapper() {
        super(1);
    }
}
