/*
 * Returns a new MediaBoxRepository on every invoke, ignoring the Koin scope receiver and the
 * parameters.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import media.boxes.MediaBoxRepository;

public final class MediaBoxRepositoryDefinition extends Lambda implements Function2 {
    public static final MediaBoxRepositoryDefinition INSTANCE = new MediaBoxRepositoryDefinition();

    public MediaBoxRepositoryDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new MediaBoxRepository();
    }
}
