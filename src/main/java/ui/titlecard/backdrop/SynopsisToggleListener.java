/*
 * On click, runs the supplied action first, then collapses the title card's synopsis view and
 * limits it to three lines. The action must be non-null, as it is invoked without a check.
 */
package ui.titlecard.backdrop;

import android.view.View;

import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;

import kotlin.jvm.functions.Function0;

public final class SynopsisToggleListener implements View.OnClickListener {
    public final Function0 action;
    public final TitleCardInfo titleCardInfo;

    public SynopsisToggleListener(Function0 function0, TitleCardInfo titleCardInfo) {
        this.action = function0;
        this.titleCardInfo = titleCardInfo;
    }

    @Override
    public final void onClick(View view) {
        action.invoke();
        titleCardInfo.getSynopsisView().setExpanded(false);
        titleCardInfo.getSynopsisView().setMaxLines(3);
    }
}
