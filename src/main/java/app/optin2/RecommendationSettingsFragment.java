/*
 * Recommendation settings screen that runs the base switch update first. It then shows or hides
 * the recommendation text, and in alternative mode it swaps the paragraph text to match the switch
 * state.
 */
package app.optin2;

import android.view.View;
import android.widget.TextView;

import com.ralrevex.orionandroid.R;

import app.errors.text.AppUtils;

public final class RecommendationSettingsFragment extends RecommendationSettingsFragment2 {
    public RecommendationSettingsFragment() {
        super(R.layout.fragment_settings_recommendation);
    }

    @Override
    public void updateSwitchState(boolean enabled) {
        super.updateSwitchState(enabled);
        boolean allowedForProfile = AppUtils.isAllowedForProfile(getRecommendationsSource(), getRecommendationsConfig());
        boolean alternative = AppUtils.isRecommendationAlternative();
        // The text is visible only when the switch is off, the profile is allowed and alternative
        // mode is off. Example: enabled false, allowed true, alternative false gives VISIBLE; any
        // other combination gives INVISIBLE.
        if(!enabled && allowedForProfile && !alternative) {
            View root = getView();
            View recommendationText = (TextView) (root == null ? null : root.findViewById(R.id.recommendationText));
            if(recommendationText != null && recommendationText.getVisibility() != View.VISIBLE) {
                recommendationText.setVisibility(View.VISIBLE);
            }
        }
        else {
            View root = getView();
            View recommendationText = (TextView) (root == null ? null : root.findViewById(R.id.recommendationText));
            // INVISIBLE keeps the text's space in the layout, unlike GONE.
            if(recommendationText != null && recommendationText.getVisibility() != View.INVISIBLE) {
                recommendationText.setVisibility(View.INVISIBLE);
            }
        }

        // Independent of the branch above: in alternative mode the paragraph reads "available"
        // when enabled and "not available" otherwise.
        if(alternative) {
            View root = getView();
            TextView paragraph = (TextView) (root == null ? null : root.findViewById(R.id.recommendationSettingsParagraphTextView));
            if(paragraph != null) {
                paragraph.setText(getString(enabled
                        ? R.string.SETTINGS_RECOMMENDATIONS_ALTERNATIVE_TOGGLE_AVAILABLE_PARAGRAPH_TEXT
                        : R.string.SETTINGS_RECOMMENDATIONS_ALTERNATIVE_TOGGLE_NOT_AVAILABLE_PARAGRAPH_TEXT));
            }
        }
    }
}
