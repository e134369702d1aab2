package com.ralrevex.orionandroid.widgets.services;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.ralrevex.orionandroid.R;

import app.image5.ImageLoader;
import app.playback.ViewUtils;
import widgetbase.BaseWidgetProvider;

/**
 * Serves the pages of SelsaLiaWidgetProvider's list: one page per station kept in the widget's
 * options, in the order the provider pages through them (its POSITION indexes the same arrays).
 * A tap on a page broadcasts the provider's TAP action for the widget.
 */
public final class SelsaLiaWidgetService extends RemoteViewsService {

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
         * Reads the image list again from the widget options, where the provider's UPDATE stores it.
         */
        @Override
        public void onDataSetChanged() {
            Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            String[] uris = options.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
            imageUris = uris != null ? uris : new String[0];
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
