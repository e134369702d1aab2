/*
 * When run, collapses the collapsible view of the scheduler's tile, then clears the owner's
 * collapsePending flag to mark the scheduled collapse as done.
 */
package ui.zapping;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingCollapseRunnable implements Runnable {
    public final ZappingProgramTileView.CollapseScheduler owner;

    public ZappingCollapseRunnable(final ZappingProgramTileView.CollapseScheduler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ZappingProgramTileView.CollapseScheduler owner = this.owner;
        owner.tileView.collapsibleView.collapse();
        owner.collapsePending = false;
    }
}
