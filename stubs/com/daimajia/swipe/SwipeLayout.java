// Stand-in for com.daimajia.swipe.SwipeLayout of AndroidSwipeLayout (Maven Central serves it as
// com.daimajia.swipelayout:library 1.2.0, but the app calls its members by its own build's names, f and b, and
// its adapters by names on the support library's RecyclerView, where the app's rows are androidx). Only the members the app calls: the listener list f (the name the app's build of the
// library gives it), addSwipeListener, addOnLayoutListener, setSwipeEnabled, getOpenStatus, b(smooth,
// notify), which opens the layout, and close(smooth, notify). The first child is the bottom (action) view, the last child the surface
// that a left swipe slides off it by the bottom view's width.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    public interface OnLayout {
        void onLayout(SwipeLayout layout);
    }

    /** The swipe listeners; the app adds to this list directly as well as through addSwipeListener. */
    public final List<SwipeListener> f = new ArrayList<>();
    private final List<OnLayout> layoutListeners = new ArrayList<>();
    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float startOffset;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        f.add(listener);
    }

    public void addOnLayoutListener(OnLayout listener) {
        layoutListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0f) {
            return Status.Close;
        }
        return surface.getTranslationX() == -dragDistance() ? Status.Open : Status.Middle;
    }

    /** Opens the layout; smooth animates the surface, notify tells the swipe listeners. */
    public void b(boolean smooth, boolean notify) {
        moveTo(-dragDistance(), smooth, notify);
    }

    /** Closes the layout; smooth animates the surface, notify tells the swipe listeners. */
    public void close(boolean smooth, boolean notify) {
        moveTo(0f, smooth, notify);
    }

    private void moveTo(float offset, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            surface.animate().translationX(offset).start();
        } else {
            surface.setTranslationX(offset);
        }
        if (notify) {
            for (SwipeListener listener : new ArrayList<>(f)) {
                if (offset == 0f) {
                    listener.onClose(this);
                } else {
                    listener.onOpen(this);
                }
            }
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float dragDistance() {
        return getChildCount() < 2 ? 0f : getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (OnLayout listener : new ArrayList<>(layoutListeners)) {
            listener.onLayout(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || getSurfaceView() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startOffset = getSurfaceView().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View surface = getSurfaceView();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = surface.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startOffset + event.getX() - downX;
                surface.setTranslationX(Math.max(-dragDistance(), Math.min(0f, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                boolean wasOpen = startOffset != 0f;
                boolean open = surface.getTranslationX() < -dragDistance() / 2f;
                if (open) {
                    moveTo(-dragDistance(), true, !wasOpen);
                } else {
                    close(true, wasOpen);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
