package com.briridor.virtuososdk.ads.vast;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import vast.parser.Ad;

/**
 * A VAST ad's media file: one row of the ad video cache (AdVideoCache), downloaded like an asset.
 * errorType is its download status (1 queued; 0, 3, 4, 5 and 7 are failures VastAdsLoader retries).
 */
public class VirtuosoAdMediaFile implements Parcelable
{
	public int id;
	public String assetUrl;
	/** The name the local file gets (advert id + media file id), without extension. */
	public String fileName;
	public String filePath;
	public String mimeType;
	public boolean pending;
	public double currentSize;
	public double expectedSize;
	public double contentLength;
	public long completeTime;
	public long errorCount;
	public int errorType;
	public int httpStatusCode;

	/** Reads the current row of an AdVideoCache query (AdVideoCache.PROJECTION). */
	public VirtuosoAdMediaFile(Cursor cursor)
	{
		id = cursor.getInt(cursor.getColumnIndex("_id"));
		assetUrl = cursor.getString(cursor.getColumnIndex("assetUrl"));
		filePath = cursor.getString(cursor.getColumnIndex("filePath"));
		mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
		pending = cursor.getInt(cursor.getColumnIndex("pending")) != 0;
		currentSize = cursor.getDouble(cursor.getColumnIndex("currentSize"));
		expectedSize = cursor.getDouble(cursor.getColumnIndex("expectedSize"));
		contentLength = cursor.getDouble(cursor.getColumnIndex("contentLength"));
		completeTime = cursor.getLong(cursor.getColumnIndex("completeTime"));
		errorCount = cursor.getLong(cursor.getColumnIndex("errorCount"));
		errorType = cursor.getInt(cursor.getColumnIndex("errorType"));
		httpStatusCode = cursor.getInt(cursor.getColumnIndex("httpStatusCode"));
	}

	/** A new media file, not yet stored: its source is the VAST media file's url. */
	public VirtuosoAdMediaFile(String fileName, Ad.Linear.MediaFile mediaFile, String filePath)
	{
		this.fileName = fileName;
		assetUrl = mediaFile.url;
		mimeType = mediaFile.type;
		this.filePath = filePath;
		pending = true;
	}

	public VirtuosoAdMediaFile(Parcel in)
	{
		id = in.readInt();
		assetUrl = in.readString();
		fileName = in.readString();
		filePath = in.readString();
		mimeType = in.readString();
		pending = in.readInt() != 0;
		currentSize = in.readDouble();
		expectedSize = in.readDouble();
		contentLength = in.readDouble();
		completeTime = in.readLong();
		errorCount = in.readLong();
		errorType = in.readInt();
		httpStatusCode = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(id);
		dest.writeString(assetUrl);
		dest.writeString(fileName);
		dest.writeString(filePath);
		dest.writeString(mimeType);
		dest.writeInt(pending ? 1 : 0);
		dest.writeDouble(currentSize);
		dest.writeDouble(expectedSize);
		dest.writeDouble(contentLength);
		dest.writeLong(completeTime);
		dest.writeLong(errorCount);
		dest.writeInt(errorType);
		dest.writeInt(httpStatusCode);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<VirtuosoAdMediaFile> CREATOR = new Parcelable.Creator<VirtuosoAdMediaFile>()
	{
		@Override public VirtuosoAdMediaFile createFromParcel(Parcel in) { return new VirtuosoAdMediaFile(in); }
		@Override public VirtuosoAdMediaFile[] newArray(int size) { return new VirtuosoAdMediaFile[size]; }
	};

	public double getCurrentSize()
	{
		return currentSize;
	}

	public void setErrorCount(long errorCount)
	{
		this.errorCount = errorCount;
	}

	/** The row for AdVideoCache (without _id). */
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();
		values.put("assetUrl", assetUrl);
		values.put("filePath", filePath);
		values.put("mimeType", mimeType);
		values.put("pending", pending);
		values.put("currentSize", currentSize);
		values.put("expectedSize", expectedSize);
		values.put("contentLength", contentLength);
		values.put("completeTime", completeTime);
		values.put("modifyTime", System.currentTimeMillis() / 1000);
		values.put("errorCount", errorCount);
		values.put("errorType", errorType);
		values.put("httpStatusCode", httpStatusCode);
		return values;
	}
}
