/*
 * A value type describing a failed deletion of recordings. It keeps the interaction source where
 * the delete started, the items that were to be removed, the full list they came from, and the
 * cause. Equality, hash and text form cover all four fields, so two failures with equal contents
 * compare equal. ResultObserver reads these fields to post an error report and then request a
 * reload.
 */
package app.myvideos.recordings;

import app.util.text.StringHelper;

import dvr.recording.DvrRecordingItem;

import tracking.ldvr.InteractionSource;

import java.util.Collection;
import java.util.List;

public abstract class DeleteResult extends RecordingsAction {

    public DeleteResult(rf0.DefaultConstructorMarker marker) {
        super(null);
    }

    public static final class DeleteError extends DeleteResult {

        public final InteractionSource origin;
        public final Collection<DvrRecordingItem> itemsToDelete;
        public final List<DvrRecordingItem> allItems;
        public final Throwable error;

        /**
         * origin, itemsToDelete and allItems are passed by name to rf0.Intrinsics.C before they
         * are stored. error is not checked and may be null, which hashCode and toString both allow
         * for.
         */
        public DeleteError(InteractionSource interactionSource, Collection<? extends DvrRecordingItem> collection, List<? extends DvrRecordingItem> list, Throwable error) {
            super(null);
            rf0.Intrinsics.C(interactionSource, "origin");
            rf0.Intrinsics.C(collection, "itemsToDelete");
            rf0.Intrinsics.C(list, "allItems");
            this.origin = interactionSource;
            // The wildcard-typed arguments are cast to the exact element type without making a
            // copy. Later changes made by the caller through the same collection objects show
            // through these fields.
            this.itemsToDelete = (Collection<DvrRecordingItem>) collection;
            this.allItems = (List<DvrRecordingItem>) list;
            this.error = error;
        }

        @Override
        public boolean equals(Object other) {
            if(this == other) {
                return true;
            }

            if(!(other instanceof DeleteResult.DeleteError)) {
                return false;
            }

            DeleteResult.DeleteError deleteError = (DeleteResult.DeleteError) other;
            // origin is compared by identity with !=. The other three fields go through
            // rf0.Intrinsics.areEqual.
            if(this.origin != deleteError.origin) {
                return false;
            }

            if(!rf0.Intrinsics.areEqual(this.itemsToDelete, deleteError.itemsToDelete)) {
                return false;
            }

            if(!rf0.Intrinsics.areEqual(this.allItems, deleteError.allItems)) {
                return false;
            }

            if(!rf0.Intrinsics.areEqual(this.error, deleteError.error)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // This is a 31-multiplier fold: ((origin*31 + itemsToDelete)*31 + allItems)*31 +
            // error, where a null error adds 0.
            int result = ((((this.origin.hashCode() * 31) + this.itemsToDelete.hashCode()) * 31) + this.allItems.hashCode()) * 31;
            Throwable error = this.error;
            return result + (error == null ? 0 : error.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder builder = StringHelper.newBuilder("Error(origin=");
            builder.append(this.origin);
            builder.append(", itemsToDelete=");
            builder.append(this.itemsToDelete);
            builder.append(", allItems=");
            builder.append(this.allItems);
            builder.append(", error=");
            builder.append(this.error);
            builder.append(')');
            return builder.toString();
        }
    }
}
