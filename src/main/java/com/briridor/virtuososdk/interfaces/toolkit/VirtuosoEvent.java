package com.briridor.virtuososdk.interfaces.toolkit;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IAssetManager;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.exceptions.UnsupportedException;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.internal.interfaces.IVirtuosoEvent;
import com.briridor.virtuososdk.manager.ExpiryWorker;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.cookie.ClockSync;
import app.util2.AppUtils;
import app.util.text.StringHelper;

/**
 * This represents a single Event to be recorded in the system. Each Event has basic information
 * and then additional custom data that can be included that reflects the specific type of this
 * event.
 *
 * To add custom event data to an event use:
 * 
 *			 setExtraData(Map<String, String>)
 */
public class VirtuosoEvent implements IEngVEvent
{
	public String eventName;
	public String assetId;
	public String id;
	public long timeStamp;
	public boolean custom = false;
	public String stringData;
	public long numericData;
	public boolean hasNumericData;
	public String bearer;
	public String eventUuid;
	public String assetUuid;
	public String appState;
	public int assetIndex = -1;
	public String sessionData;
	public String userId;
    // Map containing additional event specific data fields that can be added to an event.
	// It is serialized as JSON into stringData.
	public Map<String, String> eventData = null;

	public static final Parcelable.Creator<IVirtuosoEvent> CREATOR = new Parcelable.Creator() {
		@Override
		public VirtuosoEvent createFromParcel(Parcel source) {
			return new VirtuosoEvent(source);
		}

		@Override
		public VirtuosoEvent[] newArray(int size) {
			return new VirtuosoEvent[size];
		}
	};
	
	public VirtuosoEvent() {
		this(null, null, null, null);
	}
	
	/**
	 * The basic constructor for a VirtuosoEvent.
	 *
	 * @param name Effectively the event name is the event 'Type'
	 * @param assetId associated asset id
	 * @param assetUuid associated asset parent UUID.
	 * @param extraInfo bearer of the event.
	 */
	public VirtuosoEvent(String name, String assetId, String assetUuid, String extraInfo)
	{
		this(name, assetId, assetUuid, extraInfo, CommonUtil.applicationContext);
	}
	
