package app.downloadbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralrevex.horizon.ui.downloadbar.DownloadBar;
import com.ralrevex.orionandroid.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.download5.AssetListenerAdapter;
import app.download5.DownloadBarContract;
import app.download5.DownloadBarPresenter;
import app.main.AppProcess;

/** The main screen's download bar: a tap on the bar or on its view-downloads link opens the downloads tab. */
@RunWith(RobolectricTestRunner.class)
public class DownloadBarTapTest {

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void aTapOnTheBarOrItsLinkOpensTheDownloadsTab() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadBar bar = new DownloadBar(app);
        bar.setViewDownloadsListener(new AssetListenerAdapter((DownloadBarPresenter) KoinJavaComponent.get(DownloadBarContract.class)));

        bar.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("ACTION_OPEN_DOWNLOAD_TAB", opened.getAction());

        bar.linkTextView.performClick();
        assertEquals("ACTION_OPEN_DOWNLOAD_TAB", shadowOf(app).getNextStartedActivity().getAction());
    }
}
