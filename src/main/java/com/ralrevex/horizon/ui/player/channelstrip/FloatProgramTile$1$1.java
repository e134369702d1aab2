/*
 * Reacts to expansion updates of the floating tile's synopsis by changing FloatProgramTile fields
 * reached through the enclosing FloatProgramTile$1. State 0 shows the anchor tile again, removes
 * the floating view, marks the synopsis collapsed and notifies every synopsis listener. State 3
 * lifts the title line limit, makes a click on the tile hide it and notifies listeners of
 * expansion. State 2 marks the synopsis as not collapsed and changes the anchor's visibility.
 */
package com.ralrevex.horizon.ui.player.channelstrip;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.orionandroid.utils.UiUtil;

import java.util.Iterator;

final class FloatProgramTile$1$1 implements ExpandableLayout.OnExpansionUpdateListener {
    final FloatProgramTile$1 outer;

    @Override
    public final void onExpansionUpdate(float frac, int state) {
        // Does the same cleanup as the fallback in createHideClickListener, and also tells the
        // listeners.
        if(state == 0) {
            UiUtil.setVisibility(this.outer.this$0.anchorProgramTile, 0);
            this.outer.this$0.rootContainer.removeView(this.outer.this$0.detailsView);
            this.outer.this$0.detailsView = null;
            this.outer.this$0.synopsisCollapsed = true;
            Iterator iterator = this.outer.this$0.synopsisListeners.iterator();

            while(iterator.hasNext()) {
                ZappingProgramTileView.IProgramSynopsisListener listener = (ZappingProgramTileView.IProgramSynopsisListener)iterator.next();
                listener.onSynopsisCollapsed();
            }
        } else {
            ZappingProgramTileView view;
            if(state == 3) {
                view = this.outer.this$0.detailsProgramTile;
                // hideDetails nulls this field, so once hiding has begun, this branch does
                // nothing.
                if(view != null) {
                    view.setProgramTitleMaxLines(2147483647);
                    // Once expanded, a click on the floating tile starts hiding it.
                    view.setOnClickListener(this.outer.this$0.createHideClickListener());
                    Iterator listenersIterator = this.outer.this$0.synopsisListeners.iterator();

                    while(listenersIterator.hasNext()) {
                        ZappingProgramTileView.IProgramSynopsisListener listener = (ZappingProgramTileView.IProgramSynopsisListener)listenersIterator.next();
                        listener.onSynopsisExpanded();
                    }
                }
            } else if(state == 2) {
                this.outer.this$0.synopsisCollapsed = false;
                UiUtil.setVisibility(this.outer.this$0.anchorProgramTile, 4);
            }
        }

    }

    FloatProgramTile$1$1(FloatProgramTile$1 $outer) {
        this.outer = $outer;
    }
}
