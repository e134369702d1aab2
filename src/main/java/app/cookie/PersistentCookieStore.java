package app.cookie;

import android.content.Context;
import android.database.Cursor;

import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import app.backplane.ProviderCookieStore;
import app.provider.CookieColumns;

import java.lang.ref.SoftReference;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>Cookie store that keeps cookies in memory and persists them through a
 * {@link app.backplane.ProviderCookieStore}.</p>
 */
public class PersistentCookieStore implements java.net.CookieStore, ProviderCookieStore.CookieChangeListener
{
	/**
	 * Persistent backing store; every cookie accepted by add is also written here through
	 * saveCookie.
	 */
	public ProviderCookieStore database;

	/**
	 * Keys are host-only URIs from toHostUri, or null when a cookie was added with a null URI.
	 * Read and changed only while lock is held.
	 */
	public Map<URI,List<HttpCookie>> cookieMap = null;
	public ReentrantLock lock = null;
	
	public static SoftReference<PersistentCookieStore> sharedInstance;

	/**
	 * Loads the persisted cookies first, then merges the cookies of cs on top. Each merged cookie
	 * is written back through add, so cs cookies also replace equal persisted ones.
	 */
	public PersistentCookieStore(Context context, String authority, CookieStore cs)
	{
		cookieMap = new HashMap<URI,List<HttpCookie>>();
		lock = new ReentrantLock(false);
		//construct the persistent store
		database = new ProviderCookieStore(context, authority);
		//register for updates, dropping any previous observer
		if (database.listener != null)
		{
			// Exceptions from unregistering are swallowed so that a stale observer cannot stop
			// construction.
			ProviderCookieStore.CookieObserver observer = database.observer;
			try
			{
				observer.context.getContentResolver().unregisterContentObserver(observer);
			}
			catch (Exception e)
			{
			}
			database.observer = null;
		}
		database.listener = this;
		// The new observer reports changes to this instance, which replaces any earlier listener.
		database.observer = new ProviderCookieStore.CookieObserver(database.context, database.listener, database.resolver, database.authority);
		//load the persisted cookies into memory
		loadFromDatabase();
		//add cookies from the given store
		if (cs != null)
		{
			List<URI> uris = cs.getURIs();
			for (URI uri: uris)
			{
				List<HttpCookie> cookies = cs.get(uri);
				for (HttpCookie cookie:cookies)
				{
					add(uri,cookie);
				}
			}
		}
	}		

	public void add(URI uri, HttpCookie cookie)
	{
		if (cookie == null)
			throw new NullPointerException("cookie is null");

		lock.lock();
		try 
		{
			// A max-age of zero is not cached or saved; it removes any stored equal cookie instead.
			if (cookie.getMaxAge() != 0)
			{				
				// If not registered already register an cookie for the
				// specified domain
				uri = toHostUri(uri);
				List<HttpCookie> list = cookieMap.get(uri);
				if (list != null)
				{
					// Remove-then-add replaces an equal cookie (same name, domain and path by
					// HttpCookie.equals) with the newer one and moves it to the end.
					list.remove(cookie);
					list.add(cookie);
				}
				else
				{
					List<HttpCookie> cookies = new ArrayList<HttpCookie>();
					cookies.add(cookie);
					cookieMap.put(uri, cookies);
				}
				// Saved while the lock is held, so writes reach the database in the same order as
				// the cache.
				database.saveCookie(uri, cookie);
			}
			else
			{
				uri = toHostUri(uri);
				List<HttpCookie> list = cookieMap.get(uri);
				if (list != null)
					list.remove(cookie);
				database.removeCookie(uri, cookie);
			}
		} 
		finally 
		{
			lock.unlock();
		}
	}

	@Override
	public List<HttpCookie> get(URI uri)
	{
		if (uri == null)
			throw new NullPointerException("uri is null");

		// Result order: domain matches first, then cookies stored under the host key, with
		// duplicates skipped.
		List<HttpCookie> cookies = new ArrayList<HttpCookie>();

		lock.lock();
		try 
		{
			// First add the cookies whose domain matches the host of the URI
			addCookiesForDomain(cookies, cookieMap, uri.getHost());

			// Then add the cookies stored under the host URI
			addCookiesForKey(cookies, cookieMap, toHostUri(uri));
		} 
		finally 
		{
			lock.unlock();
		}

		return cookies;
	}

