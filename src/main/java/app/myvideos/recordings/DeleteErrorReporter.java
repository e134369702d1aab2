/*
 * Runnable that reports a failed recording deletion on the grouped recordings fragment. It
 * captures the fragment, the error, the interaction origin, the items being deleted and the full
 * item list. It then gives the error to the fragment's delete notifier together with a
 * RetryDeleteAction built from those same values, so the retry targets the same items and origin.
 */
package app.myvideos.recordings;

import java.util.Collection;
import java.util.List;

import tracking.ldvr.InteractionSource;
import app.kotlin.internal.Intrinsics;
import app.recordings.dialog.DeleteRecordingsNotifier;

public final class DeleteErrorReporter implements Runnable {
    public final GroupedRecordingsFragment owner;
    public final Throwable error;
    public final InteractionSource origin;
    public final Collection items;
    public final List allItems;

    public DeleteErrorReporter(GroupedRecordingsFragment owner, Throwable error, InteractionSource origin, Collection items, List allItems) {
        this.owner = owner;
        this.error = error;
        this.origin = origin;
        this.items = items;
        this.allItems = allItems;
    }

    @Override
    public final void run() {
        GroupedRecordingsFragment fragment = this.owner;
        Throwable error = this.error;
        InteractionSource origin = this.origin;
        Collection items = this.items;
        List allItems = this.allItems;
        int i = GroupedRecordingsFragment.INITIAL_INDEX;
        Intrinsics.C(fragment, "this$0");
        Intrinsics.C(origin, "$origin");
        Intrinsics.C(items, "$items");
        Intrinsics.C(allItems, "$allItems");
        DeleteRecordingsNotifier deleteNotifier = fragment.dialogHelper;
        // When the fragment has no dialogHelper set, nothing is reported and no retry action is
        // created.
        if (deleteNotifier != null) {
            deleteNotifier.notifyDeleteFailure(fragment.getContext(), error, new RetryDeleteAction(fragment, origin, items, allItems));
        }
    }
}
