package downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.ralrevex.horizon.ui.savedActionPanel.offlinePanel.ShowAvailableSpacePanel;
import com.ralrevex.orionandroid.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;
import app.offline3.StorageModel;

/** The downloads page's storage warning: under 5 % free the space text carries the warning icon; under 1000 MB it counts in MB. */
@RunWith(RobolectricTestRunner.class)
public class AvailableSpaceListenerTest {
    private static final long MB = 1_048_576L;

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void littleFreeSpaceShowsTheWarning() {
        View page = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_offline, null);
        OfflineDownloadsFragment owner = new OfflineDownloadsFragment();
        owner.offlinePanel = page.findViewById(R.id.offline_panel);
        ShowAvailableSpacePanel panel = owner.offlinePanel.defaultModePanel;
        assertNotNull(panel.warningIcon);
        AvailableSpaceListener listener = new AvailableSpaceListener(owner);

        listener.onChanged(new StorageModel(400 * MB, 0, 10_000 * MB));
        assertEquals("400 MB available", panel.showSpaceTextView.getText().toString());
        assertSame(panel.warningIcon, panel.showSpaceTextView.getCompoundDrawables()[0]);

        listener.onChanged(new StorageModel(1_536 * MB, 0, 10_000 * MB));
        assertEquals("1.5 GB available", panel.showSpaceTextView.getText().toString());
        assertSame(panel.infoIcon, panel.showSpaceTextView.getCompoundDrawables()[0]);
    }
}
