package app.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.http3.StatusCodeValidator;
import backend.BackendServer;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import com.ralrevex.orionandroid.xcore.impl.model.BadRequest;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A refused sign-in reaches the error dialog as the code the back end answers: the status check
 * turns the 400 into an IOStatusException with the body, and the dialog's state reads the code
 * that picks its message.
 */
public class SignInErrorsTest {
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

    private static String refusalCode(String username, String password) throws Exception {
        String url = backend.base() + "/oesp/session?token=true";
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json"),
                        "{\"username\":\"" + username + "\",\"password\":\"" + password + "\"}"))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            new StatusCodeValidator().validate(null, new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION"), request, response, null);
            fail("the sign-in was not refused");
            return null;
        } catch (IOStatusException e) {
            assertEquals(400, e.statusCode);
            SignInErrorDialog.SignInState state = new SignInErrorDialog.SignInState(e);
            return state.parseBadRequest(state.error).getCode();
        }
    }

    @Test
    public void refusedSignInsReachTheDialogAsTheirCodes() throws Exception {
        assertEquals("invalidCredentials", refusalCode("viewer", "wrong-password"));
        assertEquals("accountLocked", refusalCode("locked", "locked-password"));
    }

    @Test
    public void aSuspensionDetailReplacesTheGeneralSuspensionOnly() {
        BadRequest suspended = request("accountSuspended");
        BadRequest badPayer = request("accountSuspendedBadPayer");
        BadRequest invalid = request("invalidCredentials");
        assertSame(badPayer, SignInErrorDialog.SignInState.selectBadRequest(Arrays.asList(suspended, badPayer)));
        assertSame(suspended, SignInErrorDialog.SignInState.selectBadRequest(Arrays.asList(suspended, invalid)));
        assertSame(invalid, SignInErrorDialog.SignInState.selectBadRequest(Arrays.asList(invalid, badPayer)));
    }

    private static BadRequest request(String code) {
        return new com.google.gson.Gson().fromJson("{\"code\":\"" + code + "\"}", BadRequest.class);
    }
}
