/*
 * Shared no-op action that takes no arguments and returns Unit; KeepEpisodesSelected passes it as
 * the cancel action of its confirmation dialog.
 */
package recordings.advanced;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda implements Function0
{
    public static final DismissAction INSTANCE;

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }

    public DismissAction() {
        super(0);
    }

    static {
        INSTANCE = new DismissAction();
    }
}
