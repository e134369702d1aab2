package unnamed;

import com.ralrevex.orionandroid.ui.view.LanguageOptionsView;

/**
 * Posted by LanguageOptionsView.showView once the overlay is visible. Guess (no caller shows it):
 * it brings the overlay in front of the player controls drawn over it.
 */
public final class ShowViewRunnable implements Runnable {

    public final LanguageOptionsView view;

    public ShowViewRunnable(LanguageOptionsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.bringToFront();
    }
}
