package unnamed;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;
import android.view.View;

import com.ralrevex.orionandroid.ui.BaseMenuActivity;

/** Keeps BaseMenuActivity's menu transition flag: set while the sliding menu moves, cleared once it is open or closed. */
public final class MenuPanelSlideListener implements SlidingPaneLayout.PanelSlideListener {
    private final BaseMenuActivity activity;

    public MenuPanelSlideListener(BaseMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        BaseMenuActivity.setMenuTransitioning(activity, true);
    }

    @Override
    public void onPanelOpened(View panel) {
        BaseMenuActivity.setMenuTransitioning(activity, false);
    }

    @Override
    public void onPanelClosed(View panel) {
        BaseMenuActivity.setMenuTransitioning(activity, false);
    }
}
