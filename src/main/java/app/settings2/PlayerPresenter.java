package app.settings2;

import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.R;

/**
 * Single-pane settings: the menu list fills the screen, and a picked item opens over it on this
 * fragment's child back stack (SettingsFragment3.popChildBackStack pops it again). The page is
 * shown by a TabletSettingsFragment preset to that item, so both modes open the same pages.
 */
public class PlayerPresenter extends SettingsPresenter {

    public PlayerPresenter() {
        super(R.layout.fragment_phone_settings);
    }

    @Override
    public View.OnClickListener createClickListener() {
        return new DeleteDownloadsErrorToastPlaceholder(this);
    }

    /** An item SettingsFragment3 presets (DEFAULT_SETTINGS_ITEM) opens its page at once, as the two-pane settings show it. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (savedInstanceState == null && args != null) {
            onMenuItemSelected((ConfigDefinition) args.getSerializable("DEFAULT_SETTINGS_ITEM"));
        }
    }

    @Override
    public void onMenuItemSelected(ConfigDefinition item) {
        if (item == null || isStateSaved()) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("DEFAULT_SETTINGS_ITEM", item);
        TabletSettingsFragment page = new TabletSettingsFragment();
        page.setArguments(args);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content, page)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDetailSelected(RecordingsCleanupSetting definition) {
        // Detail pages open inside the item page, which handles them itself.
    }

    @Override
    public void onItemCreated(View item) {
    }

    @Override
    public String getOmniturePage() {
        return "Settings";
    }
}
