package sliding;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * A side drawer that slides over the content (NavigationDrawer): opened, closed and locked by the
 * activity, reporting its state to a StateListener and its progress to a ChangeListener.
 */
public interface Drawer {
    boolean isOpen();

    void open();

    void close();

    void lock();

    void unlock();

    void resetAccessibilityDelegate();

    void setAnimationProgressListener(ChangeListener listener);

    void setDrawerShadow(int id);

    void setDrawerStateListener(StateListener listener);

    void setAccessibilityDelegate(AccessibilityDelegateCompat delegate);

    /** Follows the drawer's slide progress (the navigation view animates with it). */
    interface ChangeListener {
    }

    /** Told when the drawer settles open or closed and while it slides. */
    interface StateListener {
        void onDrawerOpened();

        void onDrawerClosed();

        void onDrawerSlide(float slideOffset);
    }
}
