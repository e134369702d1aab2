// Stands in for timehop sticky-headers-recyclerview's StickyRecyclerHeadersTouchListener: once a callback is set,
// a tap on a drawn sticky header is taken by the header and not passed to the row under it.
package search5;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import stickyheaders.HeaderDecorator;

public class StickyHeaderDecoration implements RecyclerView.OnItemTouchListener {
    public final GestureDetector tapDetector;
    public final HeaderDecorator decorator;
    public StickyHeaderCallback callback;

    public StickyHeaderDecoration(RecyclerView recyclerView, HeaderDecorator decorator) {
        this.decorator = decorator;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return decorator.findHeaderPositionUnder((int) e.getX(), (int) e.getY()) != -1;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return callback != null && tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Set on a screen that takes taps on its sticky headers. */
    public interface StickyHeaderCallback {
    }
}
