/*
 * Shows a coachmark overlay inflated from view_epg_zoom_coachmark and fades its gradient in when a
 * coachmark type is handled. The view can sit in an existing layout. When built with
 * useWindowManager true, it starts GONE and adds itself as its own window in handleItem.
 * onCreateView zeroes the alpha of the title and the gradient, so the animation in handleItem is
 * what makes the gradient appear. That animation hands the coachmark type to
 * AppearAnimationEndListener when it starts and to CoachmarkSetup when it ends.
 */
package com.ralrevex.orionandroid.dalmedex.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.widget.AutoSizeableTextView;

import ui.animation.AnimatorCallbackAdapter;
import ui.animation.AnimatorCallbacks;

import app.coachmark2.AppearAnimationEndListener;
import app.coachmark2.CoachmarkRemover;
import app.coachmark2.CoachmarkSetup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.functional2.l;

import functional.j;

import playback.events.VisibilityListener;

import coachmark2.CoachmarkType;

import app.fragment.AppUtilsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.uicomponents.base.InflateFrameLayout;

public final class EpgZoomCoachmarkView extends InflateFrameLayout implements VisibilityListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Fixed at construction. When true, the constructor hides the view and handleItem adds it to
     * the WindowManager rather than relying on a parent layout.
     */
    public final boolean useWindowManager;
    /**
     * Starts as a CoachmarkRemover built from the constructor's context. It is a public field, so
     * callers may replace it.
     */
    public Function1<? super EpgZoomCoachmarkView, Unit> presenter;
    public l<? super CoachmarkType, j> disappearCallback;
    public l<? super CoachmarkType, j> appearCallback;
    public float titleTranslation;
    public Function1<? super Float, Unit> pinchListener;

    public EpgZoomCoachmarkView(final Context context, final boolean useWindowManager) {
        super(context, null, 0);
        this.useWindowManager = useWindowManager;
        this.presenter = new CoachmarkRemover(context);
        // Window mode hides the view up front, so it shows nothing until handleItem attaches it
        // and sets it VISIBLE. The check skips a redundant visibility change.
        if (useWindowManager && this.getVisibility() != GONE) {
            this.setVisibility(GONE);
        }
    }

    @Override
    public void handleItem(final CoachmarkType type) {
        if (this.useWindowManager) {
            // TRANSLUCENT lets the window keep transparent pixels, and the window type is the last
            // value of the application window type range.
            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.format = PixelFormat.TRANSLUCENT;
            params.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
            final Context context = this.getContext();
            if (context != null) {
                // If the context is null the view is never attached, yet below it is still set
                // VISIBLE and animated.
                AppUtilsKt.getWindowManager(context).addView(this, params);
            }
            if (this.getVisibility() != VISIBLE) {
                this.setVisibility(VISIBLE);
            }
        }
        // onCreateView leaves the gradient at alpha 0. Here it waits 1000 ms and then fades to
        // fully opaque over 400 ms, so it is fully shown 1.4 s after handleItem.
        final ViewPropertyAnimator animator = this.findViewById(R.id.gradientView)
                .animate()
                .alpha(1.0f)
                .setStartDelay(1000L)
                .setDuration(400L);
        // The start listener receives this view and the type when the fade begins. The end
        // listener receives them when the fade finishes.
        final Function1<AnimatorCallbacks, Unit> init = new Function1<AnimatorCallbacks, Unit>() {
            @Override
            public Unit invoke(final AnimatorCallbacks listenerSetup) {
                listenerSetup.setOnStartListener(new AppearAnimationEndListener(EpgZoomCoachmarkView.this, type));
                listenerSetup.setOnEndListener(new CoachmarkSetup(EpgZoomCoachmarkView.this, type));
                return Unit.INSTANCE;
            }
        };
        final AnimatorCallbacks callbacks = new AnimatorCallbacks();
        init.invoke(callbacks);
        animator.setListener(new AnimatorCallbackAdapter(callbacks));
        animator.start();
    }

    /**
     * Sets up the inflated children. It reads the title translation in whole pixels, turns on
     * uniform autosizing for the title, and hides the title and the gradient.
     */
    @Override
    public void onCreateView(final Context context, final AttributeSet attrs) {
        this.titleTranslation = context.getResources().getDimensionPixelSize(R.dimen.coachmark_epg_title_translation);
        final TextView view = this.findViewById(R.id.titleView);
        // Autosizing type 1 is TextView's uniform mode. From API 27 TextView has the method
        // itself. Older releases reach it only through the AndroidX interface, so a plain TextView
        // there gets no autosizing.
        if (Build.VERSION.SDK_INT >= 27) {
            view.setAutoSizeTextTypeWithDefaults(1);
        } else if (view instanceof AutoSizeableTextView) {
            ((AutoSizeableTextView) view).setAutoSizeTextTypeWithDefaults(1);
        }
        // The title stays at alpha 0 here, because handleItem fades only the gradient.
        this.findViewById(R.id.titleView).setAlpha(0.0f);
        this.findViewById(R.id.gradientView).setAlpha(0.0f);
    }

    @Override
    public int getViewLayout() {
        return R.layout.view_epg_zoom_coachmark;
    }

    /**
     * Stored as given. The getter casts it back to the exact type without a check.
     */
    @Override
    public void setAppearCallback(final l<? super CoachmarkType, j> appearCallback) {
        this.appearCallback = appearCallback;
    }

    public l<CoachmarkType, j> getAppearCallback() {
        return (l<CoachmarkType, j>) this.appearCallback;
    }

    /**
     * Stored as given. The getter casts it back to the exact type without a check.
     */
    @Override
    public void setDissapearCallback(final l<? super CoachmarkType, j> disappearCallback) {
        this.disappearCallback = disappearCallback;
    }

    public l<CoachmarkType, j> getDissapearCallback() {
        return (l<CoachmarkType, j>) this.disappearCallback;
    }

    /**
     * The getter casts the wildcard-typed field to Function1<Float, Unit> without a check.
     */
    public final Function1<Float, Unit> getPinchListener() {
        return (Function1<Float, Unit>) this.pinchListener;
    }

    public final void setPinchListener(final Function1<? super Float, Unit> pinchListener) {
        this.pinchListener = pinchListener;
    }
}
