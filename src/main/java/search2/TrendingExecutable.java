/*
 * Builds the trending list for one model id. It first runs a search-query loader for the category
 * and limit, ignoring any exception from it. It then reads popular rows from the local search
 * table, joined to the channel table for station titles. Each row with an id becomes a
 * TrendingItem. The subtitle is the provider title fetched per row, or the station title when the
 * row has no provider. It is shown only when configuration asks for provider titles. The cursor is
 * closed on every path.
 */
package search2;

import android.content.ContentValues;

import app.cq5.ConfigProvider;
import app.cursor2.CursorWrapper2;
import app.query.util.StringUtils;
import app.search.loader.SearchQueryLoader;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.tracking7.TrackingService;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import com.ralrevex.orionandroid.model.provider.ShortProvider;
import com.ralrevex.orionandroid.model.trending.TrendingItem;
import com.ralrevex.orionandroid.model.trending.TrendingModel;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendingExecutable extends ThrowingTask {

    public final int limit;
    /**
     * Set once in the static block; it selects search rows whose EXTRA_TYPE equals the single
     * bound argument, with the matching channel's station title.
     */
    public static final String trendingQuery;
            
    public final int modelId;
    public final String category;
    /**
     * Both services are injected lazily from Koin and resolved on first getValue.
     */
    public final Lazy<ConfigProvider> recommendationsProvider = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<TrackingService> providerLookup = KoinJavaComponent.inject(TrackingService.class);

    public TrendingExecutable(final int modelId, final String s, final int limit) {
        this.limit = limit;
        this.modelId = modelId;
        this.category = s;
    }

    @Override
    public Object executeChecked() throws Exception {
        try {
            final List<ContentValues> values = (List<ContentValues>) new SearchQueryLoader(this.limit, this.category).runIfEnabled();
        } catch (Exception ignored) {
            Collections.emptyList();
        }

        // The bound argument is the name of the popular strategy, so only rows tagged with it are
        // read.
        final CursorWrapper2 query = new CursorWrapper2(
            CursorUtils.getDatabase().rawQuery(
                trendingQuery,
                new String[] { SearchStrategyType.popular.name() }
            )
        );
        try {
            if (CursorUtils.isCursorEmpty(query)) {
                // An empty result returns null rather than an empty model; the finally block still
                // closes the cursor.
                return null;
            }

            // Sized to the row count, although rows without an id are skipped and can leave it
            // shorter.
            final List<TrendingItem> list = new ArrayList<>(CursorUtils.getSize(query));
            // Read once before the loop, so every item in this run follows the same setting.
            final boolean aBoolean = this.recommendationsProvider.getValue().isShowProviderTitle();

            // Handles the current row before moving, so the first row is processed without an
            // initial move.
            while (true) {
                final String string = CursorUtils.getString("ID", query.cursor);
                final String string2 = CursorUtils.getString("TITLE", query.cursor);
                final String string3 = CursorUtils.getString("IMAGE_URI", query.cursor);
                final String string4 = CursorUtils.getString("ITEM_TYPE", query.cursor);
                final String string5 = CursorUtils.getString("STATION_ID", query.cursor);
                final String string6 = CursorUtils.getString("PROVIDER_ID", query.cursor);
                String string7 = "";

                // A provider id triggers a synchronous fetch for each row; if it throws, the
                // subtitle stays empty and the loop continues.
                if (StringUtils.hasLength(string6)) {
                    try {
                        final ShortProvider shortProvider = this.providerLookup.getValue().fetchShortProvider(string6).execute();
                        string7 = shortProvider.getTitle();
                    } catch (Exception ignored2) {
                    }
                } else {
                    // Without a provider id the subtitle comes from the joined channel row, which
                    // is null when no channel matched the station.
                    string7 = CursorUtils.getString("STATION_TITLE", query.cursor);
                }

                // Rows with a null or empty id are dropped; a missing title becomes an empty
                // string, and the item type string sets the listing and solroLin flags.
                if (StringUtils.hasLength(string)) {
                    list.add(
                        new TrendingItem(
                            string,
                            string2 == null ? "" : string2,
                            "listing".equals(string4),
                            "solroLin".equals(string4),
                            string3,
                            string5,
                            aBoolean ? string7 : ""
                        )
                    );
                }

                // The loop ends when the cursor has no further row.
                if (!query.moveToNext()) {
                    break;
                }
            }

            return new TrendingModel(this.modelId, list);
        } finally {
            CursorUtils.closeCursor(query);
        }
    }

    static {
        // Builds the trending SQL once per class load: search rows aliased m are left-joined to
        // channels aliased c on m.STATION_ID = c.station_serviceId, so rows without a channel are
        // kept with a null station title.
        final StringBuilder append = new StringBuilder("SELECT m.ID AS ID, m.TITLE AS TITLE, m.IMAGE_URI AS IMAGE_URI, m.ITEM_TYPE AS ITEM_TYPE, m.STATION_ID AS STATION_ID, m.PROVIDER_ID AS PROVIDER_ID, c.station_title AS STATION_TITLE FROM ").append(Search.TABLE).append(" AS m LEFT JOIN ");
        StringHelper.appendFour(
            append,
            Channel.TABLE,
            " AS c ON m.",
            "STATION_ID",
            " = "
        );
        trendingQuery = StringHelper.appendFourAndBuild(
            append,
            "station_serviceId",
            " WHERE ",
            "EXTRA_TYPE",
            " = ?"
        );
    }
}
