package app.cq5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import capabilities.DeviceFeaturesImpl;
import com.google.gson.Gson;
import com.ralrevex.orionandroid.model.cq5.CQ5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The country settings decide the back office and the personalization service the start-up and
 * sign-in rules read (SessionState, PermissionsRefresher, SessionDataSource); absent values read
 * as off.
 */
@RunWith(RobolectricTestRunner.class)
public class JcrContentSettingsTest {

    private static JcrContentSettings settings(String json) {
        CQ5 cq5 = new Gson().fromJson(json, CQ5.class);
        CQ5Store store = new CQ5Store() {
            public void clear() {
            }

            public boolean hasCq5() {
                return true;
            }

            public CQ5 get() {
                return cq5;
            }

            public void set(CQ5 input) {
            }

            public String getRawSettings() {
                return json;
            }
        };
        return new JcrContentSettings(store, new DeviceFeaturesImpl(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void onlineBackOfficeAndPersonalizationComeFromTheCountrySettings() {
        JcrContentSettings obo = settings("{\"jcr:content\":{\"backoffice\":\"obo\",\"dependencies\":{"
                + "\"personalizationService\":{\"url\":\"http://127.0.0.1:8080/personalization\",\"ralriTecEnabled\":true},"
                + "\"recordingService\":{\"url\":\"http://127.0.0.1:8080/recordings\"}}}}");
        assertTrue(obo.isBackOffice());
        assertTrue(obo.getServiceUrls().isRalriTecEnabled());
        assertEquals("http://127.0.0.1:8080/personalization", obo.getServiceUrls().getPersonalizationServiceUrl());
        assertEquals("http://127.0.0.1:8080/recordings", obo.getServiceUrls().getRecordingServiceUrl());

        JcrContentSettings other = settings("{\"jcr:content\":{\"backoffice\":\"OBO\"}}");
        assertFalse(other.isBackOffice());
        assertFalse(other.getServiceUrls().isRalriTecEnabled());
        assertNull(other.getServiceUrls().getPersonalizationServiceUrl());
    }
}
