/*
 * Holds a feed's settings, with defaults set at construction. The settings are converted to and
 * from database rows under matching column keys, and to and from a Parcel whose write order
 * mirrors the read order: the identifier fields come first, then the feed fields. Booleans are
 * stored as 1 or 0 in both forms.
 */
package com.briridor.virtuososdk.interfaces.toolkit;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import com.briridor.virtuososdk.internal.interfaces.IFeed;

/**
 * Implementation of the IFeed interface.
 */
public class VirtuosoFeed extends VirtuosoIdentifier implements IFeed
{
	/**
	 * Times are in whole seconds since the epoch, from currentTimeMillis divided by 1000.
	 */
	public long creationTime;
	public long updateTime;
	public int maxItems;
	public int bitRate;
	public int deleteItems;
	public int pendingItems;
	public String feedType;
	public boolean deleteItemsAfter;
	public boolean downloadSequentially;

	public VirtuosoFeed()
	{
		// A feed is an identifier with type and subType both 5, and it gets a fresh random uuid.
		super(5, 5);
		this.creationTime = System.currentTimeMillis()/1000;
		this.updateTime = this.creationTime;
		this.maxItems = Integer.MAX_VALUE;
		this.bitRate = 1;
		this.deleteItems = 1;
		this.pendingItems = 0;
        this.deleteItemsAfter = true;
        this.downloadSequentially = true;
	}

	public boolean isUnsaved()
	{
		// The inherited id starts at -1, so a feed counts as unsaved until a positive id is read
		// from a cursor or a parcel.
		return (this.id <= 0);
	}

	public ContentValues toContentValues()
	{
		// _id is not written here; readFromCursor reads it back, so the database assigns it.
		ContentValues values = new ContentValues();
		values.put("creationTime", this.creationTime);
		// The key udpateTime is also read in readFromCursor; the two must stay identical for the
		// value to round-trip.
		values.put("udpateTime", this.updateTime);
		values.put("deleteItems", this.deleteItems);
		values.put("bitRate", this.bitRate);
		values.put("maxItems", this.maxItems);
		values.put("pendingItems", this.pendingItems);
		values.put("feedUuid", this.uuid);
		values.put("feedType", this.feedType);
        values.put("deleteItemsAfter", this.deleteItemsAfter?1:0);
        values.put("downloadSequentially", this.downloadSequentially?1:0);

		return values;
	}

	public void readFromCursor(Cursor cursor)
	{
		// The cursor must be positioned on a row that holds every one of these columns.
		this.id = cursor.getInt(cursor.getColumnIndex("_id"));
		this.creationTime =  cursor.getLong(cursor.getColumnIndex("creationTime"));
		this.updateTime = cursor.getLong(cursor.getColumnIndex("udpateTime"));
		this.bitRate = cursor.getInt(cursor.getColumnIndex("bitRate"));
		this.maxItems = cursor.getInt(cursor.getColumnIndex("maxItems"));
		this.deleteItems = cursor.getInt(cursor.getColumnIndex("deleteItems"));
		this.pendingItems = cursor.getInt(cursor.getColumnIndex("pendingItems"));
		this.uuid = cursor.getString(cursor.getColumnIndex("feedUuid"));
		this.feedType = cursor.getString(cursor.getColumnIndex("feedType"));
        // Only a stored 1 reads back as true; any other number gives false.
        this.deleteItemsAfter = cursor.getInt(cursor.getColumnIndex("deleteItemsAfter")) == 1;
        this.downloadSequentially = cursor.getInt(cursor.getColumnIndex("downloadSequentially")) == 1;
	}

    @Override
    public void readFromParcel(Parcel in) {
        // The superclass reads type, subType, uuid, id and name, matching the first five writes in
        // writeToParcel.
        super.readFromParcel(in);
        this.creationTime = in.readLong();
        this.updateTime = in.readLong();
        this.maxItems = in.readInt();
        this.bitRate = in.readInt();
        this.deleteItems = in.readInt();
        this.pendingItems = in.readInt();
        this.feedType = readNullableString(in);
        this.deleteItemsAfter = in.readInt() == 1;
        this.downloadSequentially = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The identifier fields are written here directly rather than through super, so this order
        // must be kept in step with both readFromParcel methods.
        dest.writeInt(this.type);
        dest.writeInt(this.subType);
        writeNullableString(dest, this.uuid);
        dest.writeInt(this.id);
        writeNullableString(dest, this.name);
        dest.writeLong(this.creationTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.maxItems);
        dest.writeInt(this.bitRate);
        dest.writeInt(this.deleteItems);
        dest.writeInt(this.pendingItems);
        writeNullableString(dest, this.feedType);
        dest.writeInt(this.deleteItemsAfter ? 1 : 0);
        dest.writeInt(this.downloadSequentially ? 1 : 0);
    }

    public VirtuosoFeed(Parcel in) {
        // The implicit super() first creates a random uuid with type 0, and readFromParcel then
        // overwrites all of these fields.
        readFromParcel(in);
    }

}
