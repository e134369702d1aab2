package com.ralrevex.orionandroid.ui.dslv;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Touch listener of a DragSortListView: a touch on a row's drag handle starts dragging that row
 * (on the touch itself in ON_DOWN mode, on the first move otherwise). As float view manager it
 * drags a snapshot of the row.
 */
public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    public static final int ON_DOWN = 0;

    private final DragSortListView listView;
    private int dragHandleId;
    private boolean sortEnabled;
    private int dragInitMode = ON_DOWN;
    private int downPosition = AdapterView.INVALID_POSITION;
    private Bitmap snapshot;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setSortEnabled(boolean enabled) {
        sortEnabled = enabled;
    }

    public void setDragInitMode(int mode) {
        dragInitMode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (listView.isDragging()) {
            return listView.onDragTouchEvent(event);
        }
        if (!sortEnabled || !listView.isDragEnabled()) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = handlePosition(event);
                return dragInitMode == ON_DOWN && downPosition != AdapterView.INVALID_POSITION
                        && listView.startDrag(downPosition, x, y);
            case MotionEvent.ACTION_MOVE:
                return dragInitMode != ON_DOWN && downPosition != AdapterView.INVALID_POSITION
                        && listView.startDrag(downPosition, x, y);
            default:
                downPosition = AdapterView.INVALID_POSITION;
                return false;
        }
    }

    // The adapter position (headers not counted) of the row whose drag handle is under the touch.
    private int handlePosition(MotionEvent event) {
        int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
        if (position == AdapterView.INVALID_POSITION) {
            return position;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null ? null : dragHandleId == 0 ? row : row.findViewById(dragHandleId);
        Rect rect = new Rect();
        if (handle == null || !handle.getGlobalVisibleRect(rect)
                || !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
            return AdapterView.INVALID_POSITION;
        }
        position -= listView.getHeaderViewsCount();
        return position < 0 ? AdapterView.INVALID_POSITION : position;
    }

    @Override
    public View onCreateFloatView(int position) {
        View row = listView.getChildAt(listView.getHeaderViewsCount() + position - listView.getFirstVisiblePosition());
        if (row == null) {
            return null;
        }
        row.setPressed(false);
        row.setDrawingCacheEnabled(true);
        snapshot = Bitmap.createBitmap(row.getDrawingCache());
        row.setDrawingCacheEnabled(false);
        ImageView image = new ImageView(listView.getContext());
        image.setImageBitmap(snapshot);
        return image;
    }

    @Override
    public void onDragFloatView(View floatView, Point floatPoint, Point touchPoint) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        snapshot.recycle();
        snapshot = null;
    }
}
