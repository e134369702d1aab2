package unnamed;

import com.ralrevex.orionandroid.ui.fragment.CountrySelectFragment;
import com.ralrevex.orionandroid.ui.settings.async.SettingSaveTask;

/** The chosen country is stored: the config of that country loads next (its callback tells the app). */
public final class CountrySettingSaveCallback implements SettingSaveTask.OnSettingSavedListener {

    private final CountrySelectFragment fragment;

    public CountrySettingSaveCallback(CountrySelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSettingSaved(Boolean success) {
        CountrySelectFragment.loadConfig(fragment);
        return true;
    }
}