	@Override
	public List<HttpCookie> getCookies()
	{
		final List<HttpCookie> rt = new ArrayList<HttpCookie>();

		lock.lock();
		try
		{			
			// We return all cookies in the cookiejar, regardless of URI and
			// path
			for (List<HttpCookie> lis : cookieMap.values())
			{
				for (Iterator<HttpCookie> it = lis.iterator(); it.hasNext(); )
				{
					HttpCookie ce = it.next();

					if (ce.hasExpired())
						// Remove expired cookies from cookiejar...
						it.remove();
					else if (!rt.contains(ce))
						// and add others in the returned array (we need to
						// avoid
						// duplicates)
						rt.add(ce);
				}
			}
		} 
		finally 
		{
			lock.unlock();
		}
		return Collections.unmodifiableList(rt);
	}

	@Override
	public List<URI> getURIs()
	{
		List<URI> uris = new ArrayList<URI>();

		lock.lock();
		try
		{
			// A copy taken under the lock, so later map changes do not show through.
			List<URI> lst = new ArrayList<URI>(cookieMap.keySet());
			// Remove any unspecified URI
			lst.remove(null);
			return Collections.unmodifiableList(lst);
		} finally 
		{
			uris.addAll(cookieMap.keySet());
			lock.unlock();
		}
	}

	@Override
	public boolean remove(URI uri, HttpCookie ck)
	{
		if (ck == null)
			throw new NullPointerException("cookie is null");

		lock.lock();
		try
		{
			// Normalised the same way as in add, so any path or port on the URI still finds the
			// host entry.
			uri = toHostUri(uri);
			if (cookieMap.get(uri) == null)
				return false;
			
			// The database row is removed before the cached copy. The return value reflects only
			// the cached list.
			database.removeCookie(uri, ck);
			List<HttpCookie> lis = cookieMap.get(uri);
			if (lis == null)
				return false;
			else
				return lis.remove(ck);
		} finally 
		{
			lock.unlock();
		}
	}

	@Override
	public boolean removeAll()
	{
		lock.lock();
		try 
		{
			// True when any key exists, even if its list has become empty. The persisted rows of
			// the cached cookies are removed as well.
			boolean rt = !cookieMap.isEmpty();
			for (Map.Entry<URI,List<HttpCookie>> entry : cookieMap.entrySet())
				for (HttpCookie ck : entry.getValue())
					database.removeCookie(entry.getKey(), ck);
			cookieMap.clear();
			return rt;
		} 
		finally 
		{
			lock.unlock();
		}
	}

	/*
	 * Add all cookies in the store whose domain matches the given host,
	 * dropping the expired ones
	 */
	public final void addCookiesForDomain(List<HttpCookie> cookies, Map<URI,List<HttpCookie>> store, String host)
	{
		// Expired cookies are collected and removed after each list is walked. Removing during the
		// for-each would throw ConcurrentModificationException.
		ArrayList<HttpCookie> toRemove = new ArrayList<HttpCookie>();

		for (Map.Entry<URI,List<HttpCookie>> entry : store.entrySet())
		{
			List<HttpCookie> lis = entry.getValue();

			for (HttpCookie ce : lis)
			{
				String domain = ce.getDomain();
				// Netscape style domain matching for version 0 cookies
				boolean netscapeMatch = false;
				if (ce.getVersion() == 0 && domain != null && host != null)
				{
					boolean isLocalDomain = ".local".equalsIgnoreCase(domain);
					int embeddedDotInDomain = domain.indexOf('.');
					if (embeddedDotInDomain == 0)
						embeddedDotInDomain = domain.indexOf('.', 1);
					if (isLocalDomain || (embeddedDotInDomain != -1 && embeddedDotInDomain != domain.length() - 1))
					{
						if (host.indexOf('.') == -1 && isLocalDomain)
						{
							netscapeMatch = true;
						}
						else
						{
							int lengthDiff = host.length() - domain.length();
							if (lengthDiff == 0)
							{
								netscapeMatch = host.equalsIgnoreCase(domain);
							}
							else if (lengthDiff > 0)
							{
								host.substring(0, lengthDiff);
								netscapeMatch = host.substring(lengthDiff).equalsIgnoreCase(domain);
							}
							else if (lengthDiff == -1)
							{
								netscapeMatch = domain.charAt(0) == '.' && host.equalsIgnoreCase(domain.substring(1));
							}
						}
					}
				}
				if (netscapeMatch ||
					(ce.getVersion() == 1 && HttpCookie.domainMatches(domain, host)))
				{
					if (!ce.hasExpired())
					{
						if (!cookies.contains(ce))
							cookies.add(ce);
					}
					else
					{
						toRemove.add(ce);
					}
				}
			}
			for (HttpCookie ce : toRemove)
			{
				lis.remove(ce);
			}
			toRemove.clear();
		}
	}

