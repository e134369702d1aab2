package widgetbase;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrevex.orionandroid.R;

import widgetstate.WidgetStateHolder;

/**
 * Base of the app's home-screen widgets. Actions arrive as broadcasts to the provider with the
 * action name under "com.ralrevex.orionandroid.widgets.providers.KEY" and the widget ids under
 * AppWidgetManager.EXTRA_APPWIDGET_IDS; each widget id is handed to onWidgetAction with its
 * options. Views are built from getLayoutId() and filled by bindViews.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    public static final String KEY_ACTION = "com.ralrevex.orionandroid.widgets.providers.KEY";
    public static final String ACTION_TAP = "com.ralrevex.orionandroid.widgets.providers.TAP";

    /** States in which the widget shows a message instead of content. */
    public enum Station {
        RESTRICTED_COUNTRY,
        UNLOGGED
    }

    /** One widget's action: its id, its options and the broadcast's extras. */
    public static final class WidgetHolder {
        public final String action;
        public final int appWidgetId;
        public final Bundle options;
        public final Bundle extras;

        public WidgetHolder(String action, int appWidgetId, Bundle options, Bundle extras) {
            this.action = action;
            this.appWidgetId = appWidgetId;
            this.options = options != null ? options : new Bundle();
            this.extras = extras != null ? extras : new Bundle();
        }
    }

    public abstract int getLayoutId();

    public abstract RemoteViews bindViews(Context context, RemoteViews remoteViews, int appWidgetId);

    public abstract void onWidgetAction(Context context, AppWidgetManager manager, WidgetHolder holder);

    public final RemoteViews createViews(Context context, int appWidgetId) {
        return bindViews(context, new RemoteViews(context.getPackageName(), getLayoutId()), appWidgetId);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            manager.updateAppWidget(appWidgetId, createViews(context, appWidgetId));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getStringExtra(KEY_ACTION);
        if (action == null) {
            return;
        }
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (ids == null) {
            int id = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            ids = id == AppWidgetManager.INVALID_APPWIDGET_ID ? new int[0] : new int[]{id};
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : ids) {
            onWidgetAction(context, manager,
                    new WidgetHolder(action, appWidgetId, manager.getAppWidgetOptions(appWidgetId), intent.getExtras()));
        }
    }

    /** A tap on viewId broadcasts the TAP action for this widget back to the provider. */
    public final void setTapIntent(Context context, RemoteViews remoteViews, int appWidgetId, int viewId) {
        Intent intent = new Intent(context, getClass());
        intent.putExtra(KEY_ACTION, ACTION_TAP);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // Unique data keeps the intents of different widgets and views apart.
        intent.setData(Uri.parse(appWidgetId + "/" + viewId));
        remoteViews.setOnClickPendingIntent(viewId,
                PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /**
     * Shows the message of the given state on every widget of this provider.
     * GUESS: which view shows which state is read from the view names (view_restricted_country,
     * view_anonymous_user).
     */
    public final void updateState(Context context, Station station) {
        showOnly(context, station == Station.RESTRICTED_COUNTRY
                ? new int[]{R.id.view_restricted_country} : new int[]{R.id.view_anonymous_user});
    }

    /**
     * Shows the content (ACTIVE) or the no-items message (EMPTY) on every widget of this provider.
     * GUESS: as updateState, from the view names.
     */
    public final void setWidgetState(Context context, WidgetStateHolder.WidgetState state) {
        showOnly(context, state == WidgetStateHolder.WidgetState.ACTIVE
                ? new int[]{R.id.view_widget_container}
                : new int[]{R.id.view_body_message, R.id.view_body_find_something});
    }

    private void showOnly(Context context, int[] visibleIds) {
        int[] stateViews = {R.id.view_anonymous_user, R.id.view_restricted_country, R.id.view_body_message,
                R.id.view_body_find_something, R.id.view_widget_container};
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, getClass()))) {
            RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
            for (int viewId : stateViews) {
                boolean visible = false;
                for (int id : visibleIds) {
                    visible |= id == viewId;
                }
                views.setViewVisibility(viewId, visible ? View.VISIBLE : View.GONE);
            }
            manager.partiallyUpdateAppWidget(appWidgetId, views);
        }
    }
}
