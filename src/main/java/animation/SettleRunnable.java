/*
 * End action of the entry animation: it stores targetY as the menu clamp in the helper's
 * positionRange, keeping the existing container Y or capturing the current one, then enables
 * dragging and runs the callback.
 */
package animation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettleRunnable implements Runnable {
    public final DragDismissHelper owner;
    public final float targetY;
    public final Function0<Unit> onEnd;

    @Override
    public final void run() {
        DragDismissHelper helper = owner;
        Pair current = helper.positionRange;
        Pair updated = null;
        if (current != null) {
            updated = new Pair<>(current.getFirst(), targetY);
        }
        helper.positionRange = updated != null ? updated : new Pair<>(Float.valueOf(owner.containerView.getY()), Float.valueOf(targetY));
        // Dragging is enabled only after positionRange holds the settled menu Y, so the first drag
        // clamps against it.
        owner.dragEnabled = true;
        onEnd.invoke();
    }

    public SettleRunnable(DragDismissHelper helper, float f, Function0<Unit> callback) {
        super();
        this.owner = helper;
        this.targetY = f;
        this.onEnd = callback;
    }
}
