/*
 * Drives the "continue watching" home-screen widget through two custom actions. onUpdate
 * broadcasts an UPDATE intent for every widget id of this provider. When that action is handled,
 * the views are redrawn and a state is chosen from the country, the purchase status and the
 * session. A TAP reads the last watched item from the shared preferences file
 * "com.ralrevex.orionandroid.widgets" and builds a deep link from its stored type. The player is
 * then launched at the saved offset. If no saved item is usable, the tap falls back to the
 * on-demand section or to a plain app launch.
 */
package com.ralrevex.orionandroid.widgets.providers;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RemoteViews;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import app.deeplink.DeepLinkUris;

import launcher.PlayerLauncher;


import java.util.concurrent.TimeUnit;

import app.session5.SessionState;

import runtime.ClassReflection;

import di.inject.DependencyResolver;


import app.widget.continuewatching.ContinueWatchingWidgetUpdater;

import app.fragment.AppUtilsKt;

import widgetbase.BaseWidgetProvider;

import widgettype.WidgetType;

/**
 * Widget "Continue watching" provider.
 */
public final class ContinueWatchingWidgetProvider extends BaseWidgetProvider {

    /**
     * Set once in the constructor and returned by getLayoutId.
     */
    public final int layoutId;

    public ContinueWatchingWidgetProvider() {
        layoutId = R.layout.widget_continue_watching;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void onWidgetAction(Context context,
                             AppWidgetManager manager,
                             BaseWidgetProvider.WidgetHolder holder) {
        String action = holder.action;

        if ("com.ralrevex.orionandroid.widgets.providers.UPDATE".equals(action)) {
            int appWidgetId = holder.appWidgetId;
            // Views are applied before the state is chosen. The country check comes first, so a
            // restricted country wins over both the purchased and the unlogged states.
            manager.partiallyUpdateAppWidget(appWidgetId, createViews(context, appWidgetId));

            if (AppUtilsKt.isCountry("RO")) {
                updateState(context, BaseWidgetProvider.Station.RESTRICTED_COUNTRY);
            } else if (SessionState.getInstance().isPurchased()) {
                // The updater is not stored; constructing it with this provider is all that
                // happens here.
                new ContinueWatchingWidgetUpdater(context, this);
            } else {
                updateState(context, BaseWidgetProvider.Station.UNLOGGED);
            }

        } else if ("com.ralrevex.orionandroid.widgets.providers.TAP".equals(action)) {
            // Content counts as available only when the subscription has a non-null
            // contentProvider.
            boolean isContentAvailable = SessionState.getInstance().getSubscription().contentProvider != null;

            // Both conditions must hold. A missing "isContentAvailable" flag reads as false and
            // leads to the fallback branch.
            if (isContentAvailable && context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE).getBoolean("isContentAvailable", false)) {
                SharedPreferences preferences = context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
                String itemId = CommonExtensionsKt.readString(preferences, "itemId");
                String itemType = CommonExtensionsKt.readString(preferences, "itemType");
                String mediaGroupId = CommonExtensionsKt.readString(preferences, "mediaGroupId");
                // TimeUnit.convert truncates: 90,500 stored milliseconds become 90 seconds.
                long offsetSeconds = TimeUnit.SECONDS.convert(preferences.getLong("offsetMillis", 0L), TimeUnit.MILLISECONDS);
                // WidgetType.valueOf throws if the stored itemType is not exactly a
                // constant name. The switch then picks the link by that constant's position.
                Uri uri;
                // Branches follow the declaration order of the content types
                switch (WidgetType.valueOf(itemType).ordinal()) {
                    case 0:
                        // Only this branch also uses mediaGroupId. Any constant whose position is
                        // 3 or higher falls through to the home link.
                        uri = DeepLinkUris.ondemandUri(mediaGroupId, itemId);
                        break;
                    case 1:
                        // For itemId "abc" this yields the base URL followed by
                        // /watchtv/listing/abc.
                        uri = Uri.parse(DeepLinkUris.baseUrl).buildUpon().appendPath("watchtv").appendPath("listing")
                                .appendPath(itemId).build();
                        break;
                    case 2:
                        uri = Uri.parse(DeepLinkUris.baseUrl).buildUpon().appendPath("watchtv").appendPath("recording")
                                .appendPath(itemId).build();
                        break;
                    default:
                        uri = Uri.parse(DeepLinkUris.baseUrl).buildUpon().appendPath("home").build();
                        break;
                }

                // The PLAYER destination is the only launch that passes the saved offset.
                PlayerLauncher.launchLink(context, uri, PlayerLauncher.LaunchDestination.PLAYER, offsetSeconds);
            } else {
                if (isContentAvailable) {
                    // Content exists but no saved item is usable, so the on-demand section opens
                    // with a zero offset.
                    Uri uri = Uri.parse(DeepLinkUris.baseUrl).buildUpon().appendPath("ondemand").build();
                    PlayerLauncher.launchLink(context, uri, PlayerLauncher.LaunchDestination.DEFAULT, 0L);
                } else {
                    Intent intent = new Intent();
                    // The flags go on an empty intent that is handed to the launcher resolved
                    // through DependencyResolver.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    );
                    ((app.launch.PlayerLauncher) DependencyResolver.resolve(app.launch.PlayerLauncher.class, null, null, 6)).launchIntent(context, false, true, intent);
                }
            }
        }
    }

    @Override
    public RemoteViews bindViews(Context context,
                                     RemoteViews remoteViews,
                                     int appWidgetId) {
        // All four message texts are filled on every bind, whatever the widget's current state.
        remoteViews.setTextViewText(R.id.view_anonymous_user, context.getString(R.string.PLEASE_LOGIN_TO_SEE_YOUR_BOOKMARKS));
        remoteViews.setTextViewText(R.id.view_body_message, context.getString(R.string.NO_ITEMS_ARE_RECENTLY_WATCHED));
        remoteViews.setTextViewText(R.id.view_body_find_something, context.getString(R.string.FIND_SOMETHING));
        remoteViews.setTextViewText(R.id.view_restricted_country, context.getString(R.string.WIDGET_RESTRICTED_COUNTRY_ERROR_MESSAGE));

        // The tap intent is attached to the whole container view.
        setTapIntent(context, remoteViews, appWidgetId, R.id.view_widget_container);

        return remoteViews;
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager manager,
                         int[] appWidgetIds) {
        super.onUpdate(context, manager, appWidgetIds);

        // Every widget id registered for this provider class is looked up, not only the ids passed
        // in. An empty result sends no broadcast.
        int[] widgetIds = CommonExtensionsKt.getWidgetIds(context, ClassReflection.toKotlinClass(ContinueWatchingWidgetProvider.class));
        if (!(widgetIds.length == 0)) {
            // The intent carries the UPDATE action under the KEY extra, together with the ids, so
            // it returns to this provider as an UPDATE.
            context.sendBroadcast(
                    CommonExtensionsKt.createIntent(
                            context,
                            ContinueWatchingWidgetProvider.class,
                            new kotlin.Pair[]{
                                    new kotlin.Pair<>("com.ralrevex.orionandroid.widgets.providers.KEY",
                                            "com.ralrevex.orionandroid.widgets.providers.UPDATE"),
                                    new kotlin.Pair<>(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
                            }
                    )
            );
        }
    }
}
