/*
 * Supplies pixel widths for tiles, posters and trailers through the StatsProvider and
 * StatsProvider.Stats interfaces. AppDimensions keeps the context and passes a
 * DimensionValuesFactory to nc0.a.k1, and getStats casts dimensionValuesLazy.getValue() to
 * DimensionValues. DimensionValues holds one field per width. Each field is built from a
 * DimensionLookup whose index picks a dimension resource, and each getter turns that field's
 * getValue() into an int. Every resource read goes through ViewUtils.getDimensionPixelSizeOrZero
 * with the stored context, and the factories read resources only when their invoke runs.
 */
package app.core;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.metrics.StatsProvider;
import app.playback.ViewUtils;
import kotlin.jvm.functions.Function0;

public final class AppDimensions implements StatsProvider {
    /**
     * Both factories read resources through this context, and the same context is handed on to
     * every DimensionValues built by DimensionValuesFactory.
     */
    public final Context context;
    public final ff0.c_2 dimensionValuesLazy;
    public final ff0.c_2 coachmarkMarginRightLazy;

    public AppDimensions(final Context context) {
        rf0.Intrinsics.C(context, "context");
        this.context = context;

        // super(0) gives this Lambda an arity of zero, matching Function0. Each invoke builds a
        // new DimensionValues around the outer instance's context, reached through
        // AppDimensions.this.
        final class DimensionValuesFactory extends rf0.Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new DimensionValues(AppDimensions.this.context);
            }

