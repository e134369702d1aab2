/*
 * A value object that pairs a count with a list of item ids, compared and hashed on both fields.
 * Nothing ties itemsCount to itemsIds.size(), so the two can differ.
 */
package recordings.cleanup;

import java.util.List;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final
class SelroLinOperationModel {

    public final int itemsCount;
    public final List<String> itemsIds;


    public
    SelroLinOperationModel(int itemsCount, List<String> itemsIds) {
        j.C(itemsIds, "itemsIds");
        this.itemsCount = itemsCount;
        this.itemsIds = itemsIds;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SelroLinOperationModel)) {
            return false;
        } else {
            SelroLinOperationModel other = (SelroLinOperationModel) o;
            if (this.itemsCount != other.itemsCount) {
                return false;
            } else if (!j.V(this.itemsIds, other.itemsIds)) {
                return false;
            } else {
                return true;
            }
        }
    }


    @Override
    public int hashCode() {
        int count = this.itemsCount;
        // A count of 2 with an empty id list hashes to 2 * 31 + 1 = 63, where 1 is the hash code
        // of an empty List.
        return count * 31 + this.itemsIds.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("LdvrSelroLinOperationModel(itemsCount=");
        builder.append(this.itemsCount);
        builder.append(", itemsIds=");
        builder.append(this.itemsIds);
        builder.append(')');
        return builder.toString();
    }
}
