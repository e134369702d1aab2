/*
 * Preferences screen narrowed to the app language section: it reports its own title and refreshes
 * the language section right after the inherited onActivityCreated has run.
 */
package app.settings2;

import android.os.Bundle;

import com.ralrevex.orionandroid.R;

public final class AppLanguageSettingsFragment extends AppPreferencesFragment {
    public final int titleResId = R.string.USER_SETTINGS_SECTION_APP_LANGUAGE_TITLE;

    @Override
    public int getTitleResource() {
        return this.titleResId;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        updateLanguageSection();
    }
}
