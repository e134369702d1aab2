package com.briridor.virtuososdk.interfaces.toolkit;

import android.os.Parcel;
import android.os.Parcelable;

import com.briridor.virtuososdk.internal.interfaces.IEngVEvent;
import com.briridor.virtuososdk.internal.interfaces.IVirtuosoEvent;

/**
 * The copy of a recorded event that is broadcast to the client as "notification_event".
 */
public class Event implements Parcelable
{
	/** The id of the asset the event is about, or null. */
	public final String L;

	public Event(IVirtuosoEvent event)
	{
		L = (event instanceof IEngVEvent) ? ((IEngVEvent) event).getAssetId() : null;
	}

	public Event(Parcel in)
	{
		L = in.readString();
	}

	public String assetId()
	{
		return L;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(L);
	}

	public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>()
	{
		@Override public Event createFromParcel(Parcel in) { return new Event(in); }
		@Override public Event[] newArray(int size) { return new Event[size]; }
	};
}
