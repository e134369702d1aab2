/*
 * When run, moves the host dialog's pager forward one page, updates the screen analytics and
 * passes the close button to the post helper.
 */
package app.profile.delete;

import com.ralrevex.horizon.ui.settings.ralritec.RalriTecView;

import app.fragment.AppUtilsKt;

public final class NextPageRunnable implements Runnable {
    public final RalriTecDialogFragment host;

    @Override
    public final void run() {
        RalriTecDialogFragment dialog = this.host;
        RalriTecView profilesView = dialog.profilesView;
        // The target index is relative to the current item, so running this twice moves forward
        // two pages.
        profilesView.showPage(profilesView.viewPager.getCurrentItem() + 1);
        dialog.updateScreenAnalytics();
        AppUtilsKt.post(dialog.closeButton);
    }

    public NextPageRunnable(RalriTecDialogFragment host) {
        this.host = host;
    }
}
