package app.settings;

/**
 * Settings presenters' shared types.
 */
public final class SettingsPresenter {

    /** A settings row's handler; its instances are stateless singletons. */
    public interface Handler {
    }
}
