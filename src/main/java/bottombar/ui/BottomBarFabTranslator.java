package bottombar.ui;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * buttonIndex is fixed at construction, so the FAB position uses that index even if it changes
 * later.
 */
public class BottomBarFabTranslator extends FloatingActionButton.a {
    public final BottomAppBar bottomAppBar;
    public final int buttonIndex;

    public BottomBarFabTranslator(BottomAppBar bottomAppBar, int buttonIndex) {
        this.bottomAppBar = bottomAppBar;
        this.buttonIndex = buttonIndex;
    }
    
    @Override public void V(FloatingActionButton fab) {
        fab.setTranslationX(bottomAppBar.v(buttonIndex));
        // The nested callback acts on the captured bottomAppBar, not on the fab it receives.
        fab.f(new FloatingActionButton.a() {
            @Override
            public void I(FloatingActionButton fab) {
                BottomAppBar.m(bottomAppBar);
            }
        }, true);
    }
}
