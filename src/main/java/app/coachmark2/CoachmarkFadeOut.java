/*
 * A no-argument action that fades a coachmark view: each call builds a fresh 200 ms animator
 * running from 1 to 0, lets DisappearListenerSetup install its handlers for the stored view and
 * CoachmarkType, then starts it.
 */
package app.coachmark2;

import android.animation.ValueAnimator;

import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import java.util.Objects;

import app.kotlin.internal.j;
import app.kotlin.internal.k;

import app.util.CommonExtensionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CoachmarkFadeOut extends k implements Function0 {
    public final EpgZoomCoachmarkView coachmarkView;
    public final CoachmarkType callback;

    public CoachmarkFadeOut(EpgZoomCoachmarkView coachmarkView, CoachmarkType callback) {
        super(0);
        this.coachmarkView = coachmarkView;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        EpgZoomCoachmarkView view = this.coachmarkView;
        CoachmarkType coachmarkType = this.callback;
        int i = EpgZoomCoachmarkView.DEFAULT_VALUE;
        // A null view fails here with NullPointerException, before any animator exists.
        Objects.requireNonNull(view);
        // Fades the coachmark out, then hands it to the disappear callbacks
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(200);
        j.B(animator, "");
        CommonExtensionsKt.addAnimatorListeners(animator, new DisappearListenerSetup(view, coachmarkType));
        // Handlers are installed before start, so they see the whole run through to its end.
        animator.start();
        return Unit.INSTANCE;
    }
}
