/*
 * At the end of a fade-out it calls the view's disappear callback, if one is set, with the stored
 * CoachmarkType, then passes the view to the view's presenter.
 */
package app.coachmark2;

import android.animation.Animator;

import coachmark2.CoachmarkType;

import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;

public final class DisappearAnimationEndListener extends k implements l {
    public final EpgZoomCoachmarkView coachmarkView;
    public final CoachmarkType callback;

    public DisappearAnimationEndListener(EpgZoomCoachmarkView coachmarkView, CoachmarkType callback) {
        super(1);
        this.coachmarkView = coachmarkView;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        j.C((Animator) p1, "it");
        // Order matters: the callback runs before presenter, so it sees the view before presenter
        // has acted on it.
        l<CoachmarkType, functional.j> dissapearCallback = this.coachmarkView.getDissapearCallback();
        if (dissapearCallback != null) {
            dissapearCallback.invoke(this.callback);
        }
        // Removal always follows, whether or not a disappear callback is set. presenter must
        // be non-null here.
        EpgZoomCoachmarkView view = this.coachmarkView;
        view.presenter.invoke(view);
        return Unit.INSTANCE;
    }
}
