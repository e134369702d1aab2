package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;

/** The show-all toggle: hides every channel when all are visible, else makes all visible. */
public final class VisibilityToggleClickListener implements View.OnClickListener {
    private final TVSettingsVisibilityView view;

    public VisibilityToggleClickListener(TVSettingsVisibilityView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TVSettingsVisibilityView.markChanged(view);
        TVSettingsVisibilityView.setAllChannelsVisible(view, !TVSettingsVisibilityView.areAllChannelsVisible(view));
    }
}
