/*
 * Hides a TitleCardActivity's header view when invoked, using INVISIBLE so the header keeps its
 * layout space, and returns null.
 */
package app.companion4;

import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.functional2.Function0;
import android.view.View;

public final class TitleCardHideAction implements Function0 {
    public final TitleCardActivity.HeaderAnimation titleCard;

    public TitleCardHideAction(TitleCardActivity.HeaderAnimation headerAnimation) {
        this.titleCard = headerAnimation;
    }

    @Override
    public final Object invoke() {
        this.titleCard.this$0.headerView.setVisibility(View.INVISIBLE);
        return null;
    }
}
