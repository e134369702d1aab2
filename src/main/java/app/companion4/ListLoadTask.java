/*
 * Runnable that asks the owning activity to show the delete-after-watching dialog for the captured
 * list, passing null as the second argument.
 */
package app.companion4;

import java.util.List;

public final class ListLoadTask implements Runnable {
    public final CompanionBaseActivity owner;
    public final List list;

    public ListLoadTask(CompanionBaseActivity owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        owner.showDeleteAfterWatchingDialog(list, null);
    }
}
