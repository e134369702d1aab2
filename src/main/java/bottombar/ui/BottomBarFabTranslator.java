/*
 * Moves a hidden floating action button sideways to the bar's position for buttonIndex, shows it
 * again, and signals the bar's animation end once that show finishes.
 */
package bottombar.ui;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarInternals;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomBarFabTranslator extends FloatingActionButton.OnVisibilityChangedListener {
    public final BottomAppBar bottomAppBar;
    public final int buttonIndex;

    public BottomBarFabTranslator(BottomAppBar bottomAppBar, int buttonIndex) {
        this.bottomAppBar = bottomAppBar;
        this.buttonIndex = buttonIndex;
    }
    
    /**
     * The translation is set while the button is hidden, so the jump is not seen; the end dispatch
     * waits for onShown.
     */
    @Override public void onHidden(FloatingActionButton fab) {
        fab.setTranslationX(BottomAppBarInternals.fabTranslationX(bottomAppBar, buttonIndex));
        fab.show(new FloatingActionButton.OnVisibilityChangedListener() {
            @Override
            public void onShown(FloatingActionButton fab) {
                BottomAppBarInternals.dispatchAnimationEnd(bottomAppBar);
            }
        });
    }
}
