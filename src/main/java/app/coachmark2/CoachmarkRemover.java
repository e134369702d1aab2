/*
 * Takes a coachmark view and removes it from the window manager of the stored Context; a view that
 * is not attached, or a null context, makes the call do nothing.
 */
package app.coachmark2;

import android.content.Context;

import com.ralrevex.orionandroid.dalmedex.view.EpgZoomCoachmarkView;

import app.fragment.AppUtilsKt;

import app.functional2.l;

import app.kotlin.internal.j;
import app.kotlin.internal.k;
import kotlin.Unit;

public final class CoachmarkRemover extends k implements l {
    public final Context context;

    public CoachmarkRemover(Context context) {
        super(1);
        this.context = context;
    }

    @Override
    public Object invoke(Object p1) {
        EpgZoomCoachmarkView it = (EpgZoomCoachmarkView) p1;
        j.C(it, "it");
        // This way the window manager is never asked to remove a view it is not showing.
        if (it.isAttachedToWindow()) {
            Context context = this.context;
            if (context != null) {
                AppUtilsKt.getWindowManager(context).removeView(it);
            }
        }
        return Unit.INSTANCE;
    }
}
