/*
 * Builds the success page shown after profile creation, with the created-profile title, the
 * set-channels message, the personalization flag and page number 3; SuccessPageProvider builds the
 * same page with number 2.
 */
package app.profile.delete;

import com.ralrevex.orionandroid.R;

import app.ui.teltarel.Provider2;

public final class PersonalizeSuccessPageProvider implements Provider2 {
    public final RalriTecDialogFragment host;
    public final boolean openPersonalization;

    @Override
    public final Object get() {
        final String createProfileTitle = host.getString(R.string.VP_SUCCESSFUL_CREATION);
        final String createProfileMessage = host.getString(R.string.VP_SET_CHANNELS);
        // When openPersonalization is true, the page reports progress 1 on its first resume with a
        // parent listener.
        return SuccessPageFragment.newInstance(createProfileTitle, createProfileMessage, this.openPersonalization, 3);
    }

    public PersonalizeSuccessPageProvider(RalriTecDialogFragment host, boolean openPersonalization) {
        this.host = host;
        this.openPersonalization = openPersonalization;
    }
}
