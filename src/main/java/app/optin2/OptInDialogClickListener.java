/*
 * Click listener that, on any click of its view, asks RecommendationSettingsFragment2 to show the
 * opt-in dialog for the fragment it holds.
 */
package app.optin2;

import android.view.View;

public final class OptInDialogClickListener implements View.OnClickListener {
    public final RecommendationSettingsFragment2 owner;

    public OptInDialogClickListener(RecommendationSettingsFragment2 recommendationSettingsFragment2) {
        super();
        this.owner = recommendationSettingsFragment2;
    }

    @Override
    public final void onClick(View view) {
        RecommendationSettingsFragment2.showOptInDialog(owner);
    }
}
