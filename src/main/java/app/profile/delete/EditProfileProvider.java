/*
 * Builds the edit-profile page on each get call: a new TeltaRelEditFragment whose arguments carry
 * the localized edit title and the id of the profile to preselect.
 */
package app.profile.delete;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.R;

import app.ui.teltarel.Provider2;

public final class EditProfileProvider implements Provider2 {
    public final RalriTecDialogFragment host;
    public final String profileId;

    @Override
    public final Object get() {
        String title = host.getString(R.string.VP_EDIT_PROFILE);
        Fragment fragment = new TeltaRelEditFragment();
        Bundle pageArgs = new Bundle();
        pageArgs.putString("PAGE_TITLE_KEY", title);
        // A null profileId is stored as is, so the key is present but holds null.
        pageArgs.putString("PRESELECTED_PROFILE_ID_KEY", profileId);
        fragment.setArguments(pageArgs);
        return fragment;
    }

    public EditProfileProvider(RalriTecDialogFragment host, String profileId) {
        this.host = host;
        this.profileId = profileId;
    }
}
