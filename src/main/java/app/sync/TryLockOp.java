/*
 * Conditional step for adding a waiter node to a lock's list. prepare lets the add go ahead only
 * while the lock owner's state is still the expected object. Otherwise it returns CONDITION_FALSE
 * to refuse the add, so a waiter is not queued against a state that has already changed.
 */
package app.sync;

import app.coroutines.cancellable.CancellableContinuation;
import app.coroutines.internal.ListNode;
import app.coroutines.internal.ListNodes;

public final class TryLockOp extends ListNode.CondAddOp {

    public final Object expected;
    public final CancellableContinuation desc;
    public final LockOwner owner;
    public final Object update;

    public TryLockOp(ListNode list, ListNode node, Object expected, CancellableContinuation continuation,
             LockOwner.Op waiter, LockOwner lockOwner, Object update) {
        super(node);
        this.expected = expected;
        this.desc = continuation;
        this.owner = lockOwner;
        this.update = update;
    }

    @Override
    public Object prepare(Object affected) {
        // This is a reference comparison, so an equal but distinct object counts as a changed
        // state.
        boolean z = this.owner._state == this.expected;
        return z ? null : ListNodes.CONDITION_FALSE;
    }
}
