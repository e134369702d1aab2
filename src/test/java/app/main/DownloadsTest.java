package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import com.briridor.virtuososdk.service.VirtuosoService;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import app.details.viewmodel.ContentSection;
import app.offline3.OfflineDownloadsManager;
import downloads.OfflineDownloadsFragment;
import offline.OfflineAssetManager;

/**
 * Downloads from the app's start: the signed-in viewer's app settings start the download engine, which registers
 * this device with the download backplane, and the recordings page's Downloads tab shows the device's free storage.
 */
public class DownloadsTest extends AppStart {

    /** After the sign-in the backplane holds this device for the settings' download user; the Downloads tab opens with the free space. */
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

        OfflineDownloadsFragment tab = openDownloadsTab(main);
        idleUntil(() -> tab.offlinePanel.defaultModePanel.showSpaceTextView.getText().length() > 0);
        assertEquals("2 GB available", tab.offlinePanel.defaultModePanel.showSpaceTextView.getText().toString());
        show(main.getWindow().getDecorView());
        assertTrue("the tab's empty state is not drawn", drawn(main, tab.getView(), main.getString(com.ralrevex.orionandroid.R.string.MY_VIDEOS_LOGIN_MESSAGE_PATTERN, tab.getLoginMessageSubject())));
    }

    /**
     * A title handed to the download queue (OfflineAssetManager.enqueueDownload, the step after its offline
     * licence) is added by the SDK, whose parse request starts the download service; the service's parse queue
     * fetches the title's manifest from the stand-in, the queued title reaches the download engine, whose licence
     * check (no SDK licence) keeps its segments from being fetched.
     */
    @Test
    public void queuedTitleIsAddedAndItsManifestFetchedByTheDownloadService() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putBoolean("multiScreenEnabled", true).putBoolean("downloadEnabled", true).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1_000_000, 500_000, 500_000);
        FragmentActivity main = signedInMain();
        idleUntil(() -> !backend.downloads.devicesOf("orion-downloads").isEmpty());
        // the SDK's parser client binds the service for the parse results
        Context context = RuntimeEnvironment.getApplication();
        Intent parser = new Intent("android.intent.action.OBSERVE_PARSER").setComponent(new ComponentName(context, VirtuosoService.class));
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(parser, parser.getComponent(),
                downloadService.onBind(parser));

        OfflineAssetManager queue = (OfflineAssetManager) KoinJavaComponent.get(OfflineDownloadsManager.class).getOfflineSettings();
        queue.enqueueDownload(new PreCachedAsset.Builder(VideoAssetType.ORION_DASH).setAssetId("keeper-1")
                .setUrl(backend.base() + "/vod/keeper.mpd").setMetaData("{\"TITLE\":\"The Keeper\",\"MEDIA_GROUP_TITLE\":\"Harbour Lights\","
                        + "\"mediaType\":\"Episode\"}").setType(ContentSection.ON_DEMAND).build());
        // the system hands the SDK's service starts (its parse requests) to the running service
        Runnable serviceStarts = () -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (VirtuosoService.class.getName().equals(started.getComponent().getClassName())) {
                    downloadService.onStartCommand(started, 0, 1);
                }
            }
        };
        idleUntil(() -> {
            serviceStarts.run();
            return backend.downloads.fetched.contains("/vod/keeper.mpd");
        });
        assertTrue(backend.downloads.fetched.toString(), backend.downloads.fetched.contains("/vod/keeper.mpd"));

        // the engine takes the queued title up (its download_start event), but the SDK's own licence check finds no
        // SDK licence on the backplane and refuses the download: no segment is fetched
        android.net.Uri events = android.net.Uri.parse("content://" + app.offline3.AppConstants.VIRTUOSO_PROVIDER_AUTHORITY + "/event");
        java.util.function.BooleanSupplier started = () -> {
            try (android.database.Cursor event = context.getContentResolver().query(events, null, "eventName=? AND assetId=?",
                    new String[] { "download_start", "keeper-1" }, null)) {
                return event != null && event.getCount() > 0;
            }
        };
        idleUntil(started);
        assertTrue("no download_start", started.getAsBoolean());
        assertFalse(backend.downloads.fetched.toString(), backend.downloads.fetched.contains("/vod/keeper/1.m4s"));
        // a film queued next is added behind it
        queue.enqueueDownload(new PreCachedAsset.Builder(VideoAssetType.ORION_DASH).setAssetId("crossing-1").setUrl(backend.base() + "/vod/crossing.mpd")
                .setMetaData("{\"TITLE\":\"Northern Crossing\",\"mediaType\":\"FeatureFilm\"}").setType(ContentSection.ON_DEMAND).build());
        idleUntil(() -> {
            serviceStarts.run();
            return backend.downloads.fetched.contains("/vod/crossing.mpd");
        });

        // the recordings page's Downloads tab lists the refused title as queued (the engine keeps it in its queue), each
        // row drawn with its title: the episode's series and its own title, the film's title
        OfflineDownloadsFragment tab = openDownloadsTab(main);
        idleUntil(() -> tab.adapter.hasItem("keeper-1") && tab.adapter.hasItem("crossing-1"));
        assertTrue("keeper-1 not listed", tab.adapter.hasItem("keeper-1"));
        app.offline2.DownloadItem listed = (app.offline2.DownloadItem) tab.adapter.items.get(tab.adapter.indexOf("keeper-1"));
        assertTrue("state " + listed.getState(), app.notifications.support.DownloadSettingsUtils.isQueuedState(listed.getState()));
        show(main.getWindow().getDecorView());
        for (String title : new String[] { "Harbour Lights", "The Keeper", "Northern Crossing" }) {
            assertTrue(title + " is not drawn", drawn(main, tab.getView(), title));
        }
    }

    /** Opens the recordings page's Downloads tab. */
    private OfflineDownloadsFragment openDownloadsTab(FragmentActivity main) {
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
        return downloads;
    }
}
