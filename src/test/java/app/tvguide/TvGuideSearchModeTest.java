package app.tvguide;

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

/** The guide's filter bar on a phone: an open search hides the other controls, also once the view is rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideSearchModeTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void anOpenSearchStaysInSearchModeAfterRotation() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TvGuideFilterFragment(), "filter").commitNow();
        ((TvGuideFilterFragment) controller.get().getSupportFragmentManager().findFragmentByTag("filter")).searchView.iconImageView.performClick();

        controller.recreate();

        TvGuideFilterFragment filter = (TvGuideFilterFragment) controller.get().getSupportFragmentManager().findFragmentByTag("filter");
        assertTrue("search view shown", filter.searchView.isShowing());
        assertTrue("searching flag", filter.viewModel.isSearching);
        assertEquals(View.GONE, filter.datePicker.getVisibility());
    }
}
