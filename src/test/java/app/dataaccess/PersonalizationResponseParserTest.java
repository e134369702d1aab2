package app.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.session5.SessionState;
import by.eltafen.android.xcore.source.DataSourceRequest;
import login.LoginResponse;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

/** A session answer as the session data source hands it on: who is signed in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class PersonalizationResponseParserTest {

    /** A device ends the app's process between tests: the app's pool tasks finish first. */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    private static LoginResponse answer(int status, String body) throws Exception {
        DataSourceRequest request = new DataSourceRequest("http://127.0.0.1/oesp/session", "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.parameters.putString("RESPONSE_STATUS_CODE", Integer.toString(status));
        return KoinJavaComponent.get(PersonalizationResponseParser.class)
                .parseResponse(request, new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void aCustomerSessionSignsInAndARefusalLeavesIt() throws Exception {
        LoginResponse signedIn = answer(200, "{\"userName\":\"viewer\",\"token\":\"t1\",\"account\":{}}");
        assertEquals("viewer", signedIn.loginResult.userName);
        assertTrue(SessionState.getInstance().isSignedIn());

        LoginResponse refused = answer(403, "{\"userName\":\"other\",\"token\":\"t2\"}");
        assertEquals(403, refused.responseCode);
        assertNull(refused.loginResult);
        assertEquals("t1", SessionState.getInstance().getSubscription().token);
        assertTrue(SessionState.getInstance().isSignedIn());
    }

    @Test
    public void aSessionWithoutACustomerIsAnonymous() throws Exception {
        answer(200, "{\"userName\":\"viewer\",\"token\":\"t1\",\"account\":{}}");
        LoginResponse anonymous = answer(200, "{\"userName\":\"guest\",\"token\":\"t3\"}");
        assertEquals("Anonymous", anonymous.loginResult.userName);
        assertEquals("t3", SessionState.getInstance().getSubscription().token);
        assertFalse(SessionState.getInstance().isSignedIn());
    }
}
