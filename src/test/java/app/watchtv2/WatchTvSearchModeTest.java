package app.watchtv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.fragment.ops.HostActivity;

import app.main.AppProcess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The watch-TV search on a phone: an open search hides the order picker, also once the view is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class WatchTvSearchModeTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void anOpenSearchStaysInSearchModeAfterRotation() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WatchTvSearchFragment(), "search").commitNow();
        ((WatchTvSearchFragment) controller.get().getSupportFragmentManager().findFragmentByTag("search")).searchView.iconImageView.performClick();

        controller.recreate();

        WatchTvSearchFragment search = (WatchTvSearchFragment) controller.get().getSupportFragmentManager().findFragmentByTag("search");
        assertTrue("search view shown", search.searchView.isShowing());
        assertTrue("searching flag", search.viewModel.isSearching);
        assertEquals(View.GONE, search.orderLabel.getVisibility());
    }
}
