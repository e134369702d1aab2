/*
 * Keeps HTTP cookies in memory in cookieMap, grouped by a URI key, and mirrors each added cookie
 * into the private SharedPreferences file cookieStore under the key uri|name, as hex text of a
 * serialized SerializableHttpCookie. The constructor rebuilds cookieMap from those preferences,
 * add writes to both places, and lookups prune expired cookies from both as they find them. The
 * CookieStore methods are synchronized; the public helpers they call are not.
 */
package app.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PersistentCookieStore implements CookieStore {
    public static final String TAG = PersistentCookieStore.class.getSimpleName();

    public final SharedPreferences prefs;
    /**
     * Maps each key URI to the set of cookies saved under it; a set is created on first use and
     * stays, possibly empty, until removeAll.
     */
    public Map<URI, Set<HttpCookie>> cookieMap;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        cookieMap = new HashMap<>();

        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Splitting with limit 2 cuts only at the first '|', so the name keeps any later '|'.
            // Any exception here, such as a key without '|', a non-text value or a bad URI, skips
            // the entry and leaves it in preferences.
            String[] keys = entry.getKey().split("\\|", 2);
            try {
                URI uri = new URI(keys[0]);
                String name = keys[1];
                CharSequence value = (CharSequence) entry.getValue();
                HttpCookie cookie = new SerializableHttpCookie().decode(value);

                // An undecodable entry is deleted from preferences; the placeholder cookie only
                // supplies the name for its uri|name key.
                if (cookie == null) {
                    removeFromPrefs(uri, Collections.singletonList(new HttpCookie(name, null)));
                    continue;
                }

                Set<HttpCookie> set = cookieMap.get(uri);
                if (set == null) {
                    set = new HashSet<>();
                    cookieMap.put(uri, set);
                }
                set.add(cookie);
            } catch (Exception ignored) {
            }
        }
    }

    public final void removeFromPrefs(URI uri, Iterable<HttpCookie> cookies) {
        final SharedPreferences.Editor prefsWriter = this.prefs.edit();
        for (HttpCookie cookie : cookies) {
            prefsWriter.remove(uri + "|" + cookie.getName());
        }
        prefsWriter.apply();//apply() will asynchronously commit on a background task, whereas the commit() method will do committing straight away.
    }

    /**
     * Collects cookies from every stored URI whose host and path match the request. Host matches
     * when equal or when the request host ends with a dot plus the stored host: a.x.y matches x.y,
     * ax.y does not. The list has no set order.
     */
    public final List<HttpCookie> getCookiesFor(URI uri) {

        // нашли все cookies, которые подходят там под URI, которые сохранены в Native CookieStore.
        List<HttpCookie> cookies = new ArrayList<>();
        for (URI storedUri : cookieMap.keySet()) {

            String storedDomain = storedUri.getHost();
            String domainFromUri = uri.getHost();
            // The request host equals the stored host or is one of its subdomains
            boolean domainMatches = domainFromUri.equals(storedDomain) || domainFromUri.endsWith("." + storedDomain);
            if (!domainMatches) continue;

            // Stored /docs matches /docs exactly and /docs/a because the next character is '/',
            // but not /docsx; stored /docs/ matches /docs/a because it ends in '/'. Equal paths
            // are caught first, so charAt(0) always has a character.
            String uriPath = uri.getPath();

             // (1) Path-Match Steps 1 и 2 (prefix path matching)
            if (uriPath.equals(storedUri.getPath()) // Steps 1
                    || (uriPath.startsWith(storedUri.getPath()) && storedUri.getPath().endsWith("/")) // Steps 2a
                    || (uriPath.startsWith(storedUri.getPath()) && uriPath.substring(storedUri.getPath().length()).charAt(0) == '/'))// Steps 2b
            {
                // Expired cookies are gathered first and removed after the loop, since removing
                // from the set while iterating it would throw ConcurrentModificationException.
                Set<HttpCookie> storedCookies = cookieMap.get(storedUri);
                List<HttpCookie> expired = new ArrayList<>();
                for (HttpCookie stored : storedCookies) {
                    if (stored.hasExpired()) expired.add(stored);
                }
                if (!expired.isEmpty()) {
                    storedCookies.removeAll(expired);
                    removeFromPrefs(storedUri, expired); // keys were saved under storedUri
                }
                cookies.addAll(storedCookies);
            }
        }

        // Expired cookies are dropped from the returned list; cookieMap and preferences are
        // pruned in the loop above.
        if (!cookies.isEmpty()) {
            List<HttpCookie> cookiesToCleanUp = new ArrayList<>();
            Iterator<HttpCookie> iterator = cookies.iterator();

            while (iterator.hasNext()) {
                HttpCookie cookie = iterator.next();
                if (cookie.hasExpired()) {
                    cookiesToCleanUp.add(cookie);
                    iterator.remove();
                }
            }

            if (!cookiesToCleanUp.isEmpty()) {
                removeFromPrefs(uri, cookiesToCleanUp); // delete all expired cookies from Shared Preference
            }
        }
        return cookies;
    }

    /**
     * One preference per uri|name, so a later cookie with that name and key replaces the stored
     * text. Each byte is masked to 0..255 and written as two lowercase hex digits: byte -1 gives
     * ff, byte 5 gives 05.
     */
    public final void saveToPrefs(URI uri, HttpCookie cookie) {
        final SharedPreferences.Editor prefsWriter = this.prefs.edit();
        final String prefsKey = uri + "|" + cookie.getName();

        SerializableHttpCookie serializableHttpCookie = new SerializableHttpCookie();
        serializableHttpCookie.cookie = cookie;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String value = null;
        try {
            new ObjectOutputStream(out).writeObject(serializableHttpCookie);
            byte[] bytes = out.toByteArray();
            final int len = bytes.length;
            final StringBuilder sb = new StringBuilder(2 * len);
            for (byte b : bytes) {
                final int i = 0xFF & b;
                if (i < 0x10) sb.append('0');
                sb.append(Integer.toHexString(i));
            }
            value = sb.toString();
        } catch (IOException ignore) {
        }

        prefsWriter.putString(prefsKey, value);
        prefsWriter.apply();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {

        String cookieDomain = cookie.getDomain();
        if (cookieDomain != null) {
            if (cookieDomain.charAt(0) == '.') {
                cookieDomain = cookieDomain.substring(1);
            }

            try {
                uri = new URI(uri.getScheme() == null ? "http" : uri.getScheme(),
                        cookieDomain,
                        cookie.getPath() == null ? "/" : cookie.getPath(),
                        null);
            } catch (URISyntaxException ignore) {
            }
        }

        // HashSet.add keeps an existing equal element, and HttpCookie equality checks name, domain
        // and path but not value, so the remove below is what lets a new value replace the old
        // one.
        Set<HttpCookie> cookies = cookieMap.get(uri);
        if (cookies == null) {
            cookies = new HashSet<>();
            cookieMap.put(uri, cookies);
        }

        // Remove existing cookie if present
        cookies.remove(cookie);

        // Add new cookie
        cookies.add(cookie);
        saveToPrefs(uri, cookie); //PUT the HTTP-cookie into Shared Prefs
    }

    @Override
    public synchronized List<HttpCookie> get(URI uri) {
        return getCookiesFor(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();

        for (URI uri : cookieMap.keySet()) {
            cookies.addAll(getCookiesFor(uri));
        }
        return cookies;
    }


    @Override
    public synchronized List<URI> getURIs() {
        return new ArrayList<>(cookieMap.keySet());
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // Preferences change only when the cookie was in the set for exactly this URI key.
        boolean result = false;
        Set<HttpCookie> cookies = cookieMap.get(uri);
        if (cookies != null) {
            result = cookies.remove(cookie);
        }
        if (result) {
            removeFromPrefs(uri, Collections.singletonList(cookie)); // delete cookie from Shared Preference
        }
        return result;
    }

    @Override
    public synchronized boolean removeAll() {
        // Clears memory and the whole cookieStore file, then always returns true.
        cookieMap.clear();
        prefs.edit().clear().apply();
        return true;
    }
}
