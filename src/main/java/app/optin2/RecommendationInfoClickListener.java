/*
 * Click listener that shows the recommendation dialog it was built with through
 * BookmarkUtils.showDialog, using the owner's DialogController and the tag
 * "RECOMMENDATIONS_MORE_INFO_DIALOG".
 */
package app.optin2;

import android.view.View;

import app.dialog.FullScreenModalDialog;
import app.fragment.ops.HostActivity;
import ui.dialog.DialogController;

import bookmark2.BookmarkUtils;

public final class RecommendationInfoClickListener implements View.OnClickListener {
    public final RecommendationSettingsFragment2 owner;
    public final FullScreenModalDialog recommendationDialog;

    public RecommendationInfoClickListener(RecommendationSettingsFragment2 recommendationSettingsFragment2, FullScreenModalDialog fullScreenModalDialog) {
        super();
        this.owner = recommendationSettingsFragment2;
        this.recommendationDialog = fullScreenModalDialog;
    }

    @Override
    public final void onClick(View view) {
        DialogController dialogController = (DialogController) owner.optInDialogManager$delegate.getValue();
        HostActivity hostActivity = (HostActivity) owner.getActivity();
        // When the owner has no activity, null is passed as the fragment manager instead of
        // failing on the lookup.
        BookmarkUtils.showDialog(dialogController, "RECOMMENDATIONS_MORE_INFO_DIALOG", hostActivity == null ? null : hostActivity.getSupportFragmentManager(), recommendationDialog, false, 8, null);
    }
}
