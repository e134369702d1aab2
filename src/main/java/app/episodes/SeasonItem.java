/*
 * Holds one season row: a parent id, a nullable season number and a special title. It has value
 * equality over all three fields, a matching hash and a readable string, and implements
 * Serializable with field types that are themselves serializable.
 */
package app.episodes;

import app.util.text.StringHelper;

import java.io.Serializable;

public final class SeasonItem implements Serializable {
    public final String parentId;
    public final Integer seasonsNumber;
    public final String specialTitle;

    /**
     * When bit 2 of the mask is set, the season number is forced to 0 whatever num was. With the
     * mask 4 used by SeasonItemRowBuilder, (4 & 2) is 0, so num is kept, even when null. This
     * constructor always leaves specialTitle null.
     */
    public SeasonItem(String str, Integer num, String str2, int i) {
        num = (i & 2) != 0 ? Integer.valueOf(0) : num;
        this.parentId = str;
        this.seasonsNumber = num;
        this.specialTitle = null;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonItem)) {
            return false;
        }
        SeasonItem seasonItem = (SeasonItem) obj;
        return rf0.Intrinsics.areEqual(this.parentId, seasonItem.parentId) && rf0.Intrinsics.areEqual(this.seasonsNumber, seasonItem.seasonsNumber) && rf0.Intrinsics.areEqual(this.specialTitle, seasonItem.specialTitle);
    }

    @Override
    public int hashCode() {
        String str = this.parentId;
        int i = 0;
        // Combines the fields with the usual factor of 31 and uses 0 for each null field, so an
        // item whose three fields are all null hashes to 0.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        Integer num = this.seasonsNumber;
        int hashCode2 = (hashCode + (num == null ? 0 : num.hashCode())) * 31;
        String str2 = this.specialTitle;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("SeasonItem(parentId=");
        builder.append((Object) this.parentId);
        builder.append(", seasonsNumber=");
        builder.append(this.seasonsNumber);
        builder.append(", specialTitle=");
        return StringHelper.appendStringChar(builder, this.specialTitle, ')');
    }

    public SeasonItem(String str, Integer num, String str2) {
        this.parentId = str;
        this.seasonsNumber = num;
        this.specialTitle = str2;
    }
}
