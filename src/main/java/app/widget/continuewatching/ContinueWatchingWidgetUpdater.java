/*
 * Keeps the Continue Watching home-screen widget in step with the user's latest item. The
 * constructor resets the widget to EMPTY and clears the stored item keys, then starts one load: a
 * saved-item request answered by SavedItemCallback when saved items are enabled, otherwise an
 * observed item stream answered by ProfileStateCallback. Each callback writes the chosen item's
 * id, type and offset back to the same preferences, marks the widget ACTIVE, builds a
 * Tile.SavedTile for bindWidgetContent and partially updates every widget instance. Dependencies
 * come from the Koin root scope through the lazy delegate fields.
 */
package app.widget.continuewatching;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import availability.AvailabilityFormatter;
import app.bookmarks.model.Bookmark;
import app.details.viewmodel.BroadcastTimeRange;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.widgets.providers.ContinueWatchingWidgetProvider;
import app.drawable.ResourceDrawables;
import app.util.CommonExtensionsKt;
import app.format.DateTimeFormatting;
import app.image5.ImageLoader;
import itemrepository.ItemObservableSource;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import app.drateren.cursor.BookmarkToReplayProgramMapper;
import org.koin.core.Koin;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import app.replay3.ReplayAvailabilityPolicy;
import app.data.repository.ContentRepository;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.session5.AccountCapabilities;
import app.query.util.StringUtils;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import text.StringFormatter;
import app.actions2.ActionMapper;
import app.tile.TileColorScheme;
import app.tile.Tile;
import app.tile.TileIcon;
import app.tile.TileTextLine;
import app.tile.TileTextLines;
import app.util.text.StringHelper;
import continuewatching2.ContinueWatchingItem;
import app.cache.SavedItemTileMapper;
import time.ClockService;
import app.playback.ViewUtils;
import app.util2.AppUtils;
import widgetstate.WidgetStateHolder;
import widgettype.WidgetType;
import widgetviews.RemoteViewsBinder;

/**
 * Implements KoinComponent so Koin lookups go through the app-wide context returned by getKoin.
 */
public final class ContinueWatchingWidgetUpdater implements KoinComponent {
    public final Context context;
    public final ContinueWatchingWidgetProvider widgetProvider;
    /**
     * Each Lazy wraps one provider lambda built over the Koin root scope; the type it yields is
     * set by that provider, not by the field name, for example analyticsProvider gives a
     * StringFormatter and mediaServiceProvider gives a DateTimeFormatting.
     */
    public final Lazy sessionProvider$delegate;
    public final Lazy profileRepositoryProvider$delegate;
    public final Lazy analyticsProvider$delegate;
    public final Lazy contentSettingsProvider$delegate;
    public final Lazy resourceProvider$delegate;
    public final Lazy artworkConfigProvider$delegate;
    public final Lazy replayProvider$delegate;
    public final Lazy listingsProvider$delegate;
    public final Lazy clockProvider$delegate;
    public final Lazy mediaServiceProvider$delegate;
    /**
     * Shared by every ProfileStateCallback result to turn text and icon actions into TileTextLines
     * through ActionMapper.buildBar.
     */
    public final ActionMapper textLineBuilder;
    /**
     * Maps an ISavedItem straight to a Tile.SavedTile for SavedItemCallback; the bookmark path
     * builds its tile by hand instead.
     */
    public final SavedItemTileMapper dataLoader;

