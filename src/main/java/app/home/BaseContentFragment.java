/*
 * Abstract screen base that fills the content container with a default fragment and reports the
 * analytics page of whatever fragment the container holds. showDefaultContent and getOmniturePage
 * both look up the fragment in R.id.content. The default fragment comes from the injected
 * ScreenLauncher.
 */
package app.home;

import androidx.fragment.app.Fragment;

import app.analytics.OmnitureProvider;
import app.ui.BaseFragment;
import app.companion4.CompanionBaseActivity;
import content.ContentHost;
import app.fragment.ViewFragmentKt;
import app.screens.ScreenLauncher;

public abstract class BaseContentFragment extends CompanionBaseActivity implements ContentHost, OmnitureProvider {

    public final ff0.c_2<ScreenLauncher> navigationTracker = lh0.b_2.B(ScreenLauncher.class, null, null, 6);

    public BaseContentFragment(int layout) {
        super(layout);
    }


    @Override
    public void showDefaultContent() {
        androidx.fragment.app.FragmentManager fm = K3();
        Fragment f = fm.findFragmentById(com.ralrevex.orionandroid.R.id.content);
        // An empty container or content that is not a BaseFragment is replaced. A BaseFragment is
        // left as is.
        if (!(f instanceof BaseFragment)) {
            // When tabletLazy's canOpen accepts this screen, the default fragment goes in with the
            // plain back-stack replace; otherwise it uses the animated variant.
            if (tabletLazy.getValue().canOpen(this)) {
                ViewFragmentKt.replaceFragmentBackStackDefault(fm, com.ralrevex.orionandroid.R.id.content, navigationTracker.getValue().solroLinFragment(), null);
            } else {
                ViewFragmentKt.replaceFragmentWithAnimBackStack(fm, com.ralrevex.orionandroid.R.id.content, navigationTracker.getValue().solroLinFragment(), null);
            }
        }
    }

    @Override
    public String getOmniturePage() {
        androidx.fragment.app.FragmentManager fm = K3();
        Fragment f = fm.findFragmentById(com.ralrevex.orionandroid.R.id.content);
        // Returns null when the container is empty or its fragment does not provide a page name.
        return f instanceof OmnitureProvider ? ((OmnitureProvider) f).getOmniturePage() : null;
    }
}
