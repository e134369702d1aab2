package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import com.briridor.virtuososdk.internal.interfaces.IEngVFile;

import app.download.api.ConfigRegistry;
import app.download.api.DownloadSettings;

/**
 * A single-file asset (contentType 1): one download to filePath, read from and written to the
 * same asset columns as VirtuosoSegmentedFile.
 */
public class VirtuosoFile extends VirtuosoAsset implements IEngVFile
{
	public String filePath;
	public String fileName;

	public VirtuosoFile()
	{
		super(1, 0);
	}

	public VirtuosoFile(Parcel src)
	{
		readFromParcel(src);
	}

	/** Reads the asset row the cursor is on. */
	public void readFromCursor(Cursor cursor)
	{
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		uuid = cursor.getString(cursor.getColumnIndex("uuid"));
		setAssetId(cursor.getString(cursor.getColumnIndex("assetId")));
		assetUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));
		metadata = cursor.getString(cursor.getColumnIndex("description"));
		filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		name = cursor.getString(cursor.getColumnIndex("clientAuthority"));
		setCurrentSize(cursor.getLong(cursor.getColumnIndex("currentSize")));
		setExpectedSize(cursor.getLong(cursor.getColumnIndex("expectedSize")));
		speed = cursor.getLong(cursor.getColumnIndex("contentLength"));
		state = (int) cursor.getLong(cursor.getColumnIndex("errorType"));
		setAvailable(cursor.getShort(cursor.getColumnIndex("pending")) == 1);
		completionTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
		setErrorCount(cursor.getLong(cursor.getColumnIndex("errorCount")));
		lastStartTime = cursor.getLong(cursor.getColumnIndex("startWindow"));
		maxSize = cursor.getLong(cursor.getColumnIndex("endWindow"));
		setLastPlayTime(cursor.getLong(cursor.getColumnIndex("eap")));
		setLastUpdateTime(cursor.getLong(cursor.getColumnIndex("ead")));
		playStartTime = cursor.getLong(cursor.getColumnIndex("firstPlayTime"));
		headers = cursor.getString(cursor.getColumnIndex("customHeaders"));
		setSubState(cursor.getInt(cursor.getColumnIndex("httpStatusCode")));
		networkType = cursor.getString(cursor.getColumnIndex("feedUuid"));
		if (cursor.getColumnIndex("downloadPermissionCode") >= 0)
			transitionTarget = cursor.getInt(cursor.getColumnIndex("downloadPermissionCode"));
		if (cursor.getColumnIndex("assetDownloadLimit") >= 0)
			errorCode = cursor.getInt(cursor.getColumnIndex("assetDownloadLimit"));
		if (cursor.getColumnIndex("adSupport") >= 0)
			retries = cursor.getInt(cursor.getColumnIndex("adSupport"));
	}

	@Override
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("assetId", getAssetId());
		values.put("uuid", uuid);
		values.put("assetUrl", assetUrl);
		values.put("description", metadata);
		values.put("filePath", filePath);
		values.put("clientAuthority", name);
		values.put("contentType", type);
		values.put("currentSize", getCurrentSize());
		values.put("expectedSize", getExpectedSize());
		values.put("contentLength", speed);
		values.put("errorType", state);
		values.put("pending", isAvailable());
		values.put("completeTime", completionTime);
		values.put("errorCount", getErrorCount());
		values.put("startWindow", lastStartTime);
		values.put("endWindow", maxSize);
		values.put("eap", getLastPlayTime());
		values.put("ead", getMaxLastUpdateTime());
		values.put("firstPlayTime", playStartTime);
		values.put("customHeaders", headers);
		values.put("feedUuid", networkType);
		values.put("downloadPermissionCode", transitionTarget);
		values.put("assetDownloadLimit", errorCode);
		values.put("adSupport", retries);
		return values;
	}

	@Override
	public String getFilePath()
	{
		return filePath;
	}

	@Override
	public void setFilePath(String filepath)
	{
		filePath = filepath;
	}

	/** Held in memory only: no column of the asset table stores it. */
	public String mimeType;

	@Override
	public String getExpectedMimeType()
	{
		return mimeType;
	}

	@Override
	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}

	@Override
	public void setFileName(String filename)
	{
		fileName = filename;
	}

	/** A single file has no manifest: its one url is the download. */
	@Override
	public void populateManifest(DownloadSettings settings, ConfigRegistry appConfig, Context c)
	{
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		super.writeToParcel(dest, flags);
		writeNullableString(dest, filePath);
	}

	@Override
	public void readFromParcel(Parcel source)
	{
		super.readFromParcel(source);
		filePath = readNullableString(source);
	}
}
