/*
 * Drives a home-screen list widget that pairs a scrollable item list with one large image.
 * bindViews connects the list to SelsaLiaWidgetService and routes clicks back to this provider as
 * broadcasts. onWidgetAction then handles UPDATE, NEXT, PREVIOUS, TAP and RESTORE actions. The
 * widget's options bundle is the shared state: it holds the current position and two parallel
 * arrays of image URIs and station ids, and it is written back through updateAppWidgetOptions. The
 * image is shown only when the widget's reported maximum height, in dp, is at least the
 * widget_most_watched_height dimension.
 */
package com.ralrevex.orionandroid.widgets.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import login.LoginResult;

import kotlin.jvm.JvmClassMappingKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.widgets.services.SelsaLiaWidgetService;

import app.deeplink.DeepLinkUris;

import di.inject.DependencyResolver;

import app.util.CommonExtensionsKt;
import com.ralrevex.m4w.core.utils.NetworkTypeUtils;

import app.image.DiskCacheStrategy;

import app.image5.ImageLoader;



import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import launcher.PlayerLauncher;

import app.playback.ViewUtils;

import app.screens.ScreenLauncher;

import app.session5.SessionState;

import widgetbase.BaseWidgetProvider;

public final class SelsaLiaWidgetProvider
  extends BaseWidgetProvider
{
  /**
   * Single instance handed explicitly to the static Companion helpers, which use it to reach
   * createLaunchIntent.
   */
  public static final SelsaLiaWidgetProvider.Companion companion = new SelsaLiaWidgetProvider.Companion(null);
  /**
   * Set once in the constructor; getLayoutId returns it, and onWidgetAction inflates it for
   * partial updates.
   */
  public final int layoutId;
  
  public SelsaLiaWidgetProvider()
  {
    this.layoutId = R.layout.widget_most_watched;
  }
  
  @Override
  public RemoteViews bindViews(Context context, RemoteViews remoteViews, int appWidgetId)
  {
    Class<SelsaLiaWidgetService> serviceClass = SelsaLiaWidgetService.class;
    // One extra carries appWidgetId, so the service can tell which widget instance is asking for
    // rows.
    Pair[] extras = new Pair[1];
    Integer widgetId = appWidgetId;
    extras[0] = new Pair<>("appWidgetId", widgetId);
    Intent intent = CommonExtensionsKt.createIntent(context, serviceClass, extras);
    
    // Unique data keeps the adapter intents of different widgets apart
    intent.setData(Uri.parse(String.valueOf(appWidgetId)));
    // Fills in the header and empty-state texts from string resources on every bind.
    remoteViews.setTextViewText(R.id.view_label_text, context.getString(R.string.MOST_POPULAR));
    remoteViews.setTextViewText(R.id.view_body_message, context.getString(R.string.NO_ITEMS_ARE_RECENTLY_WATCHED));
    remoteViews.setTextViewText(R.id.view_body_find_something, context.getString(R.string.FIND_SOMETHING));
    // The collection adapter supplies the list rows, and android.R.id.empty is shown in their
    // place whenever the adapter reports no items.
    remoteViews.setRemoteAdapter(R.id.view_widget_list, intent);
    remoteViews.setEmptyView(R.id.view_widget_list, android.R.id.empty);
    
    KClass providerClass = Reflection.getOrCreateKotlinClass(SelsaLiaWidgetProvider.class);
    // Row clicks are merged with each row's fill-in intent and broadcast to this provider class.
    // The list view id is the request code, and FLAG_UPDATE_CURRENT makes a later call reuse the
    // same PendingIntent and replace its extras.
    remoteViews.setPendingIntentTemplate(R.id.view_widget_list, PendingIntent.getBroadcast(context, R.id.view_widget_list, new Intent(context, JvmClassMappingKt.getJavaClass(providerClass)), PendingIntent.FLAG_UPDATE_CURRENT));
    
    // Both the image and the empty view get the base class's tap intent for this widget id.
    setTapIntent(context, remoteViews, appWidgetId, R.id.view_live_image);
    setTapIntent(context, remoteViews, appWidgetId, android.R.id.empty);
    
    return remoteViews;
  }
  
  @Override
  public int getLayoutId()
  {
    return this.layoutId;
  }
  
  @Override
  public void onWidgetAction(Context context, AppWidgetManager manager, BaseWidgetProvider.WidgetHolder holder)
  {
    // A fresh RemoteViews from layoutId carries only the actions set below, and
    // partiallyUpdateAppWidget merges them into what the host already shows.
    RemoteViews views = CommonExtensionsKt.createRemoteViews(context, this.layoutId);
    // Wraps the base class's createViews as a two-argument function; only the RESTORE branch
    // invokes it.
    final class ViewsFactory extends Lambda implements Function2
    {
      public ViewsFactory()
      {
        super(2);
      }
      
      @Override
      public Object invoke(Object contextArg, Object widgetIdArg)
      {
        Context widgetContext = (Context) contextArg;
        int widgetId = ((Number) widgetIdArg).intValue();
        return SelsaLiaWidgetProvider.this.createViews(widgetContext, widgetId);
      }
    }
    ViewsFactory viewsFactory = new ViewsFactory();
    // A widget whose options bundle has entries uses the tracked-position path. An empty bundle
    // only steps the list with showNext/showPrevious, or handles a tap.
    if (!holder.options.isEmpty())
    {
      String action = holder.action;
      // 8 is View.GONE and 0 is View.VISIBLE. RESTORE starts hidden and shows the image only when
      // the height check passes.
      int liveImageVisibility = 8;
      switch (action)
      {
        case "com.ralrevex.orionandroid.widgets.providers.UPDATE":
        {
          Bundle extras = holder.extras;
          // The POSITION extra is read and discarded, so the position stored in options stays in
          // force.
          extras.getInt("com.ralrevex.orionandroid.widgets.POSITION");
          String[] newImageUris = extras.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
          String[] newStationIds = extras.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
          // The two arrays must be both null, or both present with equal lengths. Anything else
          // throws IllegalArgumentException before options are touched.
          if (((newImageUris == null) != (newStationIds == null))
                  || newImageUris != null && newStationIds != null && newImageUris.length != newStationIds.length) {
            throw new IllegalArgumentException("imagesUris or stationsIds empty");
          }
          // The new arrays replace the stored ones and are saved for the widget before the same
          // bundle is read back below.
          holder.options.putStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY", newImageUris);
          holder.options.putStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY", newStationIds);
          manager.updateAppWidgetOptions(holder.appWidgetId, holder.options);
          
          Bundle options = holder.options;
          int position = options.getInt("com.ralrevex.orionandroid.widgets.POSITION");
          String[] imageUris = options.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
          String[] stationIds = options.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
          if (((imageUris == null) != (stationIds == null))
                  || imageUris != null && stationIds != null && imageUris.length != stationIds.length) {
            throw new IllegalArgumentException("imagesUris or stationsIds empty");
          }
          views.setDisplayedChild(R.id.view_widget_list, position);
          int appWidgetId = holder.appWidgetId;
          // A position outside the array gives a null URI instead of an exception; for example,
          // position 3 with three URIs gives null.
          String imageUri = imageUris != null && position < imageUris.length ? imageUris[position] : null;
          // Targets view_live_image of this widget id. The width comes from widget_width, or 0
          // when the dimension lookup fails, and disk caching is turned off.
          int width = ViewUtils.getDimensionPixelSizeOrZero(context, R.dimen.widget_width);
          ImageLoader loader = ImageLoader.from(context);
          loader.load2(imageUri);
          loader.remoteViewsOptions.remoteViewId = R.id.view_live_image;
          int visibility = 0;
          ImageLoader sizedLoader = (ImageLoader) loader.size(width, 0);
          sizedLoader.remoteViewsOptions.appWidgetId = appWidgetId;
          sizedLoader.setCacheStrategy(DiskCacheStrategy.NONE);
          sizedLoader.imageCache.skipMemoryCache = false;
          sizedLoader.into(views);
          // appWidgetMaxHeight is the host's maximum height in dp; a missing key yields 0 here,
          // which fails the height check.
          int maxHeight = holder.options.getInt("appWidgetMaxHeight");
          if (maxHeight != Integer.MAX_VALUE)
          {
            Resources resources = context.getResources();
            // Converts the pixel dimension to dp by dividing by density before comparing. For
            // example, 300px at density 2.0 is 150dp, so a max height of 140 hides the image.
            if (!(maxHeight >= resources.getDimension(R.dimen.widget_most_watched_height) / resources.getDisplayMetrics().density)) {
              visibility = 8;
            }
          }
          else
          {
            // A max height of Integer.MAX_VALUE is treated as unknown and hides the image.
            visibility = 8;
          }
          views.setViewVisibility(R.id.view_live_image, visibility);
          manager.partiallyUpdateAppWidget(holder.appWidgetId, views);
          return;
        }
        case "com.ralrevex.orionandroid.widgets.providers.PREVIOUS":
          break;
        case "com.ralrevex.orionandroid.widgets.providers.NEXT":
          break;
        case "com.ralrevex.orionandroid.widgets.providers.TAP":
          // Tap handling works on holder.options alone and sends no update of its own.
          Companion.handleTap(companion, context, holder);
          return;
        case "com.ralrevex.orionandroid.widgets.providers.RESTORE":
        {
          // RESTORE starts from the full view set built by createViews, not from the bare layout.
          RemoteViews restoredViews = (RemoteViews) viewsFactory.invoke(context, holder.appWidgetId);
          Bundle options = holder.options;
          int position = options.getInt("com.ralrevex.orionandroid.widgets.POSITION");
          String[] imageUris = options.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
          String[] stationIds = options.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
          if (((imageUris == null) != (stationIds == null))
                  || imageUris != null && stationIds != null && imageUris.length != stationIds.length) {
            throw new IllegalArgumentException("imagesUris or stationsIds empty");
          }
          // With no items stored, nothing is pushed, so the widget keeps its current views.
          if ((imageUris == null ? 0 : imageUris.length) != 0)
          {
            int appWidgetId = holder.appWidgetId;
            String imageUri = imageUris != null && position < imageUris.length ? imageUris[position] : null;
            int width = ViewUtils.getDimensionPixelSizeOrZero(context, R.dimen.widget_width);
            ImageLoader loader = ImageLoader.from(context);
            loader.load2(imageUri);
            loader.remoteViewsOptions.remoteViewId = R.id.view_live_image;
            ImageLoader sizedLoader = (ImageLoader) loader.size(width, 0);
            sizedLoader.remoteViewsOptions.appWidgetId = appWidgetId;
            sizedLoader.setCacheStrategy(DiskCacheStrategy.NONE);
            sizedLoader.imageCache.skipMemoryCache = false;
            sizedLoader.into(restoredViews);
            // Same dp comparison as UPDATE, but here visibility is raised to VISIBLE only on
            // success.
            int maxHeight = holder.options.getInt("appWidgetMaxHeight");
            if (maxHeight != Integer.MAX_VALUE)
            {
              Resources resources = context.getResources();
              if (maxHeight >= resources.getDimension(R.dimen.widget_most_watched_height) / resources.getDisplayMetrics().density) {
                liveImageVisibility = 0;
              }
            }
            restoredViews.setViewVisibility(R.id.view_live_image, liveImageVisibility);
            restoredViews.setDisplayedChild(R.id.view_widget_list, position);
            manager.partiallyUpdateAppWidget(holder.appWidgetId, restoredViews);
          }
          return;
        }
        default:
          return;
      }
      // NEXT and PREVIOUS reach this point through the switch's break and share the validation and
      // image loading below.
      Bundle options = holder.options;
      int position = options.getInt("com.ralrevex.orionandroid.widgets.POSITION");
      String[] imageUris = options.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
      String[] stationIds = options.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
      if (((imageUris == null) != (stationIds == null))
              || imageUris != null && stationIds != null && imageUris.length != stationIds.length) {
        throw new IllegalArgumentException("imagesUris or stationsIds empty");
      }
      String currentAction = holder.action;
      int newPosition;
      if (Intrinsics.areEqual(currentAction, "com.ralrevex.orionandroid.widgets.providers.NEXT"))
      {
        // NEXT wraps forward: with three items lastIndex is 2, so position 2 becomes 0 and
        // position 0 becomes 1. With no items lastIndex is -1, and the result is 0.
        int lastIndex = (imageUris == null ? 0 : imageUris.length) - 1;
        newPosition = position >= lastIndex ? 0 : position + 1;
      }
      else
      {
        if (!Intrinsics.areEqual(currentAction, "com.ralrevex.orionandroid.widgets.providers.PREVIOUS")) {
          return;
        }
        // Wrap around to the last item
        if (position <= 0 || position > (imageUris == null ? 0 : imageUris.length)) {
          // An out-of-range or zero position is moved to the length, so the decrement lands on the
          // last index. With three items, 0 becomes 3 and then 2, and 2 becomes 1. With none the
          // result is max(-1, 0) = 0.
          position = imageUris == null ? 0 : imageUris.length;
        }
        newPosition = Math.max(position - 1, 0);
      }
      // The new position is saved in the bundle now, but it is persisted only after the views are
      // pushed below.
      holder.options.putInt("com.ralrevex.orionandroid.widgets.POSITION", newPosition);
      views.setDisplayedChild(R.id.view_widget_list, newPosition);
      int appWidgetId = holder.appWidgetId;
      String imageUri = imageUris != null && newPosition < imageUris.length ? imageUris[newPosition] : null;
      int width = ViewUtils.getDimensionPixelSizeOrZero(context, R.dimen.widget_width);
      ImageLoader loader = ImageLoader.from(context);
      loader.load2(imageUri);
      loader.remoteViewsOptions.remoteViewId = R.id.view_live_image;
      ImageLoader sizedLoader = (ImageLoader) loader.size(width, 0);
      sizedLoader.remoteViewsOptions.appWidgetId = appWidgetId;
      sizedLoader.setCacheStrategy(DiskCacheStrategy.NONE);
      sizedLoader.imageCache.skipMemoryCache = false;
      sizedLoader.into(views);
      // The views are updated first, then the options holding the new position are stored for the
      // next action.
      manager.partiallyUpdateAppWidget(holder.appWidgetId, views);
      manager.updateAppWidgetOptions(holder.appWidgetId, holder.options);
    }
    else
    {
      String action = holder.action;
      switch (action)
      {
        case "com.ralrevex.orionandroid.widgets.providers.TAP":
          Companion.handleTap(companion, context, holder);
          return;
        case "com.ralrevex.orionandroid.widgets.providers.NEXT":
          break;
        case "com.ralrevex.orionandroid.widgets.providers.PREVIOUS":
          break;
        default:
          return;
      }
      String currentAction = holder.action;
      if (Intrinsics.areEqual(currentAction, "com.ralrevex.orionandroid.widgets.providers.NEXT"))
      {
        // The host keeps the displayed child here, because no position is stored when options are
        // empty.
        views.showNext(R.id.view_widget_list);
      }
      else
      {
        if (!Intrinsics.areEqual(currentAction, "com.ralrevex.orionandroid.widgets.providers.PREVIOUS")) {
          return;
        }
        views.showPrevious(R.id.view_widget_list);
      }
      manager.partiallyUpdateAppWidget(holder.appWidgetId, views);
    }
  }
  
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int appWidgetId, Bundle widgetOptions)
  {
    RemoteViews views = createViews(context, appWidgetId);
    int maxHeight = widgetOptions.getInt("appWidgetMaxHeight");
    int visibility = 8;
    if (maxHeight != Integer.MAX_VALUE)
    {
      Resources resources = context.getResources();
      if (maxHeight >= resources.getDimension(R.dimen.widget_most_watched_height) / resources.getDisplayMetrics().density) {
        visibility = 0;
      }
    }
    views.setViewVisibility(R.id.view_live_image, visibility);
    manager.partiallyUpdateAppWidget(appWidgetId, views);
  }
  
  /**
   * Static helpers shared by the provider; each takes the Companion instance as an explicit first
   * argument.
   */
  public static final class Companion
  {
    public Companion(DefaultConstructorMarker marker) {}
    
    // Opens the current station in the player, or the app when there is nothing to play
    public static final void handleTap(Companion companion, Context context, BaseWidgetProvider.WidgetHolder holder)
    {
      // The bundle is validated twice, once here to decide whether items exist and again inside
      // the item branch before the station id is read.
      Bundle bundle = holder.options;
      bundle.getInt("com.ralrevex.orionandroid.widgets.POSITION");
      String[] imageUris = bundle.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
      String[] stationIds = bundle.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
      if (((imageUris == null) != (stationIds == null))
              || imageUris != null && stationIds != null && imageUris.length != stationIds.length) {
        throw new IllegalArgumentException("imagesUris or stationsIds empty");
      }
      if ((imageUris == null ? 0 : imageUris.length) != 0)
      {
        Bundle options = holder.options;
        int position = options.getInt("com.ralrevex.orionandroid.widgets.POSITION");
        String[] currentImageUris = options.getStringArray("com.ralrevex.orionandroid.widgets.IMAGES_URIS_ARRAY");
        String[] currentStationIds = options.getStringArray("com.ralrevex.orionandroid.widgets.STATIONS_IDS_ARRAY");
        if (((currentImageUris == null) != (currentStationIds == null))
                || currentImageUris != null && currentStationIds != null && currentImageUris.length != currentStationIds.length) {
          throw new IllegalArgumentException("imagesUris or stationsIds empty");
        }
        String stationId;
        // A position past the station array yields no station id, and the tap falls back to
        // opening the app.
        if (currentStationIds != null && position < currentStationIds.length) {
          stationId = currentStationIds[position];
        } else {
          stationId = null;
        }
        if (stationId != null) {
          // Opens the station's deep link with empty extra arguments directly in the player
          // destination, with 0L as the last argument.
          PlayerLauncher.launchLink(context, DeepLinkUris.stationUri(stationId, "", ""), PlayerLauncher.LaunchDestination.PLAYER, 0L);
        } else {
          context.startActivity(companion.createLaunchIntent(context));
        }
      }
      else
      {
        // An empty list with a signed-in user only needs a refresh
        if (NetworkTypeUtils.isConnected(context))
        {
          // The token comes from the session's subscription; a null result or an empty token
          // counts as signed out.
          LoginResult loginResult = SessionState.getInstance().getSubscription();
          String token;
          if (loginResult == null) {
            token = null;
          } else {
            token = loginResult.token;
          }
          if (token != null && token.length() != 0)
          {
            // Mask bit 2 makes notifyDataChanged ignore the null ids and refresh every widget of
            // this provider.
            notifyDataChanged(companion, context, null, 2);
            return;
          }
        }
        // Offline or signed-out taps on an empty widget open the app's main screen instead.
        context.startActivity(companion.createLaunchIntent(context));
      }
    }
    
    public static void notifyDataChanged(Companion companion, Context context, int[] ids, int defaultsMask)
    {
      int[] appWidgetIds;
      // When bit 2 of defaultsMask is set, every widget id registered for this provider class is
      // used. Otherwise the caller's ids are used as given.
      if ((defaultsMask & 2) != 0) {
        appWidgetIds = CommonExtensionsKt.getAppWidgetIds(context, Reflection.getOrCreateKotlinClass(SelsaLiaWidgetProvider.class));
      } else {
        appWidgetIds = ids;
      }
      // Tells the host that the list data changed, so the collection service's factory gets
      // onDataSetChanged and the rows are reloaded.
      AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetIds, R.id.view_widget_list);
    }
    
    public final Intent createLaunchIntent(Context context)
    {
      // The main-screen intent comes from the ScreenLauncher found by DependencyResolver.
      // FLAG_ACTIVITY_NEW_TASK is needed because a widget's Context is not an Activity.
      Intent intent = DependencyResolver.get(ScreenLauncher.class, null, null, 6).mainIntent(context);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
      return intent;
    }
  }
}
