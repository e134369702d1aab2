/*
 * Shared one-argument function that takes a Float progress value, discards it and returns Unit;
 * DragDismissHelper starts with it as onProgress.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpFloatListener extends Lambda implements Function1 {
    public static final NoOpFloatListener INSTANCE = new NoOpFloatListener();

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).floatValue();
        return Unit.INSTANCE;
    }

    public NoOpFloatListener() {
        super(1);
    }
}
