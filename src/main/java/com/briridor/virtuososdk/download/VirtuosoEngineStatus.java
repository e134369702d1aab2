package com.briridor.virtuososdk.download;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The download engine's status code with its extras, as posted to update listeners.
 *
 * F and D are the names some readers use for statusCode and extras; the setters keep them equal,
 * so set the values only through the setters.
 */
public class VirtuosoEngineStatus implements Parcelable
{
	public int statusCode;
	public Bundle extras;

	public int F;
	public Bundle D;

	public VirtuosoEngineStatus()
	{
		setStatus(0);
		setExtras(new Bundle());
	}

	public VirtuosoEngineStatus(Parcel in)
	{
		setStatus(in.readInt());
		setExtras(in.readBundle(getClass().getClassLoader()));
	}

	public int status()
	{
		return statusCode;
	}

	public void setStatus(int status)
	{
		statusCode = status;
		F = status;
	}

	public void setExtras(Bundle bundle)
	{
		extras = bundle;
		D = bundle;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(statusCode);
		dest.writeBundle(extras);
	}

	public static final Parcelable.Creator<VirtuosoEngineStatus> CREATOR = new Parcelable.Creator<VirtuosoEngineStatus>()
	{
		@Override public VirtuosoEngineStatus createFromParcel(Parcel in) { return new VirtuosoEngineStatus(in); }
		@Override public VirtuosoEngineStatus[] newArray(int size) { return new VirtuosoEngineStatus[size]; }
	};
}
