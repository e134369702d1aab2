package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.CountrySelectFragment;
import com.ralrevex.orionandroid.ui.settings.async.GetSettingTask;

/** The stored country is read: it becomes the current one and the country list shows with it picked. */
public final class CountrySettingLoadCallback implements GetSettingTask.OnSettingLoadedListener {

    private final CountrySelectFragment fragment;
    private final View view;

    public CountrySettingLoadCallback(CountrySelectFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSettingLoaded(String value) {
        CountrySelectFragment.setCurrentCountry(fragment, value);
        CountrySelectFragment.showCountryList(fragment, view);
    }
}
