/*
 * Each variant handles one Animator callback and returns Unit. Variant 0 makes the AnimatedView
 * visible if it is not already and clears the flag. Variant 1 tells the view's animationListener
 * that the tooltip is hidden, but only if the flag is false at that moment.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import animation.AnimationListener;
import app.storage.tooltip.AnimatedView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Animator callbacks for AnimatedView that share an rf0.BooleanRef flag. The owner roles swap: variant 0
 * takes the view then the flag holder, and variant 1 the flag holder then the view.
 */
public final class AnimationEndHandler extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;
    public final Object owner2;

    public AnimationEndHandler(int i, Object obj, Object obj2) {
        super(1);
        this.variant = i;
        this.owner = obj;
        this.owner2 = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        Object obj3 = this.owner2;
        switch (i) {
            case 0:
                final Animator animator = (Animator) obj;
                rf0.Intrinsics.C(animator, "it");
                AnimatedView animatedView = (AnimatedView) obj2;
                if (animatedView.getVisibility() != View.VISIBLE) {
                    animatedView.setVisibility(View.VISIBLE);
                }
                ((rf0.BooleanRef) obj3).element = false;
                break;
            case 1:
                rf0.Intrinsics.C((Animator) obj, "it");
                // A true flag skips the whole block, so no listener is told anything.
                if (!((rf0.BooleanRef) obj2).element) {
                    AnimatedView animatedView2 = (AnimatedView) obj3;
                    AnimationListener animationListener = animatedView2.animationListener;
                    // With no animationListener attached, nothing is reported even when the flag
                    // is clear.
                    if (animationListener != null) {
                        animationListener.onTooltipHidden(animatedView2);
                    }
                    ((AnimatedView) obj3).getClass();
                }
                break;
            default:
                throw null;
        }
        return Unit.INSTANCE;
    }
}
