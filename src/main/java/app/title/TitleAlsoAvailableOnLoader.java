/*
 * Loads the list of other sources for a title, preferring the local table and falling back to a
 * remote request. It queries rows for the title id, narrowed by provider id when extraId is
 * non-empty, ordered by position and then cache expiry. Only the first row's expiry decides
 * whether the rows are read from the cursor or fetched from the service. A disabled or empty
 * remote result becomes an empty list, so the method never returns null.
 */
package app.title;

import app.actions4.ActionType;
import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.showdetail.BaseShowDetailLoader;
import app.theme2.CursorUtils;
import app.titledetail.TitleAlsoAvailableOnResponse;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitleAlsoAvailableOn;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class TitleAlsoAvailableOnLoader extends BaseShowDetailLoader {
    public final ActionType itemType;
    public final String titleId;
    public final String extraId;
    /**
     * When true, cached rows are used even after their expiry time.
     */
    public final boolean forced;

    /**
     * Bit 8 of i forces forced to false; otherwise it is taken from z. extraId is kept as
     * passed.
     */
    public TitleAlsoAvailableOnLoader(ActionType actionType, String titleId, String extraId, boolean z, int i) {
        Intrinsics.checkNotNullParameter(actionType, "actionParamsItemType");
        Intrinsics.checkNotNullParameter(titleId, "titleId");
        this.itemType = actionType;
        this.titleId = titleId;
        this.extraId = extraId;
        this.forced = (i & 8) != 0 ? false : z;
    }

    @Override
    public final Object executeChecked() throws Exception {
        List list;
        // Captured before the query, so expiry is judged against the moment the load started.
        long currentTimeMillis = System.currentTimeMillis();
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = TitleAlsoAvailableOn.Companion.getTABLE();
        // The expiry check relies on this order: the first row is the lowest position, with
        // earlier expiry breaking ties.
        newQuery.orderBy = StringHelper.appendTwoStrings(new StringBuilder().append(TitleAlsoAvailableOn.ORDER_POSITION).append(" ASC ,"), TitleAlsoAvailableOn.CACHE_EXPIRATION_TIME, " ASC ");
        String str = this.extraId;
        // An empty extraId is treated like null and does not filter by provider.
        if (str == null || str.length() == 0) {
            newQuery.selection = Intrinsics.stringPlus(TitleAlsoAvailableOn.TITLE_SOURCE_ID, " = ?");
            newQuery.selectionArgs(this.titleId);
        } else {
            newQuery.selection = TitleAlsoAvailableOn.TITLE_SOURCE_ID + " = ? AND " + TitleAlsoAvailableOn.BRANDING_PROVIDER_ID + " = ?";
            newQuery.selectionArgs(this.titleId, this.extraId);
        }
        CursorWrapper2 first = newQuery.first();
        // A null cursor leaves list null, which sends control to the remote fetch at the end.
        if (first == null) {
            list = null;
        } else {
            Throwable thrown = null;
            try {
                // A null expiry counts as 0, so without forced such a row is always treated as
                // expired. Example: expiry 1000 against now 2000 triggers a fetch, while expiry
                // 3000 reads the cursor.
                Long nullableLongByName = CommonExtensionsKt.getNullableLongByName(first, TitleAlsoAvailableOn.CACHE_EXPIRATION_TIME);
                // An expired cache is reloaded from the service unless forced
                if (!this.forced && (nullableLongByName == null ? 0L : nullableLongByName.longValue()) < currentTimeMillis) {
                    // buildRequest supplies the picker parameters. A null response, or one with no
                    // source list, is folded into an empty list below.
                    TitleAlsoAvailableOnResponse titleAlsoAvailableOnResponse = (TitleAlsoAvailableOnResponse) new TitleAlsoAvailableOnRequest(this.titleId, this.extraId, this.itemType, buildRequest()).runIfEnabled();
                    List availableSources = titleAlsoAvailableOnResponse == null ? null : titleAlsoAvailableOnResponse.getAvailableSources();
                    list = availableSources == null ? EmptyList.INSTANCE : availableSources;
                } else {
                    list = (List) new CursorListReader().invoke(first);
                }
            } catch (Throwable th) {
                thrown = th;
                // The throwable is recorded and handed to the close helper in finally before it is
                // rethrown.
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(first, thrown);
            }
        }
        if (list != null) {
            return list;
        }
        // Reached only when no cursor was returned, since both branches above produce a non-null
        // list; this is the same remote path as an expired cache.
        TitleAlsoAvailableOnResponse titleAlsoAvailableOnResponse2 = (TitleAlsoAvailableOnResponse) new TitleAlsoAvailableOnRequest(this.titleId, this.extraId, this.itemType, buildRequest()).runIfEnabled();
        List availableSources2 = titleAlsoAvailableOnResponse2 == null ? null : titleAlsoAvailableOnResponse2.getAvailableSources();
        return availableSources2 == null ? EmptyList.INSTANCE : availableSources2;
    }
}
