package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.tablet.settings.TabletSettingsFragment;

/** The menu button in the tablet settings header: opens the sliding menu, or closes it when open. */
public final class MenuClickListener implements View.OnClickListener {
    private final TabletSettingsFragment fragment;

    public MenuClickListener(TabletSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Object activity = fragment.getActivity();
        if (activity instanceof BaseMenuActivity) {
            ((BaseMenuActivity) activity).toggle();
        }
    }
}
