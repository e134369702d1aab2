/*
 * Builds the success page with the created-profile title, the set-channels message, the
 * personalization flag given at construction and page number 2; PersonalizeSuccessPageProvider
 * does the same with number 3.
 */
package app.profile.delete;

import com.ralrevex.orionandroid.R;

import app.ui.teltarel.Provider2;

public final class SuccessPageProvider implements Provider2 {
    public final RalriTecDialogFragment host;
    public final boolean openPersonalization;

    @Override
    public final Object get() {
        String createProfileTitle = host.getString(R.string.VP_SUCCESSFUL_CREATION);
        String createProfileMessage = host.getString(R.string.VP_SET_CHANNELS);
        return SuccessPageFragment.newInstance(createProfileTitle, createProfileMessage, this.openPersonalization, 2);
    }

    public SuccessPageProvider(RalriTecDialogFragment host, boolean openPersonalization) {
        this.host = host;
        this.openPersonalization = openPersonalization;
    }
}
