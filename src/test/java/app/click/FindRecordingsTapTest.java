package app.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ralrevex.orionandroid.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** The recordings page's find-recordings button opens the TV guide. */
@RunWith(RobolectricTestRunner.class)
public class FindRecordingsTapTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aTapFromAThemedContextOpensTheGuideOnce() {
        Application app = RuntimeEnvironment.getApplication();
        View button = new View(new ContextThemeWrapper(app, android.R.style.Theme_DeviceDefault));
        button.setOnClickListener(new EpgClickListener());

        button.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACTION_OPEN_EPG", opened.getAction());
        assertNull("the guide is opened once", shadowOf(app).getNextStartedActivity());
    }
}
