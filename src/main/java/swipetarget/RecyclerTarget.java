package swipetarget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView as over-scroll target; edges tells whether the list is scrolled to its start or
 * end.
 */
public class RecyclerTarget implements SwipeTarget {
    public final RecyclerView recyclerView;
    public final Edges edges;

    public RecyclerTarget(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.edges = new Edges();
    }

    public class Edges {
        public boolean atStart() {
            return !recyclerView.canScrollVertically(-1);
        }

        public boolean atEnd() {
            return !recyclerView.canScrollVertically(1);
        }
    }
}
