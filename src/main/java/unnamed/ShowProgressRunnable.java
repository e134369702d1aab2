package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;
import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;

/** Shows the progress view if the TV settings panel (visibility or order) is still loading when it runs. */
public final class ShowProgressRunnable implements Runnable {
    private final View panel;
    private final View progress;

    public ShowProgressRunnable(TVSettingsVisibilityView view, View progress) {
        this.panel = view;
        this.progress = progress;
    }

    public ShowProgressRunnable(TVSettingsSortView view, View progress) {
        this.panel = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        boolean loading = panel instanceof TVSettingsSortView
                ? TVSettingsSortView.isLoading((TVSettingsSortView) panel)
                : TVSettingsVisibilityView.isLoading((TVSettingsVisibilityView) panel);
        if (loading) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
