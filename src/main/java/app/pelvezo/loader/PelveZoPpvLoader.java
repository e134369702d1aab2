/*
 * Requests the URL from getPurchasesPpvUrl for a window that ends at the clock's last sync time
 * and starts 24 hours before the server calendar time after clearTimeOfDay. When that request has
 * run, it reads rows with PelveZoPpvQuery.QUERY and turns each row into a PelveZoPpvItem. It
 * returns a PelveZoPpvModel, or null when no row is found.
 */
package app.pelvezo.loader;

import android.database.Cursor;

import app.util2.AppUtils;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvItem;
import com.ralrevex.orionandroid.model.pelvezo.PelveZoPpvModel;
import by.eltafen.android.xcore.source.DataSourceRequest;
import util2.DateUtils;
import di.inject.DependencyResolver;
import app.feedapi.FeedApiUrls;
import app.http3.SessionRequestExecutor;
import app.dvr.data.SportsPpvProcessor;
import app.query.TaskLauncher;
import app.task.ThrowingTask;
import time.ClockService;
import app.util.CommonExtensionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class PelveZoPpvLoader extends ThrowingTask {
    public final ff0.c_2<FeedApiUrls> cacheRepository = DependencyResolver.inject(FeedApiUrls.class, null, null, 6);
    public final ff0.c_2<ClockService> serverTimeProvider = DependencyResolver.inject(ClockService.class, null, null, 6);

    @Override
    public Object executeChecked() throws Exception {
        ClockService serverTime = serverTimeProvider.getValue();
        Calendar calendar = DateUtils.getServerCalendar(serverTime);
        CommonExtensionsKt.clearTimeOfDay(calendar);
        // If clearTimeOfDay leaves the calendar at 1,000,000,000 ms, startDate is 1,000,000,000 -
        // 86,400,000 = 913,600,000.
        final long startDate = calendar.getTimeInMillis() - TimeUnit.HOURS.toMillis(24);
        final long endDate = serverTimeProvider.getValue().getLastSyncTime();
        String url = cacheRepository.getValue().getPurchasesPpvUrl(startDate, endDate);
        DataSourceRequest request = new DataSourceRequest(url,
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheEnabled(false);
        request.setForceRefresh(false);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(AppUtils.getContext());
        builder.request = request;
        builder.resultClass = SportsPpvProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.execute();
        // The query runs only after execute returns, so it reads the database after that request
        // has run.
        Cursor c = CursorUtils.getDatabase().rawQuery(PelveZoPpvQuery.QUERY, null);
        PelveZoPpvModel model = null;
        // When CursorUtils.isEmpty reports the cursor empty or moveToFirst fails, model stays null
        // and null is returned.
        if (!CursorUtils.isEmpty(c) && c.moveToFirst()) {
            // The list is sized to the row count, so it never has to grow while it fills.
            ArrayList<PelveZoPpvItem> items = new ArrayList<>(c.getCount());
            do {
                Long start = CommonExtensionsKt.getNullableLongByName(c, "START_TIME");
                Long end = CommonExtensionsKt.getNullableLongByName(c, "END_TIME");
                // A null START_TIME or END_TIME becomes 0, so a row with no end time gives an item
                // that ends at 0.
                items.add(new PelveZoPpvItem(start == null ? 0 : start, end == null ? 0 : end));
            } while (c.moveToNext());
            model = new PelveZoPpvModel(items);
        }
        // The cursor is closed on both the found path and the empty path before returning.
        CursorUtils.close(c);
        return model;
    }
}
