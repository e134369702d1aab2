package app.ralritec.listeners;

/**
 * Listener of the profile row in settings (TeltaRelSettingView). SettingsPresenter.ActionListener
 * is the one implementation: the action button opens the profile popup, the login button opens
 * sign-in.
 */
public interface TeltaRelClickListener {
    void onActionOpened();

    void onActionClicked();
}
