/*
 * Holds the state of one downloadable asset as public fields and exposes them through IEngVAsset
 * getters and setters, several of which clamp or validate input before storing it. State changes
 * go either through setState, which assigns directly, or through setState2, which first asks
 * ParserStateTable whether the transition is allowed. writeToParcel and readFromParcel flatten and
 * restore every field in one fixed order: the inherited identifier values come first and are read
 * back by the superclass. Because of that shared order, the two methods must always change
 * together.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.briridor.virtuososdk.client.IAssetPermission;
import com.briridor.virtuososdk.internal.interfaces.IEngVAsset;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.net.MalformedURLException;
import java.net.URL;

import app.util2.AppUtils;
import ads.parser.ParserStateTable;
import app.util.text.StringHelper;

public abstract class VirtuosoAsset extends VirtuosoIdentifier implements IEngVAsset {

	public String assetId;		
    public String assetUrl;
    public IAssetPermission permission;
	public int state = 0;
	public String metadata;
	public int priorityLevel = 0;
	public long completionTime;
	/**
	 * The empty-string initializer is overwritten with null by both constructors, so a new asset
	 * starts with a null networkType; getStatusText returns this field.
	 */
	public String networkType = "";
	public int downloadType = 0; 
	public boolean available = true;
	public long playStartTime;
	public int subState = 0;
	public long errorCount;
	public double expectedSize = 0;
	/**
	 * Starts at Long.MAX_VALUE and changes only through setMaxSize or a parcel restore, neither of
	 * which checks the value.
	 */
	public long maxSize = Long.MAX_VALUE;
	/**
	 * Stays at -1.0 until setSpeed is called; setSpeed stores any value, negative ones included.
	 */
	public double speed = -1.0;
	/**
	 * Read and written through the AtomicDouble wrapper rather than a plain double; getCurrentSize
	 * reports negative contents as 0.
	 */
	public CommonUtil.AtomicDouble currentSize = new CommonUtil.AtomicDouble(0);
	public long lastStartTime = 0;
	/**
	 * -1 is also the value setLastUpdateTime stores whenever it is given a negative time.
	 */
	public long lastUpdateTime = -1;
	/**
	 * Uses the same -1 convention as lastUpdateTime, applied by setLastPlayTime.
	 */
	public long lastPlayTime = -1;
	public boolean watched = false;
	public boolean interrupted = false;
	public String headers;
	public int retries = 0;
	public int errorCode = -1;
	public boolean paused = false;
	public boolean hidden = false;
	/**
	 * Also serves as the added-to-queue flag through isAddedToQueue and setAddedToQueue, so
	 * changing either one changes the other.
	 */
	public boolean deletable = true;
	public int transitionTarget = -1;

	
	public VirtuosoAsset(int aDomain, int aType) {
		super(aDomain, aType);
		networkType = null;
	}

	public VirtuosoAsset() {	
		// an asset can be newly created or restored from parcel
		networkType = null;
	}
	
	/* accessor to set the asset's id */
	public void setAssetId(String aAssetId) {
		// TextUtils.isEmpty treats both null and "" as missing, so either one throws before
		// assetId is touched.
		if(TextUtils.isEmpty(aAssetId)) throw new IllegalArgumentException("aAssetId must be provided");
		assetId = aAssetId;
	}
	
	/* accessor to set the asset's url */
	public void setAssetUrl(String aAssetUrl) {
		if(TextUtils.isEmpty(aAssetUrl)) throw new IllegalArgumentException("aAssetUrl must be provided");
		try {
			// The URL object is built only to validate the string and is then discarded; a string
			// with no scheme, such as "files/video", throws MalformedURLException here.
			new URL(aAssetUrl);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("aAssetUrl must be a valid URL");
		}
		// Reached only after both checks pass, so a rejected value leaves the previous assetUrl in
		// place.
		assetUrl = aAssetUrl;
	}
	
	@Override
	public String getAssetUrl() {
		return assetUrl;
	}
	
	/* accessor to set the current set of permissions */
	@Override
	public void setPermission(IAssetPermission aPermission) {
		permission = aPermission;
	}
	
	/* accessor to set the asset's metadata */
	@Override
	public void setMetadata(String aMetadata) {
		metadata = aMetadata;
	}

	/**
	 * @see IEngVAsset
	 */
	@Override
	public String getAssetId() {
		return assetId;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getState() {
		return state;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setState(int aState) {
		state = aState;
	}
	
	/**
	 * Transitions the asset to the given state, as allowed by the state table.
	 * @see IEngVAsset
	 */
	@Override
	public void setState2(int aState) {
		// resolveState works out the result from the current and the requested state;
		// Integer.MIN_VALUE means the transition is refused.
		int newState = ParserStateTable.resolveState(state, aState);
		// On refusal only the warning is logged, and state keeps its old value.
		if (newState == Integer.MIN_VALUE) {
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, StringHelper.newBuilder("Prevented attempt to transition asset from ").append(AppUtils.getDownloadStateName(state)).append(" to ").append(AppUtils.getDownloadStateName(aState)).toString());
		} else if (newState != aState) {
			// The table may substitute a different state; the warning logs both state names plus
			// the replacement number, and the replacement is stored instead of the requested
			// value.
			CnCLogger.Log.log(CommonUtil.CnCLogLevel.WARNING, StringHelper.newBuilder("Altering attempt to transition asset from ").append(AppUtils.getDownloadStateName(state)).append(" to ").append(AppUtils.getDownloadStateName(aState)).append(" replacing with ").append(newState).toString());
			state = newState;
		} else {
			// This is the normal path, where the table accepted the requested state unchanged.
			state = newState;
		}
	}

	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public long getCompletionTime() {
		return completionTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setCompletionTime(long aCompletionTime) {
		completionTime = aCompletionTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getRetries() {
		return retries;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setRetries(int aRetries) {
		retries = aRetries;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public String getMetadata() {
		return metadata;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getDownloadType() {
		return downloadType;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setDownloadType(int aDownloadType) {
		downloadType = aDownloadType;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public double getExpectedSize() {
		return expectedSize;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setExpectedSize(double aExpectedSize) {
		// Any negative size collapses to -1, so -250.5 is stored as -1 and callers see a single
		// sentinel for an unknown size.
		if (aExpectedSize < 0)
			aExpectedSize = -1;
		
	    expectedSize = aExpectedSize;
	}
	
	@Override
	public long getMaxSize() {
		return maxSize;
	}
	
	@Override
	public void setMaxSize(long maxSize) {
		this.maxSize = maxSize;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public double getCurrentSize() {
		// Negative contents are reported as 0 here, although writeToParcel still copies the raw
		// value.
		double ret = currentSize.get();
		if (ret < 0) ret = 0;	
		return ret;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setCurrentSize(double aCurrentSize) {
		// Writes the double's raw bit pattern straight into currentSize.bits, bypassing the
		// wrapper's set method that readFromParcel uses.
		currentSize.bits.set(Double.doubleToRawLongBits(aCurrentSize));
    }

	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setErrorCode(int aErrorCode) {
		errorCode = aErrorCode;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public long getErrorCount() {
		return errorCount;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setErrorCount(long aErrorCount) {
        // Zero is accepted; only negative counts throw, and then errorCount keeps its previous
        // value.
        if (aErrorCount < 0) throw new IllegalArgumentException("aErrorCount must be greater than or equal 0");            
        errorCount = aErrorCount;
	}

	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getPriorityLevel() {
		return priorityLevel;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setPriorityLevel(int aPriorityLevel) {
		priorityLevel = aPriorityLevel;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public String getStatusText() {
		return networkType;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setTransitionTarget(int aTransitionTarget) {
		transitionTarget = aTransitionTarget;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public int getTransitionTarget() {
		return transitionTarget;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setSubState(int aSubState) {
		subState = aSubState;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public long getLastPlayTime() {
		return lastPlayTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setLastPlayTime(long aPlayTime) {
		// Uses the same clamping as setExpectedSize: -30 becomes -1, while 0 and positive times
		// are stored unchanged.
		if (aPlayTime <0)
			aPlayTime = -1;
		
	    lastPlayTime = aPlayTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public long getPlayStartTime() {
		return playStartTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setPlayStartTime(long aPlayStartTime) {
		playStartTime = aPlayStartTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setAvailable(boolean aAvail) {
		available = aAvail;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public boolean isAvailable() {
		return available;
	}

	// GUESS: the row's addedToQueue column, which the segmented file reads into and writes from
	// deletable; AssetStore copies it back after parsecomplete and queue/add.
	@Override
	public boolean isAddedToQueue() {
		return deletable;
	}

	@Override
	public void setAddedToQueue(boolean added) {
		deletable = added;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public boolean isWatched() {
		return watched;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public double getSpeed() {
		return speed;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setSpeed(double aSpeed) {
		speed = aSpeed;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public long getLastStartTime() {
		return lastStartTime;
	}
	
	@Override
	public long getMaxLastUpdateTime() {
		return lastUpdateTime;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setLastUpdateTime(long mLastUpdTime) {
		// Negative input is stored as -1 rather than rejected, so -5 and -1000 both end up as -1.
		if (mLastUpdTime <0)
			lastUpdateTime = -1;
		else
			lastUpdateTime = mLastUpdTime;
	}
	   
	/**
	 * @see IEngVAsset
	 */
	@Override
	public IAssetPermission getPermission() {
		return permission;
	}
	
	
	// Parcelable
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format; readFromParcel must read the same types in
		// the same sequence, or every later field is misread.
		dest.writeInt(type);
		dest.writeInt(subType);
		writeNullableString(dest, uuid);
		dest.writeInt(id);
		writeNullableString(dest, name);
		// Strings go through writeNullableString so that null fields survive the round trip;
		// readNullableString undoes this on the reading side.
		writeNullableString(dest, networkType);
		dest.writeInt(state);
		dest.writeLong(completionTime);
		dest.writeInt(downloadType);
		// Booleans are written as 1 or 0 and read back by comparing with 1.
		dest.writeInt(available ? 1 : 0);
		dest.writeLong(playStartTime);
		dest.writeInt(subState);
		dest.writeInt(priorityLevel);
		writeNullableString(dest, assetUrl);
		writeNullableString(dest, assetId);
		writeNullableString(dest, metadata);
		dest.writeDouble(expectedSize);
		dest.writeDouble(speed);
		// Uses the unclamped value, so a negative current size survives the parcel even though
		// getCurrentSize hides it.
		dest.writeDouble(currentSize.get());
		dest.writeLong(errorCount);
		dest.writeLong(lastStartTime);
		dest.writeLong(maxSize);
		dest.writeLong(lastPlayTime);
		dest.writeLong(lastUpdateTime);
		dest.writeInt(watched ? 1:0);
		dest.writeInt(interrupted ? 1:0);
		writeNullableString(dest, headers);
		dest.writeInt(transitionTarget);
		// The permission object travels as a Base64 string from AppUtils and is rebuilt by
		// deserializeFromBase64 when read.
		writeNullableString(dest, AppUtils.serializeToBase64(permission));
		dest.writeInt(errorCode);
		dest.writeInt(retries);
		dest.writeInt(paused ? 1:0);
		dest.writeInt(hidden ? 1:0);
		dest.writeInt(deletable ? 1:0);
	}
	
	@Override
	public void readFromParcel(Parcel source) {
		// The superclass call must consume the five identifier values written first by
		// writeToParcel (type, subType, uuid, id and name) before the asset reads below start.
		super.readFromParcel(source);
		networkType = readNullableString(source);
		state = source.readInt();
		completionTime = source.readLong();
		downloadType = source.readInt();
		available = source.readInt() == 1;
		playStartTime = source.readLong();
		subState = source.readInt();
		priorityLevel = source.readInt();
		assetUrl = readNullableString(source);
		assetId = readNullableString(source);
		metadata = readNullableString(source);
		expectedSize = source.readDouble();
		speed = source.readDouble();
		// Goes through currentSize.set, instead of the raw bit write used by setCurrentSize.
		currentSize.set(source.readDouble());
		errorCount = source.readLong();
		lastStartTime = source.readLong();
		maxSize = source.readLong();
		lastPlayTime = source.readLong();
		lastUpdateTime = source.readLong();
		watched = source.readInt() == 1;
		interrupted = source.readInt() == 1;
		headers = readNullableString(source);
		transitionTarget = source.readInt();
		// The deserialized object is cast to IAssetPermission, so the Base64 string must hold an
		// object of that type.
		permission = (IAssetPermission)AppUtils.deserializeFromBase64(readNullableString(source));
		errorCode = source.readInt();
		retries = source.readInt();
		paused = source.readInt() == 1;
		hidden = source.readInt() == 1;
		deletable = source.readInt() == 1;
	}
	
	@Override
	public Bundle getHeaders() {
		// A fresh Bundle is built from the stored JSON text on every call; the headers string
		// itself is never changed.
		return CommonUtil.jsonToBundle(headers, "headers");
	}
	
	@Override
	public String toString() {
		// Both sizes are cast to long for display, so an expected size of 1234.9 prints as 1234.
		return StringHelper.newBuilder("VirtuosoAsset:[ asset: ").append(assetId).append(", curr_size: ").append(currentSize.longValue()).append(", expected_size: ").append((long)expectedSize).append("]").toString();
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public String getUrl() {
		// the permission in its serialized string form
		return AppUtils.serializeToBase64(permission);
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public boolean isPaused() {
		return paused;
	}
	
	/**
	 * @see IEngVAsset
	 */
	@Override
	public void setPaused(boolean aPaused) {
		paused = aPaused;
	}
}
