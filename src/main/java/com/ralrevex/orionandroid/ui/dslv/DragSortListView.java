package com.ralrevex.orionandroid.ui.dslv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * List whose rows the user drags to a new place: a controller starts the drag, the float view
 * manager builds the view drawn under the finger, and the drop listener gets the row's old and new
 * adapter positions (headers not counted) when it is released.
 */
public class DragSortListView extends ListView {

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point floatPoint, Point touchPoint);

        void onDestroyFloatView(View floatView);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    private FloatViewManager floatViewManager;
    private DropListener dropListener;
    private boolean dragEnabled = true;
    private View floatView;
    private int dragPosition = INVALID_POSITION;
    private int touchOffsetY;
    private final Point floatPoint = new Point();
    private final Point touchPoint = new Point();

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(FloatViewManager manager) {
        floatViewManager = manager;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /**
     * Starts dragging the row at the adapter position, touched at y. Nothing starts while dragging
     * is off, a drag runs, or the float view manager gives no view.
     */
    public boolean startDrag(int position, int x, int y) {
        if (!dragEnabled || floatView != null || floatViewManager == null) {
            return false;
        }
        View row = getChildAt(getHeaderViewsCount() + position - getFirstVisiblePosition());
        View view = floatViewManager.onCreateFloatView(position);
        if (row == null || view == null) {
            return false;
        }
        floatView = view;
        dragPosition = position;
        touchOffsetY = y - row.getTop();
        floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
        moveFloatView(x, y);
        return true;
    }

    /** Moves the float view with the finger and drops the row when it is released. */
    public boolean onDragTouchEvent(MotionEvent event) {
        if (floatView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloatView((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                stopDrag((int) event.getY(), true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag((int) event.getY(), false);
                break;
            default:
                break;
        }
        return true;
    }

    private void moveFloatView(int x, int y) {
        touchPoint.set(x, y);
        floatPoint.set(0, y - touchOffsetY);
        floatViewManager.onDragFloatView(floatView, floatPoint, touchPoint);
        invalidate();
    }

    private void stopDrag(int y, boolean drop) {
        View view = floatView;
        int from = dragPosition;
        floatView = null;
        dragPosition = INVALID_POSITION;
        floatViewManager.onDestroyFloatView(view);
        invalidate();
        int count = getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (!drop || dropListener == null || count <= 0) {
            return;
        }
        int to = pointToPosition(getWidth() / 2, y);
        // Above the first row or below the last one, the row goes to that end.
        to = to == INVALID_POSITION ? (y < 0 ? 0 : count - 1) : to - getHeaderViewsCount();
        to = Math.max(0, Math.min(count - 1, to));
        if (to != from) {
            dropListener.drop(from, to);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return floatView != null || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return onDragTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(floatPoint.x, floatPoint.y);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
