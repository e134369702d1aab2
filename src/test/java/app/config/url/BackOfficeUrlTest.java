package app.config.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which back office the start-up and country settings come from. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeUrlTest {

    private static BuildConfigUrlBuilder urls(String defaultUrl, String alternativeUrl, boolean locked) {
        RuntimeEnvironment.getApplication().getSharedPreferences("device_features", Context.MODE_PRIVATE).edit()
                .putString("back_office_default_url", defaultUrl).putString("back_office_alternative_url", alternativeUrl)
                .putBoolean("lockEnabled", locked).commit();
        return (BuildConfigUrlBuilder) KoinJavaComponent.get(BuildConfigUrls.class);
    }

    @Test
    public void theDefaultBackOfficeUnlessLockedToTheAlternativeOne() {
        assertEquals("http://127.0.0.1:1/bo/nl/en/android",
                urls("http://127.0.0.1:1/bo", "http://127.0.0.1:2/bo", false).getBaseBuildConfigUriBuilder("nl", "en").build().toString());
        assertTrue(urls("http://127.0.0.1:1/bo", "http://127.0.0.1:2/bo", false).getSettingsUrl().startsWith("http://127.0.0.1:1/bo/"));
        assertTrue(urls("http://127.0.0.1:1/bo", "http://127.0.0.1:2/bo", true).getSettingsUrl().startsWith("http://127.0.0.1:2/bo/"));
        assertEquals("a locked device without an alternative", "http://127.0.0.1:1/bo", urls("http://127.0.0.1:1/bo", "", true).getBackOfficeBaseUrl());
    }

    @Test
    public void onlyAnOboPathSegmentMarksTheOboBackOffice() {
        assertTrue(urls("http://127.0.0.1:1/obo", "", false).isOboEnvironment());
        assertFalse(urls("http://127.0.0.1:1/obo2", "", false).isOboEnvironment());
        assertFalse(urls("http://127.0.0.1:1/bo", "http://127.0.0.1:2/obo", false).isOboEnvironment());
    }
}
