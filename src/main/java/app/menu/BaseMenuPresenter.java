/*
 * Holds the state that menu presenters share: the context and an inflater built from it, the menu
 * and item layout resource ids, and the callback. It answers both expandItem and collapseItem with
 * false, so a subclass that keeps these defaults never takes over expanding or collapsing an
 * entry.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Base class for menu presenters.
 */
public abstract class BaseMenuPresenter implements Presenter {
    /**
     * menuView, menu and menuContext are never assigned in this class, so they stay null until
     * something else sets them.
     */
    public PresenterView menuView;

    public MenuModel menu;

    public int menuLayoutRes;

    public int itemLayoutRes;

    public LayoutInflater inflater;

    public Context context;

    public Presenter.Callback callback;

    public Context menuContext;

    public BaseMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menuLayoutRes = menuLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public void setCallback(Presenter.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean expandItem(MenuModel menu, MenuEntry item) {
        return false;
    }

    @Override
    public boolean collapseItem(MenuModel menu, MenuEntry item) {
        return false;
    }
}
