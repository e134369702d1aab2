/*
 * Lays out a content view (child 0) and a drawer view (child 1) and lets the user drag the drawer
 * open or shut, in one of two modes chosen by an XML flag. When startAligned is false,
 * ViewDragHelper slides the drawer in from the left and layout offsets it by progress; when true,
 * SlideHelper resizes the drawer between minDrawerWidth and drawerWidth while the content sits
 * past the collapsed strip. Touch handling, computeScroll and the two drag callbacks all update
 * the shared progress field (0 closed, 1 open), which drives measuring, layout, the dim scrim, the
 * shadow and listener notifications. The helpers are created in onAttachedToWindow, so open and
 * close before attachment only store progress and state.
 */
package com.ralrevex.horizon.ui.drawer;

import androidx.appcompat.widget.TintTypedArray;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import app.query.util.StringUtils;

import app.icons.ThemeAttrs;

import app.fragment.AppUtilsKt;

import app.util.q0;

import app.ui2.RecordingUtilsKt;

import sliding.Drawer;
import sliding.SlideHelper;

import androidx.customview.widget.ViewDragHelper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ui.sheet.ActiveStateSource;

public class NavigationDrawer extends ViewGroup implements Drawer {

    public static final String TAG = NavigationDrawer.class.getSimpleName();

    public ViewDragHelper viewDragHelper;
    public SlideHelper slideHelper;
    /**
     * Width of the fully open drawer in pixels; in start-aligned mode it is also the upper bound
     * of the drawer width while dragging.
     */
    public final int drawerWidth;
    /**
     * Width of the collapsed drawer strip in start-aligned mode; the content view is shifted right
     * by this amount.
     */
    public final int minDrawerWidth;
    /**
     * Open fraction: 0 is fully closed and 1 fully open. The attribute gives its first value, and
     * the drag callbacks recompute it afterwards.
     */
    public float progress;
    /**
     * Read only in onViewPositionChanged: when its value reports active, a progress within 0.01 of
     * 0 or 1 already counts as closed or open.
     */
    public final ff0.c_2<ActiveStateSource> autoCloseFlag = lh0.b_2.B(ActiveStateSource.class, null, null, 6);

    /**
     * State codes used here: 0 closed at rest, 1 open at rest, 2 opening slide requested, 3
     * closing slide requested. computeScroll sets it back to 0 or 1 once motion stops.
     */
    public int state;
    /**
     * Chooses the width-resizing SlideHelper mode instead of the sliding ViewDragHelper mode.
     */
    public final boolean startAligned;
    /**
     * Point of the last ACTION_DOWN, compared with ACTION_UP in onTouchEvent to spot a tap on the
     * content.
     */
    public float lastTouchX;
    public float lastTouchY;

    public Drawable drawerShadow;
    /**
     * Reused for the dim scrim; its colour is set again on each draw.
     */
    public final Paint paint = new Paint();

    /**
     * While true, open, close and computeScroll return at once, and touches go to the ViewGroup
     * defaults.
     */
    public boolean locked;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow. open and close only animate while
     * it is true, because the helpers exist only after attachment.
     */
    public boolean attached;

    /**
     * The drag callbacks cast this listener to NavigationView.
     */
    public Drawer.ChangeListener animationProgressListener;
    /**
     * While null, slide, open and close events are not sent, and neither are the broadcasts, since
     * the notify methods are only reached after a null check.
     */
    public Drawer.StateListener drawerStateListener;

    public NavigationDrawer(Context context) {
        this(context, null);
    }

    public NavigationDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDrawerShadow(Drawable drawable) {
        drawerShadow = drawable;
        invalidate();
    }

    public NavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attribute indices map as read below: 0 progress, 1 startAligned, 2 drawerWidth, 3
        // minDrawerWidth.
        TintTypedArray styledAttrs = TintTypedArray.obtainStyledAttributes(getContext(), attrs, ThemeAttrs.navigationDrawerAttrs, defStyle, 0);

