/*
 * Observer of refreshSignal that closes the date popup of TvGuideFilterFragment; the Void payload
 * is not read.
 */
package app.tvguide;

import popup2.AnchoredPopup;
import androidx.lifecycle.Observer;

public final class DismissListener implements Observer {
    public final TvGuideFilterFragment holder;

    @Override
    public final void onChanged(Object obj) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        Void value = (Void) obj;
        DateFilterPresenter dateFilterPresenter = tvGuideFilterFragment.datePresenter;
        // datePresenter is only created when onViewCreated received a non-null view, so it can
        // still be null here.
        if (dateFilterPresenter != null) {
            AnchoredPopup anchoredPopup = dateFilterPresenter.dialog;
            if (anchoredPopup != null) {
                anchoredPopup.popupWindow.dismiss();
            }
        }
    }

    public DismissListener(TvGuideFilterFragment tvGuideFilterFragment) {
        holder = tvGuideFilterFragment;
    }
}
