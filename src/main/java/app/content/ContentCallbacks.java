package app.content;

import androidx.fragment.app.Fragment;

import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;

import app.navigation.ContainerProvider;

/**
 * The activity side of content screens: the toolbar icon, the app bar state, the container
 * content fragments go into and the layout selected for them.
 */
public interface ContentCallbacks extends ContainerProvider {
    void showBackArrow();

    void showHamburgerIcon();

    void expandToolbar();

    void collapseToolbar();

    void onAppBarModeChanged(int appBarMode);

    void animateAppBarOffset();

    void refreshAppBarBehavior();

    void onFragmentChanged(Fragment f);

    void navigateTo(Layout layout, LayoutArguments arguments);
}
