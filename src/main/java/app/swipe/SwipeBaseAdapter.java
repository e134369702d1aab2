package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers which rows of a swipe adapter are open, so a recycled SwipeLayout is laid out open or
 * closed by the position it now shows. SwipeViewBinder wires its listeners into each layout.
 */
public class SwipeBaseAdapter {

    public final RecyclerView.Adapter adapter;
    /** Every SwipeLayout wired so far. */
    public final Set<SwipeLayout> openLayouts = new HashSet<>();
    public final Set<Integer> openPositions = new HashSet<>();

    public SwipeBaseAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public List<Integer> getOpenedPositions() {
        return new ArrayList<>(openPositions);
    }

    /** Forgets the open rows and closes every wired layout. */
    public void reset() {
        openPositions.clear();
        for (SwipeLayout layout : openLayouts) {
            layout.close(true, false);
        }
    }

    /** Forgets the row the given layout shows as open. */
    public void markClosed(SwipeLayout layout) {
        Object tag = layout.getTag(layout.getId());
        if (tag instanceof ViewTag) {
            openPositions.remove(((ViewTag) tag).positionListener.position);
        }
    }

    /** Lays a layout out open or closed by whether its row is open. */
    public class PositionListener implements SwipeLayout.OnLayout {
        public int position;

        public PositionListener(int position) {
            this.position = position;
        }

        @Override
        public void onLayout(SwipeLayout layout) {
            if (openPositions.contains(position)) {
                layout.b(false, false);
            } else {
                layout.close(false, false);
            }
        }
    }

    /** Records the row as open or closed when its layout is swiped. */
    public class SwipeEventListener extends SimpleSwipeListener {
        public int position;

        public SwipeEventListener(int position) {
            this.position = position;
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }

    /** Stored on a wired layout under its id: the position and the two listeners to update on rebind. */
    public static class ViewTag {
        public int position;
        public final SwipeEventListener swipeEventListener;
        public final PositionListener positionListener;

        public ViewTag(int position, SwipeEventListener swipeEventListener, PositionListener positionListener) {
            this.position = position;
            this.swipeEventListener = swipeEventListener;
            this.positionListener = positionListener;
        }
    }
}
