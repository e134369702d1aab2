/*
 * Run with the Animator of a finished animation, it starts the coachmark's next stage: the title
 * slides and fades in, and both Lottie touch views play. The bottom view reports each frame to
 * PinchAnimatorListener. When the upper view's animation ends or is cancelled, CoachmarkFadeOut
 * runs for the same view and CoachmarkType. The fade-out, and with it the disappear callback and
 * presenter, therefore wait on the upper animation alone.
 */
package app.coachmark2;

import android.animation.Animator;
import android.widget.TextView;

import coachmark2.CoachmarkType;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import app.fragment.TouchAnimationEndListener;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;

public final class CoachmarkSetup extends k implements l {
    public final CoachmarkType callback;
    public final EpgZoomCoachmarkView coachmarkView;

    public CoachmarkSetup(EpgZoomCoachmarkView coachmarkView, CoachmarkType callback) {
        super(1);
        this.coachmarkView = coachmarkView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        j.C((Animator) p1, "it");
        ((TextView) this.coachmarkView.findViewById(R.id.titleView)).animate().alpha(1.0f).translationY(0.0f).setDuration(400).start();
        LottieAnimationView upperTouchView = (LottieAnimationView) this.coachmarkView.findViewById(R.id.upperTouchView);
        j.B(upperTouchView, "upperTouchView");
        CoachmarkFadeOut callback = new CoachmarkFadeOut(this.coachmarkView, this.callback);
        j.C(upperTouchView, "<this>");
        j.C(callback, "callback");
        // Attached before playAnimation below, so the end of the upper animation is not missed.
        upperTouchView.addAnimatorListener(new TouchAnimationEndListener(upperTouchView, callback));
        ((LottieAnimationView) this.coachmarkView.findViewById(R.id.bottomTouchView)).addAnimatorUpdateListener(new PinchAnimatorListener(this.coachmarkView));
        ((LottieAnimationView) this.coachmarkView.findViewById(R.id.upperTouchView)).playAnimation();
        ((LottieAnimationView) this.coachmarkView.findViewById(R.id.bottomTouchView)).playAnimation();
        return Unit.INSTANCE;
    }
}
