package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import app.account.ApiUrls;
import app.session.request.SessionRequestModel;
import app.session5.SessionState;
import auth.credentials.CredentialsStorage;
import backend.BackendServer;
import com.ralrevex.orionandroid.model.creadential.Credentials;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Staying signed in: how a session is renewed from the saved credentials, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RefreshRequestTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("backend.port", "0");
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAppAtBackend() {
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0d3c9b8f7a61");
        context.getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", backend.base() + "/bo").putString("back_office_alternative_url", backend.base() + "/bo")
                .putString("oesp_base_url", backend.base()).commit();
    }

    /** A device ends the app's process between tests: the app's pool tasks finish first. */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void anExpiredRefreshTokenFallsBackToThePasswordAndTheNewTokenRenewsTheSession() throws Exception {
        ApiUrls urls = KoinJavaComponent.get(ApiUrls.class);
        KoinJavaComponent.get(CredentialsStorage.class).saveCredentials(new Credentials("viewer", "viewer-password", "spent", Long.toString(System.currentTimeMillis() / 1000 - 60)));
        SessionDataSource source = new SessionDataSource();
        SessionRequestModel expired = source.buildRefreshRequest();
        assertEquals(urls.getSessionTokenUrl(), expired.url);
        assertTrue(expired.body.contains("viewer-password"));
        assertFalse(expired.body.contains("spent"));

        source.saveSessionResponse(expired);
        String issued = KoinJavaComponent.get(CredentialsStorage.class).loadCredentials().getRefreshToken();
        assertTrue("the back end issued it", backend.refreshTokens.containsKey(issued));
        String firstSession = SessionState.getInstance().getSubscription().token;

        source = new SessionDataSource();
        SessionRequestModel live = source.buildRefreshRequest();
        assertEquals(urls.getSessionUrl(), live.url);
        assertTrue(live.body.contains(issued));
        assertFalse(live.body.contains("viewer-password"));
        source.saveSessionResponse(live);
        assertNotEquals(firstSession, SessionState.getInstance().getSubscription().token);
        assertTrue(backend.sessions.containsKey(SessionState.getInstance().getSubscription().token));
        assertTrue(SessionState.getInstance().isSignedIn());
    }

    @Test
    public void withoutSavedCredentialsTheSessionIsRenewedAnonymously() {
        SessionRequestModel anonymous = new SessionDataSource().buildRefreshRequest();
        assertTrue(anonymous.isAnonymus);
        assertEquals(KoinJavaComponent.get(ApiUrls.class).getSessionUrl(), anonymous.url);
        assertNull(anonymous.body);
    }
}