	/**
	 * The more complete constructor for a VirtuosoEvent.
	 *
	 * @param name Effectively the event name is the event 'Type'
	 * @param assetId associated asset id
	 * @param assetUuid associated asset parent UUID.
	 * @param extraInfo bearer of the event; if null it is determined from the context
	 * @param context Application context. This can be null, in which case the bearer is not determined.
	 */
	public VirtuosoEvent(String name, String assetId, String assetUuid, String extraInfo, Context context) {
		if (CnCLogger.Log.isLoggable(CommonUtil.CnCLogLevel.DEBUG)) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.DEBUG, "VIRTUOSOEVENT", StringHelper.appendThreeAndBuild(StringHelper.newBuilderFive(" create new event instance with name: ", name, " asset: ", assetId, "::"), assetUuid, " bearer: ", extraInfo));
		}
		id = null;
		eventName = name;
		this.assetId = assetId;
		this.assetUuid = assetUuid;
		eventUuid = (UUID.randomUUID()).toString();
		boolean dateSet = false;
		// If we are using an application key then take the timestamp from ClockSync
		if (!TextUtils.isEmpty(CommonUtil.getApplicationKey(context))) {
			ClockSync cs = ClockSync.getInstance();
			cs.reload();
			timeStamp = cs.getCurrentTime();
			dateSet = true;
		}
		if (!dateSet) {
			timeStamp = System.currentTimeMillis();
		}
		
		bearer = extraInfo;
		// determine the application state from the running processes
		boolean isInBackground = true;
		if (CommonUtil.applicationContext != null)
		{
			ActivityManager am = (ActivityManager)CommonUtil.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
			if (runningAppProcesses != null && runningAppProcesses.size() > 0) {
				for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : 
				    runningAppProcesses) {
				    if (runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				        for (String activeProcess : runningAppProcessInfo.pkgList) {
				        	if (activeProcess.equals(CommonUtil.applicationContext.getPackageName())) {
				        		isInBackground = false;
				        	}
				        }
				    }
				}
			}
		}
		appState = isInBackground ? "Background" : "Active";
		if (context != null && bearer == null) {
			// determine the bearer from the active network
			bearer = "none";
	        boolean isConnected = false;
           	ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
           	if (conMgr != null) {
           		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
           		if (activeNetwork != null) {
           			isConnected = activeNetwork.isConnectedOrConnecting();
           		}
           	}
            if (isConnected) {
         		// attempt to discover if we are on cellular or not
         		boolean isCell = AppUtils.isOnMobileNetwork(context);
         		bearer = isCell ? "cellular" : "wifi";
            }
        }
		eventData = new HashMap<String, String>();
	}
	
	/**
	 * Store custom event data as JSON under the internal extra key.
	 * @param mapData custom event data
	 */
	public void setExtraData(Map<String, String> mapData) {
		JSONObject jsonObject = new JSONObject();
		for (String key :  mapData.keySet()) {
			try {
				jsonObject.put(key, mapData.get(key));
			} catch (JSONException e) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "EVENT_DATA", "JSONException with complex event data. key:" + key + " value:" + mapData.get(key), e);
			}
		}
		// now store
		eventData.put("virtuoso_internal_extra", jsonObject.toString());
		storeEventData();
	}
	
	/**
	 * Restores a previously stored event with string data.
	 */
	public VirtuosoEvent(String id, long timeStamp, String eventName, String assetId, String stringData, String bearer,
			boolean custom, String sessionData, String userId, String assetUuid, String appState, String eventUuid)
			throws UnsupportedException
	{
		if (id == null) {
			throw new IllegalArgumentException("Cannot create a previous event without an id");
		}
		this.id = id;
		this.timeStamp = timeStamp;
		this.eventName = eventName;
		this.assetId = assetId;
		this.bearer = bearer;
		this.custom = custom;
		this.stringData = stringData;
		hasNumericData = false;
		this.sessionData = sessionData;
		this.userId = userId;
		this.assetUuid = assetUuid;
		this.appState = appState;
		this.eventUuid = eventUuid;
		eventData = new HashMap<String, String>();
		restoreEventData();
	}
	
	/**
	 * Restores a previously stored event with numeric data.
	 */
	public VirtuosoEvent(String id, long timeStamp, String eventName, String assetId, long numericData, String bearer,
			boolean custom, String sessionData, String userId, String assetUuid, String appState, String eventUuid)
			throws UnsupportedException
	{
		if (id == null) {
			throw new IllegalArgumentException("Cannot create a previous event without an id");
		}
		this.id = id;
		this.timeStamp = timeStamp;
		this.eventName = eventName;
		this.assetId = assetId;
		this.bearer = bearer;
		this.custom = custom;
		this.numericData = numericData;
		hasNumericData = true;
		this.sessionData = sessionData;
		this.userId = userId;
		this.assetUuid = assetUuid;
		this.appState = appState;
		this.eventUuid = eventUuid;
		eventData = new HashMap<String, String>();
	}
	
	//Parcelable
	public VirtuosoEvent(Parcel source) {
		id = readNullableString(source);
		timeStamp = source.readLong();
		eventName = readNullableString(source);
		assetId = readNullableString(source);
		stringData = readNullableString(source);
		bearer = readNullableString(source);
		numericData = source.readLong();
		hasNumericData = (source.readInt() != 0);
		custom = (source.readInt() != 0);
		sessionData = readNullableString(source);
		userId = readNullableString(source);
		assetUuid = readNullableString(source);
		appState = readNullableString(source);
		eventUuid = readNullableString(source);
		eventData = new HashMap<String, String>();
	}
	
	public String readNullableString(Parcel source) {
		String got = source.readString();
		return (got.equalsIgnoreCase("null") ? null : got);
	}
	
	/**
	 * @see IEngVEvent
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * @see IEngVEvent
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		writeNullableString(dest, id);
		dest.writeLong(timeStamp);
		writeNullableString(dest, eventName);
		writeNullableString(dest, assetId);
		writeNullableString(dest, stringData);
		writeNullableString(dest, bearer);
		dest.writeLong(numericData);
		dest.writeInt(hasNumericData ? 1:0);
		dest.writeInt(custom ? 1:0);
		writeNullableString(dest, sessionData);
		writeNullableString(dest, userId);
		writeNullableString(dest, assetUuid);
		writeNullableString(dest, appState);
		writeNullableString(dest, eventUuid);
	}
	
	public void writeNullableString(Parcel dest, String s) {
		dest.writeString(s == null ? "null" : s);
	}
	
	public ContentValues toContentValues() {
		ContentValues val = new ContentValues();
		val.put("eventName", eventName);
		val.put("assetId", assetId);
		val.put("stringData", TextUtils.isEmpty(stringData) ? "" : stringData);
		val.put("numericData", numericData);
		val.put("hasNumericData", (hasNumericData ? 1 : 0));
		val.put("bearer", TextUtils.isEmpty(bearer) ? "" : bearer);
		val.put("custom",(custom ? 1:0));
		val.put("timeStamp", timeStamp > 0 ? timeStamp : System.currentTimeMillis());
		val.put("user_id", userId);
		val.put("assetUuid", TextUtils.isEmpty(assetUuid) ? "" : assetUuid);
		val.put("appState", appState);
		val.put("eventUuid", eventUuid);
		return val;
	}


	@Override
	public void setStringData(String aData) {
		// If the data is a json map store it directly and recover the map from it,
		// otherwise keep it in the map under the sdata key
		JSONObject jobj = null;
		if (aData.startsWith("{")) {
			try {
				jobj = new JSONObject(aData);
			} catch (JSONException e) {}
		}
		if (jobj != null) {
			stringData = aData;
			restoreEventData();
		} else {
			// Move the string data into the map with the key virtuoso_sdata and then re-run storage collection
			eventData.put("virtuoso_sdata", aData);
			storeEventData();
		}
	}
	
	public boolean save(Context appContext) {
		String appKey = CommonUtil.getApplicationKey(appContext);
		return checkPlaybackStart(appContext, appKey);
}
	
	public boolean checkPlaybackStart(Context appContext, String appKey) {
		// check if this is a play back start...
		boolean proceed = true;
		if ("playback_initiated".equalsIgnoreCase(eventName) || "play_start".equalsIgnoreCase(eventName)) {
			IAssetManager store = CommonUtil.getSettingsHelper().assetManager;
			//look for play start time set first
			IEngVAsset asset = null;
			if (assetIndex > 0) {
				IIdentifier found = store.get(assetIndex);
				if (found != null) {
					asset = (IEngVAsset)found;
				}
			} else if (assetUuid != null) {
				IIdentifier found = store.get(assetUuid);
				if (found != null) {
					asset = (IEngVAsset)found;
				}
			}
			if (asset == null) {
				// fall back to a lookup by asset id
				List<IIdentifier> candidates = store.getByAssetId(assetId);
				if (!candidates.isEmpty()) {
					asset = (IEngVAsset)candidates.get(0);
				}
			}
			if (asset == null) {
				proceed = false;
				return proceed;
			}
			// If there is already a play start time then it is kept, so expiry is based on the first play
			ClockSync cs = ClockSync.getInstance();
			cs.reload();
			long playTime = cs.getCurrentTimeSeconds();
			long latest = asset.getPlayStartTime();
			if (latest <= 0) {
				// Just record the new one
				asset.setPlayStartTime(playTime);
				store.update(asset);
				ExpiryWorker.touchExpiry(appContext);
			} else if ("playback_initiated".equalsIgnoreCase(eventName)) {
				// otherwise we need to check how close the play start time is to the current time.
				long delta = Math.abs(playTime - latest);
				if (delta > 20) {
					// Do not queue this entry!
					proceed = false;
					return proceed;
				}
			}
		}
		if (CommonUtil.getSettingsHelper().eventLog.toUri(this) == null) {
			proceed = false;
		}
		return proceed;
	}
	
	public final void restoreEventData() {
		// we have a json stringData stored
		if (!TextUtils.isEmpty(stringData)) {
			try {
				final JSONObject jsonData = new JSONObject(stringData);
				// clear out the current map now, as it will be replaced
				eventData.clear();
				// without the sdata key the whole json is kept as extra data
				if (!jsonData.has("virtuoso_sdata")) {
					eventData.put("virtuoso_internal_extra", stringData);
					storeEventData();
				} else {
					Iterator<String> iter = jsonData.keys();
					while(iter.hasNext()){
					    String key = iter.next();
					    eventData.put(key, jsonData.getString(key));
					}
				}
			} catch (JSONException e) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, "Could not recover string map from json storage: " + e.getMessage());
			}
		}
	}
	
	public final void storeEventData() {
		// JSON the string map data into the string data field for storage
		JSONObject jsonObject = new JSONObject();
		for (String key :  eventData.keySet()) {
			try {
				jsonObject.put(key, eventData.get(key));
			} catch (JSONException e) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "JSONException with complex event data. key:" + key + " value:" + eventData.get(key), e);
			}
		}
		// ensure that the sdata key is always present in the serialized json
		if (!eventData.containsKey("virtuoso_sdata")) {
			try {
				jsonObject.put("virtuoso_sdata", "");
			} catch (JSONException e) {
				CnCLogger.Log.log(CommonUtil.CnCLogLevel.ERROR, "JSONException with adding placeholder sdata to event");
			}
		}
		stringData = jsonObject.toString();
	}
	
	@Override
	public long getNumericData() {
		return numericData;
	}
	
	@Override
	public long getTimeStamp() {
		return timeStamp;
	}
	
	@Override
	public String getId() {
		return id;
	}
	
	@Override
	public String getAssetId() {
		return assetId;
	}
	
	@Override
	public String name() {
		return eventName;
	}
	
	@Override
	public boolean hasNumericData() {
		return hasNumericData;
	}
	
	@Override
	public String getBearer() {
		return bearer;
	}
	
	@Override
	public boolean isCustom() {
		return custom;
	}
	
	@Override
	public String getAssetUuid() {
		return assetUuid;
	}
	
	@Override
	public String getAppState() {
		return appState;
	}
	
	@Override
	public String getEventUuid() {
		return eventUuid;
	}
    
	@Override
	public String getSessionData() {
		return sessionData;
	}
	
	/**
	 * IEngVEvent interface method.
	 * @return the sdata value from the event data map if set, otherwise the string data of this event
	 */
	@Override
	public String getStringDataOrSData(){
		String sdata = null;
		if (eventData != null && eventData.containsKey("virtuoso_sdata")) {
			sdata = eventData.get("virtuoso_sdata");
		}
		if (!TextUtils.isEmpty(sdata)) {
			return sdata;
		}

		return stringData;
	}

	/**
	 * Set the numeric data associated with this event.
	 * 
	 * @param data any long type numeric data to associate to this event.
	 */
	public void setNumericData(long data)
    {
		numericData = data;		
		hasNumericData = true;
		
	}

	/**
	 * Associate this event with this asset when lodged in the safe storage
	 * 
	 * @param index assets database id to associate with this event.
	 */
	public IEngVEvent withAssetIndex(int index)
	{
		assetIndex = index;
		return this;
	}
}