        drawerWidth = styledAttrs.getDimensionPixelSize(2, 0);
        minDrawerWidth = styledAttrs.getDimensionPixelSize(3, 0);
        startAligned = styledAttrs.getBoolean(1, false);
        progress = styledAttrs.getFloat(0, 0F);
        // A nonzero starting progress starts the drawer in the open-at-rest state.
        state = isOpen() ? 1 : 0;

        AppUtilsKt.applyAccessibilityDelegate(this, new DrawerAccessibilityDelegate());
        AppUtilsKt.markImportantForAccessibility(this);

        styledAttrs.recycle();
    }

    public static boolean isDrawerView(NavigationDrawer that, View child) {
        return child == that.getDrawerView();
    }

    /**
     * Callers check drawerStateListener for null before calling this. Besides the listener call,
     * the change goes out as a local broadcast and as a window-state accessibility event.
     */
    public static void notifyOpened(NavigationDrawer drawer) {
        drawer.drawerStateListener.onDrawerOpened();
        LocalBroadcastManager.getInstance(drawer.getContext())
                .sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_DRAWER_OPENED"));
        drawer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public static void notifyClosed(NavigationDrawer drawer) {
        drawer.drawerStateListener.onDrawerClosed();
        LocalBroadcastManager.getInstance(drawer.getContext())
                .sendBroadcast(new Intent("com.ralrevex.orionandroid.Action.ACTION_DRAWER_CLOSED"));
        drawer.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
    }

    public static View getDrawerViewOf(NavigationDrawer drawer) {
        return drawer.getDrawerView();
    }

    /**
     * Measuring, layout and drawing all assume child 0 is the content and child 1 is the drawer.
     */
    private View getContentView() {
        return getChildAt(0);
    }

    private View getDrawerView() {
        return getChildAt(1);
    }

    /**
     * Returns whether the drawer is at least partly open.
     */
    @Override
    public boolean isOpen() {
        return progress > 0;
    }

    /**
     * Makes drawer to be shown (or showing) smoothly.
     *
     * @see #close()
     */
    @Override
    public void open() {
        if (locked) {
            return;
        }

        // Before attachment the helpers are null, so the open position is stored directly and the
        // next measure and layout apply it.
        if (!attached) {
            progress = 1;
            state = 1;
            return;
        }

        // State 2 means an opening slide was already requested.
        if (state == 2) {
            return;
        }

        // Start-aligned mode animates the drawer width to drawerWidth; the other mode slides the
        // drawer's left edge to 0. Either helper returns true while motion remains, and the
        // invalidate keeps computeScroll running each frame.
        if (startAligned ? slideHelper.smoothSlideTo(drawerWidth) : viewDragHelper.smoothSlideViewTo(getDrawerView(), 0, getDrawerView().getTop())) {
            postInvalidateOnAnimation();
        }

        // State is set even when no motion was needed; computeScroll later returns it to 0 or 1.
        state = 2;
    }

    @Override
    public void resetAccessibilityDelegate() {
        AppUtilsKt.applyAccessibilityDelegate(this, new DrawerAccessibilityDelegate());
    }

    /**
     * Makes drawer to be hidden (or hiding) smoothly.
     *
     * @see #open()
     */
    @Override
    public void close() {
        if (locked) {
            return;
        }

        if (!attached) {
            progress = 0;
            state = 0;
            return;
        }

        if (state == 3) {
            return;
        }

        // Closing aims at minDrawerWidth in start-aligned mode, or otherwise moves the drawer
        // fully off-screen to the left, at left equal to minus its width.
        if (startAligned ? slideHelper.smoothSlideTo(minDrawerWidth) : viewDragHelper.smoothSlideViewTo(getDrawerView(), -getDrawerView().getWidth(), getDrawerView().getTop())) {
            postInvalidateOnAnimation();
        }

        state = 3;
    }

    @Override
    public void computeScroll() {
        if (locked) {
            return;
        }

        // Start-aligned settling is stepped by hand: the helper's scroller gives the next width,
        // which is written into the drawer's layout params and reported through DrawerDragCallback
        // so that progress follows.
        if (startAligned) {
            SlideHelper helper = slideHelper;
            // dragState 2 is treated here as settling; touch handling sets 1 during finger drags
            // and 0 when idle.
            if (helper.dragState == 2) {
                boolean keepGoing = helper.scroller.computeScrollOffset();
                int currentSize = helper.scroller.overScroller.getCurrX();
                helper.scroller.overScroller.getFinalX();
                // Example: width 200 and a scroller at 230 give delta 30, so the params width
                // becomes 230 and progress is recomputed.
                int delta = currentSize - helper.slidingView.getWidth();
                helper.slidingView.getWidth();
                if (delta != 0) {
                    helper.slidingView.getLayoutParams().width = currentSize;
                    ((DrawerDragCallback) helper.callback).onDrawerDragged(helper.slidingView, currentSize, delta);
                }
                if (keepGoing
                        && currentSize == helper.scroller.overScroller.getFinalX()) {
                    // Reaching the final position counts as finished.
                    helper.scroller.overScroller.abortAnimation();
                    keepGoing = false;
                }
                // Dropping to 0 ends the settle, so the code falls through to the state update
                // below.
                if (!keepGoing) {
                    helper.dragState = 0;
                }
            }
            boolean scrolling = helper.dragState == 2;
            if (scrolling) {
                postInvalidateOnAnimation();
                return;
            }
        }

        // In sliding mode ViewDragHelper moves the drawer itself. Once it stops, or once
        // start-aligned settling is done, state becomes 1 if any part is open, else 0.
        if ((!startAligned ? viewDragHelper.continueSettling(true) : false)) {
            postInvalidateOnAnimation();
        } else {
            state = isOpen() ? 1 : 0;
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final int height = getHeight();
        // The content is clipped to the part right of the drawer so it is not drawn underneath it,
        // and a dim scrim then covers that same part.
        final boolean drawingContent = child == getContentView();
        final int clipLeft = 0;
        final int clipRight = getWidth();
        int restoreCount = canvas.save();
        int left = clipLeft;

        if (drawingContent) {
            for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
                View v = getChildAt(i);

                // Only a visible drawer child at least as tall as this layout narrows the clip;
                // left then becomes the drawer's right edge.
                if (v == child || v.getVisibility() != VISIBLE
                        || !isDrawerView(this, v)
                        || v.getHeight() < height) {
                    continue;
                }

                left = getDrawerView().getRight();

                break;
            }
            canvas.clipRect(left, clipLeft, clipRight, getHeight());
        }

        boolean result;
        try {
            result = super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            // An exception while drawing a child is caught, and drawChild then returns false
            // instead of throwing.
            if (!StringUtils.equalsNullSafe(e.getClass().getSimpleName(), "StopException")) {
                String message = e.getMessage();
                getClass().getSimpleName();
                if (!StringUtils.isEmpty(message)) {
                    e.getClass().getSimpleName();
                }
            }
            result = false;
        }
        // The clip is removed before the scrim is drawn, so the scrim passes the same left bound
        // explicitly.
        canvas.restoreToCount(restoreCount);

        if (isOpen() && drawingContent) {
            // Alpha is progress times 153, shifted into the top byte of a black ARGB colour. For
            // example, progress 0.5 gives alpha 76, which is 0x4C000000.
            final int baseAlpha = (int) (progress * 153f) << 24;
            paint.setColor(baseAlpha);
            canvas.drawRect(left, clipLeft, clipRight, getHeight(), paint);
        }

        // The shadow sits against the drawer's right edge, as wide as the drawable's intrinsic
        // width, and fades in with progress: progress 1 gives alpha 255.
        if (drawerShadow != null && isDrawerView(this, child)) {
            final int shadowWidth = drawerShadow.getIntrinsicWidth();
            final int childRight = child.getRight();
            final float alpha = progress;
            drawerShadow.setBounds(childRight, child.getTop(), childRight + shadowWidth, child.getBottom());
            drawerShadow.setAlpha((int) (alpha * 0xFF));
            drawerShadow.draw(canvas);
        }

        return result;
    }

    public float getPercentageProgress() {
        return progress;
    }

    /**
     * Prevents this drawer from being opened or closed.
     */
    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The helpers are rebuilt on every attach. Edge flag 1 is ViewDragHelper.EDGE_LEFT, so a
        // drag from the left edge can capture the drawer through onEdgeDragStarted.
        viewDragHelper = ViewDragHelper.create(this, 1f, new DrawerViewDragCallback());
        viewDragHelper.setEdgeTrackingEnabled(1);

        // SlideHelper is bound to the drawer view, so child 1 must exist by the time of
        // attachment.
        slideHelper = new SlideHelper(getDrawerView(), new DrawerDragCallback());

        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        boolean interceptForDrag = false;
        // Start-aligned mode runs the SlideHelper detection inline. It records the down point, and
        // on a move past touch slop over the drawer it switches dragState to 1, which makes this
        // layout intercept.
        if (startAligned) {
            SlideHelper helper = slideHelper;
            int helperAction = ev.getActionMasked();
            // A new gesture first cancels any earlier tracking.
            if (helperAction == MotionEvent.ACTION_DOWN) {
                helper.cancel();
            }
            if (helper.velocityTracker == null) {
                helper.velocityTracker = VelocityTracker.obtain();
            }
            helper.velocityTracker.addMovement(ev);
            float x = ev.getX();
            float y = ev.getY();
            if (helperAction == MotionEvent.ACTION_DOWN) {
                helper.initialMotion[0] = x;
                helper.lastMotion[0] = x;
                helper.initialMotion[1] = y;
                helper.lastMotion[1] = y;
            } else if (helperAction == MotionEvent.ACTION_UP) {
                helper.cancel();
            } else if (helperAction == MotionEvent.ACTION_MOVE && helper.dragState != 1) {
                View view = helper.findTopChildUnder((int) x, (int) y);
                float dx = x - helper.initialMotion[0];
                if (view != null && helper.checkTouchSlop(view, dx) && view == helper.slidingView) {
                    helper.dragState = 1;
                } else {
                    helper.lastMotion[0] = x;
                    helper.lastMotion[1] = y;
                }
            }
            interceptForDrag = helper.dragState == 1;
        }

        // Sliding mode leaves drag detection to ViewDragHelper.
        if (!startAligned) {
            interceptForDrag = viewDragHelper.shouldInterceptTouchEvent(ev);
        }

        boolean interceptUp = false;
        // While the drawer is open, a touch that starts on the content is intercepted, so
        // onTouchEvent can close the drawer on the matching ACTION_UP.
        if (action == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            lastTouchX = x;
            lastTouchY = y;
            if (isOpen()) {
                View view = viewDragHelper.findTopChildUnder((int) x, (int) y);
                if (view != null && view == getContentView()) {
                    interceptUp = true;
                }
            }
        }

        return interceptForDrag || interceptUp;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View contentView = getContentView();
        View drawerView = getDrawerView();
        // In start-aligned mode the content starts right of the collapsed strip, and the drawer
        // sits at left 0 with the width set by measuring.
        contentView.layout(startAligned ? l + minDrawerWidth : l, t, r, b);
        int drawerViewLeft = 0;
        if (!startAligned) {
            // Sliding mode shifts the drawer left by its hidden part. For example, width 300 and
            // progress 0.25 give drawerViewLeft 225, so the drawer spans -225 to 75.
            drawerViewLeft = (int) (drawerView.getMeasuredWidth() * (1 - progress));
        }
        drawerView.layout(-drawerViewLeft, t, drawerView.getMeasuredWidth() - drawerViewLeft, b);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

        View contentView = getContentView();
        View drawerView = getDrawerView();

        measureChild(contentView, startAligned ? (widthMeasureSpec - minDrawerWidth) : widthMeasureSpec, heightMeasureSpec);

        int drawerWidth;
        if (!startAligned) {
            drawerWidth = this.drawerWidth;
        } else {
            // The start-aligned width runs linearly from the strip to the full width. For example,
            // min 80, full 320 and progress 0.5 give 200.
            drawerWidth = (int) ((this.drawerWidth - minDrawerWidth) * progress + minDrawerWidth);
        }
        LayoutParams lp = drawerView.getLayoutParams();
        drawerView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), drawerWidth),
                getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

        // This layout always takes the full size offered by both specs.
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) {
            return super.onTouchEvent(ev);
        }

        // Start-aligned drags resize the drawer directly: each move adds the finger's dx to the
        // current width, clamped between minDrawerWidth and drawerWidth.
        if (startAligned) {
            SlideHelper helper = slideHelper;
            int helperAction = ev.getActionMasked();
            if (helperAction == MotionEvent.ACTION_DOWN) {
                helper.cancel();
            }
            if (helper.velocityTracker == null) {
                helper.velocityTracker = VelocityTracker.obtain();
            }
            helper.velocityTracker.addMovement(ev);
            if (helperAction == MotionEvent.ACTION_DOWN) {
                float x = ev.getX();
                float y = ev.getY();
                View sliding = helper.slidingView;
                // Start dragging only when the touch lands on the sliding view.
                if (x >= sliding.getLeft() && x < sliding.getRight() && y >= sliding.getTop() && y < sliding.getBottom()) {
                    helper.dragState = 1;
                    helper.initialMotion[0] = x;
                    helper.lastMotion[0] = x;
                    helper.initialMotion[1] = y;
                    helper.lastMotion[1] = y;
                }
            } else if (helperAction == MotionEvent.ACTION_UP) {
                if (helper.dragState == 1) {
                    // Velocity is in pixels per second and capped at maxVelocity; speeds below
                    // minVelocity count as 0.
                    helper.velocityTracker.computeCurrentVelocity(1000, helper.maxVelocity);
                    float xVelocity = helper.velocityTracker.getXVelocity(0);
                    float absVelocity = Math.abs(xVelocity);
                    if (absVelocity < helper.minVelocity) {
                        xVelocity = 0f;
                    } else if (absVelocity > helper.maxVelocity) {
                        xVelocity = xVelocity > 0f ? helper.maxVelocity : -helper.maxVelocity;
                    }
                    // A fling faster than 500 px/s decides the direction. Otherwise the drawer
                    // snaps to the nearer end by comparing its width with the midpoint of the two
                    // widths; for example, min 80 and full 320 give 200.
                    if (xVelocity < -500f) {
                        close();
                    } else if (xVelocity > 500f) {
                        open();
                    } else if (helper.slidingView.getWidth() < (drawerWidth + minDrawerWidth) / 2) {
                        close();
                    } else {
                        open();
                    }
                    if (helper.dragState == 1) {
                        helper.dragState = 0;
                    }
                }
                helper.cancel();
            } else if (helperAction == MotionEvent.ACTION_MOVE) {
                float x = ev.getX();
                float y = ev.getY();
                if (helper.dragState == 1) {
                    int dx = (int) (x - helper.lastMotion[0]);
                    int width = helper.slidingView.getWidth();
                    if (dx != 0) {
                        // Example: width 300, full 320 and dx +40 give 340, which is clamped to
                        // 320, so onDrawerDragged receives delta 20.
                        int newWidth = Math.min(drawerWidth, Math.max(minDrawerWidth, dx + width));
                        helper.slidingView.getLayoutParams().width = newWidth;
                        ((DrawerDragCallback) helper.callback).onDrawerDragged(helper.slidingView, newWidth, newWidth - width);
                    }
                    helper.lastMotion[0] = x;
                    helper.lastMotion[1] = y;
                } else {
                    View view = helper.findTopChildUnder((int) x, (int) y);
                    if (helper.checkTouchSlop(view, x - helper.initialMotion[0])
                            && view != null && view == helper.slidingView) {
                        helper.dragState = 1;
                    } else {
                        helper.lastMotion[0] = x;
                        helper.lastMotion[1] = y;
                    }
                }
            }
        } else {
            // Sliding mode: ViewDragHelper moves the drawer and reports through
            // DrawerViewDragCallback.
            viewDragHelper.processTouchEvent(ev);
        }

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x = ev.getX();
                float y = ev.getY();
                lastTouchX = x;
                lastTouchY = y;
                break;
            }

            // Releasing over the content within touch slop of the down point counts as a tap and
            // closes the drawer. Comparing squared distances avoids a square root.
            case MotionEvent.ACTION_UP: {
                View view = viewDragHelper.findTopChildUnder((int)ev.getX(), (int)ev.getY());
                if (view != null && view == getContentView()) {
                    float x = ev.getX();
                    float y = ev.getY();
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    int slop = viewDragHelper.getTouchSlop();
                    if (dx * dx + dy * dy < slop * slop) {
                        close();
                    }
                }
                break;
            }
        }

        // Every touch event is consumed.
        return true;
    }

    @Override
    public void setAccessibilityDelegate(final AccessibilityDelegateCompat delegate) {
        AppUtilsKt.applyAccessibilityDelegate(this, delegate);
    }

    /**
     * @param listener listener which will be notified for sliding drawer's progress.
     */
    @Override
    public void setAnimationProgressListener(Drawer.ChangeListener listener) {
        animationProgressListener = listener;
    }

    /**
     * Sets the shadow which will be displayed right to sliding drawer.
     */
    @Override
    public void setDrawerShadow(int id) {
        setDrawerShadow(q0.j(getContext(), id));
    }

    /**
     * @param listener listener which will be notified for sliding drawer's state.
     */
    @Override
    public void setDrawerStateListener(Drawer.StateListener listener) {
        drawerStateListener = listener;
    }

    /**
     * Enables opening or closing drawer smoothly.
     */
    @Override
    public void unlock() {
        locked = false;
    }

    /**
     * Drag rules for sliding mode: only the drawer can be captured, it moves horizontally only,
     * and it never goes right of left 0.
     */
    public class DrawerViewDragCallback extends ViewDragHelper.Callback {

        /**
         * Left edge from the latest position change, used on release to choose between open and
         * close.
         */
        public int lastLeft;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getDrawerViewOf(NavigationDrawer.this);
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Any left above 0 becomes 0, so the drawer never passes its fully open position.
            return left > 0 ? 0 : left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            ViewDragHelper viewDragHelper = NavigationDrawer.this.viewDragHelper;
            // A drag from the left edge captures the drawer even when the touch is outside it.
            viewDragHelper.captureChildView(getDrawerViewOf(NavigationDrawer.this), pointerId);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            if (isDrawerView(NavigationDrawer.this, child)) {
                return child.getWidth();
            }
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            lastLeft = left;
            // Progress is the visible fraction of the drawer. For example, left -75 with
            // drawerWidth 300 gives 1 - 75/300 = 0.75.
            progress = 1f - (float) Math.abs(left) / drawerWidth;

            if (animationProgressListener != null) {
                // The progress listener must be a NavigationView, since it is cast to one. With
                // the hamburger disabled its progress is held at 1; otherwise it follows progress
                // and requests a new layout.
                NavigationView navigationView = (NavigationView) animationProgressListener;
                if (!navigationView.hamburgerEnabled) {
                    navigationView.progress = 1f;
                } else {
                    navigationView.progress = progress;
                    navigationView.requestLayout();
                }
            }
            if (drawerStateListener != null) {
                boolean enable = autoCloseFlag.getValue().isActive();
                drawerStateListener.onDrawerSlide(progress);
                // An exact 0 or 1 always notifies. When the flag reports active, anything within
                // 0.01 of either end counts as well, so successive frames near an end can each
                // notify.
                if (Float.compare(progress, 0f) == 0 || (enable && RecordingUtilsKt.almostEqual(progress, 0f, 0.01f))) {
                    notifyClosed(NavigationDrawer.this);
                }
                if (Float.compare(progress, 1f) == 0 || (enable && RecordingUtilsKt.almostEqual(progress, 1f, 0.01f))) {
                    notifyOpened(NavigationDrawer.this);
                }
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Same 500 px/s fling threshold as start-aligned mode. Slower releases close when more
            // than half the drawer is hidden; for width 300, that means left below -150.
            if (xvel < -500f) {
                close();
            } else if (xvel > 500f) {
                open();
            } else if (lastLeft < -releasedChild.getWidth() / 2) {
                close();
            } else {
                open();
            }
        }
    }

    public class DrawerDragCallback implements SlideHelper.Callback {

        public void onDrawerDragged(View view, int newWidth, int dx) {
            // requestLayout makes onMeasure recompute the drawer width from progress, which is
            // updated just below, before the layout pass runs.
            getDrawerViewOf(NavigationDrawer.this).requestLayout();
            // Maps the width onto 0 to 1. For example, min 80, full 320 and width 200 give
            // (200-80)/240 = 0.5. Only an exact 0 or 1 notifies here.
            progress = (float) (newWidth - minDrawerWidth) / (drawerWidth - minDrawerWidth);
            if (animationProgressListener != null) {
                NavigationView navigationView = (NavigationView) animationProgressListener;
                if (!navigationView.hamburgerEnabled) {
                    navigationView.progress = 1f;
                } else {
                    navigationView.progress = progress;
                    navigationView.requestLayout();
                }
            }
            if (drawerStateListener != null) {
                drawerStateListener.onDrawerSlide(progress);
                if (Float.compare(progress, 0f) == 0) {
                    notifyClosed(NavigationDrawer.this);
                }
                if (Float.compare(progress, 1f) == 0) {
                    notifyOpened(NavigationDrawer.this);
                }
            }
            invalidate();
        }
    }

    /**
     * Reports this layout to accessibility services as a SlidingPaneLayout and lists only its
     * visible children.
     */
    public class DrawerAccessibilityDelegate extends AccessibilityDelegateCompat {

        public final Rect tempRect = new Rect();

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            // Default node data is built on a copy and then copied back without children, so the
            // only children added are the visible ones below.
            final AccessibilityNodeInfo superNode = AccessibilityNodeInfo.obtain(info.unwrap());
            super.onInitializeAccessibilityNodeInfo(host, AccessibilityNodeInfoCompat.wrap(superNode));

            copyNodeInfoNoChildren(info, superNode);

            // The copy is recycled once its fields have been moved over.
            superNode.recycle();

            info.setClassName(SlidingPaneLayout.class.getName());
            info.setSource(host);
            ViewParent parent = host.getParentForAccessibility();
            if (parent instanceof View) {
                info.setParent((View) parent);
            }

            // Invisible and gone children are left out; each visible one is marked important
            // before it is added.
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    AppUtilsKt.markImportantForAccessibility(child);
                    info.addChild(child);
                }
            }
        }

        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                         AccessibilityEvent event) {
            return super.onRequestSendAccessibilityEvent(host,
                    child, event);
        }

        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName(SlidingPaneLayout.class.getName());
        }

        /**
         * Copies bounds, state flags, actions and movement granularities field by field, reusing
         * tempRect for both bounds and leaving child links untouched.
         */
        private void copyNodeInfoNoChildren(AccessibilityNodeInfoCompat dest, AccessibilityNodeInfo src) {
            final Rect rect = tempRect;

            src.getBoundsInParent(rect);
            dest.unwrap().setBoundsInParent(rect);

            src.getBoundsInScreen(rect);
            dest.unwrap().setBoundsInScreen(rect);

            dest.unwrap().setVisibleToUser(src.isVisibleToUser());
            dest.unwrap().setPackageName(src.getPackageName());
            dest.unwrap().setClassName(src.getClassName());
            dest.unwrap().setContentDescription(src.getContentDescription());
            dest.unwrap().setEnabled(src.isEnabled());
            dest.unwrap().setClickable(src.isClickable());
            dest.unwrap().setFocusable(src.isFocusable());
            dest.unwrap().setFocused(src.isFocused());
            dest.unwrap().setAccessibilityFocused(src.isAccessibilityFocused());
            dest.unwrap().setSelected(src.isSelected());
            dest.unwrap().setLongClickable(src.isLongClickable());
            dest.unwrap().addAction(src.getActions());
            dest.unwrap().setMovementGranularities(src.getMovementGranularities());
        }
    }
}