	/*
	 * Loads the persisted store of cookies into a local lookup map.
	 */
	public final void loadFromDatabase() 
	{
		// Built separately and assigned at the end. Readers of cookieMap never see a half-loaded
		// map, but any failure still leaves only what was read before it.
		Map<URI, List<HttpCookie>> store = new HashMap<URI, List<HttpCookie>>();
		Cursor cursor = null;
		try
		{
			cursor = database.resolver.query(database.uri, CookieColumns.projection(), null, null, null);
			if (cursor != null && cursor.getCount() > 0)
			{
				int idIndex = cursor.getColumnIndex("_id");
				int valueIndex = cursor.getColumnIndex("value");
				while (cursor.moveToNext())
				{
					// the id column holds the URI, optionally followed by '|'
					String[] keyParts = cursor.getString(idIndex).split("\\|", 2);
					String value = cursor.getString(valueIndex);
					try
					{
						URI uri = new URI(keyParts[0]);
						HttpCookie cookie = database.cookieSerializer.decode(value);
						if (cookie == null)
						{
							if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D))
								CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "Issue with decoding cookie");
							// Undecodable rows are skipped, and so are rows with malformed URIs,
							// so one bad row does not abort the load.
							continue;
						}
						List<HttpCookie> cookies = store.get(uri);
						if (cookies == null)
						{
							cookies = new ArrayList<HttpCookie>();
							store.put(uri, cookies);
						}
						cookies.add(cookie);
					}
					catch (URISyntaxException e)
					{
						CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Syntax issue in cookie load: ", e);
					}
				}
			}
		}
		catch (Exception e)
		{
			CnCLogger.Log.D(CommonUtil.CnCLogLevel.a, "Could not update cookies from persistence: " + e.getMessage());
		}
		finally
		{
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		cookieMap = store;
	}

	/*
	 * Localizes URI to just host detail
	 */
	public final URI toHostUri(URI uri)
	{
		URI hostUri = null;
		if (uri != null)
		{
			try
			{
				hostUri = new URI("http", uri.getHost(), null, null, null);
			}
			catch (URISyntaxException e)
			{
				hostUri = uri;
			}
		}
		return hostUri;
	}

	/**
	 * Scans every key, matching by identity or compareTo == 0. searchTarget must be non-null
	 * whenever a non-null key exists. Expired cookies are removed from the stored lists in place.
	 */
	public final <T extends Comparable<T>> void addCookiesForKey(List<HttpCookie> cookies, Map<T, List<HttpCookie>> store, T searchTarget)
	{
		for (T candidate : store.keySet())
		{
			if (candidate == searchTarget || (candidate != null && searchTarget.compareTo(candidate) == 0))
			{
				List<HttpCookie> lis = store.get(candidate);
				if (lis != null)
				{
					Iterator<HttpCookie> it = lis.iterator();
					while (it.hasNext())
					{
						HttpCookie ce = it.next();
						if (!ce.hasExpired())
						{
							if (!cookies.contains(ce))
								cookies.add(ce);
						}
						else
						{
							it.remove();
						}
					}
				}
			}
		}
	}

}
