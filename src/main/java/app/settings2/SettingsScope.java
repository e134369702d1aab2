package app.settings2;

/**
 * The settings scope the login presenter holds (LoginPresenter2.scope). Nothing reads the field,
 * so the type has no members yet.
 */
public interface SettingsScope {
}
