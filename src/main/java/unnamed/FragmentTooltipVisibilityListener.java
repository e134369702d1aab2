package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip;
import com.ralrevex.orionandroid.ui.view.tooltip.TooltipFragmentHelper$BackStackListener;
import com.ralrevex.orionandroid.ui.view.tooltip.Tooltip$OnContentVisibilityChangedListener;

/**
 * Puts ui.view.tooltip.TooltipFragmentHelper's fragment into the tooltip's content view while the
 * tooltip shows, on the back stack, so Back hides the tooltip through the back-stack listener.
 */
public final class FragmentTooltipVisibilityListener implements Tooltip$OnContentVisibilityChangedListener {
    private final ViewGroup contentContainer;
    private final FragmentManager fragmentManager;
    private final Fragment fragment;
    private final TooltipFragmentHelper$BackStackListener backStackListener;

    public FragmentTooltipVisibilityListener(ViewGroup contentContainer, FragmentManager fragmentManager, Fragment fragment, TooltipFragmentHelper$BackStackListener backStackListener) {
        this.contentContainer = contentContainer;
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
        this.backStackListener = backStackListener;
    }

    @Override
    public void onContentVisibilityChanged(Tooltip tooltip, View contentView, boolean isContentVisible) {
        if (isContentVisible) {
            fragmentManager.beginTransaction().replace(contentView.getId(), fragment).addToBackStack(null).commit();
            fragmentManager.addOnBackStackChangedListener(backStackListener);
        } else {
            fragmentManager.removeOnBackStackChangedListener(backStackListener);
            fragmentManager.popBackStack();
        }
    }
}
