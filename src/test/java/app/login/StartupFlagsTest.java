package app.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.model.cq5.CQ5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the splash hands to sign-in: a fresh install or an update, and whether there is welcome content to show for it. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlagsTest {

    @Test
    public void aFreshInstallAndAnUpdateAreToldApartFromAPlainRestart() {
        Context context = RuntimeEnvironment.getApplication();
        SessionHelper helper = KoinJavaComponent.get(SessionHelper.class);
        assertTrue("fresh install", helper.isSessionEmpty());
        assertFalse(helper.isRegionChanged(context));
        helper.storeRegion(context);
        assertFalse("signed in once", helper.isSessionEmpty());
        assertFalse("same version", helper.isRegionChanged(context));
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).setLongVersionCode(2);
        assertFalse(helper.isSessionEmpty());
        assertTrue("updated", helper.isRegionChanged(context));
        helper.storeRegion(context);
        assertFalse(helper.isRegionChanged(context));
    }

    @Test
    public void welcomeContentIsAVideoOrAMainFeature() {
        assertFalse(hasWelcomeContent("{}"));
        assertFalse(hasWelcomeContent("{\"welcomeVideoUrl\":\"\",\"mainFeatures\":[]}"));
        assertTrue(hasWelcomeContent("{\"welcomeVideoUrl\":\"http://127.0.0.1/welcome.mp4\"}"));
        assertTrue(hasWelcomeContent("{\"welcomeVideoUrl\":\"\",\"mainFeatures\":[{}]}"));
    }

    private static boolean hasWelcomeContent(String jcrContent) {
        KoinJavaComponent.get(CQ5Store.class).set(new Gson().fromJson("{\"jcr:content\":" + jcrContent + "}", CQ5.class));
        return KoinJavaComponent.get(ConfigProvider.class).hasWelcomeContent();
    }
}
