/*
 * Loads the promo row for one feed: it tries the network request first, then queries the local
 * promo item table for that feed's rows valid at the last clock sync, maps them in position order
 * and pairs them with a pause. The pause comes from the response when the request succeeded,
 * otherwise from the stored promo table, with -1 meaning none. Dependencies and the feed url
 * resolve lazily through Koin on first use.
 */
package app.promo;

import com.ralrevex.orionandroid.dbentities.Promo;
import com.ralrevex.orionandroid.dbentities.promoitem.PromoItem;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;

import java.util.List;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import koin.KoinAware;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.query.Query;
import app.rowtype.ContentRowType;
import app.di.scope.KoinScope;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.regex.StringUtils;
import time.ClockService;
import app.urls2.UrlBuilder;
import app.util2.AppUtils;

public final class PromoLoader extends ThrowingTask implements KoinAware {
    /**
     * Raw url from the caller; queries and mapping use the resolved form from getFeedUrl instead.
     */
    public final String url;
    public final Lazy repository;
    public final Lazy clock;
    public final Lazy resolvedFeedUrl;

    public PromoLoader(String url) {
        this.url = url;
        // Each provider captures the root scope now but looks up UrlBuilder or ClockService only
        // when its lazy value is first read.
        final KoinScope repositoryScope = getKoin().rootScope;
        final class RepositoryProvider extends Lambda implements Function0 {
            RepositoryProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return repositoryScope.get(Reflection.getOrCreateKotlinClass(UrlBuilder.class), null, null);
            }
        }
        this.repository = AppUtils.lazyValue(new RepositoryProvider());
        final KoinScope clockScope = getKoin().rootScope;
        final class ClockProvider extends Lambda implements Function0 {
            ClockProvider() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return clockScope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null);
            }
        }
        this.clock = AppUtils.lazyValue(new ClockProvider());
        final class FeedUrlProvider extends Lambda implements Function0 {
            FeedUrlProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                // The session's recording resolution, as its string or null, lets UrlBuilder cap
                // the resolution in the feed url; the result is computed once and reused by every
                // later getFeedUrl call.
                RecordingResolution resolution = SessionState.getInstance().getRecordingResolution();
                String resolutionName = resolution == null ? null : resolution.toString();
                return ((UrlBuilder) PromoLoader.this.repository.getValue()).buildUrlWithMaxResolution(PromoLoader.this.url, resolutionName);
            }
        }
        this.resolvedFeedUrl = AppUtils.lazyValue(new FeedUrlProvider());
    }

    public final String getFeedUrl() {
        return (String) this.resolvedFeedUrl.getValue();
    }

    @Override
    public Object executeChecked() {
        PromoResponse promoRequest = null;
        // Any failure of the request is swallowed and leaves promoRequest null, which later
        // switches the pause source to the database.
        try {
            promoRequest = (PromoResponse) new PromoRequest(getFeedUrl()).runIfEnabled();
        } catch (Exception unused) {
        }
        // Rows are filtered against the clock's last sync time, not the device time.
        long now = ((ClockService) this.clock.getValue()).getLastSyncTime();
        StringBuilder sb = new StringBuilder();
        // After trimMargin strips the margins, rows other than MOST_WATCHED must be live at now,
        // GRID rows need an oesp_feed_id, and other rows pass those checks; with now 1000, a row
        // from 900 to 1100 passes, while one ending at 950 is dropped unless it is MOST_WATCHED.
        sb.append("_internal_feed_url = ? AND\n            | CASE \n            |   WHEN assetType != '");
        sb.append(ContentRowType.MOST_WATCHED.getType());
        sb.append("'\n            |   THEN (startTime <= ? AND endTime >= ?)\n            |   ELSE 1 \n            | END \n            | AND \n            | CASE\n            |   WHEN assetType == '");
        sb.append(ContentRowType.GRID.getType());
        sb.append("'\n            |   THEN oesp_feed_id IS NOT NULL \n            |   ELSE 1 \n            | END\n        ");
        String selection = StringUtils.trimMargin(sb.toString(), null, 1);
        Query promoItemQuery = CursorUtils.newQuery();
        promoItemQuery.columns = new String[]{"BACKGROUND_IMAGE", "deeplinkUrl", "LOGO_IMAGE", "title", "description", "assetType", "oesp_feed_id", "showTitle"};
        promoItemQuery.table = PromoItem.TABLE;
        promoItemQuery.selection = selection;
        // Arguments fill the three placeholders in order: feed url, then now for startTime and now
        // for endTime.
        promoItemQuery.selectionArgs(getFeedUrl(), now, now);
        promoItemQuery.orderByAsc("position");
        // first() may return null, which is treated like an empty result.
        CursorWrapper2 orionCursorWrapper = promoItemQuery.first();
        List list;
        if (orionCursorWrapper == null) {
            list = null;
        } else {
            PromoItemMapper itemMapper = new PromoItemMapper(getFeedUrl());
            CursorListMapper listMapper = new CursorListMapper(itemMapper);
            Object result;
            // The cursor is closed on both paths; on failure it is closed with the error attached
            // before that error propagates.
            try {
                result = listMapper.invoke(orionCursorWrapper);
            } catch (Throwable error) {
                try {
                    throw error;
                } finally {
                    AppUtils.closeWithSuppressed(orionCursorWrapper, error);
                }
            }
            AppUtils.closeWithSuppressed(orionCursorWrapper, null);
            list = (List) result;
        }
        // A missing cursor gives an empty list, so PromoModel never holds null items.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        // -1 stands for "no pause"
        long pause = -1L;
        // Without a response the stored pause for this feed is used; if no row is found the
        // default -1 stays.
        if (promoRequest == null) {
            Query pauseQuery = CursorUtils.newQuery();
            pauseQuery.columns = new String[]{"pause"};
            pauseQuery.table = Promo.TABLE;
            pauseQuery.selection = "_internal_feed_url = ?";
            pauseQuery.selectionArgs(getFeedUrl());
            CursorWrapper2 orionCursorWrapper3 = pauseQuery.first();
            if (orionCursorWrapper3 != null) {
                PauseReader pauseReader = new PauseReader(orionCursorWrapper3);
                Object result;
                try {
                    result = pauseReader.invoke(orionCursorWrapper3);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } finally {
                        AppUtils.closeWithSuppressed(orionCursorWrapper3, error);
                    }
                }
                AppUtils.closeWithSuppressed(orionCursorWrapper3, null);
                Long storedPause = (Long) result;
                if (storedPause != null) {
                    pause = storedPause;
                }
            }
        } else {
            Number number;
            // A response without a pause maps to -1 as well.
            if (promoRequest.getPause() == null) {
                number = -1L;
            } else {
                number = promoRequest.getPause();
            }
            pause = number.longValue();
        }
        return new PromoModel(list, pause);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
