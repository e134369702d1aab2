/*
 * Takes the Animator of a finished animation, asks the stored coachmark view for its appear
 * callback and, when one is set, calls it with the stored CoachmarkType; the result is always
 * Unit.
 */
package app.coachmark2;

import android.animation.Animator;

import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;

public final class AppearAnimationEndListener extends k implements l {
    public final CoachmarkType callback;
    public final EpgZoomCoachmarkView coachmarkView;

    public AppearAnimationEndListener(EpgZoomCoachmarkView coachmarkView, CoachmarkType callback) {
        super(1);
        this.coachmarkView = coachmarkView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        Animator it = (Animator) p1;
        j.C(it, "it");
        l<CoachmarkType, functional.j> appearCallback = this.coachmarkView.getAppearCallback();
        // A null appear callback is skipped quietly rather than treated as an error.
        if (appearCallback != null) {
            appearCallback.invoke(this.callback);
        }
        return Unit.INSTANCE;
    }
}
