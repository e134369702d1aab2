/*
 * Configures the listener set of a fade-out animator. Per-frame updates go to
 * CoachmarkAlphaListener for the stored view, and the end goes to DisappearAnimationEndListener
 * with the view and the CoachmarkType.
 */
package app.coachmark2;

import ui.animation.AnimatorCallbacks;

import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;

public final class DisappearListenerSetup extends k implements l {
    public final EpgZoomCoachmarkView coachmarkView;
    public final CoachmarkType callback;

    public DisappearListenerSetup(EpgZoomCoachmarkView coachmarkView, CoachmarkType callback) {
        super(1);
        this.coachmarkView = coachmarkView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        AnimatorCallbacks callbacks = (AnimatorCallbacks) p1;
        j.C(callbacks, "$this$addListener");
        callbacks.setOnUpdateListener(new CoachmarkAlphaListener(this.coachmarkView));
        // The disappear callback and presenter therefore both wait until the animator reports its
        // end.
        callbacks.setOnEndListener(new DisappearAnimationEndListener(this.coachmarkView, this.callback));
        return Unit.INSTANCE;
    }
}
