package outage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.ApiUrls;
import backend.BackendServer;
import cache.CacheLoadTask;
import capabilities.DeviceFeaturesImpl;
import concurrency.ExecutorProvider;
import credentials3.Credentials2;
import provider2.Provider2;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The outage check the splash runs: what the feed says, when a stored answer stands, who is never held. */
@RunWith(RobolectricTestRunner.class)
public class OutageMonitorTest {
    private static BackendServer backend;
    private static BackendServer outage;
    private static Path data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = Files.createTempDirectory("outage");
        Files.createDirectories(data.resolve("outage"));
        System.setProperty("backend.port", "0");
        backend = BackendServer.start();
        System.setProperty("backend.data", data.toString());
        outage = BackendServer.start();
        System.clearProperty("backend.data");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        outage.stop();
    }

    /** A device ends the app's process between tests: the app's pool tasks finish first. */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    private static OutageMonitorImpl monitor(String feed, boolean checkOnce) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("outage_base_url", outage.base() + feed).putBoolean("visible", checkOnce).commit();
        return new OutageMonitorImpl(context, new DeviceFeaturesImpl(context), KoinJavaComponent.get(ExecutorProvider.class));
    }

    /** The feed for English announces a notice of this type from/to these offsets in seconds from now. */
    private static void feed(String type, long from, long to) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Files.write(data.resolve("outage/en.json"), ("{\"type\": \"" + type + "\", \"message\": \"Back soon\", \"start\": \""
                + (now + from) + "\", \"end\": \"" + (now + to) + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void theFeedDecidesByItsWindowAndAStoredAnswerAlsoByItsType() throws Exception {
        OutageMonitorImpl monitor = monitor("/outage", false);
        feed("outage", -60, 3600);
        assertTrue(monitor.checkOutage(false));
        feed("outage", -3600, -60);
        assertTrue("a check within a minute reuses the stored outage", monitor.checkOutage(false));
        assertFalse("an ended outage is over", monitor.checkOutage(true));
        feed("notice", -60, 3600);
        assertTrue("a fetched notice counts while it lasts", monitor.checkOutage(true));
        assertFalse("a stored notice is neither outage nor maintenance", monitor.checkOutage(false));
        feed("maintenance", -60, 3600);
        monitor.checkOutage(true);
        assertTrue(monitor.checkOutage(false));
        feed("outage", 600, 3600);
        assertFalse("an outage still to come", monitor.checkOutage(true));
    }

    @Test
    public void noOutageWithoutAFeedAnswerForASignedInUserOrAfterTheOneCheck() throws Exception {
        feed("outage", -60, 3600);
        assertFalse("a failed fetch", monitor("/missing", false).checkOutage(true));
        OutageMonitorImpl once = monitor("/outage", true);
        assertTrue(once.checkOutage(true));
        assertFalse("checked once already", once.checkOutage(true));
        context().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", backend.base() + "/bo").putString("oesp_base_url", backend.base()).commit();
        String url = KoinJavaComponent.get(ApiUrls.class).getSessionTokenUrl();
        new CacheLoadTask(url, KoinJavaComponent.get(Provider2.class).get().toJson(new Credentials2("viewer", "viewer-password", null)), false)
                .executeChecked();
        assertFalse("a signed-in user", monitor("/outage", false).checkOutage(true));
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
