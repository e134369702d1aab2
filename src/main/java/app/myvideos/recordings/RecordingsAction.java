/*
 * Actions on recordings. Delete carries the interaction source and the items to delete, and uses
 * both for equality, hashing and its text form.
 */
package app.myvideos.recordings;

import dvr.recording.DvrRecordingItem;
import app.util.text.StringHelper;
import kotlin.jvm.internal.Intrinsics;
import tracking.ldvr.InteractionSource;

import java.util.Collection;

public abstract class RecordingsAction {

    /**
     * Only delegates to the no-argument constructor; the marker is ignored.
     */
    public RecordingsAction(rf0.DefaultConstructorMarker marker) {
        this();
    }
    public static final class Delete extends RecordingsAction {
        public final InteractionSource origin;
        public final Collection<DvrRecordingItem> itemsToDelete;

        @Override
        public String toString() {
            return StringHelper.newBuilder("Delete(origin=").append(origin).append(", itemsToDelete=").append(itemsToDelete).append(')').toString();
        }

        public Delete(InteractionSource interactionsource, Collection<? extends DvrRecordingItem> collection) {
            this.origin = interactionsource;
            // The collection is stored as given, not copied. Later changes to it therefore show up
            // in equals, hashCode and toString.
            itemsToDelete = (Collection<DvrRecordingItem>) collection;
        }

        @Override
        public int hashCode() {
            // Both fields must be non-null here, or hashCode throws. Equal instances give equal
            // hashes because equals compares the same two fields.
            return 31 * origin.hashCode() + itemsToDelete.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (!(obj instanceof Delete))
                return false;
            Delete delete = (Delete) obj;
            // origin is compared by reference. The items are compared with Intrinsics.areEqual,
            // which accepts nulls on either side.
            if (origin != delete.origin)
                return false;
            if (!Intrinsics.areEqual(itemsToDelete, delete.itemsToDelete))
                return false;
            return true;
        }
    }

    public RecordingsAction() {}
}
