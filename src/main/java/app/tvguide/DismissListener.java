package app.tvguide;

import popup2.AnchoredPopup;

public final class DismissListener implements n2.u_2 {
    public final TvGuideFilterFragment holder;

    @Override
    public final void q2(Object obj) {
        TvGuideFilterFragment tvGuideFilterFragment = holder;
        Void value = (Void) obj;
        DateFilterPresenter dateFilterPresenter = tvGuideFilterFragment.datePresenter;
        // The presenter exists only after onViewCreated, so earlier signals have no popup to
        // close.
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
