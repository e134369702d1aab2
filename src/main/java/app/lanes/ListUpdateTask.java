/*
 * Carries a lane list and, when run, passes it to the owner's adapter submitList, so a list update
 * can be posted and applied later.
 */
package app.lanes;

import java.util.List;

public final class ListUpdateTask implements Runnable {
    public final SwimLaneController owner;
    public final List newList;

    @Override
    public final void run() {
        SwimLaneController outer = owner;
        {
            List newList = this.newList;
            outer.adapter.submitList(newList);
        }
    }

    public ListUpdateTask(SwimLaneController owner, List newList) {
        this.owner = owner;
        this.newList = newList;
    }
}
