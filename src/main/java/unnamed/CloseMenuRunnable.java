package unnamed;

import com.ralrevex.orionandroid.ui.view.CustomSlidingPaneLayout;

/** Closes the sliding menu's pane. */
public final class CloseMenuRunnable implements Runnable {
    private final CustomSlidingPaneLayout layout;

    public CloseMenuRunnable(CustomSlidingPaneLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.closePane();
    }
}
