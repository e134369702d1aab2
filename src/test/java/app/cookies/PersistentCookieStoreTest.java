package app.cookies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/** The session cookie outlives the process: a new store reads back what the last one saved. */
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookieSurvivesRestartAndNewValueReplacesOld() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        URI uri = new URI("http://127.0.0.1/oesp/v2/session");
        HttpCookie cookie = new HttpCookie("session", "one");
        cookie.setDomain(".127.0.0.1");
        cookie.setPath("/");
        new PersistentCookieStore(context).add(uri, cookie);

        HttpCookie newer = new HttpCookie("session", "two");
        newer.setDomain("127.0.0.1");
        newer.setPath("/");
        new PersistentCookieStore(context).add(uri, newer);

        List<HttpCookie> cookies = new PersistentCookieStore(context).get(uri);
        assertEquals(1, cookies.size());
        assertEquals("two", cookies.get(0).getValue());

        PersistentCookieStore store = new PersistentCookieStore(context);
        assertTrue(store.removeAll());
        assertTrue(new PersistentCookieStore(context).getCookies().isEmpty());
    }

    @Test
    public void aCookieOfTheHostRootGoesWithItsPaths() throws Exception {
        PersistentCookieStore store = new PersistentCookieStore(RuntimeEnvironment.getApplication());
        store.add(new URI("http://127.0.0.1"), new HttpCookie("lang", "en"));
        List<HttpCookie> cookies = store.get(new URI("http://127.0.0.1/oesp/v2/session"));
        assertEquals(1, cookies.size());
        assertEquals("en", cookies.get(0).getValue());
    }
}
