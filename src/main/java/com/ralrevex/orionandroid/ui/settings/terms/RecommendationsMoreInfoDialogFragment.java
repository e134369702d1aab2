/*
 * Shows an information dialog with a background color picked from HorizonConfig.isLarge() and a
 * got-it button that closes it through mDialogManager.
 */
package com.ralrevex.orionandroid.ui.settings.terms;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.BaseDialogFragment;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

public class RecommendationsMoreInfoDialogFragment extends BaseDialogFragment {

    public static RecommendationsMoreInfoDialogFragment newInstance() {
        return new RecommendationsMoreInfoDialogFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_recommendations_more_info;
    }

    @Override
    public int getStyleId() {
        return R.style.RecommendationsMoreInfo;
    }

    @Override
    public void onDialogCreated(View dialogContainer) {
        super.onDialogCreated(dialogContainer);

        // Uses Pitch when the configuration reports a large layout, and Darkness otherwise.
        int colorRes = HorizonConfig.getInstance().isLarge() ? R.color.Pitch : R.color.Darkness;

        dialogContainer.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));

        // The button closes the dialog through the dialog manager inherited from
        // BaseDialogFragment rather than dismissing it directly.
        dialogContainer.findViewById(R.id.got_it_button).setOnClickListener(
                v -> mDialogManager.closeDialog());
    }
}
