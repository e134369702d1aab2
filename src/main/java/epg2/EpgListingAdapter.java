/*
 * Drives the program list of one channel as a RecyclerView adapter. It lays out, by adapter
 * position, the EpgItem entries of mItems, date separator rows taken from mHeaders, and one
 * trailing footer row. getItemViewType picks a row type from the position and the clock's last
 * sync time, u creates the matching holder and attaches click and long-press listeners, and
 * onBindViewHolder fills titles, badges, progress and accessibility text through the bind and
 * apply helpers. A click stores the listing id in mSelectedChannelId and rebinds every row, so
 * applyListingBackground can draw the selected state. ListingScrollListener posts a
 * ChannelItemClick with the visible position range after a user drag settles.
 */
package epg2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ops.HostActivity;
import app.util.CommonExtensionsKt;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.LiveAssetProgressBar;
import com.ralrevex.horizon.ui.liveimage.UpdatableLiveImageView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.channel.ChannelItem;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;

import app.query.util.StringUtils;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import logos.ChannelLogoProvider;
import app.bitmap.cache.BitmapCache;
import app.model.mappings.MappingsHolder;
import app.format.DateTimeFormatting;
import app.format.IsoDateFormatter;
import app.profiles2.ProfileManager;
import app.activity.ActivityAccess;
import app.playback10.PlayerControl;
import app.replay3.ReplayAvailabilityPolicy;
import app.permission.PermissionChecker;
import app.session5.SessionState;
import app.fragment.ViewFragmentKt;
import app.fragment.AppUtilsKt;
import app.drawable2.AbbreviationDrawable;
import app.actions3.RecordingAccessibility;
import app.notifications.support.DownloadSettingsUtils;
import app.features2.FeatureFlagsKt;
import app.tvguide.ChannelRecordListener;
import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.epg2.EpgItem;
import ui.layout.ColumnLayout;
import ui.sheet.ActiveStateSource;
import time.ClockService;
import util2.DateUtils;
import recording.RecordingIconProvider;
import icons.LegacyRecordingIcons;
import scroll.EpgCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter positions cover mItems, the mHeaders entries and one footer, so position and list index
 * differ by the number of separators before a row; getItemAt does that translation for every bind,
 * click and range check.
 */
public class EpgListingAdapter extends RecyclerAdapterBase {

    /**
     * View type for the listing airing now (start < last sync time < end); it binds to
     * CurrentListingViewHolder with a progress bar and live image.
     */
    static final int ITEM_LISTING_CURRENT = 1;
    /**
     * View type for past and future listings; it binds to the plain ListingViewHolder.
     */
    static final int ITEM_LISTING = 2;
    /**
     * View type of the last adapter position, which shows a progress indicator while isLoading()
     * reports true.
     */
    public static final int ITEM_FOOTER = 4;
    /**
     * View type for positions that match an mHeaders entry; the row shows a date text rather than
     * a listing.
     */
    public static final int ITEM_LISTING_DATE_SEPARATOR = 5;

    public final Context mContext;
    /**
     * Holds only program listings; separator and footer rows are never stored here. It starts
     * empty, and getItemAt needs at least one entry because it clamps indexes with get(0) or
     * get(size - 1).
     */
    public final List<EpgItem> mItems;
    public final EpgCallback mClickHandler;
    public final RecordingIconProvider mRecordingIcons;
    public final LegacyRecordingIcons mLegacyRecordingIcons;
    public final LayoutInflater mLayoutInflater;
    public final TimeFormatter mHeaderIndex;
    public final IsoDateFormatter mTimeFormatter;
    public final Handler mMainHandler;
    /**
     * Each injected dependency below is a field initializer, so it is set before the constructor
     * body runs; the constructor relies on this when it reads mRecordingStatusConfig and
     * mTimeProvider.
     */
    public final ff0.c_2<ActiveStateSource> mActiveStateSource = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> mRecordingStatusConfig = lh0.b_2.B(
            ConfigProvider.class, null, null, 6);
    public final ff0.c_2<BitmapCache> mImageCache = lh0.b_2.B(BitmapCache.class, null, null, 6);
    public final ff0.c_2<StringCatalog> mLabelFormatter = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ChannelLogoProvider> mImageSettings = lh0.b_2.B(ChannelLogoProvider.class, null, null, 6);
    /**
     * Every time decision in the adapter (airing now, past, progress, replay state) uses
     * getLastSyncTime from this clock rather than the device time.
     */
    public final ff0.c_2<ClockService> mTimeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> mMappingsProvider = lh0.b_2.B(MappingsHolder.class, null, null, 6);
    public final ff0.c_2<DateTimeFormatting> mEpgConfig = lh0.b_2.B(DateTimeFormatting.class, null, null, 6);
    public final ff0.c_2<ProfileManager> mFeatureProvider = lh0.b_2.B(ProfileManager.class, null, null, 6);
    public final ff0.c_2<ActivityAccess> mAppPreferences = lh0.b_2.B(ActivityAccess.class, null, null, 6);
    public final ff0.c_2<PlayerControl> mLoadingState;
    public final ff0.c_2<ReplayAvailabilityPolicy> mReplayIconProvider;
    public final ff0.c_2<PermissionChecker> mRecordingStateProvider;
    public final Runnable mRefreshTask = new RefreshRunnable(this);
    public final ActionMenuListener mActionMenuHandler;
    /**
     * Fixed at construction: when true, the current row shows the external app logo, never gets
     * the live play label, and clicks report the listing as not playable.
     */
    public final boolean mExternalAppStreamed;
    public final boolean mEntitled;
    public final ChannelItem mChannelItem;
    public final ConfigProvider.ConfigCounts mReplayIconIds;

