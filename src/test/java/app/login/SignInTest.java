package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import app.account.ApiUrls;
import app.session5.SessionState;
import app.signin.SignInErrorDialog;
import auth.CqConfig;
import backend.BackendServer;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import cache.CacheLoadTask;
import credentials3.Credentials2;
import provider2.Provider2;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signs in with a user name and password as LoginPresenter.loginWithCredentials asks for it (the
 * session-token URL and the credentials' JSON), through the task the sign-in repository runs and
 * the data source and processor Koin binds, against the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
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
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", backend.base() + "/bo")
                .putString("back_office_alternative_url", backend.base() + "/bo")
                .putString("oesp_base_url", backend.base())
                .commit();
    }

    private static CqConfig signIn(String username, String password) throws Exception {
        String url = KoinJavaComponent.get(ApiUrls.class).getSessionTokenUrl();
        String body = KoinJavaComponent.get(Provider2.class).get().toJson(new Credentials2(username, password, null));
        return new CacheLoadTask(url, body, false).executeChecked();
    }

    @Test
    public void signInStoresTheSignedInUser() throws Exception {
        CqConfig result = signIn("viewer", "viewer-password");
        assertEquals(200, result.statusCode);
        SessionState session = SessionState.getInstance();
        assertEquals("viewer", session.getSubscription().getUsername());
        assertEquals(backend.sessions.keySet().iterator().next(), session.getSubscription().token);
        assertTrue(session.isPurchased());
    }

    @Test
    public void aWrongPasswordIsRefusedAsInvalidCredentials() throws Exception {
        try {
            signIn("viewer", "wrong-password");
            fail("the sign-in was not refused");
        } catch (IOStatusException e) {
            SignInErrorDialog.SignInState state = new SignInErrorDialog.SignInState(e);
            assertEquals("invalidCredentials", state.parseBadRequest(state.error).getCode());
        }
    }
}
