/*
 * Holds an object's identity (type, subType, uuid, database id and name) and round-trips it
 * through a Parcel. Null strings are written as the literal marker "null" and mapped back to null
 * on read, in any letter case.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.os.Parcel;

import com.briridor.virtuososdk.internal.interfaces.IEngVIdentifier;

import java.util.UUID;

/**
 * Implementation of the IEngVIdentifier interface.
 */
public class VirtuosoIdentifier implements IEngVIdentifier
{
	public int type;
	public String uuid;

	/**
	 * -1 means no database id has been assigned yet.
	 */
	public int id = -1;
	public String name;
	public int subType;

	public VirtuosoIdentifier()
	{
		this(0,0);
	}

	public VirtuosoIdentifier(int type, int subType)
	{
		// Each object built this way gets a new random uuid; the Parcel constructor reads it from
		// the parcel instead.
		this.uuid = UUID.randomUUID().toString();
		this.type = type;
		this.subType = subType;
	}

	/** The segmented asset type (subContentType), e.g. 6 HLS. */
	public int getSubType()
	{
		return subType;
	}

	public void writeNullableString(Parcel out, String value) {
        if (value == null) {
            // The marker means an actual string "null", in any case, also comes back as null.
            value = "null";
        }
        out.writeString(value);
    }

	public String readNullableString(Parcel in) {
        String ret = in.readString();
        if (ret != null && "null".equalsIgnoreCase(ret)) {
            ret = null;
        }
        return ret;
    }
	
	/**
	 * The read order must exactly match writeToParcel and the field writes that subclasses add
	 * after it.
	 */
	public void readFromParcel(Parcel in) {
		this.type = in.readInt();
		this.subType = in.readInt();
		this.uuid = readNullableString(in);
		this.id = in.readInt();
		this.name = readNullableString(in);
	}

	@Override
	public int getId()
	{
		return this.id;
	}

	@Override
	public int getType()
	{
		return this.type;
	}

	@Override
	public String getUuid()
	{
		return this.uuid;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flags are 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.type);
		dest.writeInt(this.subType);
		writeNullableString(dest, this.uuid);
		dest.writeInt(this.id);
		writeNullableString(dest, this.name);
	}

    public VirtuosoIdentifier(Parcel in) {
        // No random uuid is created on this path; every field comes from the parcel.
        readFromParcel(in);
    }

	@Override
	public String getIdentifierString() {
		// The identifier string is the name, which may be null.
		return this.name;
	}
	
}