    /**
     * Read only in u, so changing it affects holders created afterwards, not holders already in
     * the pool.
     */
    public boolean mLongPressEnabled;

    /**
     * Date separator data; getItemCount adds its L() count, getItemViewType checks positions
     * against it, and getItemAt subtracts the entries whose S value is at or before the position.
     */
    public h1.i_2<String> mHeaders;

    public String mAdultLabel;
    public String mLoadingLabel;
    public String mNoDataLabel;

    /**
     * Holds the listingId of the last clicked listing (when canOpen allows it);
     * applyListingBackground compares each row's listingId with it. The empty start means no row
     * is selected, since an empty listingId never counts.
     */
    public String mSelectedChannelId = "";

    public EpgListingAdapter(final Context context,
                             final ColumnLayout layout,
                             final ff0.c_2<PlayerControl> loadingState,
                             final ff0.c_2<ReplayAvailabilityPolicy> replayIconProvider,
                             final ff0.c_2<PermissionChecker> recordingStateProvider,
                             @Nullable final ActionMenuListener actionMenuHandler,
                             final ChannelItem channelItem,
                             final EpgCallback clickHandler) {
        // The layout goes to the base adapter; everything else is kept on this instance.
        super(layout);

        mContext = context;
        // This getValue works here only because the field initializers ran before the constructor
        // body; the same config feeds both icon providers and the replay icon ids.
        final ConfigProvider epgConfig = mRecordingStatusConfig.getValue();
        mRecordingIcons = new RecordingIconProvider(context, epgConfig);
        mLegacyRecordingIcons = new LegacyRecordingIcons(context, epgConfig);
        mReplayIconIds = epgConfig.getCounts();
        mActionMenuHandler = actionMenuHandler;
        mLayoutInflater = LayoutInflater.from(context);
        mChannelItem = channelItem;
        // Entitlement is captured once; a later change on the ChannelItem does not reach mEntitled
        // until a new adapter is built.
        mEntitled = mChannelItem.isEntitled();
        mMainHandler = new Handler(Looper.getMainLooper());
        // Must run after mChannelItem is assigned, since the check reads the channel's external
        // app fields.
        mExternalAppStreamed = checkExternalAppStreamedEntitlement();
        // Long press needs both the FeatureSwitcher check (given the active state) and the feature
        // flag; if either is false, u attaches no long-click listeners.
        mLongPressEnabled = FeatureSwitcher.isLongPressWithActionMenuEnabled(mActiveStateSource.getValue().isActive())
                && FeatureFlagsKt.isLongPressWithActionMenuEnabled();

        mClickHandler = clickHandler;

        Resources resources = context.getResources();
        // Fixed labels used by bindTitle for adult, loading and no-data rows, read once from
        // resources.
        mAdultLabel = resources.getString(R.string.TV_GUIDE_ADULT);
        mLoadingLabel = resources.getString(R.string.TV_GUIDE_LOADING_PROGRAMS);
        mNoDataLabel = resources.getString(R.string.TV_GUIDE_NO_DATA_TIMEFRAME);

        mItems = new ArrayList<>();
        mHeaders = new h1.i_2<>(10);

        mLoadingState = loadingState;
        mReplayIconProvider = replayIconProvider;
        mRecordingStateProvider = recordingStateProvider;
        // Built from the clock, the string catalog and the date-only format of the date-time
        // settings.
        mHeaderIndex = new TimeFormatter(mTimeProvider.getValue(), mLabelFormatter.getValue(),
                mEpgConfig.getValue().getDateOnlyFormat());
        mTimeFormatter = new IsoDateFormatter();
    }

    /**
     * Accepts positions 1 through getItemCount() inclusive and then tests the listing there;
     * getItemAt clamps positions past the last listing to the last item.
     */
    public boolean isPlayableAt(final int position) {
        return (position >= 1 && position <= getItemCount()) && isAiringNow(getItemAt(position));
    }

    /**
     * Both bounds are strict: with start 1000 and end 2000, a sync time of 1500 gives true, while
     * 1000 or 2000 give false.
     */
    public final boolean isAiringNow(final EpgItem epgItem) {
        final long now = mTimeProvider.getValue().getLastSyncTime();
        return epgItem.startTime < now && epgItem.endTime > now;
    }

    /**
     * True only when the mappings exist with a non-empty app map and the channel is marked as
     * streamed via an external app with a non-empty app name and non-empty stream URLs; any
     * missing piece gives false.
     */
    private boolean checkExternalAppStreamedEntitlement() {
        final Mappings mappings = mMappingsProvider.getValue().mappings;
        return mappings != null && mappings.getAppMap() != null && !mappings.getAppMap().isEmpty()
                && mChannelItem.isStreamedViaExternalApp()
                && !StringUtils.isEmptyValue(mChannelItem.getExternalAppName())
                && !StringUtils.isEmptyValue(mChannelItem.getExternalAppStreamUrls());
    }

    /**
     * The loading state shown in the footer and used by bindTitle is whatever mLoadingState's
     * isLive() returns.
     */
    public final boolean isLoading() {
        return mLoadingState.getValue().isLive();
    }

    /**
     * Each apply and bind helper returns the badge's content description when shown and an empty
     * string when hidden, so the caller can join the returned texts into one row description.
     */
    public final String applyAdultBadge(EpgItem epgItem, View adultBadge) {
        if (epgItem.isAdult) {
            ViewFragmentKt.setVisibilityIfChanged(adultBadge, View.VISIBLE);
            return adultBadge.getContentDescription().toString();
        } else {
            ViewFragmentKt.setVisibilityIfChanged(adultBadge, View.GONE);
            return "";
        }
    }

