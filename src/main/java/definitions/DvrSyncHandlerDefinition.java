/*
 * Returns a new DvrSyncHandler on every invoke, ignoring the Koin scope receiver and the
 * parameters.
 */
package definitions;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import sync.DvrSyncHandler;

public final class DvrSyncHandlerDefinition extends Lambda implements Function2 {
    public static final DvrSyncHandlerDefinition INSTANCE = new DvrSyncHandlerDefinition();

    public DvrSyncHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        return new DvrSyncHandler();
    }
}
