package com.briridor.virtuososdk.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's mime type settings for manifest parsing, as stored in the settings
 * ("mimeTypeSettings"); null or empty when none are set.
 */
public class MimeTypeSettings
{
	public final String value;

	public MimeTypeSettings(String value)
	{
		this.value = value;
	}

	/**
	 * Whether mimeType is one the app listed for this asset type (8 DASH) and segment type
	 * (2 video, 3 audio, 4/5 text); the value is JSON: {"assetType": {"segmentType": [mime, ...]}}.
	 * No settings, or settings that don't parse, list nothing.
	 */
	public boolean Z(int assetType, int segmentType, String mimeType)
	{
		if (value == null || value.isEmpty() || mimeType == null)
			return false;
		try {
			JSONObject byAsset = new JSONObject(value).optJSONObject(String.valueOf(assetType));
			JSONArray types = byAsset == null ? null : byAsset.optJSONArray(String.valueOf(segmentType));
			for (int i = 0; types != null && i < types.length(); i++) {
				if (mimeType.equalsIgnoreCase(types.getString(i)))
					return true;
			}
		} catch (JSONException e) {
			return false;
		}
		return false;
	}
}
