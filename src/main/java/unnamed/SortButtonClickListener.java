package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.settings.tvsetting.TVSettingsSortView;

/** The sort button puts the channels back in channel-number order. */
public final class SortButtonClickListener implements View.OnClickListener {
    private final TVSettingsSortView view;

    public SortButtonClickListener(TVSettingsSortView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        TVSettingsSortView.markChanged(view);
        TVSettingsSortView.setProgressVisible(view, true);
        TVSettingsSortView.startSortChannels(view);
    }
}
