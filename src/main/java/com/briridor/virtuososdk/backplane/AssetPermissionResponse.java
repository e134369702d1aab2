package com.briridor.virtuososdk.backplane;

import com.briridor.virtuososdk.client.IAssetPermission;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The backplane's answer to a download permission request (PermissionPreDownloadRequest), or the
 * answer the SDK builds itself when no request is sent. Stored on the asset in base64 form, hence
 * Serializable.
 * GUESS: the JSON keys follow the getters' names; nothing in the tree shows the back end's keys.
 * A built answer and a JSON answer without "permitted" are never permitted.
 */
public class AssetPermissionResponse implements IAssetPermission, Serializable
{
	private static final long serialVersionUID = 1L;

	/** Downloads of the asset held on one device, as the answer lists them. */
	public static class DownloadsPerDevice implements IAssetDownloadsPerDevice, Serializable
	{
		private static final long serialVersionUID = 1L;

		public final String deviceId;
		public final int downloads;

		public DownloadsPerDevice(String deviceId, int downloads)
		{
			this.deviceId = deviceId;
			this.downloads = downloads;
		}

		@Override
		public int V()
		{
			return downloads;
		}
	}

	public final int responseCode;
	public final int errorCode;
	public final int permissionLevel;
	public boolean permitted;
	public boolean restricted;
	public boolean hasAssetState;
	public int assetState;
	public final List<IAssetDownloadsPerDevice> downloadsPerDevice = new ArrayList<>();

	// GUESS: the two ints after the code are the error code and the permission level (the
	// interface's other int getters); callers pass MAX_VALUE or MIN_VALUE for both.
	public AssetPermissionResponse(int responseCode, int errorCode, int permissionLevel)
	{
		this.responseCode = responseCode;
		this.errorCode = errorCode;
		this.permissionLevel = permissionLevel;
	}

	/** Reads the backplane's answer; code is the response code the request already read. */
	public static AssetPermissionResponse I(JSONObject json, int code) throws JSONException
	{
		AssetPermissionResponse r = new AssetPermissionResponse(code,
				json.optInt("errorCode", Integer.MIN_VALUE), json.optInt("permissionLevel", Integer.MIN_VALUE));
		r.permitted = json.optBoolean("permitted", false);
		r.restricted = json.optBoolean("restricted", false);
		r.hasAssetState = json.has("assetState");
		if (r.hasAssetState)
			r.assetState = json.getInt("assetState");
		JSONArray devices = json.optJSONArray("downloadsPerDevice");
		if (devices != null)
		{
			for (int i = 0; i < devices.length(); i++)
			{
				JSONObject d = devices.getJSONObject(i);
				r.downloadsPerDevice.add(new DownloadsPerDevice(d.optString("deviceId", null), d.optInt("downloads", 0)));
			}
		}
		return r;
	}

	@Override
	public boolean isPermitted()
	{
		return permitted;
	}

	@Override
	public boolean isRestricted()
	{
		return restricted;
	}

	@Override
	public int getResponseCode()
	{
		return responseCode;
	}

	@Override
	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public int getPermissionLevel()
	{
		return permissionLevel;
	}

	@Override
	public List<IAssetDownloadsPerDevice> getDownloadsPerDevice()
	{
		return downloadsPerDevice;
	}

	@Override
	public boolean hasAssetState()
	{
		return hasAssetState;
	}

	@Override
	public int getAssetState()
	{
		return assetState;
	}
}
