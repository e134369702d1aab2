/*
 * Reads cookies stored as encoded strings in a private SharedPreferences file, keyed by uri|name,
 * and prunes entries that fail to decode or have expired. Both readers collect bad keys during the
 * scan and remove them in one editor batch afterwards, so the preferences are not edited while
 * being iterated.
 */
package app.backplane;

import static com.briridor.virtuososdk.utility.logger.CnCLogger.Log;

import android.content.Context;
import android.content.SharedPreferences;

import com.briridor.virtuososdk.utility.CommonUtil;
import app.cookies.SerializableHttpCookie;

import androidx.collection.ArrayMap;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreferencesCookieStore {

	public Context context;

	public PreferencesCookieStore(Context context)
	{
		this.context = context;
		
	}
	
	public void removeKeys(List<String> keys){
		SharedPreferences.Editor edit = getPreferences().edit();
		for(String s : keys){
			edit.remove(s);
		}
		// apply writes asynchronously, so removals are not confirmed when this returns.
		edit.apply();
	}
	
	/**
	 * Returns every live cookie string by key. A value that is not a String throws
	 * ClassCastException inside the try, and is logged and removed like any undecodable one.
	 */
	public Map<String,String> getAllCookies()
	{
		Map<String,String> cookies = new ArrayMap<String,String>();
		List<String> badKeys = new ArrayList<String>();
		SharedPreferences prefs = getPreferences();
		Set<? extends Map.Entry<String, ?>> keys = prefs.getAll().entrySet();
		for(Map.Entry<String, ?> v : keys)
		{
			try
			{
				String cookie = (String)v.getValue();
				HttpCookie c = new SerializableHttpCookie().decode(cookie);
				if ( c == null)
				{
					badKeys.add(v.getKey());
				}
				else
				{
					if (c.hasExpired())
					{
						badKeys.add(v.getKey());
					}
					else
					{
						cookies.put(v.getKey(), cookie);
					}
				}
			}
			catch ( Exception e)
			{
				if ( Log.r(CommonUtil.CnCLogLevel.D))
				{
					Log.D(CommonUtil.CnCLogLevel.D,"Could not recover cookie for key: "+v.getKey(), new Object[0]);
				}
				badKeys.add(v.getKey());
			}
		}
		
		if ( badKeys.size() > 0)
		{
			removeKeys(badKeys);
		}

		return cookies;
	}
	
	/**
	 * Cached by getPreferences on first use; it stays null until then.
	 */
	public SharedPreferences preferences;
	
	public final SharedPreferences getPreferences()
	{
		if (null == preferences)
		{
			preferences = context.getSharedPreferences("virtuosoCookieStore", Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	
	public Map<String,String> getCookies(String uriString)
	{
		Map<String,String> cookies = new ArrayMap<String,String>();
		SharedPreferences prefs = getPreferences();
		List<String> badKeys = new ArrayList<String>();

		Set<? extends Map.Entry<String, ?>> keys = prefs.getAll().entrySet();
		for(Map.Entry<String, ?> v : keys)
		{
			String[] parts = v.getKey().split("\\|", 2);
			if (parts.length > 0 && parts[0].contentEquals(uriString))
			{
				String cookie = null;
				HttpCookie c = null;
				try
				{
					cookie = (String)v.getValue();
					c = new SerializableHttpCookie().decode(cookie);
				}
				catch ( Exception e)
				{
					if ( Log.r(CommonUtil.CnCLogLevel.D))
					{
						Log.D(CommonUtil.CnCLogLevel.D,"Could not recover cookie for key: "+v.getKey(), new Object[0]);
					}
				}
				if (c == null)
				{
					badKeys.add(v.getKey());
				}
				else
				{
					if (c.hasExpired())
					{
						badKeys.add(v.getKey());
					}
					else
					{
						cookies.put(v.getKey(), cookie);
					}
				}		
			}
		}
		if ( badKeys.size() > 0)
		{
			removeKeys(badKeys);
		}
		
		return cookies;
	}
}
