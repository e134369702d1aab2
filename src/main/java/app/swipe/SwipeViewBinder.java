/*
 * Attaches swipe and layout listeners to the SwipeLayout inside a row view, and reuses them when
 * the view is rebound to another position. The wrapped adapter must implement IntMapper to map a
 * position to the SwipeLayout's view id.
 */
package app.swipe;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import util.intmap.IntMapper;

public class SwipeViewBinder extends SwipeBaseAdapter {

    public SwipeViewBinder(RecyclerView.Adapter adapter) {
        super(adapter);
    }

    public void bind(View target, int position) {
        int swipeLayoutId = -1;
        if (adapter != null) {
            swipeLayoutId = ((IntMapper) adapter).map(position);
        }
        SwipeBaseAdapter.PositionListener positionListener = new SwipeBaseAdapter.PositionListener(position);

        SwipeLayout swipe = (SwipeLayout) target.findViewById(swipeLayoutId);
        if (swipe == null)
            throw new IllegalStateException("can not find SwipeLayout in target view");
        else {
            // The tag keyed by the layout id marks a view that is already wired. The first bind
            // adds the listeners and records the layout in openLayouts, while later binds only
            // point the existing listeners at the new position, so listeners are not stacked.
            if (swipe.getTag(swipeLayoutId) == null) {
                SwipeBaseAdapter.SwipeEventListener swipeEventListener = new SwipeBaseAdapter.SwipeEventListener(position);
                swipe.addSwipeListener(swipeEventListener);
                swipe.addOnLayoutListener(positionListener);
                swipe.setTag(swipeLayoutId, new SwipeBaseAdapter.ViewTag(position, swipeEventListener, positionListener));
                openLayouts.add(swipe);
            } else {
                SwipeBaseAdapter.ViewTag tag = (SwipeBaseAdapter.ViewTag) swipe.getTag(swipeLayoutId);
                tag.swipeEventListener.position = position;
                tag.positionListener.position = position;
            }
        }
    }
}
