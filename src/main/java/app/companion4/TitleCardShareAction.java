/*
 * Shows a sharing coachmark on a TitleCardActivity, anchored below the view passed in and labelled
 * with the string titlecard, then returns Boolean.TRUE.
 */
package app.companion4;

import android.view.View;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.functional2.Function1;
import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import tooltip.Tooltip;

public final class TitleCardShareAction implements Function1 {
    public final TitleCardActivity activity;

    public TitleCardShareAction(TitleCardActivity titleCardActivity) {
        this.activity = titleCardActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        TitleCardActivity titleCardActivity = this.activity;
        View view = (View) obj;
        titleCardActivity.coachmarkManager.getValue().showAd(titleCardActivity, CoachmarkType.INSTAGRAM_SHARING, "titlecard", CoachmarkAnchorModel.fromView(view, Tooltip.Position.BOTTOM));
        return Boolean.TRUE;
    }
}
