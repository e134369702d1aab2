/*
 * Builds the first page of the profile creation flow on each get call: a new ChooseGenreFragment
 * whose arguments hold the host's localized title and message strings and page number 1.
 */
package app.profile.delete;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.ui.teltarel.Provider2;
import app.util.text.StringHelper;

public final class CreateProfilePageProvider implements Provider2 {
    public final RalriTecDialogFragment host;

    @Override
    public final Object get() {
        final Fragment page = new ChooseGenreFragment();
        final String title = host.getString(R.string.VP_CREATE_PROFILE);
        final String message = host.getString(R.string.VP_SELECT_COLOR);
        // These keys are the same title, message and page number keys that
        // SuccessPageFragment.newInstance writes for its pages.
        final Bundle pageArgs = StringHelper.bundleOfTwoPairs("PAGE_TITLE_KEY", title, "PAGE_MESSAGE_KEY", message);
        pageArgs.putInt("PAGE_NUMBER_KEY", 1);
        page.setArguments(pageArgs);
        return page;
    }

    public CreateProfilePageProvider(RalriTecDialogFragment host) {
        this.host = host;
    }
}
