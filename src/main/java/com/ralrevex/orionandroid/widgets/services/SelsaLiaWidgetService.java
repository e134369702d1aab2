package com.ralrevex.orionandroid.widgets.services;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.dbentities.Trends;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.widgets.providers.SelsaLiaWidgetProvider;

import app.image5.ImageLoader;
import app.channellist.ChannelsRequest;
import app.playback.ViewUtils;
import app.theme2.CursorUtils;
import app.trends.LinearTrendsRequest;
import app.widget.selsalia.SelsaLiaWidgetItem;
import app.widget.selsalia.SelsaLiaWidgetItemMapper;
import widgetbase.BaseWidgetProvider;

/**
 * Serves the pages of SelsaLiaWidgetProvider's list: one page per most-watched station, in the
 * order the provider pages through them (its POSITION indexes the same arrays). A tap on a page
 * broadcasts the provider's TAP action for the widget.
 */
public final class SelsaLiaWidgetService extends RemoteViewsService {

    /** The first five stored trends (most watched first) whose station is in the line-up, with its images. */
    static final String TRENDS_QUERY = "SELECT ch." + Channel.STATION_ID + ", ch." + Channel.CHANNEL_IMAGE + ", ch." + Channel.CHANNEL_IMAGE_STREAM_SMALL
            + ", tr." + Trends.TITLE + ", tr." + Trends.START_TIME_AS_STRING + ", tr." + Trends.END_TIME_AS_STRING
            + " FROM " + Channel.TABLE + " AS ch INNER JOIN " + Trends.TABLE + " AS tr ON ch." + Channel.STATION_ID + " = tr." + Trends.STATION_ID
            + " ORDER BY tr." + Trends.POSITION + " ASC LIMIT ?";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new StationPagesFactory(getApplicationContext(),
                intent.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID));
    }

    static final class StationPagesFactory implements RemoteViewsFactory {
        private final Context context;
        private final int appWidgetId;
        private String[] imageUris = new String[0];

        StationPagesFactory(Context context, int appWidgetId) {
            this.context = context;
            this.appWidgetId = appWidgetId;
        }

        @Override
        public void onCreate() {
        }

        /**
         * Loads the most-watched stations again (the trends, reused for five seconds, joined with
         * the channels) and hands their images and station ids to the provider's UPDATE,
         * which keeps them in the widget options it pages through.
         */
        @Override
        public void onDataSetChanged() {
            // the query joins the stored channels, so they are loaded too
            try {
                new ChannelsRequest().runIfEnabled();
                new LinearTrendsRequest(0, 5, 5000L, false).runIfEnabled();
            } catch (Exception e) {
                // the stored trends are shown
            }
            java.util.List<String> images = new java.util.ArrayList<>();
            java.util.List<String> stations = new java.util.ArrayList<>();
            Cursor cursor = CursorUtils.getDatabase().rawQuery(TRENDS_QUERY, new String[]{"5"});
            try {
                while (cursor != null && cursor.moveToNext()) {
                    SelsaLiaWidgetItem item = new SelsaLiaWidgetItemMapper().invoke(cursor);
                    images.add(item.imageUri);
                    stations.add(item.stationId);
                }
            } finally {
                CursorUtils.close(cursor);
            }
            imageUris = images.toArray(new String[0]);
            context.sendBroadcast(new Intent(context, SelsaLiaWidgetProvider.class)
                    .putExtra(BaseWidgetProvider.KEY_ACTION, "com.ralrevex.orionandroid.widgets.providers.UPDATE")
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId})
                    .putExtra("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY", imageUris)
                    .putExtra("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY", stations.toArray(new String[0])));
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return imageUris.length;
        }

        /**
         * Runs on a binder thread, so the image is loaded synchronously; a failed load leaves the
         * page without an image.
         */
        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_most_watched_item);
            ImageLoader loader = ImageLoader.from(context);
            loader.load2(imageUris[position]);
            Bitmap bitmap = loader.loadBitmapSync(ViewUtils.getDimensionPixelSizeOrZero(context, R.dimen.widget_width), 0);
            if (bitmap != null) {
                views.setImageViewBitmap(R.id.poster, bitmap);
            }
            Intent fillIn = new Intent();
            fillIn.putExtra(BaseWidgetProvider.KEY_ACTION, BaseWidgetProvider.ACTION_TAP);
            fillIn.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setOnClickFillInIntent(R.id.poster, fillIn);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }
}
