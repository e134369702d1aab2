package app.menu;

/**
 * An item of a MenuModel whose action view a Presenter may expand or collapse.
 */
public class MenuEntry {
}
