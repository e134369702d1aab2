package app.tablet;

/**
 * An activity that can switch its layout to tablet mode. SettingsFragment3 asks it to when it is
 * created in tablet mode.
 */
public interface TabletHost {
    void enterTabletMode();
}
