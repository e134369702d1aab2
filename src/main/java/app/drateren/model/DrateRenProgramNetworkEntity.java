/*
 * Carries one program as received over the network, with Gson field names set by the
 * SerializedName annotations, and lets it pass between Android components as a Parcelable. Only id
 * must be non-null; the other strings, the bookmark, the instance list and isGoPlayable may be
 * null. equals, hashCode and toString cover all nine fields, and the Parcel format written by
 * writeToParcel is read back field by field in the same order by the nested creator.
 */
package app.drateren.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.drateren.bookmark.DrateRenBookmarkNetworkEntity;
import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import replay.entity.DrateRenNetworkEntity;

public final class DrateRenProgramNetworkEntity implements Parcelable
{
    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("type")
    private final String type;

    @SerializedName("channelId")
    private final String channelId;

    @SerializedName("isAdult")
    private final boolean isAdult;

    @SerializedName("image")
    private final String image;

    @SerializedName("bookmark")
    private final DrateRenBookmarkNetworkEntity bookmark;

    /**
     * A null list and an empty list are different values here: equals tells them apart and the
     * parcel format keeps the difference.
     */
    @SerializedName("mostRelevantInstances")
    private final List<DrateRenNetworkEntity> mostRelevantInstances;

    /**
     * Boxed, so it has three states, null, true or false, and the parcel keeps all three.
     */
    @SerializedName("isGoPlayable")
    private final Boolean isGoPlayable;

    public DrateRenProgramNetworkEntity(String id, String name, String type, String channelId, boolean isAdult, String image, DrateRenBookmarkNetworkEntity bookmark, List<DrateRenNetworkEntity> mostRelevantInstances, Boolean isGoPlayable)
    {
        // Only id is checked; passing null for it throws before any field is set.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.type = type;
        this.channelId = channelId;
        this.isAdult = isAdult;
        this.image = image;
        this.bookmark = bookmark;
        this.mostRelevantInstances = mostRelevantInstances;
        this.isGoPlayable = isGoPlayable;
    }

    public final String getChannelId()
    {
        return this.channelId;
    }

    public final DrateRenBookmarkNetworkEntity getBookmark()
    {
        return this.bookmark;
    }

    public final String getImage()
    {
        return this.image;
    }

    public final List<DrateRenNetworkEntity> getMostRelevantInstances()
    {
        return this.mostRelevantInstances;
    }

    public final String getName()
    {
        return this.name;
    }

    public final String getId()
    {
        return this.id;
    }

    public final String getType()
    {
        return this.type;
    }

    public final boolean isAdult()
    {
        return this.isAdult;
    }

    public final Boolean isGoPlayable()
    {
        return this.isGoPlayable;
    }

    /**
     * Default values for a no-argument construction: empty strings, false and nulls; Gson can use
     * this constructor, so fields absent from the JSON keep these values.
     */
    public DrateRenProgramNetworkEntity()
    {
        this("", "", "", "", false, "", null, null, null);
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so the flag is 0.
        return 0;
    }

