package app.optin3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.core2.AppSettings2;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.permission3.UserPermissions;
import app.session.CustomerProfile;
import app.session.SessionStore;
import app.session5.AccountCapabilities;
import by.eltafen.android.xcore.preference.PreferenceHelper;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.model.cq5.CQ5;
import login.LoginResult;
import provider2.Provider2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step the post-sign-in opt-in flow shows next: 1 terms, 2 recommendations, 3 sko, 4 replay, 0 none. */
@RunWith(RobolectricTestRunner.class)
public class OptInStatusResolverTest {
    private AppSettings2 settings;
    private SessionStore sessions;
    private UserPermissions permissions;
    private OptInStatusResolver resolver;

    @Before
    public void build() {
        Context context = RuntimeEnvironment.getApplication();
        settings = new AppSettings2(context);
        sessions = new SessionStore(KoinJavaComponent.get(Provider2.class), settings);
        permissions = new UserPermissions();
        resolver = new OptInStatusResolver(KoinJavaComponent.get(AccountCapabilities.class), permissions,
                new CustomerProfile(sessions), sessions, settings, KoinJavaComponent.get(ConfigProvider.class));
        PreferenceHelper.set("countryCode", "NL");
    }

    /** A session with terms due, recommendations and sko not chosen; replay held and not opted in. */
    private void everyStepDue() {
        sessions.setSession(new Gson().fromJson("{\"termsAccepted\": true, \"optInStatus\": \"noOptInSet\", \"profileSettings\":"
                + " {\"optInSettings\": {\"recommendations\": {\"status\": \"noOptInSet\"}}}}", LoginResult.class));
        permissions.setLanguage("rengCountry");
        permissions.setLanguage("replay");
    }

    private void replayOptInType(String type) {
        KoinJavaComponent.get(CQ5Store.class).set(new Gson().fromJson("{\"jcr:content\": {\"replayOptInType\": \"" + type + "\"}}", CQ5.class));
    }

    @Test
    public void theStepsComeInOrderPastTheStoredOneAndALowerSaveKeepsIt() {
        everyStepDue();
        replayOptInType("direct");
        assertEquals(1, resolver.resolveOptInStatus(null));
        resolver.saveOptInStatus(1);
        assertEquals(2, resolver.resolveOptInStatus(null));
        resolver.saveOptInStatus(2);
        assertEquals("a stored 2 passes terms and recommendations", 3, resolver.resolveOptInStatus(null));
        resolver.saveOptInStatus(3);
        resolver.saveOptInStatus(1);
        assertEquals("a lower save is ignored", 4, resolver.resolveOptInStatus(null));
        resolver.saveOptInStatus(4);
        assertEquals(0, resolver.resolveOptInStatus(null));
    }

    @Test
    public void eachStepOnlyWhenItsStateAsksForItAndReplayOnlyForTheDirectType() {
        sessions.setSession(new Gson().fromJson("{\"optInStatus\": \"optedOut\"}", LoginResult.class));
        replayOptInType("direct");
        assertEquals("nothing due", 0, resolver.resolveOptInStatus(null));
        everyStepDue();
        PreferenceHelper.set("countryCode", "DE");
        resolver.saveOptInStatus(2);
        assertEquals("sko outside NL is not due", 4, resolver.resolveOptInStatus(null));
        replayOptInType("box");
        assertEquals("replay through the box", 0, resolver.resolveOptInStatus(null));
    }
}
