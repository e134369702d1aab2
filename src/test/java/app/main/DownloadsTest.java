package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import downloads.OfflineDownloadsFragment;

/**
 * Downloads (J19) from the app's start: the signed-in viewer's app settings start the download engine, which registers
 * this device with the download backplane, and the recordings page's Downloads tab shows the device's free storage.
 */
public class DownloadsTest extends AppStart {

    /** J19: after the sign-in the backplane holds this device for the settings' download user; the Downloads tab opens with the free space. */
    @Test
    public void signInRegistersTheDeviceAndTheDownloadsTabShowsFreeSpace() throws Exception {
        // an installation with downloads; its storage: 500,000 free blocks of 4 KiB
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putBoolean("multiScreenEnabled", true).putBoolean("downloadEnabled", true).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        FragmentActivity main = signedInMain();
        idleUntil(() -> !backend.downloads.devicesOf("orion-downloads").isEmpty());
        assertEquals(1, backend.downloads.devicesOf("orion-downloads").size());

        openPage(main, "Recordings");
        java.util.ArrayList<View> tabs = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(tabs, "Downloads", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OfflineDownloadsFragment downloads = null;
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                if (tab instanceof OfflineDownloadsFragment) {
                    downloads = (OfflineDownloadsFragment) tab;
                }
            }
        }
        assertNotNull("no downloads tab", downloads);
        OfflineDownloadsFragment tab = downloads;
        idleUntil(() -> tab.offlinePanel.defaultModePanel.showSpaceTextView.getText().length() > 0);
        assertEquals("2 GB available", tab.offlinePanel.defaultModePanel.showSpaceTextView.getText().toString());
    }
}
