/*
 * Frame layout that scales its content with a pinch gesture through a ScaleGestureDetector and a
 * ZoomGestureListener. The starting scale comes from SettingsStore.getPlaybackRate, and finished
 * zooms are written back with setPlaybackSpeed. The screen's long-to-short side ratio is kept in
 * the static ViewUtils.unsetValue and given to the gesture listener. The transition class that
 * applies the scale is chosen by isAtLeastN.
 */
package com.ralrevex.horizon.ui.base;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import app.fragment.AppUtilsKt;
import gesture.ZoomGestureListener;
import app.playback.ViewUtils;
import app.settings.SettingsStore;
import app.util.CommonExtensionsKt;

import di.inject.DependencyResolver;

import ui.transition.GroupScaleTransition;
import ui.transition.ScaleTransition;
import ui.transition.Transition2;

public class ZoomableView extends FrameLayout {
    public Transition2 zoomController;

    public float               zoomScale;
    public boolean             zoomable;
    public ScaleGestureDetector scaleDetector;

    public ZoomableView(Context context) {
        this(context, null, 0);
    }

    public ZoomableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        zoomScale = DependencyResolver.get(SettingsStore.class, null, null, 6).getPlaybackRate();

        // screen aspect ratio is computed once and cached
        if (ViewUtils.unsetValue == -1) {
            Display display = AppUtilsKt.getWindowManager(context).getDefaultDisplay();
            Point point = new Point();

            display.getRealSize(point);

            int x = point.x;
            int y = point.y;

            ViewUtils.unsetValue = (float) Math.max(x, y) / (float) Math.min(x, y);
        }

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener =
                new ZoomGestureListener(this, ViewUtils.unsetValue);

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
        zoomController = CommonExtensionsKt.isAtLeastN() ? new ScaleTransition() : new GroupScaleTransition();
    }

    /**
     * isTmpScale true applies the scale without saving it; false also persists it.
     */
    public void applyZoom(float scale, boolean isTmpScale) {
        zoomScale = scale;
        zoomController.apply(this, scale, isTmpScale);
        if (!isTmpScale) DependencyResolver.get(SettingsStore.class, null, null, 6).setPlaybackSpeed(scale);
    }

    public ScaleGestureDetector getScaleGestureDetector() {
        return scaleDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes only to the scale detector and super is not called, so child views
        // receive no touch events.
        return scaleDetector.onTouchEvent(ev);
    }

    public void setZoomable(boolean isZoomable) {
        zoomable = isZoomable;
        // Turning zoom off resets the view to scale 1 without changing the stored value, which is
        // restored when zoom is turned on again.
        zoomScale = isZoomable ? DependencyResolver.get(SettingsStore.class, null, null, 6).getPlaybackRate() : 1;
        applyZoom(zoomScale, true);
    }
}
