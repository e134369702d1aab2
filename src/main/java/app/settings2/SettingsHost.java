package app.settings2;

/**
 * Contract between the settings container and its children: preselected item, locale-change
 * rebuild, and child back-stack popping.
 */
public interface SettingsHost {
    ConfigDefinition getSettingsItem();

    void onLocaleChanged();

    boolean popChildBackStack();

    void setSettingsItem(ConfigDefinition configDefinition);
}
