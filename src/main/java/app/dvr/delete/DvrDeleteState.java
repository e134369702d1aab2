/*
 * Describes the outcome of deleting several recordings, as posted by MultiDeleteObserver. The
 * error state keeps the origin, throwable, selection, selected items and full item list of the
 * request that failed. The success and idle states carry no data.
 */
package app.dvr.delete;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;
import dvr.recording.DvrRecordingItem;
import app.util.text.StringHelper;
import tracking.ldvr.InteractionSource;

import java.util.Collection;
import java.util.List;

public abstract class DvrDeleteState {

    public DvrDeleteState() {
    }

    public DvrDeleteState(rf0.DefaultConstructorMarker marker) {
    }

    public static final class ErrorState extends DvrDeleteState {

        public final InteractionSource origin;
        public final Throwable throwable;
        public final DvrDeleteSelection selection;
        public final Collection<DvrRecordingItem> selectedItems;
        public final List<DvrRecordingItem> allItems;

        /**
         * The casts only narrow the wildcard types and copy nothing. The stored collections are
         * the caller's own instances, so later changes to them show in this state's equals,
         * hashCode and toString.
         */
        public ErrorState(InteractionSource origin, Throwable throwable,
                          DvrDeleteSelection selection, Collection<? extends DvrRecordingItem> selectedItems,
                          List<? extends DvrRecordingItem> allItems) {
            super(null);
            rf0.Intrinsics.C(origin, "origin");
            rf0.Intrinsics.C(throwable, "throwable");
            rf0.Intrinsics.C(selection, "selection");
            rf0.Intrinsics.C(selectedItems, "selectedItems");
            rf0.Intrinsics.C(allItems, "allItems");
            this.origin = origin;
            this.throwable = throwable;
            this.selection = selection;
            this.selectedItems = (Collection<DvrRecordingItem>) selectedItems;
            this.allItems = (List<DvrRecordingItem>) allItems;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ErrorState)) {
                return false;
            }

            ErrorState rhs = (ErrorState) other;
            // origin and selection are compared by reference, not through rf0.Intrinsics.areEqual. They count as
            // equal only when they are the same instance.
            if (this.origin != rhs.origin) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual(this.throwable, rhs.throwable)) {
                return false;
            }
            if (this.selection != rhs.selection) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual(this.selectedItems, rhs.selectedItems)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual(this.allItems, rhs.allItems)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Folds the five fields in declaration order with factor 31. With hashes o, t, s, a
            // and b the result is (((o*31+t)*31+s)*31+a)*31+b, wrapping on int overflow.
            int result = origin.hashCode();
            result = result * 31 + throwable.hashCode();
            result = result * 31 + selection.hashCode();
            result = result * 31 + selectedItems.hashCode();
            result = result * 31 + allItems.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Builds the text Error(origin=..., throwable=..., selection=..., selectedItems=...,
            // allItems= and then hands allItems and the closing character to
            // StringHelper.appendListChar.
            StringBuilder builder = StringHelper.newBuilder("Error(origin=")
                    .append(origin)
                    .append(", throwable=")
                    .append(throwable)
                    .append(", selection=")
                    .append(selection)
                    .append(", selectedItems=")
                    .append(selectedItems)
                    .append(", allItems=");
            return StringHelper.appendListChar(builder, allItems, ')');
        }
    }

    /**
     * Like IdleState, this class holds no fields and does not override equals. Two instances are
     * therefore equal only when they are the same object.
     */
    public static final class SuccessState extends DvrDeleteState {

        public SuccessState() {
            super(null);
        }
    }

    public static final class IdleState extends DvrDeleteState {

        public IdleState() {
            super(null);
        }
    }

}
