/*
 * Completion function that clears the owner helper's isMoving flag and then runs the given
 * callback, so the callback already sees the drag as finished.
 */
package animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetDraggingAction extends Lambda implements Function0 {
    public final DragDismissHelper owner;
    public final Function0<Unit> onEnd;

    @Override
    public Object invoke() {
        owner.isMoving = false;
        onEnd.invoke();
        return Unit.INSTANCE;
    }

    public ResetDraggingAction(DragDismissHelper helper, Function0<Unit> callback) {
        super(0);
        owner = helper;
        onEnd = callback;
    }
}
