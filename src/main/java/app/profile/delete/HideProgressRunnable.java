package app.profile.delete;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.playback.ViewUtils;

/**
 * Hides the progress bar of the profile dialog's current page, the edit page or the success page.
 * Other pages have none.
 */
public final class HideProgressRunnable implements Runnable {
    public final RalriTecDialogFragment fragment;

    public HideProgressRunnable(RalriTecDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.profilesView == null) {
            return;
        }
        Fragment page = fragment.profilesView.getCurrentFragment();
        if (page instanceof app.ui.teltarel.TeltaRelEditFragment) {
            ViewUtils.setVisibilityAllNonNull(View.GONE, ((app.ui.teltarel.TeltaRelEditFragment<?>) page).progressBar);
        } else if (page instanceof SuccessPageFragment) {
            ViewUtils.setVisibilityAllNonNull(View.GONE, ((SuccessPageFragment) page).progressBar);
        }
    }
}
