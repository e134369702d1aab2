/*
 * One-shot pre-draw listener for the search button. On its first pass with a live observer, it
 * removes itself, builds a bottom-positioned anchor from the button's screen location and measured
 * size, and asks the owner's cast manager to load the search coachmark for the owner's page.
 */
package app.home;

import android.view.View;
import android.view.ViewTreeObserver;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;
import tooltip.Tooltip;
import app.util.CommonExtensionsKt;

final class SearchMenuPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final BaseMenuActivity owner;

    SearchMenuPreDrawListener(View view, BaseMenuActivity owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        ViewTreeObserver observer = this.view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);

            View v = this.view;
            CoachmarkAnchorModel anchorView = new CoachmarkAnchorModel(
                    Tooltip.Position.BOTTOM,
                    CommonExtensionsKt.getLocationOnScreen(v),
                    v.getMeasuredWidth(),
                    v.getMeasuredHeight()
            );

            String omniturePage = this.owner.getPageName();
            if (null != omniturePage) {
                this.owner.getCastManager().loadAd(
                        this.owner,
                        CoachmarkType.MENU_SEARCH,
                        omniturePage,
                        anchorView
                );

                // True lets this draw go on. False, returned for a dead observer or a null page
                // name, cancels it; in the null-page case the listener has already been removed.
                return true;
            }
        }

        return false;
    }
}