    /**
     * The badge shows only if the listing has audio description and the session reports playback
     * allowed; otherwise it is hidden and contributes no text.
     */
    public final String applyAudioDescriptionBadge(EpgItem epgItem, ImageView imageView) {
        if (epgItem.isAudioDescriptionAvailable && SessionState.getInstance().isPlaybackAllowed()) {
            ViewFragmentKt.setVisibilityIfChanged(imageView, View.VISIBLE);
            String urlImg = mImageSettings.getValue().getAudioDescriptionBadgeText();
            // A non-empty configured badge text is drawn as an AbbreviationDrawable; a null or
            // empty text falls back to the audio description drawable resource from the config
            // counts.
            Drawable placeholder = urlImg != null && !StringUtils.isEmptyValue(urlImg)
                    ? new AbbreviationDrawable(mContext, urlImg)
                    : CommonExtensionsKt.getDrawableCompat(mContext, mRecordingStatusConfig
                            .getValue().getCounts().getAudioDescription());
            imageView.setImageDrawable(placeholder);
            return imageView.getContentDescription().toString();
        } else {
            ViewFragmentKt.setVisibilityIfChanged(imageView, View.GONE);
            return "";
        }
    }

    /**
     * Precedence is adult, then loading, then empty or blank title, then the real title, so an
     * adult listing shows the adult label even while loading; the returned text is the one shown
     * and is reused for accessibility.
     */
    public final String bindTitle(ListingViewHolder holder, EpgItem epgItem) {
        String title = epgItem.title;
        if (epgItem.isAdult) {
            holder.titleView.setText(mAdultLabel);
            return mAdultLabel;
        } else if (epgItem.isLoading) {
            holder.titleView.setText(mLoadingLabel);
            long startTime = epgItem.startTime;
            // Binding a loading row calls seekTo with its start time only when isLoading() is
            // false, so rebinding the row while already loading makes no extra call.
            if (!isLoading()) {
                mLoadingState.getValue().seekTo(startTime);
            }
            return mLoadingLabel;
        } else if (epgItem.isEmpty || StringUtils.isEmptyValue(title)) {
            holder.titleView.setText(mNoDataLabel);
            return mNoDataLabel;
        } else {
            holder.titleView.setText(title);
            return title;
        }
    }

    @Override
    public long getItemId(int position) {
        // Indexes mItems directly by position, without the header adjustment used by getItemAt.
        return mItems.get(position).id;
    }

