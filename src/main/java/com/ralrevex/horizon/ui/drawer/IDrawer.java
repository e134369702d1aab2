package com.ralrevex.horizon.ui.drawer;

import sliding.Drawer;

/**
 * The navigation drawer as the menu activity and its pages drive it.
 */
public interface IDrawer {

    boolean isOpened();

    void openDrawer();

    void closeDrawer();

    void showDrawer();

    void hideDrawer();

    void lock();

    void unlock();

    void setAnimationProgressListener(Drawer.ChangeListener listener);

    /**
     * A page told when the drawer settles open or closed and while it slides.
     */
    interface IDrawerStateListener extends Drawer.StateListener {
    }
}
