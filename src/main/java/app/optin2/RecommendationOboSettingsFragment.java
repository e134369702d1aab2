/*
 * Recommendation settings screen inflated from the obo layout. Its only extra behaviour is making
 * the settings container visible after each switch update.
 */
package app.optin2;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrevex.orionandroid.R;

public final class RecommendationOboSettingsFragment extends RecommendationSettingsFragment2 {
    public RecommendationOboSettingsFragment() {
        super(R.layout.fragment_settings_recommendation_obo);
    }

    @Override
    public void updateSwitchState(boolean enabled) {
        super.updateSwitchState(enabled);
        View root = this.getView();
        View container = (LinearLayout) (root == null ? null : root.findViewById(R.id.rengRecommendationSettingsContainer));
        // The container is only ever shown, never hidden, and is skipped when the view or the
        // container is missing.
        if(container != null && container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
