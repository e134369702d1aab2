package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsVisibilityView;

/** Shows the progress view if the visibility panel is still loading when it runs. */
public final class ShowProgressRunnable implements Runnable {
    private final TVSettingsVisibilityView view;
    private final View progress;

    public ShowProgressRunnable(TVSettingsVisibilityView view, View progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (TVSettingsVisibilityView.isLoading(view)) {
            progress.setVisibility(View.VISIBLE);
        }
    }
}
