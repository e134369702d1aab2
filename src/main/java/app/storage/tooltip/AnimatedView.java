package app.storage.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralrevex.orionandroid.tooltip.view.TooltipOverlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import animation.AnimationListener;
import app.util.CommonExtensionsKt;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import tooltip.Tooltip;
import tooltip.TooltipBuilder;
import tooltip.drawable.TooltipDrawable;
import ui.sheet.ActiveStateSource;

/**
 * Base of the app's tooltips: a frame over the whole window that places its content next to the
 * builder's anchor, with the pulsing overlay on the anchor when the builder asks for it. show()
 * adds the frame to the window's decor view and fades it in; hide() and close() fade it out and
 * remove it. Subclasses inflate their content in initialize(), which runs once attached.
 */
@SuppressLint("ViewConstructor")
public abstract class AnimatedView extends FrameLayout implements Tooltip {
    public final TooltipBuilder builder;
    public final String tooltipId;
    // Fade duration in ms; 0 turns animation off.
    public final long duration;
    public final AnimationListener animationListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideRunnable = new HideTooltipRunnable(this);
    public final Runnable closeRunnable = new TooltipCloseRunnable(this);
    // Played together with the fade-in, e.g. a scale from the content's centre.
    public final List<Animator> additionalAnimators = new ArrayList<>();
    // The content's bounds in this frame, updated on every layout.
    public final Rect drawRect = new Rect();
    public final int padding;
    public final Lazy<ActiveStateSource> accessibilityLazy = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);
    public View contentView;
    private final TooltipDrawable drawable;
    private final TooltipOverlay viewOverlay;
    private Animator showAnimator;
    public boolean attached;
    private boolean initialized;

    public AnimatedView(Context context, TooltipBuilder builder) {
        super(context);
        this.builder = builder;
        this.tooltipId = builder.id;
        this.duration = builder.duration;
        this.animationListener = builder.callback;
        float density = getResources().getDisplayMetrics().density;
        this.padding = (int) (16 * density);
        this.drawable = new TooltipDrawable(context);
        if (builder.overlay) {
            viewOverlay = new TooltipOverlay(context);
            viewOverlay.setLayoutParams(new LayoutParams((int) (48 * density), (int) (48 * density)));
        } else {
            viewOverlay = null;
        }
    }

    /**
     * Inflates the content once the frame is attached; runs again on each attach until it has set
     * initialized.
     */
    public abstract void initialize();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        initialize();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(hideRunnable);
        handler.removeCallbacks(closeRunnable);
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    // Children added without parameters (the content and the overlay) keep their own size.
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeContent();
    }

    /** Puts the content on the builder's side of the anchor, kept inside the frame. */
    private void placeContent() {
        View content = contentView;
        if (content == null) {
            return;
        }
        int[] self = new int[2];
        getLocationInWindow(self);
        Rect anchor = new Rect();
        if (builder.anchorView != null) {
            int[] location = new int[2];
            builder.anchorView.getLocationInWindow(location);
            anchor.set(location[0], location[1], location[0] + builder.anchorView.getWidth(), location[1] + builder.anchorView.getHeight());
        } else if (builder.anchorPoint != null) {
            anchor.set(builder.anchorPoint.x, builder.anchorPoint.y, builder.anchorPoint.x, builder.anchorPoint.y);
        } else {
            anchor.set(self[0], self[1], self[0] + getWidth(), self[1] + getHeight());
        }
        anchor.offset(-self[0], -self[1]);
        int width = content.getWidth();
        int height = content.getHeight();
        int x;
        int y;
        switch (builder.position) {
            case LEFT:
                x = anchor.left - width;
                y = anchor.centerY() - height / 2;
                break;
            case RIGHT:
                x = anchor.right;
                y = anchor.centerY() - height / 2;
                break;
            case TOP:
                x = anchor.centerX() - width / 2;
                y = anchor.top - height;
                break;
            case BOTTOM:
                x = anchor.centerX() - width / 2;
                y = anchor.bottom;
                break;
            default:
                x = anchor.centerX() - width / 2;
                y = anchor.centerY() - height / 2;
                break;
        }
        x = Math.max(0, Math.min(x, getWidth() - width));
        y = Math.max(0, Math.min(y, getHeight() - height));
        content.setTranslationX(x - content.getLeft());
        content.setTranslationY(y - content.getTop());
        drawRect.set(x, y, x + width, y + height);
        // Scale animations grow the content from its own centre.
        setPivotX(drawRect.centerX());
        setPivotY(drawRect.centerY());
        if (viewOverlay != null) {
            viewOverlay.setTranslationX(anchor.centerX() - viewOverlay.getWidth() / 2f - viewOverlay.getLeft());
            viewOverlay.setTranslationY(anchor.centerY() - viewOverlay.getHeight() / 2f - viewOverlay.getTop());
        }
    }

    /** Adds the frame over the window's decor view and fades it in after the builder's delay. */
    public void show() {
        if (getParent() != null) {
            return;
        }
        Window window = CommonExtensionsKt.getWindowOf(getContext());
        if (window == null) {
            return;
        }
        ((ViewGroup) window.getDecorView()).addView(this, new FrameLayout.LayoutParams(-1, -1));
        if (!shouldAnimate()) {
            onShown();
            return;
        }
        setAlpha(0f);
        AnimatorSet set = new AnimatorSet();
        AnimatorSet.Builder play = set.play(ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f));
        for (Animator animator : additionalAnimators) {
            play.with(animator);
        }
        set.setDuration(duration);
        set.setStartDelay(builder.delay);
        set.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showAnimator = null;
                if (!cancelled) {
                    onShown();
                }
            }
        });
        showAnimator = set;
        set.start();
    }

    public void onShown() {
        if (animationListener != null) {
            animationListener.onTooltipShown(this);
        }
    }

    /** Fades out and removes the frame; the listener hears onTooltipHidden. */
    public void hide() {
        handler.removeCallbacks(hideRunnable);
        if (getParent() != null) {
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            fadeOut(false);
        }
    }

    /** Closes the tooltip after delay ms. */
    public void hide(long delay) {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    /** Removes the frame, faded unless immediately; the listener hears onTooltipClosed. */
    public void close(boolean immediately) {
        handler.removeCallbacks(hideRunnable);
        if (getParent() != null) {
            if (showAnimator != null) {
                showAnimator.cancel();
            }
            if (immediately) {
                remove(true);
            } else {
                fadeOut(true);
            }
        }
    }

    private void fadeOut(final boolean closed) {
        if (!shouldAnimate()) {
            remove(closed);
            return;
        }
        Animator fade = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(duration);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(closed);
            }
        });
        fade.start();
    }

    private void remove(boolean closed) {
        ViewParent parent = getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).removeView(this);
        if (animationListener != null) {
            if (closed) {
                animationListener.onTooltipClosed(this);
            } else {
                animationListener.onTooltipHidden(this);
            }
        }
    }

    public void removeContent(View content) {
        if (content != null) {
            removeView(content);
        }
    }

    /** A touch dismissed the tooltip. */
    public void dismissTooltip() {
        hide();
    }

    @Override
    public void dismiss() {
        close(false);
    }

    public void dismissImmediately() {
        close(true);
    }

    public boolean shouldAnimate() {
        return duration > 0;
    }

    public void setAdditionalAnimator(Animator... animators) {
        additionalAnimators.clear();
        additionalAnimators.addAll(Arrays.asList(animators));
    }

    @Override
    public String getTooltipId() {
        return tooltipId;
    }

    public ActiveStateSource getAccessibilityService() {
        return accessibilityLazy.getValue();
    }

    public int getContentLayoutId() {
        return builder.layoutId;
    }

    public int getPadding() {
        return padding;
    }

    public Rect getDrawRect() {
        return drawRect;
    }

    public boolean getAttached() {
        return attached;
    }

    public boolean getInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public View getView() {
        return contentView;
    }

    public void setView(View view) {
        this.contentView = view;
    }

    public TooltipDrawable getDrawable() {
        return drawable;
    }

    public TooltipOverlay getViewOverlay() {
        return viewOverlay;
    }

    public Animator getShowAnimator() {
        return showAnimator;
    }

    public void setShowAnimator(Animator showAnimator) {
        this.showAnimator = showAnimator;
    }
}
