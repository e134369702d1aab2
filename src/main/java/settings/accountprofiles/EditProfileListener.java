package settings.accountprofiles;

/**
 * Given to ProfileAdapter. It holds the fragment whose activity shows the profile edit dialog.
 */
public final class EditProfileListener {

    public final AccountAndProfilesFragment fragment;

    public EditProfileListener(AccountAndProfilesFragment fragment) {
        this.fragment = fragment;
    }
}