    @Override
    public boolean equals(Object other)
    {
        // Identity short-circuits; otherwise every field must match, with a null field equal only
        // to null.
        if (this == other)
        {
            return true;
        }
        if (!(other instanceof DrateRenProgramNetworkEntity))
        {
            return false;
        }
        DrateRenProgramNetworkEntity otherEntity = (DrateRenProgramNetworkEntity)other;
        if (!Intrinsics.areEqual(this.id, otherEntity.id))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, otherEntity.name))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, otherEntity.type))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.channelId, otherEntity.channelId))
        {
            return false;
        }
        if (this.isAdult != otherEntity.isAdult)
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, otherEntity.image))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.bookmark, otherEntity.bookmark))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.mostRelevantInstances, otherEntity.mostRelevantInstances))
        {
            return false;
        }
        if (!Intrinsics.areEqual(this.isGoPlayable, otherEntity.isGoPlayable))
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Each field's hash is added and the running sum multiplied by 31, in the same field order
        // as equals, with null fields adding 0; id needs no null check because the constructor
        // rejects null.
        int idHash = this.id.hashCode() * 31;
        String name = this.name;
        int nameHash = (idHash + (name == null ? 0 : name.hashCode())) * 31;
        String type = this.type;
        int typeHash = (nameHash + (type == null ? 0 : type.hashCode())) * 31;
        String channelId = this.channelId;
        int channelIdHash = (typeHash + (channelId == null ? 0 : channelId.hashCode())) * 31;
        // The adult flag contributes 1 when true and 0 when false.
        int adult = this.isAdult ? 1 : 0;
        if (adult != 0)
        {
            adult = 1;
        }
        int adultHash = (channelIdHash + adult) * 31;
        String image = this.image;
        int imageHash = (adultHash + (image == null ? 0 : image.hashCode())) * 31;
        DrateRenBookmarkNetworkEntity bookmark = this.bookmark;
        int bookmarkHash = (imageHash + (bookmark == null ? 0 : bookmark.hashCode())) * 31;
        List<DrateRenNetworkEntity> instances = this.mostRelevantInstances;
        int instancesHash = (bookmarkHash + (instances == null ? 0 : instances.hashCode())) * 31;
        Boolean goPlayable = this.isGoPlayable;
        // The last field is added without a further multiply.
        return instancesHash + (goPlayable != null ? goPlayable.hashCode() : 0);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = StringHelper.newBuilder("DrateRenProgramNetworkEntity(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append((Object) this.name);
        sb.append(", type=");
        sb.append((Object) this.type);
        sb.append(", channelId=");
        sb.append((Object) this.channelId);
        sb.append(", isAdult=");
        sb.append(this.isAdult);
        sb.append(", image=");
        sb.append((Object) this.image);
        sb.append(", bookmark=");
        sb.append(this.bookmark);
        sb.append(", mostRelevantInstances=");
        sb.append(this.mostRelevantInstances);
        sb.append(", isGoPlayable=");
        sb.append(this.isGoPlayable);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        Intrinsics.checkNotNullParameter(out, "out");
        // The write order here is the read order in createFromParcel; changing one without the
        // other corrupts every later field.
        out.writeString(this.id);
        out.writeString(this.name);
        out.writeString(this.type);
        out.writeString(this.channelId);
        out.writeInt(this.isAdult ? 1 : 0);
        out.writeString(this.image);
        DrateRenBookmarkNetworkEntity bookmark = this.bookmark;
        // Nullable parts are preceded by an int flag: 0 means null and nothing follows, 1 means
        // the value follows.
        if (bookmark == null)
        {
            out.writeInt(0);
        }
        else
        {
            out.writeInt(1);
            bookmark.writeToParcel(out, flags);
        }
        List<DrateRenNetworkEntity> list = this.mostRelevantInstances;
        if (list == null)
        {
            out.writeInt(0);
        }
        else
        {
            // For a non-null list the helper is given the flag 1 with the list; the reader expects
            // the flag, then the element count, then each element as written by
            // DrateRenNetworkEntity.
            Iterator iterator = StringHelper.writeCountAndIterate(out, 1, list);
            while (iterator.hasNext())
            {
                ((DrateRenNetworkEntity)iterator.next()).writeToParcel(out, flags);
            }
        }
        Boolean goPlayable = this.isGoPlayable;
        if (goPlayable == null)
        {
            out.writeInt(0);
            return;
        }
        // The reader expects flag 1 followed by another int that is nonzero for true.
        StringHelper.writeIntBoolean(out, 1, goPlayable);
    }

    public static final class DrateRenProgramNetworkEntityCreator implements Parcelable.Creator<DrateRenProgramNetworkEntity>
    {
        @Override
        public final DrateRenProgramNetworkEntity createFromParcel(Parcel parcel)
        {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String id = parcel.readString();
            String name = parcel.readString();
            String type = parcel.readString();
            String channelId = parcel.readString();
            // Any nonzero int reads as true, matching the 1 or 0 written for isAdult.
            boolean isAdult = parcel.readInt() != 0;
            String image = parcel.readString();
            DrateRenBookmarkNetworkEntity bookmark = parcel.readInt() == 0 ? null : DrateRenBookmarkNetworkEntity.CREATOR.createFromParcel(parcel);
            ArrayList<DrateRenNetworkEntity> instances = null;
            if (parcel.readInt() != 0)
            {
                int count = parcel.readInt();
                instances = new ArrayList<>(count);
                // The loop advances by the index readIntoList returns and stops when it equals
                // count; with count 0 nothing is read and the list stays empty but non-null.
                for (int i = 0; i != count; i = StringHelper.readIntoList(DrateRenNetworkEntity.CREATOR, parcel, instances, i, 1))
                {
                }
            }
            Boolean isGoPlayable = null;
            if (parcel.readInt() != 0)
            {
                isGoPlayable = Boolean.valueOf(parcel.readInt() != 0);
            }
            return new DrateRenProgramNetworkEntity(id, name, type, channelId, isAdult, image, bookmark, instances, isGoPlayable);
        }

        @Override
        public final DrateRenProgramNetworkEntity[] newArray(int size)
        {
            // Returns an array of the given size with every slot null.
            return new DrateRenProgramNetworkEntity[size];
        }
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<DrateRenProgramNetworkEntity> CREATOR = new DrateRenProgramNetworkEntityCreator();
}