    public ContinueWatchingWidgetUpdater(Context context, ContinueWatchingWidgetProvider continueWatchingWidgetProvider) {
        this.context = context;
        this.widgetProvider = continueWatchingWidgetProvider;
        // All ten delegates are created over the same root scope, so the dependencies they yield
        // are the scope's shared instances rather than per-widget objects.
        this.sessionProvider$delegate = AppUtils.lazyValue(new SessionProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.profileRepositoryProvider$delegate = AppUtils.lazyValue(new ProfileRepositoryProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.analyticsProvider$delegate = AppUtils.lazyValue(new AnalyticsProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.contentSettingsProvider$delegate = AppUtils.lazyValue(new ContentSettingsProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.resourceProvider$delegate = AppUtils.lazyValue(new ResourceProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.artworkConfigProvider$delegate = AppUtils.lazyValue(new ArtworkConfigProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.replayProvider$delegate = AppUtils.lazyValue(new ReplayProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.listingsProvider$delegate = AppUtils.lazyValue(new ListingsProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.clockProvider$delegate = AppUtils.lazyValue(new ClockProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.mediaServiceProvider$delegate = AppUtils.lazyValue(new MediaServiceProvider(AppUtils.getKoinContext().getRootScope(), null, null));
        this.textLineBuilder = new ActionMapper();
        // The widget shows its EMPTY state from this point until a callback switches it to ACTIVE
        // or an error sets EMPTY again.
        continueWatchingWidgetProvider.setWidgetState(context, WidgetStateHolder.WidgetState.EMPTY);
        // Forget the previously stored item until new data arrives.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // These are the same five keys both callbacks overwrite; the reset values are null ids,
        // the UNKNOWN type name, content not available and a zero offset.
        if (editor != null) {
            editor.putString("itemId", null);
            editor.putString("mediaGroupId", null);
            editor.putString("itemType", WidgetType.UNKNOWN.name());
            editor.putBoolean("isContentAvailable", false);
            editor.putLong("offsetMillis", 0L);
            editor.apply();
        }
        // The account capability picks the data source for the whole lifetime of this updater;
        // only one of the two callbacks is ever attached here.
        if (((AccountCapabilities) this.sessionProvider$delegate.getValue()).getContentCapabilities().isSavedItemsEnabled()) {
            ((ContentRepository) this.listingsProvider$delegate.getValue()).getSavedItem().start(new SavedItemCallback());
        } else {
            // The object built from the observed item source is cast to an ExecutorTask below, so
            // build must return that type or the cast throws.
            CancellableTask task = ((TaskFactory) Scheduler.Executors2.newInstance(((ItemObservableSource) this.profileRepositoryProvider$delegate.getValue()).observeItem())).build();
            ProfileStateCallback callback = new ProfileStateCallback();
            Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) task;
            // The relay joins the task to the callback; it is subscribed to the task's source
            // before the task is handed to its executor, so the callback is attached by the time
            // the task runs.
            SubscriptionRelay forwarder = new SubscriptionRelay(executorTask, callback);
            executorTask.source.subscribe(forwarder);
            executorTask.executor.execute(executorTask);
        }
        // Built from seven resolved dependencies; each cast matches the type its provider returns,
        // such as replayProvider yielding the cq5 ConfigProvider and contentSettingsProvider
        // yielding the metrics ConfigProvider.
        this.dataLoader = new SavedItemTileMapper((AccountCapabilities) this.sessionProvider$delegate.getValue(), (app.cq5.ConfigProvider) this.replayProvider$delegate.getValue(), (ConfigProvider) this.contentSettingsProvider$delegate.getValue(), (StringCatalog) this.resourceProvider$delegate.getValue(), (ClockService) this.clockProvider$delegate.getValue(), (StringFormatter) this.analyticsProvider$delegate.getValue(), (DateTimeFormatting) this.mediaServiceProvider$delegate.getValue());
    }

    /**
     * Writes one tile into the widget's RemoteViews: label, up to three text lines, poster and
     * progress bar. Views are only set, never pushed; the caller must follow with an
     * AppWidgetManager update for anything to show.
     */
    public static final void bindWidgetContent(ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater, final RemoteViewsBinder remoteViewsBinder, final Tile.SavedTile savedTile) {
        String string = savedTile.labelTextLine;
        remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.view_label_text, string);
        final TileTextLine firstLine = savedTile.primaryTextLine;
        final TileTextLine secondLine = savedTile.secondaryTextLine;
        final TileTextLine thirdLine = savedTile.thirdTextLine;
        // A missing line only blanks its text; its color and icons keep whatever the layout or an
        // earlier bind left in the views.
        if (firstLine != null) {
            String str = firstLine.text;
            int i = firstLine.color;
            final TileIcon icon = firstLine.icon1;
            // The tile stores a color resource id, which getColorCompat turns into the actual
            // color for the text view.
            remoteViewsBinder.remoteViews.setTextColor(R.id.first_line_text, CommonExtensionsKt.getColorCompat(remoteViewsBinder.context, i));
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.first_line_text, str);
            remoteViewsBinder.setIcon(R.id.first_line_icon, icon);
        } else {
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.first_line_text, "");
        }
        if (secondLine != null) {
            String str2 = secondLine.text;
            int i2 = secondLine.color;
            final TileIcon icon1 = secondLine.icon1;
            final TileIcon icon2 = secondLine.icon2;
            remoteViewsBinder.remoteViews.setTextColor(R.id.second_line_text, CommonExtensionsKt.getColorCompat(remoteViewsBinder.context, i2));
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.second_line_text, str2);
            remoteViewsBinder.setIcon(R.id.second_line_icon1, icon1);
            remoteViewsBinder.setIcon(R.id.second_line_icon2, icon2);
        } else {
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.second_line_text, "");
        }
        if (thirdLine != null) {
            String text = thirdLine.text;
            int i3 = thirdLine.color;
            final TileIcon icon3 = thirdLine.icon1;
            final TileIcon icon4 = thirdLine.icon2;
            remoteViewsBinder.remoteViews.setTextColor(R.id.third_line_text, CommonExtensionsKt.getColorCompat(remoteViewsBinder.context, i3));
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.third_line_text, text);
            remoteViewsBinder.setIcon(R.id.third_line_icon1, icon3);
            remoteViewsBinder.setIcon(R.id.third_line_icon2, icon4);
        } else {
            remoteViewsBinder.setText(remoteViewsBinder.remoteViews, R.id.third_line_text, "");
        }
        final Tile.SavedTile.SavedPoster image = savedTile.posterImage;
        // Zero is View.VISIBLE, so the poster area is shown for every tile, even one whose poster
        // type matches neither branch below.
        remoteViewsBinder.remoteViews.setViewVisibility(R.id.poster_container, 0);
        final RemoteViews remoteViews = remoteViewsBinder.remoteViews;
        // A default poster is loaded from its URL into R.id.poster; a placeholder just sets its
        // resource id; any other poster type leaves the image view as it was.
        if (image instanceof Tile.SavedTile.SavedPoster.SavedPosterDefault) {
            // The poster is requested at the dimension's pixel width, or zero if the resource
            // lookup gives none, with zero passed as the height.
            final int dimension = ViewUtils.getDimensionPixelSizeOrZero(continueWatchingWidgetUpdater.context, R.dimen.widget_continue_watching_poster_width);
            ImageLoader from = ImageLoader.from(continueWatchingWidgetUpdater.context);
            Tile.SavedTile.SavedPoster.SavedPosterDefault savedPosterDefault = (Tile.SavedTile.SavedPoster.SavedPosterDefault) image;
            from.load2(savedPosterDefault.url);
            from.remoteViewsOptions.remoteViewId = R.id.poster;
            ImageLoader dimensions = (ImageLoader) from.size(dimension, 0);
            final int i4 = savedPosterDefault.errorResourceId;
            // An error resource id of zero means no fallback drawable, so a failed load shows
            // nothing extra.
            Drawable drawable = i4 != 0 ? ResourceDrawables.loadDrawable(continueWatchingWidgetUpdater.context, i4) : null;
            dimensions.imageResource.errorDrawable = drawable;
            TileColorScheme mode = savedPosterDefault.mode;
            // COLORLESS applies circleCrop, DARKNESS applies roundedCorners with the 80 percent
            // darkness color, COLORLESS_DARKNESS applies both in that order; a null or any other
            // mode applies neither.
            if (mode != null) {
                switch (mode) {
                    case COLORLESS:
                        dimensions.circleCrop();
                        break;
                    case DARKNESS:
                        dimensions.roundedCorners(CommonExtensionsKt.getColorCompat(continueWatchingWidgetUpdater.context, R.color.DarknessOpacity80));
                        break;
                    case COLORLESS_DARKNESS:
                        dimensions.circleCrop();
                        dimensions.roundedCorners(CommonExtensionsKt.getColorCompat(continueWatchingWidgetUpdater.context, R.color.DarknessOpacity80));
                        break;
                    default:
                        break;
                }
            }
            // The target view is the remoteViewId set on the loader's options above, so the image
            // lands in R.id.poster.
            dimensions.into(remoteViews);
        } else if (image instanceof Tile.SavedTile.SavedPoster.SavedPosterPlaceholder) {
            remoteViews.setImageViewResource(R.id.poster, ((Tile.SavedTile.SavedPoster.SavedPosterPlaceholder) image).fallbackResourceId);
        }
        // The progress bar runs from 0 to 100 and is determinate, so a posterProgress of 40 fills
        // 40 percent of it.
        final int i5 = savedTile.posterProgress;
        RemoteViews remoteViews2 = remoteViewsBinder.remoteViews;
        remoteViews2.setViewVisibility(android.R.id.progress, 0);
        remoteViews2.setProgressBar(android.R.id.progress, 100, i5, false);
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Base for both callbacks. It reports active only while isActivityAlive is true for the stored
     * context, and any error resets the widget to EMPTY without touching the stored preferences or
     * the views.
     */
    public abstract class LoadCallback<Model> implements ActiveSubscriber<Model> {
        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(ContinueWatchingWidgetUpdater.this.context);
        }

        @Override
        public void onError(Throwable th) {
            ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater = ContinueWatchingWidgetUpdater.this;
            continueWatchingWidgetUpdater.widgetProvider.setWidgetState(continueWatchingWidgetUpdater.context, WidgetStateHolder.WidgetState.EMPTY);
        }
    }

    /**
     * Asks any existing Continue Watching widgets to refresh by broadcasting to their provider
     * with the update value under the provider's key extra and the list of widget ids.
     */
    public static final void notifyWidgetUpdate(Context context) {
        int[] widgetIds = CommonExtensionsKt.getWidgetIds(context, Reflection.getOrCreateKotlinClass(ContinueWatchingWidgetProvider.class));
        // With no widget instances placed, nothing is sent at all.
        if (widgetIds.length != 0) {
            context.sendBroadcast(CommonExtensionsKt.createIntent(context, ContinueWatchingWidgetProvider.class,
                    new Pair[]{new Pair<>("com.ralrevex.orionandroid.widgets.providers.KEY",
                    "com.ralrevex.orionandroid.widgets.providers.UPDATE"), new Pair<>("appWidgetIds", widgetIds)}));
        }
    }

    /**
     * Handles a saved item. A null item changes nothing: the preferences, the widget state and the
     * views all stay as they were.
     */
    public final class SavedItemCallback extends LoadCallback<ISavedModel.ISavedItem> {
        @Override
        public void onResult(ISavedModel.ISavedItem iSavedItem) {
            ISavedModel.ISavedItem item = iSavedItem;
            if (item != null) {
                ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater3 = ContinueWatchingWidgetUpdater.this;
                // Fresh RemoteViews from the provider's layout are filled here and then applied to
                // all widget ids of the provider's class.
                RemoteViews createRemoteViews = CommonExtensionsKt.createRemoteViews(continueWatchingWidgetUpdater3.context, continueWatchingWidgetUpdater3.widgetProvider.layoutId);
                int[] widgetIds = CommonExtensionsKt.getWidgetIds(continueWatchingWidgetUpdater3.context, Reflection.getOrCreateKotlinClass(continueWatchingWidgetUpdater3.widgetProvider.getClass()));
                RemoteViewsBinder remoteViewsBinder = new RemoteViewsBinder(continueWatchingWidgetUpdater3.context, createRemoteViews);
                String mediaItemId = item.getMediaItemId();
                String listingId = item.getListingId();
                String ndvrRecordingId = item.getNdvrRecordingId();
                WidgetType widgetType;
                // The id is chosen by priority: recording id, then media item id, then listing id.
                // For example, an empty recording id with media item id "m1" gives MEDIA_ITEM and
                // "m1"; if all three are null or empty the type is UNKNOWN and the id is an empty
                // string.
                if (!(ndvrRecordingId == null || ndvrRecordingId.length() == 0)) {
                    widgetType = WidgetType.RECORDING;
                    mediaItemId = ndvrRecordingId;
                } else if (!(mediaItemId == null || mediaItemId.length() == 0)) {
                    widgetType = WidgetType.MEDIA_ITEM;
                } else {
                    if (!(listingId == null || listingId.length() == 0)) {
                        widgetType = WidgetType.LISTING;
                    } else {
                        widgetType = WidgetType.UNKNOWN;
                        listingId = "";
                    }
                    mediaItemId = listingId;
                }
                String mediaGroupId = item.getMediaGroupId();
                // A null offset is stored as zero milliseconds.
                Long offset = item.getOffset();
                Context context = continueWatchingWidgetUpdater3.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Overwrites the keys cleared by the constructor, now flagging content as
                // available and keeping the item's media group id.
                if (edit != null) {
                    edit.putString("itemId", mediaItemId);
                    edit.putString("mediaGroupId", mediaGroupId);
                    edit.putString("itemType", widgetType.name());
                    edit.putBoolean("isContentAvailable", true);
                    edit.putLong("offsetMillis", offset == null ? 0L : offset.longValue());
                    edit.apply();
                }
                // State is set to ACTIVE before binding, so the widget switches out of EMPTY even
                // though the views are pushed afterwards.
                continueWatchingWidgetUpdater3.widgetProvider.setWidgetState(continueWatchingWidgetUpdater3.context, WidgetStateHolder.WidgetState.ACTIVE);
                ContinueWatchingWidgetUpdater.bindWidgetContent(continueWatchingWidgetUpdater3, remoteViewsBinder, continueWatchingWidgetUpdater3.dataLoader.invoke(item));
                // A partial update merges only the views set here into the existing widgets
                // instead of replacing their whole layout.
                AppWidgetManager.getInstance(continueWatchingWidgetUpdater3.context).partiallyUpdateAppWidget(widgetIds, createRemoteViews);
            }
        }
    }

    /**
     * Handles a bookmark from the observed stream. A null bookmark still marks the widget ACTIVE
     * but writes no preferences and pushes no views; so does a bookmark that the mapper turns into
     * no program.
     */
    public final class ProfileStateCallback extends LoadCallback<Bookmark> {
        @Override
        public void onResult(Bookmark bookmark) {
            Bookmark bookmark2 = bookmark;
            ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater = ContinueWatchingWidgetUpdater.this;
            RemoteViews createRemoteViews = CommonExtensionsKt.createRemoteViews(continueWatchingWidgetUpdater.context, continueWatchingWidgetUpdater.widgetProvider.layoutId);
            ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater2 = ContinueWatchingWidgetUpdater.this;
            int[] widgetIds = CommonExtensionsKt.getWidgetIds(continueWatchingWidgetUpdater2.context, Reflection.getOrCreateKotlinClass(continueWatchingWidgetUpdater2.widgetProvider.getClass()));
            if (bookmark2 != null) {
                // Bookmark type codes: 0 media item, 1 listing, 3 recording.
                int type = bookmark2.type;
                // Any type code outside 0, 1 and 3, including 2, is stored as UNKNOWN.
                WidgetType widgetType;
                if (type == 0) {
                    widgetType = WidgetType.MEDIA_ITEM;
                } else if (type == 1) {
                    widgetType = WidgetType.LISTING;
                } else if (type == 3) {
                    widgetType = WidgetType.RECORDING;
                } else {
                    widgetType = WidgetType.UNKNOWN;
                }
                String str = bookmark2.itemId;
                Long l = bookmark2.offsetMillis;
                Context context = ContinueWatchingWidgetUpdater.this.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.ralrevex.orionandroid.widgets", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    edit.putString("itemId", str);
                    // Bookmarks carry no media group, so this path always clears that key.
                    edit.putString("mediaGroupId", null);
                    edit.putString("itemType", widgetType.name());
                    edit.putBoolean("isContentAvailable", true);
                    edit.putLong("offsetMillis", l == null ? 0L : l.longValue());
                    edit.apply();
                }
            }
            ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater3 = ContinueWatchingWidgetUpdater.this;
            continueWatchingWidgetUpdater3.widgetProvider.setWidgetState(continueWatchingWidgetUpdater3.context, WidgetStateHolder.WidgetState.ACTIVE);
            ContinueWatchingWidgetUpdater continueWatchingWidgetUpdater4 = ContinueWatchingWidgetUpdater.this;
            RemoteViewsBinder remoteViewsBinder = new RemoteViewsBinder(continueWatchingWidgetUpdater4.context, createRemoteViews);
            if (bookmark2 != null) {
                // The last sync time and the replay policy are handed to the mapper that turns the
                // bookmark into a ContinueWatchingItem.
                long lastSyncTime = ((ClockService) continueWatchingWidgetUpdater4.clockProvider$delegate.getValue()).getLastSyncTime();
                ReplayAvailabilityPolicy policy = (ReplayAvailabilityPolicy) continueWatchingWidgetUpdater4.artworkConfigProvider$delegate.getValue();
                ContinueWatchingItem program = new BookmarkToReplayProgramMapper(lastSyncTime, policy).invoke(bookmark2);
                if (program != null) {
                    Tile.SavedTile.SavedPoster poster;
                    ActionMapper.ActionItem.TextAction.PrimaryTextAction titleText;
                    ActionMapper.ActionItem.TextAction.SecondaryTextAction secondLineText;
                    ActionMapper.ActionItem.TextAction thirdLineText;
                    ActionMapper.ActionItem.IconAction replayIcon;
                    ActionMapper.ActionItem.IconAction nowIcon;
                    // An adult program hides its details: the catalog's adult title, a placeholder
                    // poster from the adult flag, and no second or third line or icons.
                    if (program.isAdult) {
                        String adultTitle = ((StringCatalog) continueWatchingWidgetUpdater4.resourceProvider$delegate.getValue()).getAdultTitle();
                        titleText = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(adultTitle, null, null, 6);
                        int placeholder = ((ConfigProvider) continueWatchingWidgetUpdater4.contentSettingsProvider$delegate.getValue()).getFlags().getAdult();
                        poster = new Tile.SavedTile.SavedPoster.SavedPosterPlaceholder(placeholder);
                        secondLineText = null;
                        thirdLineText = null;
                        replayIcon = null;
                        nowIcon = null;
                    } else {
                        String title = program.title;
                        String availabilityText;
                        // Outside a limited region the availability text comes from the expiration
                        // date, with a null date passed as zero; inside one there is no
                        // availability text.
                        if (!((app.cq5.ConfigProvider) continueWatchingWidgetUpdater4.replayProvider$delegate.getValue()).isLimitedRegion()) {
                            AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();
                            Long availableUntil = program.expirationDate;
                            availabilityText = availabilityFormatter.formatRemainingWithin(availableUntil == null ? 0L : availableUntil.longValue(), 3);
                        } else {
                            availabilityText = null;
                        }
                        Long offset = Long.valueOf(program.progressPercent);
                        long offsetValue = offset == null ? 0L : offset.longValue();
                        boolean isEpisode = program.isSeries;
                        // hasOffset is true only when progressPercent is above zero.
                        boolean hasOffset = offsetValue > 0L;
                        String channelName = program.provider;
                        // The plain layout is used when replay is unavailable, there is no
                        // progress and no availability text. It never shows icons, and its text
                        // rows depend on whether the program is an episode and whether the region
                        // is limited.
                        if (!program.replayIcon.isReplayAvailable() && !hasOffset && (availabilityText == null || availabilityText.length() == 0)) {
                            if (isEpisode) {
                                // In a limited region the channel takes row two and season and
                                // episode move to row three; otherwise season and episode take row
                                // two and row three stays empty.
                                if (((app.cq5.ConfigProvider) continueWatchingWidgetUpdater4.replayProvider$delegate.getValue()).isLimitedRegion()) {
                                    secondLineText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(channelName, null, 2);
                                    String episode = program.seriesEpisodeNumber;
                                    String season = program.seriesNumber;
                                    if (StringUtils.isNotEmpty(season) && StringUtils.isNotEmpty(episode)) {
                                        // The series format gets season then episode, so season
                                        // "2" and episode "5" fill its placeholders in that order;
                                        // if either is empty the row is left out.
                                        String seriesFormat = continueWatchingWidgetUpdater4.context.getString(R.string.OV_SERIES_FORMAT);
                                        String seriesText = StringHelper.formatCopy(new Object[]{season, episode}, 2, seriesFormat,
                                                "java.lang.String.format(format, *args)");
                                        thirdLineText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(seriesText, seriesText);
                                    } else {
                                        thirdLineText = null;
                                    }
                                } else {
                                    String episode = program.seriesEpisodeNumber;
                                    String season = program.seriesNumber;
                                    if (StringUtils.isNotEmpty(season) && StringUtils.isNotEmpty(episode)) {
                                        String seriesFormat = continueWatchingWidgetUpdater4.context.getString(R.string.OV_SERIES_FORMAT);
                                        String seriesText = StringHelper.formatCopy(new Object[]{season, episode}, 2, seriesFormat,
                                                "java.lang.String.format(format, *args)");
                                        secondLineText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(seriesText, seriesText);
                                    } else {
                                        secondLineText = null;
                                    }
                                    thirdLineText = null;
                                }
                            } else {
                                // A non-episode shows only the channel on row two, and only in a
                                // limited region.
                                if (((app.cq5.ConfigProvider) continueWatchingWidgetUpdater4.replayProvider$delegate.getValue()).isLimitedRegion()) {
                                    secondLineText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(channelName, null, 2);
                                } else {
                                    secondLineText = null;
                                }
                                thirdLineText = null;
                            }
                            replayIcon = null;
                            nowIcon = null;
                        } else {
                            // The status pair comes from the program's start and end times; the
                            // now icon is added only when its first element equals 4, and a null
                            // pair counts as not live.
                            Pair status = new BroadcastTimeRange(0, 0, false).format(program.startTime, program.endTime);
                            boolean isLive = status == null ? false : Intrinsics.areEqual(status.getFirst(), Integer.valueOf(4));
                            // Replay state ordinals: 1 available, 2 greyed out.
                            int ordinal = program.replayIcon.ordinal();
                            // Ordinal 1 gives the normal replay icon, ordinal 2 the greyed-out
                            // one, and any other ordinal no replay icon; both icons share the same
                            // accessibility description.
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    replayIcon = null;
                                } else {
                                    String description = ((StringCatalog) continueWatchingWidgetUpdater4.resourceProvider$delegate.getValue()).getAccessibilityStrings().getReplayDescription();
                                    replayIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.REPLAY_GREYED_OUT, description);
                                }
                            } else {
                                String description = ((StringCatalog) continueWatchingWidgetUpdater4.resourceProvider$delegate.getValue()).getAccessibilityStrings().getReplayDescription();
                                replayIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.REPLAY_NORMAL, description);
                            }
                            if (!isLive) {
                                nowIcon = null;
                            } else {
                                String description = ((StringCatalog) continueWatchingWidgetUpdater4.resourceProvider$delegate.getValue()).getAccessibilityStrings().getNowLabel();
                                nowIcon = new ActionMapper.ActionItem.IconAction(TileIcon.TileStatus.NOW, description);
                            }
                            // Row two stays empty in this branch. Non-empty availability text goes
                            // on row three in contrast style; otherwise row three shows the status
                            // text, which is null when there is no status pair.
                            if (availabilityText != null && availabilityText.length() > 0) {
                                thirdLineText = new ActionMapper.ActionItem.TextAction.ContrastTextAction(availabilityText, null, 2);
                                secondLineText = null;
                            } else {
                                secondLineText = null;
                                String statusText = status == null ? null : (String) status.getSecond();
                                thirdLineText = new ActionMapper.ActionItem.TextAction.SecondaryTextAction(statusText, null, 2);
                            }
                        }
                        // The title and URL poster are set only here, so the adult branch keeps
                        // its own title and placeholder.
                        titleText = new ActionMapper.ActionItem.TextAction.PrimaryTextAction(title, null, null, 6);
                        String posterUrl = program.poster;
                        poster = new Tile.SavedTile.SavedPoster.SavedPosterDefault(posterUrl, null, 0, 2);
                    }
                    String string = continueWatchingWidgetUpdater4.context.getString(R.string.CONTINUE_WATCHING);
                    // Merges the text actions and the replay and now icons into the tile's text
                    // lines and an icons description.
                    TileTextLines textLines = ActionMapper.buildBar(continueWatchingWidgetUpdater4.textLineBuilder, titleText, secondLineText, thirdLineText, null, replayIcon, nowIcon, null, null, null, false, 960);
                    StringCatalog.CatalogText strings = ((StringCatalog) continueWatchingWidgetUpdater4.resourceProvider$delegate.getValue()).getAccessibilityStrings();
                    TileTextLine primary = textLines.primary;
                    String tertiaryText = "";
                    String primaryText;
                    // Each missing line or line text becomes an empty string, so the accessibility
                    // text gets four non-null parts.
                    if (primary == null || (primaryText = primary.text) == null) {
                        primaryText = "";
                    }
                    TileTextLine secondary = textLines.secondary;
                    String secondaryText;
                    if (secondary == null || (secondaryText = secondary.text) == null) {
                        secondaryText = "";
                    }
                    String descriptionText = textLines.iconsDescription;
                    TileTextLine tertiary = textLines.tertiary;
                    if (tertiary != null) {
                        String text = tertiary.text;
                        if (text != null) {
                            tertiaryText = text;
                        }
                    }
                    // The parts are passed in the order primary, secondary, icons description,
                    // tertiary.
                    String accessibilityDescription = strings.getSavedTileText(primaryText, secondaryText, descriptionText, tertiaryText);
                    // The tile carries the label string, all four built lines and the
                    // accessibility description; bindWidgetContent then draws only the first three
                    // lines.
                    ContinueWatchingWidgetUpdater.bindWidgetContent(continueWatchingWidgetUpdater4, remoteViewsBinder, new Tile.SavedTile(poster, 0, null, string, textLines.primary, textLines.secondary, textLines.tertiary, textLines.fourth, accessibilityDescription, 4));
                    // Pushes the filled views to every widget instance found when this result
                    // arrived.
                    AppWidgetManager.getInstance(continueWatchingWidgetUpdater4.context).partiallyUpdateAppWidget(widgetIds, createRemoteViews);
                }
            }
        }
    }
}