    @Override
    public int getItemCount() {
        // The trailing + 1 is the footer row; with 20 listings and 3 mHeaders entries the count is
        // 24 and position 23 is the footer.
        return mItems.size() + mHeaders.L() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so the last position is the footer even if it also matches
        // a header entry.
        if (position == getItemCount() - 1) {
            return ITEM_FOOTER;
        }
        h1.i_2<String> headers = mHeaders;
        // When the D flag is set, Z() is called on mHeaders before the lookup below reads its L
        // and b values.
        if (headers.D) {
            headers.Z();
        }
        // positions holding a header key are date separators
        if (h1.d_2.V(headers.L, headers.b, position) >= 0) {
            return ITEM_LISTING_DATE_SEPARATOR;
        } else {
            // A non-header position is classed by the same strict start < now < end test as
            // isAiringNow, using the last sync time.
            EpgItem epgItem = getItemAt(position);
            long now = mTimeProvider.getValue().getLastSyncTime();
            if (epgItem.startTime < now && epgItem.endTime > now) {
                return ITEM_LISTING_CURRENT;
            } else {
                return ITEM_LISTING;
            }
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // CurrentListingViewHolder extends ListingViewHolder, so it must be tested first;
        // otherwise current rows would fall into the plain listing branch.
        if (holder instanceof CurrentListingViewHolder) {
            CurrentListingViewHolder currentListingHolder = (CurrentListingViewHolder) holder;
            EpgItem epgItem = getItemAt(position);
            boolean isEmptyItem = epgItem.isEmpty;
            Long startTime = epgItem.startTime;
            Long endTime = epgItem.endTime;
            String recordingStatus = epgItem.recordingState;

            // Empty listings keep progress at 0 and get no attach listener.
            double progress = 0f;
            if (!isEmptyItem) {
                long duration = endTime - startTime;
                Calendar calendar = DateUtils.getServerCalendar(mTimeProvider.getValue());
                calendar.setTimeInMillis(mTimeProvider.getValue().getLastSyncTime());

                // Percent of the listing elapsed at the last sync time; with start 1000, end 3000
                // and now 1500 the result is 500 / 2000 * 100 = 25, cast to 25 when set on the
                // bar.
                progress = (calendar.getTimeInMillis() - startTime) / (double)duration * 100;
                // Milliseconds left until the listing ends at the last sync time, passed to the
                // AttachStateListener; in the example above it is 1500.
                long timeUntilRefresh = endTime - mTimeProvider.getValue().getLastSyncTime();

                currentListingHolder.itemView.addOnAttachStateChangeListener(
                        new AttachStateListener(this, timeUntilRefresh));
            }

            currentListingHolder.liveProgressBar.updateProgress(startTime, endTime);
            String listingTitle = bindTitle(currentListingHolder, epgItem);
            currentListingHolder.timeView.setText(epgItem.startTimeText);
            currentListingHolder.liveProgressBar.setProgress((int) progress);

            String adultItemContentDescription =
                    applyAdultBadge(epgItem, currentListingHolder.currentAdultBadge);
            String recordingStatusContentDescription =
                    bindRecordingStatus(currentListingHolder.recordingBadge, recordingStatus);
            String replayIconContentDescription =
                    bindReplayIcon(epgItem, currentListingHolder.replayBadge);
            // The external app logo's description is collected only for externally streamed
            // channels, and only the non-live branch below joins it into a description.
            String externalAppContentDescription = "";
            if (mExternalAppStreamed) {
                externalAppContentDescription =
                        currentListingHolder.externalAppLogo.getContentDescription().toString();
            }

            String audioDescriptionIconContentDescription =
                    applyAudioDescriptionBadge(epgItem, currentListingHolder.currentAudioDescriptionBadge);

            String signLanguageIconContentDescription =
                    applySignLanguageBadge(epgItem, currentListingHolder.currentSignLanguageBadge);

            applyListingBackground(epgItem, currentListingHolder.listingContainer);

            currentListingHolder.liveImage.setMemoryCache(mImageCache.getValue());
            // The live button always gets the LIVE state drawable from the config drawables.
            currentListingHolder.liveButton.setImageDrawable(mRecordingStatusConfig.getValue()
                    .getDrawables().drawable(mContext, ConfigProvider.ConfigDrawables.DrawableState.LIVE));

            // The live play label needs an entitled channel, no external app streaming and a
            // purchased session; adult listings are excluded again in the check below.
            boolean showLiveIndicator =
                    mEntitled && !mExternalAppStreamed && SessionState.getInstance().isPurchased();
            boolean isChannelAdult = epgItem.isAdult;
            int logoSize = mImageSettings.getValue().getLogoSize();
            // The first bind argument depends on the case: null for external app channels, an
            // empty string for adult listings, and the channel's stream image otherwise; all three
            // pass the home channel logo and the configured logo size.
            if (mExternalAppStreamed) {
                ViewFragmentKt.setVisible(currentListingHolder.externalAppLogo);
                currentListingHolder.liveImage.bind(null, mChannelItem.getHomeChannelLogo(),
                        null, logoSize);
            } else {
                if (isChannelAdult) {
                    ViewFragmentKt.setGone(currentListingHolder.externalAppLogo);
                    currentListingHolder.liveImage.bind("", mChannelItem.getHomeChannelLogo(),
                            null, logoSize);
                } else {
                    ViewFragmentKt.setGone(currentListingHolder.externalAppLogo);
                    currentListingHolder.liveImage.bind(mChannelItem.getStreamImage(),
                            mChannelItem.getHomeChannelLogo(), null, logoSize);
                }
            }

            // In the live case the live and listing containers get separate descriptions, so each
            // clickable area is announced by itself; both use the adult, replay and recording
            // texts only.
            if (showLiveIndicator && !isChannelAdult) {
                ViewFragmentKt.setVisible(currentListingHolder.playLabel);
                currentListingHolder.liveContainer.setContentDescription(
                        mLabelFormatter.getValue().getAccessibilityStrings().getLiveProgramCellText(listingTitle,
                                mChannelItem.getChannelTitle(),
                                CommonExtensionsKt.joinWords(adultItemContentDescription,
                                        replayIconContentDescription,
                                        recordingStatusContentDescription)));

                currentListingHolder.listingContainer.setContentDescription(
                        buildContentDescription(listingTitle, mChannelItem.getChannelTitle(),
                                formatStartTime(startTime),
                                CommonExtensionsKt.joinWords(adultItemContentDescription,
                                        replayIconContentDescription,
                                        recordingStatusContentDescription)));
            } else {
                // Without a live indicator the whole row gets one description with all badge
                // texts, and both inner containers are marked not important for accessibility so
                // they are not read again.
                ViewFragmentKt.setGone(currentListingHolder.playLabel);

                currentListingHolder.itemView.setContentDescription(
                        buildContentDescription(listingTitle, mChannelItem.getChannelTitle(),
                                formatStartTime(startTime),
                                CommonExtensionsKt.joinWords(adultItemContentDescription,
                                        replayIconContentDescription,
                                        recordingStatusContentDescription,
                                        externalAppContentDescription,
                                        audioDescriptionIconContentDescription,
                                        signLanguageIconContentDescription)));

                AppUtilsKt.markNotImportantForAccessibility(currentListingHolder.liveContainer);
                AppUtilsKt.markNotImportantForAccessibility(currentListingHolder.listingContainer);
            }
        } else if (holder instanceof ListingViewHolder) {
            ListingViewHolder listingHolder = (ListingViewHolder) holder;
            EpgItem epgItem = getItemAt(position);
            String listingTitle = bindTitle(listingHolder, epgItem);

            String startTimeText = epgItem.startTimeText;
            // A loading placeholder shows no start time, since the title already shows the loading
            // label.
            if (epgItem.isLoading) {
                startTimeText = "";
            }
            // Whether the start time has passed is decided by the clock service's isExpired; the
            // reminder badge below is shown only for listings not yet started that offer a
            // reminder.
            boolean listingHasPassed = mTimeProvider.getValue().isExpired(epgItem.startTime);

            listingHolder.timeView.setText(startTimeText);

            String adultBadgeContentDescription =
                    applyAdultBadge(epgItem, listingHolder.adultBadge);
            String recordingStatusContentDescription =
                    bindRecordingStatus(listingHolder.recordingBadge, epgItem.recordingState);

            applyListingBackground(epgItem, listingHolder.itemView);
            String replayIconContentDescription =
                    bindReplayIcon(epgItem, listingHolder.replayBadge);

            String reminderIconContentDescription = "";
            ImageView reminderBadge = listingHolder.reminderBadge;
            if (!listingHasPassed
                    && epgItem.isReminderAvailable) {
                ViewFragmentKt.setVisibilityIfChanged(reminderBadge, View.VISIBLE);
                reminderIconContentDescription = reminderBadge.getContentDescription().toString();
            } else {
                ViewFragmentKt.setVisibilityIfChanged(reminderBadge, View.GONE);
            }

            String audioDescriptionIconContentDescription =
                    applyAudioDescriptionBadge(epgItem, listingHolder.audioDescriptionBadge);

            String signLanguageIconContentDescription =
                    applySignLanguageBadge(epgItem, listingHolder.signLanguageBadge);

            listingHolder.itemView.setContentDescription(buildContentDescription(listingTitle,
                    mChannelItem.getChannelTitle(),
                    formatStartTime(epgItem.startTime), CommonExtensionsKt.joinWords(adultBadgeContentDescription,
                            replayIconContentDescription,
                            recordingStatusContentDescription,
                            reminderIconContentDescription,
                            audioDescriptionIconContentDescription,
                            signLanguageIconContentDescription)));
        } else if (holder instanceof DateSeparatorViewHolder) {
            DateSeparatorViewHolder dateSeparatorHolder = (DateSeparatorViewHolder) holder;
            // The separator text is looked up in mHeaders with the adapter position, null being
            // passed as the default.
            dateSeparatorHolder.separatorText.setText(mHeaders.C(position, null));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // The footer's progress view follows isLoading() on each bind; a change in loading
            // state needs a rebind of the footer to show.
            if (isLoading()){
                ViewFragmentKt.setVisible(footerHolder.footerProgress);
            } else {
                ViewFragmentKt.setGone(footerHolder.footerProgress);
            }
        }
    }

    /**
     * Builds the spoken text of a non-live listing row from the title, channel title, spoken start
     * time and joined badge texts, using the string catalog's accessibility strings.
     */
    public final String buildContentDescription(String listingTitle, String channelTitle,
                                                String time, String metaInformation) {
        return mLabelFormatter.getValue().getAccessibilityStrings().getNonLiveProgramCellText(listingTitle,
                channelTitle, time, metaInformation);
    }

    /**
     * Formats the start time with the accessibility date-time pattern from the string catalog, for
     * use in content descriptions rather than the visible time text.
     */
    public final String formatStartTime(Long startTime) {
        String timePattern = mLabelFormatter.getValue().getAccessibilityStrings().getDateTimeText();
        return mTimeFormatter.formatWithPattern(timePattern, startTime);
    }

    /**
     * A null badge view returns an empty string without touching any provider. A null drawable
     * from either icon provider hides the badge and also returns an empty string.
     */
    public final String bindRecordingStatus(ImageView recordingIcon, String recordingState) {
        if (recordingIcon == null) {
            return "";
        }

        Drawable recordingDrawable;
        String recordingAccessibilityText;

        // When isParentalLocked() is true, the state string is resolved to a RecordingState and
        // the newer icon and text providers are used; otherwise the raw string goes through the
        // legacy icons and LegacyRecordingStatus.safeValueOf.
        if (mRecordingStateProvider.getValue().isParentalLocked()) {
            final RecordingState resolvedState = RecordingState.resolveBy(recordingState);
            recordingDrawable = mRecordingIcons.getIcon(resolvedState);
            recordingAccessibilityText = RecordingAccessibility
                    .getAccessibilityText(resolvedState,
                            mLabelFormatter.getValue().getAccessibilityStrings());
        } else {
            recordingDrawable = mLegacyRecordingIcons.getIcon(recordingState);
            recordingAccessibilityText = RecordingAccessibility
                    .getLegacyAccessibilityText(LegacyRecordingStatus.safeValueOf(recordingState),
                            mLabelFormatter.getValue().getAccessibilityStrings());
        }

        if (recordingDrawable == null) {
            ViewFragmentKt.setGone(recordingIcon);
            return "";
        } else {
            recordingIcon.setImageDrawable(recordingDrawable);
            recordingIcon.setContentDescription(recordingAccessibilityText);
            ViewFragmentKt.setVisible(recordingIcon);
            return recordingAccessibilityText;
        }
    }

    public final String bindReplayIcon(EpgItem epgItem, ImageView replayIcon) {
        // The replay decision combines the listing's times relative to the last sync time with the
        // channel's replay, start-over and availability settings and the listing's own replay
        // flags and offsets.
        ListingTimeDetails listingEpg = new ListingTimeDetails(mTimeProvider.getValue().getLastSyncTime(),
                epgItem.startTime, epgItem.endTime);
        ReplayAvailabilityData replayAvailabilityData = new ReplayAvailabilityData(
                mChannelItem.getDrateRenEnabled(), Long.valueOf(mChannelItem.getDrateRenAvailability()),
                Long.valueOf(mChannelItem.getStartOverAvailability()),
                Long.valueOf(mChannelItem.getDrateRenVosdalAvailability()),
                epgItem.isDrateRenAvailable, epgItem.replaySource,
                epgItem.listingDrateRenVodStartOffset, epgItem.listingDrateRenVodEndOffset);

        ReplayIcon replayIconState = mReplayIconProvider.getValue()
                .getReplayIcon(listingEpg, replayAvailabilityData);

        // An available state other than NORMAL draws the greyed-out replay icon; an unavailable
        // state hides the badge and adds no text.
        if (replayIconState.isReplayAvailable()) {
            int iconResource;
            if (replayIconState == ReplayIcon.NORMAL) {
                iconResource = mReplayIconIds.getReplayNormal();
            } else {
                iconResource = mReplayIconIds.getReplayGreyedOut();
            }

            replayIcon.setImageDrawable(CommonExtensionsKt.getDrawableCompat(replayIcon.getContext(),
                    iconResource));
            ViewFragmentKt.setVisibilityIfChanged(replayIcon, View.VISIBLE);
            return replayIcon.getContentDescription().toString();
        } else {
            ViewFragmentKt.setVisibilityIfChanged(replayIcon, View.GONE);
            return "";
        }
    }

    public final String applySignLanguageBadge(EpgItem epgItem, ImageView imageView) {
        // Mirrors applyAudioDescriptionBadge, but the badge shows when the listing has sign
        // language and the session reports recording allowed, and the fallback is the sign
        // language drawable resource.
        if (epgItem.isSignLanguageAvailable && SessionState.getInstance().isRecordingAllowed()) {
            ViewFragmentKt.setVisibilityIfChanged(imageView, View.VISIBLE);
            String urlImg = mImageSettings.getValue().getSignLanguageBadgeText();
            Drawable placeholder = urlImg != null && !StringUtils.isEmptyValue(urlImg)
                    ? new AbbreviationDrawable(mContext, urlImg)
                    : CommonExtensionsKt.getDrawableCompat(mContext, mRecordingStatusConfig
                            .getValue().getCounts().getSignLanguage());
            imageView.setImageDrawable(placeholder);
            return imageView.getContentDescription().toString();
        } else {
            ViewFragmentKt.setVisibilityIfChanged(imageView, View.GONE);
            return "";
        }
    }

    /**
     * Selection wins over time: a selected row uses the selected background whether past or
     * future. Otherwise a listing whose start is before the last sync time, which includes the one
     * airing now, uses the past background, and any other listing the future background.
     */
    public final void applyListingBackground(EpgItem epgItem, View listingContainer) {
        String listingId = epgItem.listingId;
        long startTime = epgItem.startTime;
        long now = mTimeProvider.getValue().getLastSyncTime();
        boolean listingHasPassed = startTime < now;
        // An empty listingId never counts as selected, so the empty starting mSelectedChannelId
        // matches no row.
        boolean selected = !StringUtils.isEmptyValue(listingId) && listingId.equals(mSelectedChannelId);
        int backgroundId;
        if (selected) {
            backgroundId = R.drawable.bg_epg_listing_item_selected;
        } else if (listingHasPassed) {
            backgroundId = R.drawable.bg_listing_item_last;
        } else {
            backgroundId = R.drawable.bg_listing_item_future;
        }
        listingContainer.setBackgroundResource(backgroundId);
    }

    /**
     * Returns 1 when the first visible listing starts after the last sync time, 2 when the last
     * visible listing ended before it, and 0 when the visible range spans now or either position
     * is outside 1 to getItemCount(). With now 5000, a first visible start of 6000 gives 1; a last
     * visible end of 4000 gives 2.
     */
    public int compareItemsToNow(int firstVisiblePos, int lastVisiblePos) {
        long now = mTimeProvider.getValue().getLastSyncTime();
        if (firstVisiblePos < 1 || firstVisiblePos > getItemCount()
                || lastVisiblePos < 1 || lastVisiblePos > getItemCount()) {
            return 0;
        } else if (getItemAt(firstVisiblePos).startTime > now) {
            return 1;
        } else if (getItemAt(lastVisiblePos).endTime < now) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Finds the first listing that starts after time and turns its list index into an adapter
     * position. The correction is the result of the nested findHeaderIndex calls minus one when
     * that result is positive, else 0; a result of 2 at index 7 gives position 8.
     */
    public int findPositionForTime(long time) {
        for (int idx = 0; idx < mItems.size(); idx++) {
            if (mItems.get(idx).startTime > time) {
                int headerPosition = TimeFormatter.findHeaderIndex(mHeaders,
                        TimeFormatter.findHeaderIndex(mHeaders, idx) + idx);
                //check the header before
                int correction = 0;
                if (headerPosition > 0) {
                    correction = headerPosition - 1;
                }
                return idx + correction;
            }
        }
        // When no listing starts after time, including when mItems is empty, the footer position
        // is returned.
        return getItemCount() - 1;
    }

    /**
     * The row for the listing airing now; it adds the live image, progress bar, live button, play
     * label and the two clickable containers to the plain listing views.
     */
    public class CurrentListingViewHolder extends ListingViewHolder {
        public ImageView liveButton, currentAdultBadge, currentAudioDescriptionBadge, currentSignLanguageBadge;
        public UpdatableLiveImageView liveImage;
        public LiveAssetProgressBar liveProgressBar;
        public View playLabel, liveContainer, listingContainer, externalAppLogo;

        public CurrentListingViewHolder(View itemView) {
            super(itemView);
            // This reuses the listing badge ids, so the current row's audio description, sign
            // language and adult badges are the same views the parent constructor found.
            currentAudioDescriptionBadge = (ImageView) itemView.findViewById(R.id.listing_audio_description_badge);
            currentSignLanguageBadge = (ImageView) itemView.findViewById(R.id.listing_sign_language_badge);
            currentAdultBadge = (ImageView) itemView.findViewById(R.id.listing_adult_badge);
            liveButton = (ImageView) itemView.findViewById(R.id.listing_live_btn);
            liveProgressBar = (LiveAssetProgressBar) itemView.findViewById(R.id.listing_live_progress_bar);
            liveImage = (UpdatableLiveImageView) itemView.findViewById(R.id.live_image);
            playLabel = itemView.findViewById(R.id.play_label);
            externalAppLogo = itemView.findViewById(R.id.streamed_via_external_app_logo);

            listingContainer = itemView.findViewById(R.id.current_item_listing_container);
            liveContainer = itemView.findViewById(R.id.current_item_live_container);
        }

        @Override
        public View getView2() {
            return liveImage;
        }
    }

    /**
     * Snaps the row after a user drag and reports the visible range; with accessibility focus
     * present it also reports on every scroll while the active state is set.
     */
    public class ListingScrollListener extends RecyclerView.OnScrollListener {
        public final ChannelRecordListener pageLoader;
        public final LinearLayoutManager layoutManager;
        /** The listing adapter this listener was made for (the row's adapter when it was set up). */
        public final EpgListingAdapter listingAdapter = EpgListingAdapter.this;
        /**
         * Set when a drag starts (state 1 is SCROLL_STATE_DRAGGING) and cleared on every idle
         * state, so only a user drag, not a programmatic scroll, triggers the snap on idle.
         */
        public boolean userScrolling;

        public ListingScrollListener(final LinearLayoutManager layoutManager,
                                     final ChannelRecordListener pageLoader) {
            this.layoutManager = layoutManager;
            this.pageLoader = pageLoader;
        }

        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (userScrolling) {
                    pageLoader.clear();
                    // Smooth scrolling to the first visible position aligns the row to a whole
                    // item; the visible range is read afterwards and the report is posted only
                    // once the RecyclerView stops animating.
                    recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
                    final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    // Both positions must be valid (first at least 0, last above 0) and the
                    // adapter must be this adapter type before anything is posted.
                    if (firstVisiblePos >= 0 && lastVisiblePos > 0) {
                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter instanceof EpgListingAdapter) {
                            CommonExtensionsKt.postUntilNotAnimating(recyclerView, new ChannelItemClick(this, adapter, firstVisiblePos, lastVisiblePos));
                        }
                    }
                }
                userScrolling = false;
            }

            if (newState == 1) {
                userScrolling = true;
            }
        }

