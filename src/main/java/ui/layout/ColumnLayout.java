/*
 * Describes layout choices for a collection view as a fixed hierarchy of mostly singleton
 * subclasses. ColumnCountLayout variants read a column count, and GridSpanLayout variants read a
 * span count, from integer resources on every call. Because values are looked up per call, they
 * can differ with the device configuration in the given Context. DefaultLayout carries no count.
 * Callers tell the kinds apart by type and then ask the matching method for a number.
 */
package ui.layout;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.kotlin.internal.DefaultConstructorMarker;
import app.kotlin.internal.Intrinsics;

/**
 * Every subclass shown reaches the sole constructor with a null marker, and the marker argument is
 * ignored.
 */
public abstract class ColumnLayout {

    public static abstract class ColumnCountLayout extends ColumnLayout {
        /**
         * Each implementation reads its value from resources on every call instead of caching it,
         * so the result follows the Context passed in.
         */
        public abstract int getColumnCount(Context context);

        public ColumnCountLayout() {
            super(null);
        }

        public static final class SmallColumns extends ColumnCountLayout {
            public static final SmallColumns INSTANCE = new SmallColumns();

            public SmallColumns() {
                super();
            }

            @Override
            public int getColumnCount(Context context) {
                // A null Context fails here with an exception before any resource lookup.
                Intrinsics.checkNotNullParameter(context, "context");
                // Returned unchanged, with no clamping of the resource value.
                return context.getResources().getInteger(R.integer.collection_S_column_number);
            }
        }

        public static final class MediumColumns extends ColumnCountLayout {
            public static final MediumColumns INSTANCE = new MediumColumns();

            public MediumColumns() {
                super();
            }

            @Override
            public int getColumnCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return context.getResources().getInteger(R.integer.collection_M_column_number);
            }
        }

        public static final class LargeColumns extends ColumnCountLayout {
            public static final LargeColumns INSTANCE = new LargeColumns();

            public LargeColumns() {
                super();
            }

            @Override
            public int getColumnCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return context.getResources().getInteger(R.integer.collection_L_column_number);
            }
        }

        /**
         * Promotional banners span every column of the grid.
         */
        public static final class PromotionalColumns extends ColumnCountLayout {
            public static final PromotionalColumns INSTANCE = new PromotionalColumns();

            public PromotionalColumns() {
                super();
            }

            @Override
            public int getColumnCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // Reads available_columns_number, not a collection_ size resource as the other
                // column variants do.
                return context.getResources().getInteger(R.integer.available_columns_number);
            }
        }

        public static final class ExtraLargeColumns extends ColumnCountLayout {
            public static final ExtraLargeColumns INSTANCE = new ExtraLargeColumns();

            public ExtraLargeColumns() {
                super();
            }

            @Override
            public int getColumnCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return context.getResources().getInteger(R.integer.collection_XL_column_number);
            }
        }
    }

    /**
     * Carries neither a column count nor a span count, so a caller given this layout has no number
     * to read from it.
     */
    public static final class DefaultLayout extends ColumnLayout {
        public static final DefaultLayout INSTANCE = new DefaultLayout();

        public DefaultLayout() {
            super(null);
        }
    }

    public static abstract class GridSpanLayout extends ColumnLayout {
        /**
         * Returns the span count for the given Context, read from an integer resource on each
         * call.
         */
        public abstract int getSpanCount(Context context);

        public GridSpanLayout() {
            super(null);
        }

        public static final class SmallGrid extends GridSpanLayout {
            public static final SmallGrid INSTANCE = new SmallGrid();

            public SmallGrid() {
                super();
            }

            @Override
            public int getSpanCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                // Value taken as is from grid_S_span_count, with no bounds applied.
                return context.getResources().getInteger(R.integer.grid_S_span_count);
            }
        }

        public static final class MediumGrid extends GridSpanLayout {
            public static final MediumGrid INSTANCE = new MediumGrid();

            public MediumGrid() {
                super();
            }

            @Override
            public int getSpanCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return context.getResources().getInteger(R.integer.grid_M_span_count);
            }
        }

        public static final class LargeGrid extends GridSpanLayout {
            public static final LargeGrid INSTANCE = new LargeGrid();

            public LargeGrid() {
                super();
            }

            @Override
            public int getSpanCount(Context context) {
                Intrinsics.checkNotNullParameter(context, "context");
                return context.getResources().getInteger(R.integer.grid_L_span_count);
            }
        }
    }

    /**
     * The marker parameter is unused, and every nested subclass passes null for it.
     */
    public ColumnLayout(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
