/*
 * Holds a RecyclerView touch listener that intercepts a gesture once it passes touchSlop on one
 * axis while staying within it on the other. downX and downY carry the ACTION_DOWN point to later
 * moves.
 */
package epg;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeDetector {

    public RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            int action = e.getActionMasked();
            boolean intercept = false;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Adding 0.5 before the cast rounds non-negative coordinates to the nearest
                    // pixel, so 12.6 becomes 13.
                    downX = (int) (e.getX() + 0.5f);
                    downY = (int) (e.getY() + 0.5f);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int x = ((int) (e.getX() + 0.5f));
                    int y = ((int) (e.getY() + 0.5f));
                    int dx = x - downX;
                    int dy = y - downY;
                    // Swapping runs the same test on the other axis. With down (10,10), move
                    // (12,30) and slop 8, it intercepts when vertical is false (dx 2, dy 20) but
                    // not when true.
                    if (vertical) {
                        dx = dy;
                        dy = x - downX;
                    }

                    // intercept only a move across the main axis beyond the touch slop
                    intercept = Math.abs(dx) <= touchSlop && Math.abs(dy) > touchSlop;
                    break;
                default:
                    break;
            }
            return intercept;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    };

    public int downX;

    public int downY;
    public boolean vertical;
    public int touchSlop;
}