        @Override
        public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
            // Reports the range on each scroll only while the active state source is active and
            // findAccessibilityFocused returns a view inside the RecyclerView.
            if (mActiveStateSource.getValue().isActive() && AppUtilsKt.findAccessibilityFocused(recyclerView) != null) {
                final int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                final int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                if (firstVisiblePos >= 0 && lastVisiblePos > 0) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof EpgListingAdapter) {
                        CommonExtensionsKt.postUntilNotAnimating(recyclerView,
                                new ChannelItemClick(this, adapter, firstVisiblePos, lastVisiblePos));
                    }
                }
            }
        }
    }

    /**
     * Holds the views of a past or future listing row; the badge lookups by id run once per
     * holder, and binding only changes contents and visibility.
     */
    public class ListingViewHolder extends RecyclerHolder {
        public ImageView adultBadge, recordingBadge, replayBadge, audioDescriptionBadge, signLanguageBadge;
        public TextView timeView, titleView;

        public ImageView reminderBadge;
        public View itemView;

        public ListingViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeView = (TextView) itemView.findViewById(R.id.listing_time);
            titleView = (TextView) itemView.findViewById(R.id.listing_title);
            adultBadge = (ImageView) itemView.findViewById(R.id.listing_adult_badge);
            replayBadge = (ImageView) itemView.findViewById(R.id.listing_replay_badge);
            recordingBadge = (ImageView) itemView.findViewById(R.id.listing_recording_badge);
            reminderBadge = (ImageView) itemView.findViewById(R.id.listing_reminder_badge);
            audioDescriptionBadge = (ImageView) itemView.findViewById(R.id.listing_audio_description_badge);
            signLanguageBadge = (ImageView) itemView.findViewById(R.id.listing_sign_language_badge);
        }

        @Override
        public View getView2() {
            return null;
        }
    }

    /**
     * Handles taps on a listing row or on one of the current row's containers; openDetails is true
     * only for the current row's live container.
     */
    public class ListingClickListener implements View.OnClickListener {
        public final RecyclerView.ViewHolder holder;
        public final boolean openDetails;

        public ListingClickListener(RecyclerView.ViewHolder holder, boolean openDetails) {
            this.holder = holder;
            this.openDetails = openDetails;
        }

        @Override
        public void onClick(View v) {
            // The Callback enter and exit calls wrap the handler in try/finally so the exit call
            // runs even on the early NO_POSITION return.
            Callback.onClick_ENTER(v);
            try {
                int adapterPosition = holder.getAdapterPosition();
                // A holder that is being removed or not yet laid out reports NO_POSITION; the tap
                // is ignored then.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                EpgItem item = getItemAt(adapterPosition);
                Rect clickBounds = new Rect();
                v.getHitRect(clickBounds);

                // The tapped listing becomes selected only when canOpen allows it for the view's
                // context; the handler below is called either way.
                if (mAppPreferences.getValue().canOpen(v.getContext())) {
                    mSelectedChannelId = item.listingId;
                }

                // The playable flag given to the handler is true only for a listing airing now on
                // a channel not streamed via an external app.
                mClickHandler.onChannelItemFocused((RecyclerView) holder.itemView.getParent(),
                        clickBounds, item, mChannelItem, isAiringNow(item) && !mExternalAppStreamed, openDetails);

                // Rebinding every row lets applyListingBackground move the selected background
                // from the previous row to the new one.
                EpgListingAdapter.this.notifyDataSetChanged();
            } finally {
                Callback.onClick_EXIT();
            }
        }
    }

    public class ActionMenuLongClickListener implements View.OnLongClickListener {
        @Nullable public final RecyclerView.ViewHolder holder;

        public ActionMenuLongClickListener(@Nullable final RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed. This happens when the context is
            // not a androidx.fragment.app.FragmentActivity or when no menu handler was given.
            if (!(mContext instanceof androidx.fragment.app.FragmentActivity) || mActionMenuHandler == null) {
                return false;
            }
            // The holder is read without a null check, so a listener made with a null holder fails
            // here once the checks above pass.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            EpgItem item = getItemAt(adapterPosition);
            ActionMenuSetup actionMenuSetup =
                    new ActionMenuSetup((HostActivity) mContext,
                            ((androidx.fragment.app.FragmentActivity) mContext).getSupportFragmentManager(),
                            DownloadSettingsUtils.getNotificationManager((androidx.fragment.app.FragmentActivity) mContext));
            ActionMenuParams actionMenuParams = new ActionMenuParams(item.listingId, item.title, null);
            // on-screen bounds of the long-pressed view
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // Converts the view's screen location and size to screen bounds; a view at (100, 200)
            // sized 300 by 80 gives the rectangle (100, 200, 400, 280).
            Rect viewBounds = new Rect(location[0], location[1],
                    v.getWidth() + location[0], v.getHeight() + location[1]);
            // The handler's boolean is returned as-is, so it decides whether the long press counts
            // as consumed.
            return mActionMenuHandler.onActionMenuShown(actionMenuSetup,
                    actionMenuParams,
                    CommonExtensionsKt.toAnchorBounds(viewBounds), v, item.isAdult);
        }
    }

    /**
     * The last row of the list; its only bound state is the progress view's visibility.
     */
    public class FooterViewHolder extends RecyclerHolder {
        public View footerProgress;

        public FooterViewHolder(View itemView) {
            super(itemView);
            footerProgress = itemView.findViewById(R.id.footer_progress);
        }

        @Override
        public View getView2() {
            return null;
        }
    }

    /**
     * Shows one date text between listings; it gets no click listeners.
     */
    public class DateSeparatorViewHolder extends RecyclerHolder {
        public TextView separatorText;

        public DateSeparatorViewHolder(View itemView) {
            super(itemView);
            separatorText = (TextView) itemView.findViewById(R.id.new_day_separator_text);
        }

        @Override
        public View getView2() {
            return null;
        }
    }

    @Override
    public RecyclerHolder u(ViewGroup parent, int type) {
        if (type == ITEM_LISTING) {
            ListingViewHolder listingViewHolder = new ListingViewHolder(mLayoutInflater
                    .inflate(R.layout.listing_item, parent, false));
            listingViewHolder.itemView.setOnClickListener(new ListingClickListener(listingViewHolder, false));
            if (mLongPressEnabled) {
                listingViewHolder.itemView
                        .setOnLongClickListener(new ActionMenuLongClickListener(listingViewHolder));
            }
            return listingViewHolder;
        } else if (type == ITEM_LISTING_DATE_SEPARATOR) {
            View dateSeparatorItemView = mLayoutInflater
                    .inflate(R.layout.listing_item_date_separator, parent, false);
            return new DateSeparatorViewHolder(dateSeparatorItemView);
        } else if (type == ITEM_LISTING_CURRENT) {
            CurrentListingViewHolder currentListingViewHolder = new CurrentListingViewHolder(mLayoutInflater
                    .inflate(R.layout.listing_item_current, parent, false));
            // The listing container opens normally while the live container passes openDetails as
            // true; long press on both shows the same action menu for the listing.
            currentListingViewHolder.listingContainer.setOnClickListener(new ListingClickListener(currentListingViewHolder, false));
            currentListingViewHolder.liveContainer.setOnClickListener(new ListingClickListener(currentListingViewHolder, true));
            if (mLongPressEnabled) {
                currentListingViewHolder.listingContainer.setOnLongClickListener(
                        new ActionMenuLongClickListener(currentListingViewHolder));
                currentListingViewHolder.liveContainer.setOnLongClickListener(
                        new ActionMenuLongClickListener(currentListingViewHolder));
            }
            return currentListingViewHolder;
        } else {
            View view = mLayoutInflater.inflate(R.layout.view_progress, parent, false);
            return new FooterViewHolder(view);
        }
    }

    /**
     * Translates an adapter position to a listing by subtracting the separators before it, then
     * clamps to the first or last listing instead of failing for positions past either end.
     */
    public final EpgItem getItemAt(int position) {
        List<EpgItem> epgItems = mItems;
        h1.i_2<String> headers = mHeaders;
        // count the headers placed at or before this position
        int headerCount = 0;
        // Walks mHeaders from the last entry down and stops at the first whose S value is at or
        // below the position; with S values 0 and 5, position 7 gives headerCount 2 and list index
        // 5.
        for (int headerIndex = headers.L() - 1; headerIndex >= 0; headerIndex--) {
            if (headers.S(headerIndex) <= position) {
                headerCount = headerIndex + 1;
                break;
            }
        }
        int itemIndex = position - headerCount;
        int size = epgItems.size();
        EpgItem epgItem;
        // Index 20 in a list of 20 returns the last listing and a negative index returns the
        // first; an empty mItems makes either get throw IndexOutOfBoundsException.
        if (itemIndex >= size) {
            epgItem = epgItems.get(size - 1);
        } else {
            epgItem = itemIndex < 0 ? epgItems.get(0) : epgItems.get(itemIndex);
        }
        return epgItem;
    }
}
