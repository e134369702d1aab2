/*
 * Drags a container view vertically with the finger and keeps an actions menu pinned just below
 * the container's header while it moves. Touch events flow into onTouchEvent, which tracks raw Y
 * changes between events and moves both views. The menu's resting Y lives in positionRange, filled
 * either by captureStartPositions or by SettleRunnable after the entry animation from
 * LayoutReadyListener. Dragging stays off until SettleRunnable sets dragEnabled. The menu
 * dimensions are held as Lazy values built from DimensionProvider.
 */
package animation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import app.playback.ViewUtils;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DragDismissHelper {
    public final View backgroundView;
    public final View containerView;
    public final View headerView;
    public final View actionsMenuView;
    public final boolean animated;
    /**
     * Raw Y change between the two most recent touch events; it is applied on the next
     * ACTION_MOVE, so each move uses the delta measured at the previous event.
     */
    public float deltaY;
    /**
     * Raw Y of the previous touch event; 0 means there is none, so the first event after a reset
     * only records a position and produces no delta.
     */
    public float lastRawY;
    public boolean isMoving;
    /**
     * First is the container's Y and second is the smallest Y the actions menu may take while
     * dragging, its settled position.
     */
    public Pair<Float, Float> positionRange;
    /**
     * Stays false until SettleRunnable runs, so move events during the entry animation leave the
     * views in place.
     */
    public boolean dragEnabled;
    public final Lazy horizontalMargin;
    public final Lazy menuOffset;
    public final OvershootInterpolator interpolator;
    public final int screenHeight;
    public final long animationDuration;
    public Function1<? super Float, Unit> onProgress;

    public DragDismissHelper(Context context, View backgroundView, View containerView, View headerView, View actionsMenuView, boolean animated) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(backgroundView, "backgroundView");
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(headerView, "headerView");
        Intrinsics.checkNotNullParameter(actionsMenuView, "actionsMenuView");
        this.backgroundView = backgroundView;
        this.containerView = containerView;
        this.headerView = headerView;
        this.actionsMenuView = actionsMenuView;
        this.animated = animated;
        this.interpolator = new OvershootInterpolator(1.4f);
        this.screenHeight = ViewUtils.getScreenHeight(context);
        // Length of the entry slide animation that LayoutReadyListener runs.
        this.animationDuration = (long) context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // onProgress starts as a listener that ignores its value.
        this.onProgress = NoOpFloatListener.INSTANCE;
        this.horizontalMargin = AppUtils.lazyValue(new DimensionProvider(0, context));
        this.menuOffset = AppUtils.lazyValue(new DimensionProvider(1, context));
    }

    /**
     * Snapshots the container and menu Y as the drag baseline; the menu Y becomes the clamp that
     * the menu may not move above.
     */
    public void captureStartPositions() {
        this.positionRange = new Pair<>(this.containerView.getY(), this.actionsMenuView.getY());
    }

    public final int getMenuOffset() {
        return ((Number) this.menuOffset.getValue()).intValue();
    }

    public void onTouchEvent(MotionEvent event, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // With no captured range, the menu clamp falls back to 0, so the menu can follow the
        // header up to the top edge.
        if (this.positionRange == null) {
            this.positionRange = new Pair<>(this.containerView.getY(), 0.0f);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The callback runs before progress is read, so a Y change it makes synchronously
                // shows up in the reported value.
                callback.invoke();
                // Reports the container's vertical centre as a fraction of screen height; e.g. Y
                // 600 and height 400 on a 2000 px screen give (600 + 200) / 2000 = 0.4.
                this.onProgress.invoke(Float.valueOf((this.containerView.getY() + (0.5f * ((float) this.containerView.getHeight()))) / ((float) this.screenHeight)));
                this.deltaY = 0.0f;
                this.lastRawY = 0.0f;
                // Returning here skips the update at the end, so lastRawY stays 0 and the next
                // gesture starts fresh.
                return;
            case MotionEvent.ACTION_MOVE:
                // A zero delta, as on the first move of a gesture, leaves the views untouched.
                if (this.deltaY != 0.0f) {
                    if (this.dragEnabled) {
                        this.isMoving = true;
                        containerView.setY(this.containerView.getY() + this.deltaY);
                        Pair<Float, Float> position = this.positionRange;
                        if (position != null && this.dragEnabled) {
                            // Menu target is the header's bottom edge shifted by the container's Y
                            // plus the menu offset; e.g. container Y 300, header Y 20, header
                            // height 80 and offset 16 give 416, used only when not above
                            // positionRange.second.
                            if ((this.containerView.getY() + this.headerView.getY() + ((float) this.headerView.getHeight())) + ((float) getMenuOffset()) >= ((Number) position.getSecond()).floatValue()) {
                                actionsMenuView.setY((this.containerView.getY() + this.headerView.getY() + ((float) this.headerView.getHeight())) + ((float) getMenuOffset()));
                            } else {
                                actionsMenuView.setY(((Number) position.getSecond()).floatValue());
                            }
                        }
                    }
                }
                break;
        }
        if (this.lastRawY != 0.0f) {
            // The delta is measured only once a previous raw Y exists, and it is used by the next
            // move event.
            this.deltaY = event.getRawY() - this.lastRawY;
        }
        this.lastRawY = event.getRawY();
    }
}