            public DimensionValuesFactory() {
                super(0);
            }
        }

        this.dimensionValuesLazy = nc0.a.k1(new DimensionValuesFactory());

        // When invoked, it reads the coachmark right-margin dimension through the outer instance's
        // context and returns it boxed as an Object.
        final class CoachmarkMarginRightFactory extends rf0.Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return ViewUtils.getDimensionPixelSizeOrZero(AppDimensions.this.context, R.dimen.coachmark_instagram_margin_right);
            }

            public CoachmarkMarginRightFactory() {
                super(0);
            }
        }

        this.coachmarkMarginRightLazy = nc0.a.k1(new CoachmarkMarginRightFactory());
    }

    /**
     * The cast holds because dimensionValuesLazy is built only from DimensionValuesFactory, whose
     * invoke returns a DimensionValues.
     */
    @Override
    public StatsProvider.Stats getStats() {
        return (DimensionValues) dimensionValuesLazy.getValue();
    }

    /**
     * Groups the widths behind StatsProvider.Stats. Each width has its own DimensionLookup, so
     * reading one width does not require reading any of the others.
     */
    public static final class DimensionValues implements StatsProvider.Stats {
        public final Context context;
        public final ff0.c_2 titleCardPosterWidth;
        public final ff0.c_2 episodeCardPosterWidth;
        public final ff0.c_2 tileTrailerWidth;
        public final ff0.c_2 titleCardInfoPosterWidth;
        public final ff0.c_2 tilePosterPreviewWidth;
        public final ff0.c_2 basicTileWidth;
        public final ff0.c_2 basicLandscapeTileWidth;
        public final ff0.c_2 searchItemPosterWidth;
        public final ff0.c_2 tilePosterListWidth;
        public final ff0.c_2 groupedRecordingPosterWidth;

        /**
         * Each int passed to DimensionLookup must match the switch case for the intended resource.
         * For example, basicTileWidth passes 1, and case 1 reads basic_tile_designs_width.
         * groupedRecordingPosterWidth passes 4, which reads
         * grouped_recording_episode_poster_width.
         */
        public DimensionValues(Context context) {
            rf0.Intrinsics.C(context, "context");
            this.context = context;

            int v1 = 8;
            this.titleCardPosterWidth = nc0.a.k1(new DimensionLookup(v1, this));
            int v2 = 3;
            this.episodeCardPosterWidth = nc0.a.k1(new DimensionLookup(v2, this));
            int v3 = 9;
            this.tileTrailerWidth = nc0.a.k1(new DimensionLookup(v3, this));
            int v4 = 5;
            this.titleCardInfoPosterWidth = nc0.a.k1(new DimensionLookup(v4, this));
            int v5 = 6;
            this.tilePosterPreviewWidth = nc0.a.k1(new DimensionLookup(v5, this));
            int v6 = 1;
            this.basicTileWidth = nc0.a.k1(new DimensionLookup(v6, this));
            int v7 = 0;
            this.basicLandscapeTileWidth = nc0.a.k1(new DimensionLookup(v7, this));
            int v8 = 7;
            this.searchItemPosterWidth = nc0.a.k1(new DimensionLookup(v8, this));
            int v9 = 2;
            this.tilePosterListWidth = nc0.a.k1(new DimensionLookup(v9, this));
            int v10 = 4;
            this.groupedRecordingPosterWidth = nc0.a.k1(new DimensionLookup(v10, this));
        }

        /**
         * Static, so DimensionLookup can read a resource through the owner's context without
         * holding the context itself.
         */
        public static final int dimensionPixels(DimensionValues dimVal, int resource) {
            return ViewUtils.getDimensionPixelSizeOrZero(dimVal.context, resource);
        }

        /**
         * Like every getter below, it casts the stored value to Number before calling intValue,
         * because invoke returns the int autoboxed as an Object.
         */
        @Override
        public int getBasicLandscapeTileWidth() {
            return ((Number)basicLandscapeTileWidth.getValue()).intValue();
        }

        @Override
        public int getBasicTileWidth() {
            return ((Number)basicTileWidth.getValue()).intValue();
        }

        @Override
        public int getEpisodeCardPosterWidth() {
            return ((Number)episodeCardPosterWidth.getValue()).intValue();
        }

        @Override
        public int getGroupedRecordingPosterWidth() {
            return ((Number)groupedRecordingPosterWidth.getValue()).intValue();
        }

        @Override
        public int getSearchItemPosterWidth() {
            return ((Number)searchItemPosterWidth.getValue()).intValue();
        }

        @Override
        public int getTileTrailerWidth() {
            return ((Number)tileTrailerWidth.getValue()).intValue();
        }

        @Override
        public int getTitleCardInfoPosterWidth() {
            return ((Number)titleCardInfoPosterWidth.getValue()).intValue();
        }

        @Override
        public int getTitleCardPosterWidth() {
            return ((Number)titleCardPosterWidth.getValue()).intValue();
        }

        @Override
        public int getTilePosterPreviewWidth() {
            return ((Number)tilePosterPreviewWidth.getValue()).intValue();
        }

        /**
         * One class serves all ten widths. index selects the resource, and owner is the
         * DimensionValues whose context is used. owner is typed Object, so each case casts it
         * back.
         */
        public static final class DimensionLookup extends rf0.Lambda implements Function0 {
            public final int index;
            public final Object owner;

            @Override
            public final Object invoke() {
                // Cases 0 to 9 cover every index the constructor passes. Any other index falls
                // through to throw null, which in Java raises a NullPointerException.
                switch(this.index) {
                    case 0:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.basic_landscape_tile_designs_width);
                    case 1:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.basic_tile_designs_width);
                    case 2:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.tile_poster_list_width);
                    case 3:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.episode_card_poster_width);
                    case 4:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.grouped_recording_episode_poster_width);
                    case 5:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.title_card_info_poster_width);
                    case 6:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.tile_poster_preview_width);
                    case 7:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.search_item_poster_width);
                    case 8:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.title_card_info_poster_width);
                    case 9:
                        return DimensionValues.dimensionPixels(((DimensionValues)this.owner), R.dimen.tile_trailer_width);
                }
                throw null;
            }

            public DimensionLookup(int index, Object owner) {
                super(0);
                this.index = index;
                this.owner = owner;
            }
        }
    }
}
