package com.briridor.virtuososdk.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Which languages to download audio and subtitle (closed caption) tracks for, as stored in
 * the settings ("langToDL"): a JSON array of {"lang": code, "audio": bool, "cc": bool}. Null,
 * empty or unreadable text means no choice, so every track is kept.
 */
public class LanguageSettings
{
	/** One language: its code V, whether its audio (I) and its subtitles (Z) are wanted. */
	public static class a
	{
		public final String V;
		public final boolean I;
		public final boolean Z;

		public a(String language, boolean audio, boolean cc)
		{
			V = language;
			I = audio;
			Z = cc;
		}
	}

	/** The languages by code, in stored order. */
	public final Map<String, a> V = new LinkedHashMap<String, a>();

	/** How many languages want audio. */
	public int Z;

	/** How many languages want subtitles. */
	public int I;

	public LanguageSettings()
	{
	}

	/** Whether the language's audio tracks are wanted: all are when no language asks for audio. */
	public boolean Z(String language)
	{
		if (Z == 0)
			return true;
		a entry = V.get(language);
		return entry != null && entry.I;
	}

	/** Whether the language's subtitle tracks are wanted: all are when no language asks for them. */
	public boolean I(String language)
	{
		if (I == 0)
			return true;
		a entry = V.get(language);
		return entry != null && entry.Z;
	}

	public LanguageSettings(String json)
	{
		if (json == null || json.trim().isEmpty())
			return;
		try
		{
			JSONArray list = new JSONArray(json);
			for (int i = 0; i < list.length(); i++)
			{
				JSONObject o = list.optJSONObject(i);
				String lang = o == null ? null : o.optString("lang", null);
				if (lang == null || lang.isEmpty())
					continue;
				a entry = new a(lang, o.optBoolean("audio", false), o.optBoolean("cc", false));
				a old = V.put(lang, entry);
				if (old != null)
				{
					if (old.I) Z--;
					if (old.Z) I--;
				}
				if (entry.I) Z++;
				if (entry.Z) I++;
			}
		}
		catch (JSONException e)
		{
			V.clear();
			Z = 0;
			I = 0;
		}
	}
}
