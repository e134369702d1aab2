/*
 * Closed family of view states: a shared EmptyState singleton, or a SizedState carrying four edge
 * values and a spacing.
 */
package viewstate;

import app.kotlin.internal.DefaultConstructorMarker;

public abstract class ViewState {

    /**
     * The marker argument is never read. Both subclasses pass null.
     */
    public ViewState(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public static final class EmptyState extends ViewState {
        public static final EmptyState INSTANCE = new EmptyState();

        public EmptyState() {
            super(null);
        }
    }

    public static final class SizedState extends ViewState {
        public final int bottom;
        public final int left;
        public final int right;
        public final int spacing;
        public final int top;

        /**
         * Arguments run left, top, right, bottom, spacing, which is not the order the fields are
         * declared in, so callers must follow this order.
         */
        public SizedState(int left, int top, int right, int bottom, int spacing) {
            super(null);
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.spacing = spacing;
        }
    }
}
