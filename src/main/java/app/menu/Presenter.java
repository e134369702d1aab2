package app.menu;

/**
 * The app's copy of appcompat's MenuPresenter: presents a menu's items in a menu view and may expand
 * or collapse an item's action view.
 */
public interface Presenter {
    void setCallback(Callback callback);

    boolean expandItem(MenuModel menu, MenuEntry item);

    boolean collapseItem(MenuModel menu, MenuEntry item);

    /** Told about the presented menu's closing and sub-menus (MenuPresenter.Callback). */
    interface Callback {
    }
}
