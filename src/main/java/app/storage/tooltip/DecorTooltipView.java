/*
 * Tooltip that, when animations are off, attaches itself directly to the context's window decor
 * view instead of using the base show and hide paths. show adds it full-screen to the decor after
 * removing other DecorTooltipView children; hide cancels pending hide and close callbacks, removes
 * the content and cancels a started show animator.
 */
package app.storage.tooltip;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import app.util.CommonExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import tooltip.TooltipBuilder;

public final class DecorTooltipView extends BaseTooltipView {

    public DecorTooltipView(Context context, TooltipBuilder builder) {
        super(context, builder);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");
    }

    @Override
    public void hide() {
        if (this.shouldAnimate()) {
            super.hide();
        } else {
            ViewParent parent = this.getParent();
            // Pending posted actions are dropped first, so a delayed hide or close cannot run
            // after this one.
            this.handler.removeCallbacks(this.hideRunnable);
            this.handler.removeCallbacks(this.closeRunnable);
            boolean running = true;
            if (parent != null) {
                this.removeContent(this.contentView);
                Animator showAnimator = this.getShowAnimator();
                // The show animator is cancelled only when it exists and has started.
                if (showAnimator == null || !showAnimator.isStarted()) {
                    running = false;
                }

                if (running) {
                    showAnimator = this.getShowAnimator();
                    if (showAnimator != null) {
                        showAnimator.cancel();
                    }
                }
            }

        }
    }

    @Override
    public void show() {
        if (shouldAnimate()) {
            super.show();
        } else if (this.getParent() == null) {
            // Reached only when animations are off and the view has no parent; an attached tooltip
            // is left as is.
            Window window = CommonExtensionsKt.getWindowOf(this.getContext());
            if (window != null) {
                ViewGroup decor = (ViewGroup) window.getDecorView();
                int childCount = decor.getChildCount();
                // only one decor tooltip may be attached at a time
                if (childCount > 0) {
                    for (int i = 0; i < childCount; ++i) {
                        View view = decor.getChildAt(i);
                        if (view instanceof DecorTooltipView) {
                            decor.removeView(view);
                        }
                    }

                }

                // -1 is MATCH_PARENT for width and height, so the tooltip covers the whole decor
                // view.
                decor.addView(this, new FrameLayout.LayoutParams(-1, -1));
            }

        }
    }

}
