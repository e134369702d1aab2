/*
 * Draws a scrollable, zoomable TV-guide grid: a time header, one row per channel with listing
 * cells placed by time, a logo column, and a current-time line with a now button. Listings arrive
 * through setListings and the public channels list. Each onDraw repaints from startTime, endTime,
 * pixelsPerMillis and scrollOffsetY, and rebuilds the cell lists and id maps that handleTap,
 * onLongPress and the nested EpgAccessibilityHelper read. moveViewport clamps the window to scroll
 * bounds that updateTimeBounds keeps in RecordingUtilsKt static fields, where applyDimensions also
 * stores the sizes that drawing reads. Touches go through onTouch into the scale and gesture
 * detectors, and computeScroll animates flings.
 */
package com.ralrevex.orionandroid.ui.epg.grid.view;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.ralrevex.horizon.ui.infopanel.EpgInfoPanelView;
import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.common.Range;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.recordings.LegacyRecordingStatus;
import com.ralrevex.orionandroid.model.replay.ReplayAvailabilityData;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.model.replay.ReplaySource;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.actions3.RecordingAccessibility;
import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;
import app.media.model.TitleCardArguments;
import cache.TitleCache;
import app.epg.grid.EpgBitmapCallback;
import app.epg.grid.EpgFocusRunnable;
import app.epg.grid.EpgSelectRunnable;
import cells.ChannelCell;
import cells.GridCell;
import cells.GridPaints;
import cells.ListingTiming;
import cells.TimeLabelCell;
import app.session5.SessionState;
import util2.DateUtils;
import app.activity.ActivityAccess;
import app.playback.ViewUtils;
import app.drawable2.AbbreviationDrawable;
import app.util.CommonExtensionsKt;
import features.RecordingFeatureProvider;
import app.format.DateTimeFormatting;
import app.fragment.ops.HostActivity;
import app.format.TimeFormatter;
import app.guide.update.EpgGridFragment;
import app.guide.update.ProgramLoadRunnable;
import app.image5.BitmapTarget;
import app.image5.ImageLoader;
import app.image.ImageConfig;
import kotlin.Lazy;
import listeners.DownloadRequestListener;
import app.listener.Listener;
import logos.ChannelLogoProvider;
import modes.UiModeProvider;
import navigation.NavigationGuard;
import app.notifications.support.DownloadSettingsUtils;
import org.koin.java.KoinJavaComponent;
import app.playback10.PlayerControl;
import recordings.RecordingIconStatus;
import app.actions3.RecordingStatusMapper;
import app.replay3.ReplayAvailabilityPolicy;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import settings.SettingsProvider;
import text.ListingTimeUtils;
import app.query.util.StringUtils;
import time.ClockService;
import app.recording2.RecordingUtils;
import app.shared.SharedHolder;
import app.tracking3.TrackingPage;
import app.ui2.Badge;
import tvguide.NowIndicatorDrawable;
import app.ui2.RecordingUtilsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Acts as its own touch listener and as the gesture detector's callback. setup registers it for
 * both, so every touch reaches onTouch first. onTouch forwards it to the scale detector and then
 * to gestureHelper, whose callbacks land in onDown, onScroll, onFling and onLongPress, while taps
 * go through the double-tap listener built in setup.
 */
public class EpgGridView extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {

    public static final int DEFAULT_FLAG = 0;

    public GestureDetectorCompat gestureHelper;
    public ScaleGestureDetector scaleDetector;
    public Listener listener;
    public DownloadRequestListener downloadRequestListener;
    public OverScroller scroller;
    public TimeFormatter timeFormatter;

    /**
     * Horizontal hit span of the now button or edge arrow, in view pixels. drawNowHeader rewrites
     * it on every draw, and handleTap and getNowButton read it, so it is null until the first
     * draw.
     */
    public Range<Float> nowButtonHorizontalRange;
    /**
     * Vertical span of the now button, built from dp integer resources in applyDimensions. It is
     * the y range for now-button taps and the top used when drawing the now bitmap.
     */
    public Range<Float> nowIndicatorVerticalRange;
    /**
     * Only the lower end of this range is read, as the top y of the left and right arrow bitmaps;
     * applyDimensions builds its upper end from the bottom position resource.
     */
    public Range<Float> nowIndicatorHorizontalRange;

    /**
     * Listings keyed by the channel's channel_id string. Each list must be ordered by start time,
     * because drawChannelRows stops scanning at the first listing that starts after endTime.
     * drawChannelRow may rewrite a listing's e value when merging, and drawListingContent writes
     * accessibility keys into these same ContentValues.
     */
    public Map<String, List<ContentValues>> listingsByChannel;
    /**
     * Row order of the grid: a row's position is its index here. handleTap, getVisibleChannels and
     * drawChannelRows all find rows in this list with the same floor of -scrollOffsetY /
     * dividerSize.
     */
    public List<ContentValues> channels;

    public String nowLabel;
    public String loadingLabel;
    public String liveLabel;
    public String adultLabel;
    public String noDataLabel;

    public Bitmap leftArrowBitmap;
    public Bitmap nowBitmap;
    public Bitmap rightArrowBitmap;
    public Bitmap outOfHomeBitmap;

    public Badge.ProgramBadge.DefaultBadge replayNormalIcon;
    public Badge.ProgramBadge.GrayedOutBadge replayGreyedIcon;
    public Badge.AudioDescriptionBadge adIcon;
    public Badge.SignLanguageBadge secondaryIcon;
    public Badge.AdultBadge lockIcon;
    public Badge.ReminderBadge reminderIcon;
    public Badge.RecordingBadge.OngoingBadge ongoingIcon;
    public Badge.RecordingBadge.PartiallyRecordedBadge partiallyRecordedIcon;
    public Badge.RecordingBadge.RecordedBadge recordedIcon;
    public Badge.RecordingBadge.FailedBadge failedIcon;
    public Badge.RecordingBadge.PlannedBadge plannedIcon;

    public Paint tabletPaint;
    public Paint gridLinePaint;
    public Paint bitmapPaint;

    public Calendar dayCalendar;
    public Calendar headerCalendar;
    public Calendar timeCalendar;

    /**
     * Sync-clock time of the last real invalidate; requestRedraw uses it to decide whether a
     * non-forced redraw must wait.
     */
    public long lastInvalidateTime;
    /**
     * Horizontal scale in pixels per millisecond of airtime; every time-to-x conversion multiplies
     * by it. zoom keeps it within minScale and maxScale, and applyDimensions only seeds it while
     * it is zero or negative, so a zoom survives re-measuring.
     */
    public float pixelsPerMillis;
    public float maxScale;
    public float minScale;
    /**
     * Height available to channel rows: the view height minus the time header, whose height is
     * RecordingUtilsKt.cornerRadius.
     */
    public float viewportHeight;
    /**
     * Pixel width of the time area, which is the measured width minus the channel column; zoom
     * divides it by pixelsPerMillis to get visibleTimeSpan.
     */
    public float zoomWidth;
    /**
     * Total pixel height of all rows: the number of keys in listingsByChannel times the row
     * height. moveViewport uses it to stop vertical scrolling at the last row.
     */
    public int totalChannelsHeight;
    public int nowBitmapHalfWidth;
    public int iconSize;
    /**
     * Vertical scroll position, which moveViewport keeps at zero or below. Zero shows the first
     * channel at the top, and -3 × row height puts the fourth channel at the top.
     */
    public float scrollOffsetY;
    /**
     * Last OverScroller positions seen by computeScroll. onFling resets both to zero because each
     * fling starts at the origin, so computeScroll can move the grid by the difference between
     * frames.
     */
    public float lastScrollY;
    public float lastScrollX;
    public int backgroundColor;
    public int pastColor;
    public int gridLineColor;
    public int accentColor;
    /**
     * Width of the visible time window in milliseconds. applyDimensions seeds it with
     * defaultTimeSpan only while it is below 1, zoom recomputes it from zoomWidth /
     * pixelsPerMillis, and moveViewport sets endTime from it.
     */
    public int visibleTimeSpan;
    public int defaultTimeSpan;
    /**
     * Whole minutes in the visible window after the last zoom. getMinutesOnScreen picks the
     * time-label interval from it, and zero means the grid has not been zoomed.
     */
    public long visibleMinutes;
    public int maxFlingVelocity;
    public int minFlingVelocity;
    /**
     * Edges of the visible window in epoch milliseconds; startTime maps to the left edge of the
     * time area at x = RecordingUtilsKt.viewColor.
     */
    public long startTime;
    public long endTime;
    /**
     * Time last passed to setStartTime, kept so applyDimensions can replay it once the scroll
     * bounds are known.
     */
    public long requestedTime;
    /**
     * Wall-clock time of the last zoom step. handleTap ignores taps within 200 ms of it, so the
     * end of a pinch is not read as a tap.
     */
    public long lastScaleTime;

    /**
     * Set at the end of onDraw. applyDimensions clears it after recomputing the time bounds, which
     * also lets onDraw apply the stored zoom again.
     */
    public boolean hasDrawn;
    /**
     * While true, a draw that restores the stored zoom also scrolls to the current time; onDraw
     * clears it after every draw and setStartTime sets it.
     */
    public boolean pendingNowScroll = true;
    /**
     * Copied from the playback control's isLive on each draw. When false, cells without listing
     * data show the no-data label instead of the loading label.
     */
    public boolean hasData;
    public boolean isTablet;
    public boolean nowButtonEnabled;
    public boolean showAdIcon;
    public boolean showSecondaryIcon;
    /**
     * Axis for drags and flings. onScroll fixes it from the first scroll distance after a touch
     * down, and only that axis moves.
     */
    public boolean isVerticalScroll;
    /**
     * Set true when a touch moves, scrolls or goes down and when a fling starts.
     * flingResetRunnable clears it one second after the gesture settles, and prefetchListing
     * checks it before loading listings for a hidden grid.
     */
    public boolean isFlinging;
    /**
     * requestRedraw does nothing until this is true.
     */
    public boolean isReady;
    /**
     * Read from RecordingFeatureProvider before bounds or start times are computed. In extended
     * mode updateTimeBounds recomputes the scroll range around the current time on every call, and
     * scrollToNow leaves the lower bound alone.
     */
    public boolean isExtendedMode;
    /**
     * Gesture phase: onTouch sets 2 on ACTION_DOWN and 1 on ACTION_UP, and onScroll resets 2 to 0
     * once it has chosen the scroll axis, so the axis is chosen once per touch.
     */
    public int scrollDirectionState = 0;

    public ExploreByTouchHelper accessibilityHelper;
    /**
     * Value of the i key of the listing last tapped; that cell is drawn with the bottom stripe. An
     * empty string clears the selection.
     */
    public String selectedListingId;
    public RecordingStatusMapper recordingStatusMapper;
    public RecordingStatusMapper.LegacyStatusMapper legacyRecordingMapper;

    /**
     * Collaborators resolved through Koin; each is looked up on its first getValue call. They are
     * field initializers, so they are ready inside the constructor and setup.
     */
    public final Lazy<UiModeProvider> uiModeProvider = KoinJavaComponent.inject(UiModeProvider.class);
    public final Lazy<app.cq5.ConfigProvider> epgConfigProvider = KoinJavaComponent.inject(app.cq5.ConfigProvider.class);
    public final Lazy<ChannelLogoProvider> channelLogoProvider = KoinJavaComponent.inject(ChannelLogoProvider.class);
    public final Lazy<PlayerControl> playbackProvider = KoinJavaComponent.inject(PlayerControl.class);
    public final Lazy<ActivityAccess> deviceInfoProvider = KoinJavaComponent.inject(ActivityAccess.class);
    public final Lazy<ConfigProvider> themeProvider = KoinJavaComponent.inject(ConfigProvider.class);
    public final Lazy<ReplayAvailabilityPolicy> recordingsProvider = KoinJavaComponent.inject(ReplayAvailabilityPolicy.class);
    public final Lazy<RecordingFeatureProvider> recordingProvider = KoinJavaComponent.inject(RecordingFeatureProvider.class);
    public final Lazy<StringCatalog> resourceProvider = KoinJavaComponent.inject(StringCatalog.class);
    public final Lazy<ClockService> timeProvider = KoinJavaComponent.inject(ClockService.class);
    public final Lazy<SettingsProvider> settingsProvider = KoinJavaComponent.inject(SettingsProvider.class);
    public final Lazy<DateTimeFormatting> formatterFactoryProvider = KoinJavaComponent.inject(DateTimeFormatting.class);

    /**
     * Hit-test lists rebuilt by drawChannelRows on every draw, in drawing order: one ChannelCell
     * per drawn row and one GridCell per painted listing or placeholder part. handleTap and
     * onLongPress scan them, so taps match what was last drawn.
     */
    public final List<ChannelCell> channelCells = new LinkedList<>();
    public final List<GridCell> listingCells = new LinkedList<>();
    /**
     * Channel logos keyed by URL and read under bitmapLock while drawing; a miss starts an image
     * load. Because this is a WeakHashMap, an entry can disappear once nothing else holds the URL
     * string, and the logo is then loaded again.
     */
    public final Map<String, Bitmap> bitmapCache = new WeakHashMap<>();
    public final Object bitmapLock = new Object();
    public final Handler handler = new Handler();
    public final VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Accessibility state rebuilt on each onDraw. channelIds holds the hash of
     * STATION_ID_FROM_CHANNEL for each row whose logo bitmap was drawn, and listingIdsByChannel
     * maps that hash to the row's listing _id values. logoCells maps the hash to the logo rect,
     * timeLabelCells maps a label's x pixel to the label, and placeholderCells maps a listing _id
     * to its merged rect. These keys double as virtual view ids.
     */
    public final List<Integer> channelIds = new ArrayList<>();
    public final SparseArray<List<Integer>> listingIdsByChannel = new SparseArray<>();
    public final SparseArray<GridCell> logoCells = new SparseArray<>();
    public final SparseArray<TimeLabelCell> timeLabelCells = new SparseArray<>();
    public final SparseArray<GridCell> placeholderCells = new SparseArray<>();

    /**
     * Deferred redraw posted by requestRedraw. It records the sync time of the invalidate, so the
     * next throttled request measures from it.
     */
    public final Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            EpgGridView.this.invalidate();
            lastInvalidateTime = timeProvider.getValue().getLastSyncTime();
        }
    };

    /**
     * Periodic refresh while the view is attached. It recomputes the scroll bounds and redraws so
     * the now line and overlay advance, then reposts itself every 30 seconds. onAttachedToWindow
     * starts it and onDetachedFromWindow removes it.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimeBounds();
            requestRedraw(true);
            handler.postDelayed(refreshRunnable, 30000L);
        }
    };

    /**
     * Posted with a one-second delay by onDown and by onTouch for actions other than down, move,
     * scroll and up. onFling and those three actions cancel it.
     */
    public final Runnable flingResetRunnable = new Runnable() {
        @Override
        public void run() {
            isFlinging = false;
        }
    };

    /**
     * Thickness in dp of the grid dividers. applyDimensions converts it into
     * RecordingUtilsKt.zeroValue, so 2 dp at density 3 gives 6 px dividers. The canOpen check is
     * the same one that setup stores as isTablet.
     */
    public final float logoScale;
    /**
     * Time label text size in dp, which applyDimensions converts into RecordingUtilsKt.fontScale.
     */
    public final int timeTextSize;
    /**
     * Off-screen TextView used to draw the station title in the logo column when no logo bitmap is
     * available. onMeasure gives it fixed layout params so drawChannelLogos can measure it
     * exactly.
     */
    public final TextView stationTitleView;

    public EpgGridView(Context context) {
        this(context, null);
    }

    public EpgGridView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    /**
     * The injected lazies are field initializers and run after super returns but before this body,
     * so deviceInfoProvider can be read here and setup can use all of them.
     */
    public EpgGridView(Context context, AttributeSet attributes, int defStyleAttr) {
        super(context, attributes, defStyleAttr);
        ActivityAccess value = deviceInfoProvider.getValue();

        logoScale = value.canOpen(context) ? 2f : 1.5f;
        timeTextSize = value.canOpen(context)
            ? 14
            : 13;

        // setup runs before stationTitleView is created, so nothing reached from setup may use
        // that view.
        this.setup(context);
        stationTitleView = new TextView(getContext());
        stationTitleView.setTextColor(CommonExtensionsKt.getColorCompat(getContext(), R.color.Gloom));
        stationTitleView.setGravity(Gravity.CENTER);
        stationTitleView.setMaxLines(2);
        stationTitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Builds the spoken text for a listing cell from the title, channel name and badge description
     * that drawListingContent stored in the same ContentValues. Before the cell has been drawn
     * these keys are absent and become empty strings. An on-air listing gets the live template;
     * any other gets the non-live template with its start time in the catalog's time format.
     * Missing s or e values count as 0.
     */
    public static String getListingDescription(EpgGridView view, ContentValues values) {
        StringCatalog.CatalogText resourceHelper = view.resourceProvider.getValue().getCatalogText();
        Long start = values.getAsLong("s");
        Long end = values.getAsLong("e");
        long startTime = start != null ? start : 0L;
        String title = values.getAsString("FULL_LISTING_TITLE_KEY");
        String channelName = values.getAsString("CHANNEL_NAME");
        String indication = values.getAsString("INDICATION_KEY");
        return ListingTimeUtils.isOnAir(view.timeProvider.getValue().getLastSyncTime(), startTime, end != null ? end : 0L)
                ? resourceHelper.getLiveProgramCellText(title == null ? "" : title,
                channelName == null ? "" : channelName, indication == null ? "" : indication)
                : resourceHelper.getNonLiveProgramCellText(title == null ? "" : title,
                channelName == null ? "" : channelName,
                view.formatterFactoryProvider.getValue().createFormat(view.resourceProvider.getValue().getTimeFormat()).format(startTime),
                indication == null ? "" : indication);
    }

    /**
     * Spoken text for a logo: the channel title template with the station title and, only when
     * isOutOfHome is true, the out-of-home label.
     */
    public static String getChannelDescription(EpgGridView view, ContentValues values) {
        StringCatalog.CatalogText resourceHelper = view.resourceProvider.getValue().getCatalogText();
        String stationTitle = values.getAsString("station_title");
        String outOfHome = view.isOutOfHome(values) ? resourceHelper.getOutOfHomeLabel() : "";
        return CommonExtensionsKt.formatDescription(resourceHelper.getChannelTitle(), stationTitle, outOfHome);
    }

    /**
     * Handles a confirmed single tap in three steps. The now button scrolls to the current time
     * and ends the method. A tap in the logo column scrolls that channel to the top. A tap on a
     * listing cell selects it and opens either the info panel or the title card. The listener is
     * cast to EpgGridFragment without a check.
     */
    public static void handleTap(EpgGridView view, MotionEvent event) {
        // Taps right after a pinch gesture are ignored.
        if (System.currentTimeMillis() - view.lastScaleTime < 200L) {
            return;
        }

        float x = event.getX();
        float y = event.getY();

        Range<Float> range = view.nowButtonHorizontalRange;
        // Both ranges stay null until applyDimensions and the first drawNowHeader have run, so
        // early taps skip the now button.
        if (range != null && view.nowIndicatorVerticalRange != null
            && range.contains(x) && view.nowIndicatorVerticalRange.contains(y)) {
            view.scrollToNow();
            return;
        }

        for (ChannelCell channelCell : view.channelCells) {
            // The logo column spans x from 0 to RecordingUtilsKt.viewColor. All comparisons are
            // strict, so a tap exactly on a row border or on x = 0 matches no row.
            if (!(channelCell.top < y) || !(channelCell.bottom > y) || !(x > 0.0F) || !(x < RecordingUtilsKt.viewColor)) { //Check if logo was tapped.
                continue;
            }
            Listener listener = view.listener;
            if (listener != null) {
                ContentValues values = channelCell.values;
                int position = channelCell.position;
                EpgGridFragment fragment = (EpgGridFragment) listener;
                if (values != null && position > -1) {
                    fragment.channelSelected = true;
                    if (fragment.getActivity() != null && fragment.getArguments() != null) {
                        // setFirstVisibleItem only sets scrollOffsetY, so the scroll appears with
                        // the redraw at the end of this method. The retry signal value 1 is read
                        // by the fragment's view model.
                        fragment.epgGrid.setFirstVisibleItem(position);
                        fragment.viewModel.retrySignal.setValue(1);
                    }
                }
            }
            break;
        }

        // Listing rects begin at or right of x = RecordingUtilsKt.viewColor, while logo taps are
        // left of it. The first listing rect that contains the point wins.
        if (view.listener != null) {
            for (GridCell listingCell : view.listingCells) {
                if (!listingCell.rect.contains(x, y)) {
                    continue;
                }
                // The selection from before this tap is handed to showInfoPanel, as an empty
                // string when nothing was selected.
                String previousSelection = view.selectedListingId;
                if (previousSelection == null) {
                    previousSelection = "";
                }
                view.setSelectedListingId(listingCell.values.getAsString("i"));
                view.requestRedraw(true);
                RectF rect = listingCell.rect;
                ContentValues values = listingCell.values;
                EpgGridFragment fragment = (EpgGridFragment) view.listener;
                // The double negation makes showInfoPanel true when canOpen is true or a screen
                // reader is on. Only when both are false does the tap open the title card instead.
                boolean showInfoPanel = !(!fragment.layoutProvider.getValue().canOpen(view.getContext())
                        && !fragment.settingsProvider.getValue().isScreenReaderEnabled());
                if (fragment.infoPanel != null && showInfoPanel) {
                    String listingId = values.getAsString("i");
                    // Screen y of the cell's bottom edge, so the panel opens just below the tapped
                    // cell: a grid at screen y 200 and a cell bottom at 420 give 620.
                    int panelTop = CommonExtensionsKt.getLocationOnScreen(fragment.epgGrid).y + (int) rect.bottom;
                    if (listingId != null) {
                        // The tracking page is pushed only when the tapped listing differs from
                        // the selected one or the panel is hidden.
                        if (!listingId.equals(fragment.epgGrid.getSelectedListingId()) || !fragment.infoPanel.isShown()) {
                            TrackingPage page = SharedHolder.sharedInstance;
                            page.pageName = "Infopanel";
                            page.pushToHistory();
                        }
                        fragment.showInfoPanel(listingId, panelTop, previousSelection);
                    }
                } else {
                    // A listing without a channel_id gets one from the station map. It is written
                    // back into the values, so later taps skip the lookup.
                    String stationId = CommonExtensionsKt.getStringValue(values, "st_id");
                    String channelId = CommonExtensionsKt.getStringValue(values, "channel_id");
                    if (StringUtils.isEmptyValue(channelId) && !StringUtils.isEmptyValue(stationId)) {
                        channelId = fragment.stationToChannelMap.get(stationId);
                        values.put("channel_id", channelId);
                    }
                    String channelTitle = fragment.channelTitles.get(channelId);
                    Activity activity = fragment.getActivity();
                    DateTimeFormatting formatterFactory = fragment.formatterFactoryProvider.getValue();
                    // Nothing is opened while NavigationGuard reports busy.
                    if (!NavigationGuard.isBusy()) {
                        long start = CommonExtensionsKt.getLongOrZero(values, "s");
                        long end = CommonExtensionsKt.getLongOrZero(values, "e");
                        String listingStationId = CommonExtensionsKt.getStringValue(values, "st_id");
                        boolean isEmptyListing = CommonExtensionsKt.getBooleanOrFalse(values, "ie");
                        boolean isOnAir = fragment.listingTimeProvider.getValue().isWithin(start, end);
                        // Cells whose ie flag reads true open the title card only while their
                        // range is on air; other cells always open it.
                        if (!isEmptyListing || isOnAir) {
                            if (isOnAir) {
                                // The reporting detail is the channel title alone for an on-air
                                // listing. Otherwise it is the channel title, the listing title
                                // and the formatted start time, joined with slashes.
                                SharedHolder.sharedInstance.detail = channelTitle;
                            } else {
                                SharedHolder.sharedInstance.detail = StringUtils.join("/", true, channelTitle, values.getAsString("t"),
                                        formatterFactory.createFormat(activity.getString(R.string.DATEFORMAT_REPORTING))
                                        .format(values.getAsLong("s")));
                            }
                            String listingId = CommonExtensionsKt.getStringOrEmpty(values, "i");
                            // The title card arguments are built by chaining the listing id, the
                            // station id and the start time into one TitleCardArguments.
                            TitleCardActivity.start(activity, RecordingUtils.withDuration(
                                    RecordingUtils.withProgramTitle(
                                            RecordingUtils.withTitleField(new TitleCardArguments(), listingId),
                                            listingStationId),
                                    start));
                        }
                    }
                }
                break;
            }
        }
        // Redraws after every tap, whether or not anything matched.
        view.requestRedraw(true);
    }

    /**
     * Returns the spacing between time labels in seconds, chosen from visibleMinutes: under 31
     * gives 300, under 61 gives 900, over 181 gives 3600 and over 241 gives 7200. Everything else
     * gives 1800, including an unzoomed grid with visibleMinutes 0. For 200 visible minutes the
     * result is 3600, one label per hour.
     */
    private int getMinutesOnScreen() {
        long minutes = visibleMinutes;
        int s = 1800;
        if (minutes > 0L) {
            if (minutes < 31L) {
                s = 300;
            } else if (minutes < 61L) {
                s = 900;
            }

            if (minutes > 181L) {
                s = 3600;
            }

            if (minutes > 241L) {
                s = 7200;
            }
        }
        return s;
    }

    private void setSelectedListingId(String value) {
        this.selectedListingId = value;
    }

    /**
     * Appends a listing id to the row's list, keyed by the station id's hashCode. drawChannelRows
     * creates that list before drawing each row, and an id already present is not added again, so
     * a listing split into past and remaining parts is listed once.
     */
    public final void addListingId(String stationIdFromChannel, int id, SparseArray<List<Integer>> channelIds) {
        List<Integer> list = channelIds.get(stationIdFromChannel.hashCode());
        if (list != null && !list.contains(id)) {
            list.add(id);
        }
    }

    /**
     * Keeps one accessibility rect per listing id. The first cell for a key is stored as is; later
     * cells only widen it to the union of left and right edges and keep the first cell's top and
     * bottom. An on-air listing drawn as a past part from x 400 to 520 and a remaining part from
     * 520 to 700 ends up as one rect from 400 to 700.
     */
    public final void mergeCell(int key, GridCell cell, SparseArray<GridCell> cache) {
        GridCell existingCell = cache.get(key);
        if (existingCell == null) {
            cache.put(key, cell);
            return;
        }

        RectF before = existingCell.rect;
        RectF after = cell.rect;

        RectF result =
            new RectF(before.left < after.left ? before.left : after.left, before.top, before.right > after.right ? before.right : after.right, before.bottom);

        existingCell.rect = result;
    }

    public final Bitmap drawableToBitmap(NowIndicatorDrawable drawable) {
        return UiUtil.drawableToBitmap(drawable);
    }

    /**
     * Values for placeholder cells: the row's station in st_id, ie set to true, the given start
     * and end, and r and a set to false. handleTap reads st_id and ie from them to decide whether
     * a tap opens the title card.
     */
    public final ContentValues createListingValues(String stationIdFromChannel, Long start, Long end) {
        ContentValues values = new ContentValues();
        values.put("st_id", stationIdFromChannel);
        values.put("ie", true);
        values.put("s", start);
        values.put("e", end);
        values.put("r", false);
        values.put("a", false);
        return values;
    }

    /**
     * Draws a badge at x = xOffset with its top at the value passed as height; halfHeight is the
     * cell's left edge. A badge that starts left of that edge is clipped through the ClipDrawable
     * level, which runs from 0 to 10000.
     */
    public final void drawIcon(Canvas canvas, Badge icon, int xOffset, int height, int halfHeight) {
        if (icon == null) {
            return;
        }

        if (canvas == null) {
            return;
        }

        final int width = icon.getWidth();
        int height2 = icon.getHeight();
        ClipDrawable drawable = new ClipDrawable(icon.getIcon(), 5, 1);
        drawable.setBounds(new Rect(xOffset, height, xOffset + width, height2 + height));
        // Icons that start left of the visible cell edge are clipped from the left.
        drawable.setLevel(xOffset < halfHeight ? ((width - (halfHeight - xOffset)) * 10000) / width : 10000);
        // Worked example: a 40 px badge at x 90 in a cell starting at 100 gets level (40 - 10) ×
        // 10000 / 40 = 7500, so three quarters of it stay visible. A badge fully inside the cell
        // keeps level 10000.
        drawable.draw(canvas);
    }

    public final void drawCellBackground(float left, float top, float right, float bottom, Canvas canvas) {
        drawCellRect(left, top, right, bottom, canvas, GridPaints.cellPaint);
    }

    /**
     * Paints with gridLinePaint from top down to y = 1 in the current canvas coordinates, then
     * fills the whole rect with the given paint. Callers translate the canvas to the cell origin
     * first, so that band sits at the cell's top.
     */
    public final void drawCellRect(float left, float top, float right, float bottom, Canvas canvas, Paint paint) {
        canvas.drawRect(left, top, right, 1.0f, this.gridLinePaint);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Lays out one cell's content in row coordinates: dimensHeight is the row's top y, dimensWidth
     * the row height and xPos the cell's left x. Left badges (adult, recording, reminder) come
     * first, then the title, then right badges (replay, audio description, sign language), all
     * advancing one x cursor. The title and spoken badge names are then written back into
     * listingValues. Placeholders pass null values, so they get only a label.
     */
    public final void drawListingContent(Canvas canvas, float dimensHeight, float dimensWidth, ContentValues listingValues, ContentValues channelInfo, float xPos, float listingLengthInPixels, ListingTiming type, boolean isFirstListing) {
        TextPaint paint = GridPaints.titlePaint;

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = (int) (fontMetrics.bottom - fontMetrics.top);
        // Nothing is drawn when one line of title text is taller than the row.
        if (height > dimensWidth) {
            return;
        }

        StringCatalog.CatalogText resourceHelper = resourceProvider.getValue().getCatalogText();

        Badge.AdultBadge adultIcon;
        if (listingValues == null || !CommonExtensionsKt.getBooleanOrFalse(listingValues, "a")) {
            adultIcon = null;
        } else {
            adultIcon = this.lockIcon;
        }

        Badge recordingBadge;
        if (listingValues != null) {
            String recordingStatus = listingValues.getAsString("status");
            RecordingIconStatus status;

            // With new recordings enabled, RecordingState values map by declaration position. The
            // first four become planned, ongoing, recorded and partially recorded, the next four
            // become failed, and any later one becomes none.
            if (this.recordingProvider.getValue().isNewRecordingsEnabled()) {
                RecordingState state = RecordingState.resolveBy(recordingStatus);
                switch (state.ordinal()) {
                    case 0:
                        status = RecordingIconStatus.PLANNED;
                        break;
                    case 1:
                        status = RecordingIconStatus.ONGOING;
                        break;
                    case 2:
                        status = RecordingIconStatus.RECORDED;
                        break;
                    case 3:
                        status = RecordingIconStatus.PARTIALLY_RECORDED;
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        status = RecordingIconStatus.FAILED;
                        break;
                    default:
                        status = RecordingIconStatus.NONE;
                        break;
                }
            } else {
                // The legacy status also maps by position: 1 is ongoing, 2 is partially recorded
                // and 3 is planned. A missing status or any other position shows no recording
                // badge.
                if (TextUtils.isEmpty(recordingStatus)) {
                    status = RecordingIconStatus.NONE;
                } else {
                    int ordinal = LegacyRecordingStatus.safeValueOf(recordingStatus).ordinal();
                    status = ordinal != 1
                            ? ordinal != 2 ? ordinal != 3 ? RecordingIconStatus.NONE : RecordingIconStatus.PLANNED : RecordingIconStatus.PARTIALLY_RECORDED
                            : RecordingIconStatus.ONGOING;
                }
            }

            // Picks the badge by RecordingIconStatus position; position 0 and anything above 5
            // give no badge.
            int ordinal = status.ordinal();
            if (ordinal == 1) {
                recordingBadge = this.ongoingIcon;
            } else if (ordinal == 2) {
                recordingBadge = this.partiallyRecordedIcon;
            } else if (ordinal == 3) {
                recordingBadge = this.recordedIcon;
            } else if (ordinal == 4) {
                recordingBadge = this.failedIcon;
            } else if (ordinal == 5) {
                recordingBadge = this.plannedIcon;
            } else {
                recordingBadge = null;
            }
        } else {
            recordingBadge = null;
        }

        Badge.ReminderBadge reminderBadge = null;
        if (listingValues != null) {
            Long startWhen = listingValues.getAsLong("s");
            // A reminder badge shows only for listings that have not started yet. s is always
            // unboxed here and HAS_REMINDER whenever the listing is still to come, so real
            // listings must carry both keys.
            if (this.timeProvider.getValue().getLastSyncTime() < startWhen && listingValues.getAsBoolean("HAS_REMINDER")) {
                reminderBadge = this.reminderIcon;
            }
        }

        int adultWidth = 0;
        if (adultIcon != null) {
            // Each badge reserves its width plus RecordingUtilsKt.badgeCount, the 8 dp gap set in
            // applyDimensions.
            adultWidth = adultIcon.width + RecordingUtilsKt.badgeCount;
        }

        int recordingWidth = 0;
        if (recordingBadge != null) {
            recordingWidth = recordingBadge.getWidth() + RecordingUtilsKt.badgeCount;
        }

        int reminderWidth = 0;
        if (reminderBadge != null) {
            reminderWidth = reminderBadge.width + RecordingUtilsKt.badgeCount;
        }

        // reserved width for left badges
        int leftBadgesTotalWidth = adultWidth + recordingWidth + reminderWidth;

        // ReplayAvailabilityPolicy decides whether the replay badge is normal or greyed out. It is
        // given the channel's replay and start-over settings, the listing times against the sync
        // clock, and any recording window. Any other answer shows no replay badge.
        Badge replayIcon = null;

        if (channelInfo != null && listingValues != null) {
            Boolean isRecording = listingValues.getAsBoolean("r");

            boolean hasRecording = isRecording != null && isRecording;

            Boolean startOverSupported = channelInfo.getAsBoolean("drateRenEnabled");
            Long startTime = listingValues.getAsLong("s");
            Long endTime = listingValues.getAsLong("e");
            Long availReplayValue = channelInfo.getAsLong("drateRenAvailability");
            Long availSoValue = channelInfo.getAsLong("startoverAvailability");
            Long vodalAvail = channelInfo.getAsLong("drateRenVosdalAvailability");

            ReplaySource replaySource = ReplaySource.getByValue(listingValues.getAsString("rst"));

            Long recordingStartTime = listingValues.getAsLong("rs");
            Long recordingEndTime = listingValues.getAsLong("re");

            final ListingTimeDetails listingTimeDetails = new ListingTimeDetails(
                this.timeProvider.getValue().getLastSyncTime(),
                startTime == null ? 0L : startTime,
                endTime == null ? 0L : endTime
            );

            boolean startOverEnable = startOverSupported == null ? false : startOverSupported.booleanValue();

            ReplayAvailabilityData replayAvailabilityData =
                new ReplayAvailabilityData(
                    startOverEnable,
                    availReplayValue,
                    availSoValue,
                    vodalAvail,
                    hasRecording,
                    replaySource,
                    recordingStartTime,
                    recordingEndTime
                );

            ReplayIcon icon =
                this.recordingsProvider.getValue()
                    .getReplayIcon(listingTimeDetails, replayAvailabilityData);

            if (icon == ReplayIcon.NORMAL) {
                replayIcon = this.replayNormalIcon;
            } else if (icon == ReplayIcon.GREYED_OUT) {
                replayIcon = this.replayGreyedIcon;
            }
        }

        Badge.AudioDescriptionBadge adIcon = null;
        if (listingValues != null && this.showAdIcon) {
            Boolean audioDescriptionIcon = listingValues.getAsBoolean("ad");
            if (audioDescriptionIcon != null && audioDescriptionIcon.booleanValue()) {
                adIcon = this.adIcon;
            }
        }

        Badge.SignLanguageBadge slIcon = null;
        if (listingValues != null && this.showSecondaryIcon) {
            Boolean sl = listingValues.getAsBoolean("sl");
            if (sl != null && sl.booleanValue()) {
                slIcon = this.secondaryIcon;
            }
        }

        boolean hasReplayIcon = replayIcon != null;
        boolean hasAd = adIcon != null;
        boolean hasSl = slIcon != null;

        int replayWidth = hasReplayIcon
            ? replayIcon.getWidth() + RecordingUtilsKt.badgeCount
            : 0;
        int adWidth = 0;
        // Right badges are dropped when the cell is too narrow. The audio description badge needs
        // room after the replay badge. The sign language badge needs room after both, and is also
        // dropped whenever audio description was wanted but did not fit. So with 30 px needed for
        // audio description and 20 px for sign language, a 25 px cell keeps neither, though the
        // sign language badge alone would fit.
        if (hasAd && listingLengthInPixels - replayWidth >= adIcon.width + RecordingUtilsKt.badgeCount) {
            adWidth = adIcon.width + RecordingUtilsKt.badgeCount;
        }
        boolean adDoesNotFit = hasAd && adWidth == 0;
        int slWidth = 0;
        if (hasSl && listingLengthInPixels - replayWidth - adWidth >= slIcon.width + RecordingUtilsKt.badgeCount && !adDoesNotFit) {
            slWidth = slIcon.width + RecordingUtilsKt.badgeCount;
        }

        // reserved width for right badges
        int rightBadgesTotalWidth = replayWidth + adWidth + slWidth;

        // Left badges are always reserved, even beyond the cell width; the fit checks above apply
        // only to right badges.
        float allBadgesTotalWidth = leftBadgesTotalWidth + rightBadgesTotalWidth;

        // Despite the names, currentOffsetX is the badge top y and currentOffsetY is the cell's
        // left x. The top centres a badge in the row: a row at y 100 with 180 px rows and 42 px
        // badges puts badge tops at 100 + 90 - 21 = 169.
        int currentOffsetX = Math.round(dimensHeight + RecordingUtilsKt.dividerSize / 2 - iconSize / 2);
        int currentOffsetY = Math.round(xPos);

        float widthWithoutBadges = listingLengthInPixels - allBadgesTotalWidth;

        int currentOffsetXLeftAligned;
        // With room to spare, drawing starts one gap inside the cell. Otherwise the cursor starts
        // left of the cell by the overflow, so the badges end at the cell's right edge and
        // drawIcon clips whatever falls left of xPos. A 50 px cell at x 200 with 80 px of badges
        // starts at 170.
        if (widthWithoutBadges - RecordingUtilsKt.badgeCount > 0.0F) {
            currentOffsetXLeftAligned = currentOffsetY + RecordingUtilsKt.badgeCount;
        } else {
            currentOffsetXLeftAligned = (int) (currentOffsetY - (allBadgesTotalWidth - listingLengthInPixels));
        }

        String cumulativeAccessibilityDescription = "";

        if (adultWidth != 0) { // draw adult icon
            drawIcon(canvas, adultIcon, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            currentOffsetXLeftAligned += adultWidth;
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, resourceHelper.getAdultLabel());
        }

        if (recordingWidth != 0) { // draw recording icon
            drawIcon(canvas, recordingBadge, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            currentOffsetXLeftAligned += recordingWidth;

            String legacyAccessibilityText;
            if (listingValues == null) {
                legacyAccessibilityText = "";
            } else {
                String value = listingValues.getAsString("status");

                if (this.recordingProvider.getValue().isNewRecordingsEnabled()) {
                    legacyAccessibilityText = RecordingAccessibility.getAccessibilityText(RecordingState.resolveBy(value),
                            this.resourceProvider.getValue().getCatalogText());
                } else {
                    legacyAccessibilityText = RecordingAccessibility.getLegacyAccessibilityText(
                            LegacyRecordingStatus.safeValueOf(value),
                            this.resourceProvider.getValue().getCatalogText());
                }
            }
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, legacyAccessibilityText);
        }

        if (reminderWidth != 0) { // draw reminder icon
            drawIcon(canvas, reminderBadge, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            currentOffsetXLeftAligned += reminderWidth;
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, resourceHelper.getReminderLabel());
        }

        // Title priority without values is the loading label when hasData is true and the no-data
        // label when it is false. With values it is the t title, replaced by the adult label for
        // adult listings and by the no-data label when ie is 1. The getAsInteger result is used
        // directly, so ie must be present as a number.
        String title = this.loadingLabel;
        if (listingValues != null) {
            title = listingValues.getAsString("t");
            if (CommonExtensionsKt.getBooleanOrFalse(listingValues, "a")) {
                title = this.adultLabel;
            }
            if (listingValues.getAsInteger("ie").equals(1)) {
                title = this.noDataLabel;
            }
        } else if (!hasData) {
            title = this.noDataLabel;
        }

        // Space left for the title after every reserved badge and one gap on each side.
        float widthAvailableForTitle = widthWithoutBadges - RecordingUtilsKt.badgeCount * 2;

        // The baseline sits a third of a row height (labelRes, set in setup) plus one text line
        // below the row top.
        int titleTextOffsetYTopAligned = Math.round(dimensHeight + RecordingUtilsKt.labelRes + height); // position title below top edge of rect
        String displayTitle = StringUtils.isEmptyValue(title) ? this.noDataLabel : title;

        // Only the on-air cell and the selected cell use the primary title paint; all others use
        // the secondary paint.
        if (type != ListingTiming.NOW && !isFirstListing) {
            paint = GridPaints.secondaryTitlePaint;
        }

        float titleWidth = paint.measureText(displayTitle);
        if (titleWidth >= widthAvailableForTitle) { //text needs truncating
            String latestTitleTextTruncated;
            if (StringUtils.isEmptyValue(displayTitle)) {
                latestTitleTextTruncated = "";
            } else {
                // Ellipsized titles are cached in the shared TitleCache under the title joined
                // with the float width. Each title is therefore measured and cut once per
                // available width, and a change of width makes a new entry.
                String cacheKey = displayTitle + widthAvailableForTitle;
                latestTitleTextTruncated = TitleCache.CACHE.get(cacheKey);
                if (latestTitleTextTruncated == null) {
                    latestTitleTextTruncated = TextUtils.ellipsize(displayTitle, paint, widthAvailableForTitle, TextUtils.TruncateAt.END).toString();
                    TitleCache.CACHE.put(cacheKey, latestTitleTextTruncated);
                }
            }
            // When ellipsizing leaves nothing but three dots still fit, the dots are drawn alone.
            canvas.drawText(StringUtils.isEmptyValue(latestTitleTextTruncated) && paint.measureText("...") <= widthAvailableForTitle
                    ? "..." : latestTitleTextTruncated, currentOffsetXLeftAligned, titleTextOffsetYTopAligned, paint);
            // After a truncated title, the right badges are pinned to the cell's right edge: a
            // cell from 200 to 500 with 60 px of right badges starts them at 440.
            currentOffsetXLeftAligned = (int) (xPos + listingLengthInPixels) - rightBadgesTotalWidth;
        } else {
            canvas.drawText(displayTitle, currentOffsetXLeftAligned, titleTextOffsetYTopAligned, paint);
            if (!StringUtils.isEmptyValue(displayTitle)) {
                currentOffsetXLeftAligned += (int) titleWidth + RecordingUtilsKt.badgeCount;
            }
        }

        if (replayWidth != 0) { // draw catch up icon
            drawIcon(canvas, replayIcon, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            currentOffsetXLeftAligned += replayWidth;
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, resourceHelper.getReplayLabel());
        }

        if (adWidth != 0) { // draw ad icon
            drawIcon(canvas, adIcon, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            currentOffsetXLeftAligned += adWidth;
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, resourceHelper.getAdLabel());
        }
        if (slWidth != 0) { // draw sl icon
            drawIcon(canvas, slIcon, currentOffsetXLeftAligned, currentOffsetX, (int) xPos);
            cumulativeAccessibilityDescription = CommonExtensionsKt.joinWithSpace(cumulativeAccessibilityDescription, resourceHelper.getSignLanguageLabel());
        }

        // Stores what getListingDescription reads, so the spoken text matches the title and badges
        // just drawn. These keys live in the shared listing values.
        if (listingValues != null) {
            String channelName =
                channelInfo != null ? channelInfo.getAsString("station_title") : null;

            listingValues.put("FULL_LISTING_TITLE_KEY", displayTitle);
            listingValues.put("INDICATION_KEY", cumulativeAccessibilityDescription);
            listingValues.put("CHANNEL_NAME", channelName);
        }
    }

    /**
     * Advances a fling. The scroller runs from the origin set in onFling, and only the change
     * since the previous frame, negated, is passed to moveViewport on the gesture's axis. While
     * the fling runs it asks for another frame; when the fling ends it forces a full redraw. The
     * accessibility tree is invalidated on every call so virtual views follow the moved cells.
     */
    @Override
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            float newY = (float) this.scroller.getCurrY();
            // A move from 120 to 150 gives a 30 px step; the int cast drops fractions.
            int dy = (int) (newY - this.lastScrollY);
            this.lastScrollY = newY;
            float newX = (float) this.scroller.getCurrX();
            int dx = (int) (newX - this.lastScrollX);
            this.lastScrollX = newX;
            if (this.isVerticalScroll) {
                this.moveViewport(0.0f, (float) (-dy));
            } else {
                this.moveViewport((float) (-dx), 0.0f);
            }
            if (!this.scroller.isFinished()) {
                postInvalidateOnAnimation();
            } else {
                this.requestRedraw(true);
            }
        }

        accessibilityHelper.invalidateRoot();
    }

    /**
     * Selected-cell style: the selected paint fills all but the bottom divider height, and the
     * stripe paint fills that bottom strip.
     */
    public final void drawCellBottomStripe(float left, float top, float right, float bottom, Canvas canvas) {
        canvas.drawRect(left, top, right, bottom - RecordingUtilsKt.zeroValue, GridPaints.selectedCellPaint);
        canvas.drawRect(left, bottom - RecordingUtilsKt.zeroValue, right, bottom, GridPaints.selectedStripePaint);
    }

    /**
     * Hover events go to ExploreByTouchHelper first so touch exploration can focus virtual views.
     */
    @Override
    public boolean dispatchHoverEvent(MotionEvent motionEvent) {
        return accessibilityHelper.dispatchHoverEvent(motionEvent)
            || super.dispatchHoverEvent(motionEvent);
    }

    /**
     * Draws one channel row and records its cells for hit testing and accessibility; row is the
     * row's top y and rowDim its height. Listings are clamped to the window and to the end of the
     * previous drawn listing. Gaps before, between and after listings get placeholder cells that
     * also ask the fragment to load listings. An on-air listing is painted in two parts, split at
     * the current time.
     */
    public final void drawChannelRow(String stationIdFromChannel, Canvas canvas, float row, float rowDim, List<ContentValues> channelListings, ContentValues channelDetails, int channelIndex) {
        // The first row grows by one divider height; every later row starts one divider height
        // lower, which leaves a divider gap above it.
        if (channelIndex == 0) {
            rowDim += (float) RecordingUtilsKt.zeroValue;
        } else {
            row += (float) RecordingUtilsKt.zeroValue;
        }

        // A row with no visible listings becomes one placeholder from the channel column to the
        // view's right edge, tagged with the whole visible window.
        if (channelListings.isEmpty()) { // no listings on this channel
            final float left = RecordingUtilsKt.viewColor;
            float right = RecordingUtilsKt.mediumSize;

            canvas.save();
            canvas.translate(left, row);

            drawCellBackground(0.0F, 0.0F, right, rowDim - RecordingUtilsKt.zeroValue, canvas);
            // The content width is the cell width minus RecordingUtilsKt.largeSize, three divider
            // heights; drawListingContent treats it as the cell length.
            this.drawListingContent(canvas, 0.0F, rowDim, null, channelDetails, 0.0F, clampToZero(right - left - RecordingUtilsKt.largeSize), ListingTiming.NEXT, false);

            canvas.restore();

            prefetchListing(stationIdFromChannel);

            // add to grid
            final RectF r = new RectF(left, row, right, rowDim + row);
            this.listingCells.add(new GridCell(r, this.createListingValues(stationIdFromChannel, this.startTime, this.endTime)));
            return;
        }

        // End of the last listing handled in this row; -1 until one has been handled.
        long lastCurrentListingEnd = -1L;

        for (int listingIndex = 0; listingIndex < channelListings.size(); listingIndex++) {
            ContentValues listing = channelListings.get(listingIndex);

            long listingStart = CommonExtensionsKt.getLongOrZero(listing, "s");

            Long listingEnd = CommonExtensionsKt.getLongOrZero(listing, "e");

            if (listingIndex == 0) { // check if this is top listing
                final long gridStart = this.startTime;

                // When the first listing starts after the window's left edge, the gap in front of
                // it becomes a placeholder tagged with that listing's times. The listing's _id is
                // also given this rect in placeholderCells, so mergeCell later widens it to cover
                // the listing.
                if (listingStart > gridStart) { // check gap in margin
                    // draw 'no programme information available' slot
                    final float farLeft = RecordingUtilsKt.viewColor;
                    // Gap width: 30 minutes at 0.000125 px/ms is 225 px.
                    final float farRight = (listingStart - gridStart) * this.pixelsPerMillis;

                    canvas.save();
                    canvas.translate(farLeft, row);

                    drawCellBackground(0.0F, 0.0F, clampToZero(farRight - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas);
                    this.drawListingContent(canvas, 0.0F, rowDim, null, channelDetails, 0.0F, clampToZero(farRight - farLeft - RecordingUtilsKt.largeSize), ListingTiming.NEXT, false);

                    canvas.restore();

                    prefetchListing(stationIdFromChannel);

                    final RectF r = new RectF(farLeft, row, farRight, row + rowDim);
                    this.listingCells.add(new GridCell(r, this.createListingValues(stationIdFromChannel, listingStart, listingEnd)));

                    mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(r, listing), placeholderCells);
                    this.addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), this.listingIdsByChannel);
                }
            }

            // clamp listing start to the viewport and the previous listing
            final long gridStart = this.startTime;
            // Starts are clamped to the window and to the previous listing's end, so overlaps are
            // trimmed: after a listing ending at 10:30, one starting at 10:20 is drawn from 10:30.
            if (listingStart < gridStart) {
                listingStart = gridStart;
            }
            if (listingStart < lastCurrentListingEnd) {
                listingStart = lastCurrentListingEnd;
            }
            // A listing is drawn only if time remains after clamping and the previous listing
            // ended before the window's right edge.
            if (listingEnd > listingStart && lastCurrentListingEnd < endTime) { // check if listing is within bounds of viewport

                // A hole between two listings becomes a placeholder cell, but only when it is
                // wider than one divider.
                if (lastCurrentListingEnd > 0L && listingStart > lastCurrentListingEnd) { // check if need to put a space 'No Listing Info Available'
                    final float farLeft = RecordingUtilsKt.viewColor + (float) (lastCurrentListingEnd - this.startTime) * pixelsPerMillis;
                    final float farRight = (listingStart - lastCurrentListingEnd) * pixelsPerMillis;
                    if (farRight > RecordingUtilsKt.zeroValue) {
                        canvas.save();
                        canvas.translate(farLeft, row);

                        drawCellBackground(0.0F, 0.0F, clampToZero(farRight - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas);
                        this.drawListingContent(canvas, 0.0F, rowDim, null, channelDetails, 0.0F, clampToZero(farRight - RecordingUtilsKt.largeSize), ListingTiming.NEXT, false);

                        canvas.restore();

                        prefetchListing(stationIdFromChannel);
                        final RectF r = new RectF(farLeft, row, farRight, row + rowDim);
                        this.listingCells.add(new GridCell(r, this.createListingValues(stationIdFromChannel, listingStart, listingEnd)));
                        this.mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(r, listing), this.placeholderCells);
                        this.addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), this.listingIdsByChannel);
                    }
                }

                // x of the listing's left edge: 30 minutes after startTime at 0.000125 px/ms with
                // a 300 px channel column gives 225 + 300 = 525.
                final float listingStartTime = (listingStart - this.startTime) * this.pixelsPerMillis + RecordingUtilsKt.viewColor;

                if (this.isMergedListing(listing)) {
                    // consecutive merged listings are drawn as one cell
                    int nextIndex = listingIndex + 1;
                    // Runs of listings whose ie is 1 are drawn as one cell. The end grows to that
                    // of the last merged listing in the run, or until it passes the window's right
                    // edge, and is written back into this listing's e. The outer loop still visits
                    // the absorbed listings, but their start is then clamped to this new end, so
                    // they fail the duration check and are skipped.
                    while (nextIndex <= channelListings.size() - 1 && listingEnd < this.endTime) {
                        final ContentValues nextListing = channelListings.get(nextIndex);
                        if (this.isMergedListing(nextListing)) {
                            listingEnd = nextListing.getAsLong("e");
                            nextIndex++;
                        } else {
                            if (nextIndex != channelListings.size()) {
                                break;
                            }
                            listingEnd = endTime;
                        }
                    }
                    listing.put("e", listingEnd);
                }

                float listingLengthInPixels = (listingEnd - listingStart) * pixelsPerMillis;

                // Only cells whose left edge lies left of the view's right edge,
                // RecordingUtilsKt.mediumSize, are painted.
                if (listingStartTime < RecordingUtilsKt.mediumSize) { // check if listing is still on screen
                    // The selected style applies to the listing whose i matches selectedListingId;
                    // it is never used in TV mode and never for a merged run.
                    boolean isFirstListing = !StringUtils.isEmptyValue(selectedListingId) && selectedListingId.equals(listing.getAsString("i")) && !uiModeProvider.getValue().isTvMode();

                    if (isMergedListing(listing)) {
                        isFirstListing = false;
                    }

                    final Long listingStartValue = listing.getAsLong("s");
                    final long now = this.timeProvider.getValue().getLastSyncTime();
                    ListingTiming type;

                    // Timing uses the listing's own s and e against the sync clock, not the
                    // clamped start. A listing from 10:00 to 11:00 is NEXT before 10:00, FINISHED
                    // after 11:00, and NOW from 10:00 through 11:00.
                    if (listingStartValue > now) {
                        type = ListingTiming.NEXT;
                    } else if (listing.getAsLong("e") < now) {
                        type = ListingTiming.FINISHED;
                    } else {
                        type = ListingTiming.NOW;
                    }

                    // A past or future listing is one rect; past listings use the past cell paint.
                    if (type != ListingTiming.NOW) { // listing is in the past or future (not currently on air)
                        Paint paint = GridPaints.cellPaint;
                        if (type == ListingTiming.FINISHED) {
                            paint = GridPaints.pastCellPaint;
                        }
                        RectF newRect = new RectF(listingStartTime, row, listingStartTime + listingLengthInPixels, rowDim + row);

                        canvas.save();
                        canvas.translate(listingStartTime, row);

                        if (isFirstListing) {
                            drawCellBottomStripe(0.0F, 0.0F, clampToZero(listingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas);
                        } else {
                            drawCellRect(0.0F, 0.0F, clampToZero(listingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas, paint);
                        }

                        canvas.restore();

                        listingCells.add(new GridCell(newRect, listing));

                        mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(newRect, listing), this.placeholderCells);
                        this.addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), this.listingIdsByChannel);

                    } else {
                        // An on-air listing is split at the current time. With the window starting
                        // at 10:10, a listing from 10:00 to 11:00 and now at 10:20, the past part
                        // covers 10:10 to 10:20 and the remaining part 10:20 to 11:00. Both parts
                        // are registered under the listing's _id, so mergeCell joins them.
                        final long currentTimeMillis = this.timeProvider.getValue().getLastSyncTime();
                        // listing is currently on air
                        float currentListingLengthInPixels = (currentTimeMillis - listingStart) * pixelsPerMillis;

                        // When the window starts after the current time, the past part has no
                        // width and the remaining part starts at the window edge, because
                        // remainingStart takes the later of the two times.
                        if (currentListingLengthInPixels < 0.0F) {
                            currentListingLengthInPixels = 0.0F;
                        }

                        // past section of listing
                        float currentRight = listingStartTime + currentListingLengthInPixels;
                        float bottom = rowDim + row;
                        RectF r = new RectF(listingStartTime, row, currentRight, bottom);

                        canvas.save();
                        canvas.translate(listingStartTime, row);
                        if (isFirstListing) {
                            drawCellBottomStripe(0.0F, 0.0F, clampToZero(currentListingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas);
                        } else {
                            drawCellRect(0.0F, 0.0F, clampToZero(currentListingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas, GridPaints.pastCellPaint);
                        }
                        canvas.restore();

                        listingCells.add(new GridCell(r, listing));
                        mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(r, listing), placeholderCells);
                        addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), listingIdsByChannel);

                        // remaining section of listing
                        long remainingStart = Math.max(currentTimeMillis, this.startTime);
                        float remainingLengthInPixels = (listingEnd - remainingStart) * pixelsPerMillis;
                        RectF r2 = new RectF(currentRight, row, currentRight + remainingLengthInPixels - RecordingUtilsKt.zeroValue, bottom);
                        canvas.save();
                        canvas.translate(currentRight, row);

                        if (isFirstListing) {
                            drawCellBottomStripe(0.0F, 0.0F, clampToZero(remainingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas);
                        } else {
                            drawCellRect(0.0F, 0.0F, clampToZero(remainingLengthInPixels - RecordingUtilsKt.zeroValue), rowDim - RecordingUtilsKt.zeroValue, canvas, GridPaints.cellPaint);
                        }
                        canvas.restore();

                        this.listingCells.add(new GridCell(r2, listing));
                        this.mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(r2, listing), this.placeholderCells);
                        this.addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), this.listingIdsByChannel);
                    }
                    // Content is drawn once across the whole listing, over both parts; the
                    // original timing type picks the title paint.
                    this.drawListingContent(canvas, row, rowDim, listing, channelDetails, listingStartTime, listingLengthInPixels - RecordingUtilsKt.largeSize, type, isFirstListing);
                }
                // Uses e as stored, including an end extended by a merged run.
                lastCurrentListingEnd = listing.getAsLong("e");
            }
            // After the row's last listing, the space up to the view's right edge becomes a
            // placeholder tagged with that listing's clamped start and its end, and is also merged
            // under the listing's _id.
            if (listingIndex == channelListings.size() - 1 && listingEnd < this.endTime) {
                final float farLeft = (listingEnd - this.startTime) * this.pixelsPerMillis + RecordingUtilsKt.viewColor;
                final float farRight = RecordingUtilsKt.mediumSize - RecordingUtilsKt.zeroValue;
                canvas.save();
                canvas.translate(farLeft, row);
                this.drawCellBackground(0.0F, 0.0F, farRight, rowDim - RecordingUtilsKt.zeroValue, canvas);
                this.drawListingContent(canvas, 0.0F, rowDim, null, channelDetails, 0.0F, farRight - farLeft - RecordingUtilsKt.largeSize, ListingTiming.NEXT, false);
                canvas.restore();
                this.prefetchListing(stationIdFromChannel);
                final RectF r3 = new RectF(farLeft, row, farRight, row + rowDim);
                this.mergeCell(CommonExtensionsKt.getIntOrZero(listing, "_id"), new GridCell(r3, listing), this.placeholderCells);
                this.addListingId(stationIdFromChannel, CommonExtensionsKt.getIntOrZero(listing, "_id"), this.listingIdsByChannel);
                this.listingCells.add(new GridCell(r3, this.createListingValues(stationIdFromChannel, listingStart, listingEnd)));
            }
        }
    }

    /**
     * Creates each indicator bitmap and badge once and keeps it, so repeated calls from
     * drawNowHeader do not rebuild them. iconSize must be set before the first call, and setup
     * does this.
     */
    public final void loadIcons() {
        Context context = getContext();
        int moonlight = CommonExtensionsKt.getColorCompat(context, R.color.Moonlight);

        final ConfigProvider.ConfigCounts programIcons = themeProvider.getValue().getCounts();

        if (nowBitmap == null) {
            // Three NowIndicatorDrawable variants are rendered to bitmaps: the now button and the
            // two edge arrows. Half the now bitmap's width is kept as the margin at which
            // drawNowHeader switches to an arrow.
            nowBitmapHalfWidth = (nowBitmap = drawableToBitmap(new NowIndicatorDrawable(context, moonlight, 0))).getWidth() / 2;
        }

        if (rightArrowBitmap == null) {
            rightArrowBitmap = drawableToBitmap(new NowIndicatorDrawable(context, moonlight, 1));
        }

        if (leftArrowBitmap == null) {
            leftArrowBitmap = drawableToBitmap(new NowIndicatorDrawable(context, moonlight, 2));
        }

        if (replayNormalIcon == null) {
            replayNormalIcon = new Badge.ProgramBadge.DefaultBadge(CommonExtensionsKt.getDrawableCompat(context, programIcons.getReplayNormal()), iconSize, iconSize);
        }

        if (replayGreyedIcon == null) {
            replayGreyedIcon = new Badge.ProgramBadge.GrayedOutBadge(CommonExtensionsKt.getDrawableCompat(context, programIcons.getReplayGreyedOut()), iconSize, iconSize);
        }

        if (adIcon == null) {
            String label = channelLogoProvider.getValue().getAudioDescriptionBadgeText();
            Drawable drawable;
            // A configured badge text is drawn as an abbreviation badge instead of the themed
            // drawable.
            if (label != null && !StringUtils.isEmptyValue(label)) {
                final AbbreviationDrawable abbreviationDrawable = new AbbreviationDrawable(context, label);
                drawable = new BitmapDrawable(getResources(), UiUtil.drawableToBitmap(abbreviationDrawable));
            } else {
                drawable = CommonExtensionsKt.getDrawableCompat(context, programIcons.getAudioDescription());
            }

            // Badges keep their aspect ratio at iconSize height: a 48 × 24 drawable with a 42 px
            // iconSize becomes 84 × 42.
            float ratio = (float) iconSize / drawable.getIntrinsicHeight();
            int newWidth = (int) (drawable.getIntrinsicWidth() * ratio);

            adIcon = new Badge.AudioDescriptionBadge(drawable, newWidth, iconSize);
        }

        if (secondaryIcon == null) {
            String label = channelLogoProvider.getValue().getSignLanguageBadgeText();
            Drawable drawable;
            if (label != null && !StringUtils.isEmptyValue(label)) {
                final AbbreviationDrawable abbreviationDrawable = new AbbreviationDrawable(context, label);
                drawable = new BitmapDrawable(getResources(), UiUtil.drawableToBitmap(abbreviationDrawable));
            } else {
                drawable = CommonExtensionsKt.getDrawableCompat(context, programIcons.getSignLanguage());
            }

            float ratio = (float) iconSize / drawable.getIntrinsicHeight();
            int newWidth = (int) (drawable.getIntrinsicWidth() * ratio);

            secondaryIcon = new Badge.SignLanguageBadge(drawable, newWidth, iconSize);
        }

        if (lockIcon == null) {
            Drawable drawable = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_inline_icons_lock);

            float ratio = (float) iconSize / drawable.getIntrinsicHeight();
            int newWidth = (int) (drawable.getIntrinsicWidth() * ratio);
            lockIcon = new Badge.AdultBadge(drawable, newWidth, iconSize);
        }

        if (reminderIcon == null) {
            reminderIcon = new Badge.ReminderBadge(ResourcesCompat.getDrawable(getResources(),
                    R.drawable.ic_general_clock_active_primary_metadata, getContext().getTheme()), iconSize, iconSize);
        }

        final ConfigProvider.ConfigValues values = themeProvider.getValue().getValues();
        if (ongoingIcon == null) {
            ongoingIcon = new Badge.RecordingBadge.OngoingBadge(CommonExtensionsKt.getDrawableCompat(context, values.getDefaultRecord()), iconSize, iconSize);
        }

        if (partiallyRecordedIcon == null) {
            partiallyRecordedIcon = new Badge.RecordingBadge.PartiallyRecordedBadge(CommonExtensionsKt.getDrawableCompat(context, values.getPartially()), iconSize, iconSize);
        }

        if (plannedIcon == null) {
            plannedIcon = new Badge.RecordingBadge.PlannedBadge(CommonExtensionsKt.getDrawableCompat(context, values.getPlanned()), iconSize, iconSize);
        }

        if (recordedIcon == null) {
            recordedIcon = new Badge.RecordingBadge.RecordedBadge(CommonExtensionsKt.getDrawableCompat(context, values.getRecord()), iconSize, iconSize);
        }

        if (failedIcon == null) {
            failedIcon = new Badge.RecordingBadge.FailedBadge(CommonExtensionsKt.getDrawableCompat(context, values.getFailed()), iconSize, iconSize);
        }
    }

    /**
     * Recomputes layout on every measure and configuration change. This covers the default window
     * (160 minutes on tablets, 120 otherwise), the zoom limits, and the sizes shared through
     * RecordingUtilsKt static fields that drawing and hit testing read. On the first run it
     * computes the scroll bounds and replays the requested start time; after a draw it recomputes
     * the bounds. It ends by reclamping the viewport and redrawing.
     */
    public final void applyDimensions(Context context, Resources resources, DisplayMetrics displayMetrics) {
        this.isExtendedMode = this.loadExtendedMode();
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int channelsWidth = resources.getDimensionPixelOffset(R.dimen.channels_width_epg);
        int logoWidth = resources.getDimensionPixelOffset(R.dimen.channels_logo_width_epg);

        resources.getDimensionPixelOffset(R.dimen.channels_logo_height_epg);

        int minutes;
        if (this.isTablet) {
            minutes = 160;
        } else {
            minutes = 120;
        }

        int timeSpan = defaultTimeSpan = 60000 * minutes;

        if (this.visibleTimeSpan < 1) {
            this.visibleTimeSpan = timeSpan;
        }

        RecordingUtilsKt.title = this.liveLabel;
        int channelsWidthPerMinute = channelsWidth / minutes;
        float gridWidth = this.zoomWidth = measuredWidth - channelsWidth;

        // lastUpdateMillis is 0 until the bounds have been computed once. While it is 0,
        // setStartTime only stores the time, so the stored time is applied here.
        if (RecordingUtilsKt.lastUpdateMillis == 0L) {
            this.updateTimeBounds();
            this.setStartTime(this.requestedTime, true);
        }
        if (this.hasDrawn) {
            this.updateTimeBounds();
            this.hasDrawn = false;
        }
        // endTime is set here for the full default span; moveViewport at the end resets it from
        // visibleTimeSpan.
        long start = this.startTime;
        long span = minutes * 60000L;
        this.endTime = start + span;
        // The unzoomed scale fits the default span across the time area, and maxScale allows
        // twelve times that. A 900 px area over 120 minutes gives 0.000125 px/ms, so full zoom
        // shows 10 minutes.
        float viewSpace = gridWidth / span;
        this.minScale = viewSpace;
        this.maxScale = 12.0f * viewSpace;
        if (this.pixelsPerMillis <= 0.0f) {
            this.pixelsPerMillis = viewSpace;
        }

        // zeroValue is the divider thickness and largeSize is three dividers; badgeCount is the 8
        // dp gap between badges.
        RecordingUtilsKt.zeroValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.logoScale, displayMetrics);
        RecordingUtilsKt.badgeCount = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, displayMetrics);
        RecordingUtilsKt.fontScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.timeTextSize, displayMetrics);
        RecordingUtilsKt.largeSize = RecordingUtilsKt.zeroValue * 3;
        RecordingUtilsKt.paddingSmall = resources.getDimensionPixelOffset(R.dimen.epg_left_margin_logo);
        ViewUtils.dpToPx(context, 13);
        RecordingUtilsKt.paddingLarge = ViewUtils.dpToPx(context, resources.getInteger(R.integer.EPG_GRID_MAX_HEIGHT_LOGO));
        RecordingUtilsKt.margin = ViewUtils.dpToPx(context, resources.getInteger(R.integer.EPG_GRID_MAX_WIDTH_LOGO));
        // cornerRadius is 25 dp and serves as the time header height for drawing, clipping and hit
        // areas.
        RecordingUtilsKt.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0F, displayMetrics);
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F, displayMetrics);
        GridPaints.headerPaint.measureText(this.nowLabel);
        RecordingUtilsKt.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, displayMetrics);
        // mediumSize and smallSize hold the measured width and height, viewColor holds the channel
        // column width, and iconRes holds the logo area width.
        RecordingUtilsKt.mediumSize = measuredWidth;
        RecordingUtilsKt.smallSize = measuredHeight;
        RecordingUtilsKt.viewColor = channelsWidth;
        RecordingUtilsKt.iconRes = logoWidth;
        RecordingUtilsKt.rank = resources.getDimensionPixelOffset(R.dimen.out_of_home_icon_size);
        RecordingUtilsKt.count = resources.getDimensionPixelOffset(R.dimen.out_of_home_icon_right_margin);
        TextPaint paint = GridPaints.secondaryTitlePaint;
        paint.measureText(RecordingUtilsKt.title);
        paint.getTextSize();

        nowIndicatorVerticalRange = Range.closed(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.epg_now_indicator_top_position), displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.epg_now_indicator_bottom_position), displayMetrics));
        nowIndicatorHorizontalRange = Range.closed(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.epg_now_indicator_right_left_position), displayMetrics),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getInteger(R.integer.epg_now_indicator_bottom_position), displayMetrics));
        // Rows scroll within the height below the header.
        viewportHeight = RecordingUtilsKt.smallSize - RecordingUtilsKt.cornerRadius;
        Map<String, List<ContentValues>> map = this.listingsByChannel;
        if (map != null) {
            this.totalChannelsHeight = map.size() * RecordingUtilsKt.dividerSize;
        }
        this.dayCalendar.setTimeInMillis(this.startTime);
        // Reclamps the start time and vertical offset against the new sizes and sets endTime from
        // visibleTimeSpan.
        this.moveViewport(0.0f, 0.0f);
        this.requestRedraw(true);
    }

    public List<ContentValues> getCurrentChannels() {
        return this.channels;
    }

    public long getCurrentFinishTime() {
        return this.endTime;
    }

    public long getCurrentStartTime() {
        return this.startTime;
    }

    /**
     * With scrollOffsetY -450 and 180 px rows this returns floor(2.5) = 2.
     */
    public int getFirstVisibleItemPosition() {
        return (int) Math.floor(-scrollOffsetY / RecordingUtilsKt.dividerSize);
    }

    /**
     * Combines the last horizontal span drawn by drawNowHeader with the vertical span from
     * applyDimensions; returns null until both exist.
     */
    public RectF getNowButton() {
        if (this.nowButtonHorizontalRange != null && this.nowIndicatorVerticalRange != null) {
            final RectF rectF = new RectF();
            rectF.set(nowButtonHorizontalRange.lowerEndpoint(), nowIndicatorVerticalRange.lowerEndpoint(), nowButtonHorizontalRange.upperEndpoint(), nowIndicatorVerticalRange.upperEndpoint());
            return rectF;
        }
        return null;
    }

    public String getSelectedListingId() {
        return this.selectedListingId;
    }

    /**
     * Returns the channels whose rows meet the visible height, as a view backed by channels. With
     * 10 channels, offset -360, 180 px rows and 700 px of height, floor gives 2 and ceil gives 6,
     * so channels 2 to 5 are returned. If the offset points past the list, the whole list is
     * returned.
     */
    public List<ContentValues> getVisibleChannels() {
        if (this.channels != null && !this.channels.isEmpty()) {
            final int size = this.channels.size();
            final int floor = (int) Math.floor(-this.scrollOffsetY / RecordingUtilsKt.dividerSize);
            final int ceil = (int) Math.ceil((-this.scrollOffsetY + this.viewportHeight) / RecordingUtilsKt.dividerSize);
            final int n = (size <= floor) ? 0 : floor;
            final int n2 = (size <= ceil) ? size : ceil;
            return this.channels.subList(n, n2);
        }
        return null;
    }

    /**
     * True only when the out-of-home bitmap is loaded and not recycled and the station flag is
     * set. The flag is unboxed first, so station_isOutOfHomeEnabled must be present.
     */
    public final boolean isOutOfHome(ContentValues values) {
        boolean asBoolean = values.getAsBoolean("station_isOutOfHomeEnabled");
        Bitmap outOfHomeBitmap = this.outOfHomeBitmap;
        return outOfHomeBitmap != null && !outOfHomeBitmap.isRecycled() && asBoolean;
    }

    /**
     * A listing counts as merged only when ie holds the integer 1; a missing value or any other
     * number does not.
     */
    public final boolean isMergedListing(ContentValues values) {
        return Integer.valueOf(1).equals(values.getAsInteger("ie"));
    }

    public final boolean loadExtendedMode() {
        return this.recordingProvider.getValue().isExtendedEpgEnabled();
    }

    /**
     * Moves the window to requestedTime. Before the scroll bounds exist it only stores the time
     * for applyDimensions to replay. When b is true and the day of month matches today's, it
     * scrolls to now instead. Otherwise, outside extended mode, a time before the lower bound
     * starts the window at that bound. With b true the window centres on 20:00 of that day, and
     * with b false it starts at requestedTime. The chosen start goes to the playback control's
     * seekTo.
     */
    public void setStartTime(final long requestedTime, final boolean b) {
        this.isExtendedMode = this.loadExtendedMode();
        if (RecordingUtilsKt.lastUpdateMillis == 0L) {
            this.requestedTime = requestedTime;
            return;
        }
        this.requestedTime = requestedTime;
        final Calendar calendar = DateUtils.getServerCalendar(timeProvider.getValue());
        final int today = calendar.get(Calendar.DATE);
        calendar.setTimeInMillis(requestedTime);
        if (calendar.get(Calendar.DATE) == today && b) {
            this.pendingNowScroll = true;
            this.scrollToNow();
            return;
        }
        this.pendingNowScroll = false;
        final long lastUpdateMillis = RecordingUtilsKt.lastUpdateMillis;
        // This return sets only startTime; endTime keeps its old value until the next
        // moveViewport.
        if (requestedTime < lastUpdateMillis && !this.isExtendedMode) {
            this.startTime = lastUpdateMillis;
            return;
        }
        if (b) {
            calendar.set(Calendar.HOUR_OF_DAY, 20);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        final long timeInMillis = calendar.getTimeInMillis();
        this.startTime = timeInMillis;
        final long end = (this.isTablet ? 160 : 120) * 60000L + timeInMillis;
        this.endTime = end;
        // Centring shifts both ends back by half the span: on a phone the 120-minute window from
        // 20:00 becomes 19:00 to 21:00, and on a tablet 18:40 to 21:20.
        if (b) { // center the visible span on the requested time
            final long halfSpan = (end - timeInMillis) / 2L;
            this.startTime = timeInMillis - halfSpan;
            this.endTime = end - halfSpan;
        }
        playbackProvider.getValue().seekTo(this.startTime);
        this.moveViewport(0.0f, 0.0f);
        this.requestRedraw(true);
    }

    /**
     * Moves the start back from the current time by whole label intervals. The step is the label
     * interval in milliseconds, and the start goes back by ceil(span / step / 2.0) steps, with
     * span / step divided as integers first. With a 120-minute span and 30-minute labels that is 2
     * steps, so at 14:47 the start becomes 13:47. That value is then passed to
     * DateUtils.ceilToMinutes with the interval in minutes and moved one more minute back.
     */
    public final void scrollToNow() {
        DownloadRequestListener downloadRequestListener = this.downloadRequestListener;
        if (downloadRequestListener != null) {
            ((EpgGridFragment) downloadRequestListener).onScrollToNow();
        }
        final long currentTime = this.timeProvider.getValue().getLastSyncTime();
        final int minutesOnScreen = this.getMinutesOnScreen();
        final long visibleSpan = this.endTime - this.startTime;
        final long seconds = minutesOnScreen;
        final long step = 1000L * seconds;
        this.startTime = currentTime - step * (int) Math.ceil(visibleSpan / step / 2.0);
        long start = this.startTime = DateUtils.ceilToMinutes((int) TimeUnit.SECONDS.toMinutes(seconds), this.startTime) - 60000L;
        // Outside extended mode this start also becomes lastUpdateMillis, the bound below which
        // moveViewport will not let the start go.
        if (!isExtendedMode) {
            RecordingUtilsKt.lastUpdateMillis = start;
        }

        moveViewport(0.0f, 0.0f);
        requestRedraw(true);
    }

    /**
     * Scrolls by n pixels of time and n2 pixels of rows: a positive n moves the window to later
     * times and a positive n2 to later rows. It then clamps both axes, sets endTime, updates the
     * calendars and notifies the fragment.
     */
    public void moveViewport(final float n, final float n2) {
        float scrollOffsetY = this.scrollOffsetY - n2;
        final float pixelsPerMillis = this.pixelsPerMillis;
        // Pixels become milliseconds: 90 px at 0.000125 px/ms is 720,000 ms, or 12 minutes. A zero
        // scale turns any move into no shift.
        final float shift = pixelsPerMillis > 0.0F ? n / pixelsPerMillis : 0.0F;
        final long start = this.startTime += (long) shift;
        final long lastUpdateMillis = RecordingUtilsKt.lastUpdateMillis;
        // The start is clamped to at least lastUpdateMillis and, once startMillis is set, to at
        // most startMillis minus the visible span. The upper clamp is applied last, so it wins if
        // the bounds cross.
        if (start <= lastUpdateMillis) {
            this.startTime = lastUpdateMillis;
        }
        final long startMillis = RecordingUtilsKt.startMillis;
        if (startMillis > 0L) {
            final long startTime = this.startTime;
            final int visibleTimeSpan = this.visibleTimeSpan;
            if (startTime >= startMillis - visibleTimeSpan) {
                this.startTime = startMillis - visibleTimeSpan;
            }
        }
        // The vertical offset stays between 0 and viewportHeight - totalChannelsHeight. With 1800
        // px of rows in a 1000 px viewport an offset of -900 becomes -800, and rows shorter than
        // the viewport always sit at 0.
        if (scrollOffsetY >= 0.0f) {
            scrollOffsetY = 0.0f;
        }
        final int totalChannelsHeight = this.totalChannelsHeight;
        final float viewportHeight = this.viewportHeight;
        float newOffset;
        if (totalChannelsHeight <= viewportHeight) {
            newOffset = 0.0f;
        } else if (totalChannelsHeight + scrollOffsetY <= viewportHeight) {
            newOffset = viewportHeight - totalChannelsHeight;
        } else {
            newOffset = scrollOffsetY;
        }
        final long startTime2 = this.startTime;
        this.endTime = this.visibleTimeSpan + startTime2;
        this.scrollOffsetY = newOffset;
        final Date date = new Date(startTime2);
        this.headerCalendar.setTime(date);
        final Listener listener = this.listener;
        if (listener != null) {
            final EpgGridFragment fragment = (EpgGridFragment) listener;
            // The fragment hears of the new start and the move only for a positive start; a set
            // listener must be an EpgGridFragment.
            if (startTime2 > 0L) {
                fragment.onStartTimeChanged(startTime2);
                fragment.onGridMoved();
            }
        }
        this.dayCalendar.setTime(date);
    }

    /**
     * Multiplies the scale by factor within minScale and maxScale, derives the new span from the
     * time area width, and shifts startTime so the time under the pinch focus stays in place. It
     * also stamps lastScaleTime and updates visibleMinutes for the label interval.
     */
    public void zoom(float factor) {
        final float scale = this.pixelsPerMillis *= factor;
        final float minScale = this.minScale;
        if (scale <= minScale) {
            this.pixelsPerMillis = minScale;
        }
        final float maxScale = this.maxScale;
        if (this.pixelsPerMillis >= maxScale) {
            this.pixelsPerMillis = maxScale;
        }
        final long previousSpan = this.visibleTimeSpan;
        final float spanChange = (this.visibleTimeSpan = (int) (this.zoomWidth / this.pixelsPerMillis)) - previousSpan;
        // keep the time under the pinch focus in place
        final long shift = (long) ((scaleDetector.getFocusX() - RecordingUtilsKt.viewColor) * spanChange / (getMeasuredWidth() - RecordingUtilsKt.viewColor));
        // The shift is the span change times the focus position as a fraction of the time area.
        // Halving 120 minutes to 60 with the focus in the middle moves the start 30 minutes later,
        // so the centre time stays fixed. The focus comes from scaleDetector, which setup creates
        // only when scaling is enabled.
        this.endTime = (this.startTime -= shift) + this.visibleTimeSpan;
        moveViewport(0.0f, 0.0f);
        this.lastScaleTime = System.currentTimeMillis();
        this.visibleMinutes = this.visibleTimeSpan / 60000L;
    }

    public void clearSelection() {
        setSelectedListingId("");
        requestRedraw(true);
    }

    /**
     * Starts the refresh cycle; the first refresh comes 30 seconds after attaching.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.handler.postDelayed(this.refreshRunnable, 30000L);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        Resources resources = getResources();
        applyDimensions(getContext(), resources, resources.getDisplayMetrics());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    /**
     * A touch down stops a running fling and clears the velocity history, so the next fling
     * measures only this gesture. Returning true lets the detector go on to report scrolls, flings
     * and long presses.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        this.velocityTracker.clear();
        this.scroller.abortAnimation();
        this.handler.postDelayed(this.flingResetRunnable, 1000L);
        this.requestRedraw(true);
        return true;
    }

    /**
     * Draw order matters: the time header first, then rows and logos clipped below the header,
     * then the overlay, now line and now button on top. The hit-test and accessibility collections
     * are cleared first, so they reflect only this frame.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.listingsByChannel == null || this.channels == null) {
            return;
        }
        // Before the first draw, and again after applyDimensions clears hasDrawn, the zoom factor
        // stored by onScaleEnd is applied to the current scale.
        if (FeatureSwitcher.isEpgScaleEnabled() && !hasDrawn) {
            zoom(settingsProvider.getValue().getEpgScale());
            if (pendingNowScroll) {
                scrollToNow();
            }
        }

        this.hasData = playbackProvider.getValue().isLive();

        this.placeholderCells.clear();
        this.logoCells.clear();
        this.timeLabelCells.clear();
        this.channelIds.clear();
        this.listingIdsByChannel.clear();

        drawTimeHeader(canvas);

        canvas.save();
        // The clip keeps rows that are scrolled partly under the header from painting over the
        // time labels.
        canvas.clipRect(0.0F, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.mediumSize, RecordingUtilsKt.smallSize);
        canvas.drawColor(this.backgroundColor);
        drawChannelRows(canvas);
        drawChannelLogos(canvas);
        canvas.restore();

        drawNowHeader(canvas);

        this.hasDrawn = true;
        this.pendingNowScroll = false;
    }

    /**
     * Draws time labels from the first interval boundary after startTime up to endTime, one every
     * getMinutesOnScreen seconds, each with a divider tick. It records each label's area in
     * timeLabelCells, keyed by its x pixel.
     */
    private void drawTimeHeader(Canvas canvas) {
        if (this.listingsByChannel != null && this.channels != null) {
            final long startTime = this.startTime;
            canvas.drawRect(0.0F, 0.0F, RecordingUtilsKt.mediumSize, RecordingUtilsKt.cornerRadius, GridPaints.headerPaint);
            this.timeCalendar.setTimeInMillis(startTime);
            final int minutesOnScreen = this.getMinutesOnScreen();
            final int hour = this.timeCalendar.get(Calendar.HOUR_OF_DAY);
            final int minute = this.timeCalendar.get(Calendar.MINUTE);
            final int second = this.timeCalendar.get(Calendar.SECOND);
            // align the first label to a multiple of the label interval
            int offset = minutesOnScreen - minute * 60 % minutesOnScreen - second;
            // The first label is aligned to the interval. At 14:47:10 with 1800 s labels, minute ×
            // 60 % 1800 is 1020, so the offset is 1800 - 1020 - 10 = 770 s, giving 15:00. Two-hour
            // labels start on even hours: from 13:10 the 6600 s offset reaches 15:00, and the odd
            // hour takes off 3600 to give 14:00.
            if (minutesOnScreen == 7200 && hour % 2 != 0) {
                offset -= 3600;
            }
            this.timeCalendar.add(Calendar.SECOND, offset);
            for (long labelTime = this.timeCalendar.getTimeInMillis(); labelTime < this.endTime; labelTime = this.timeCalendar.getTimeInMillis()) {
                final String format = this.timeFormatter.format(labelTime);
                final float x = (labelTime - this.startTime) * this.pixelsPerMillis + RecordingUtilsKt.viewColor;
                Paint paint = GridPaints.timeTextPaint;
                paint.setTextSize(RecordingUtilsKt.fontScale);
                final Rect rect = new Rect();
                paint.getTextBounds(format, 0, format.length(), rect);
                final int height = rect.height();
                final int width = rect.width();
                final float textHeight = height;
                final float strokeWidth = RecordingUtilsKt.strokeWidth;

                final RectF rectF = new RectF(x, RecordingUtilsKt.cornerRadius - textHeight - strokeWidth - strokeWidth, width + x + RecordingUtilsKt.viewColor, RecordingUtilsKt.cornerRadius - RecordingUtilsKt.strokeWidth + textHeight);
                // Each label's int x doubles as its accessibility virtual view id.
                this.timeLabelCells.put((int) x, new TimeLabelCell(rectF, format));
                final Resources resources = this.getResources();
                final int textOffset = resources.getDimensionPixelOffset(R.dimen.time_divide_line_height_epg) - height;
                final float headerBottom = RecordingUtilsKt.cornerRadius;
                canvas.drawLine(x, headerBottom, x, headerBottom - resources.getDimensionPixelOffset(R.dimen.time_divide_line_height_epg), GridPaints.timeDividerPaint);
                canvas.drawText(format, x + resources.getDimensionPixelOffset(R.dimen.time_padding_divide_line_epg), RecordingUtilsKt.cornerRadius - textOffset, paint);
                this.timeCalendar.add(Calendar.SECOND, minutesOnScreen);
            }
        }
    }

    /**
     * Draws the rows that meet the viewport. The first row may start above the header's bottom
     * edge by the scrolled fraction: with offset -450 and 180 px rows, row 2 comes first and
     * starts 90 px above that edge.
     */
    private void drawChannelRows(Canvas canvas) {
        Map<String, List<ContentValues>> listingsByChannel = this.listingsByChannel;
        List<ContentValues> channels = this.channels;
        if (listingsByChannel == null || channels == null) {
            return;
        }
        channelCells.clear();
        listingCells.clear();
        int first = (int) Math.floor(-scrollOffsetY / RecordingUtilsKt.dividerSize);
        int last = (int) Math.ceil((-scrollOffsetY + viewportHeight) / RecordingUtilsKt.dividerSize);
        float rowOffset = -scrollOffsetY % RecordingUtilsKt.dividerSize;
        float rowTop = RecordingUtilsKt.cornerRadius - rowOffset;
        int position = first < 0 ? 0 : first;
        // The last index is the ceil of the viewport bottom, clamped to the list, so a partly
        // visible bottom row is still drawn.
        int lastPosition = last >= channels.size() ? channels.size() - 1 : last;
        while (position <= lastPosition) {
            ContentValues values = channels.get(position);
            List<ContentValues> channelListings = listingsByChannel.get(values.getAsString("channel_id"));
            int rowHeight = RecordingUtilsKt.dividerSize;
            LinkedList<ContentValues> visibleListings = new LinkedList<>();
            String stationId = values.getAsString("STATION_ID_FROM_CHANNEL");
            ChannelCell channelCell = new ChannelCell(rowTop, rowHeight, values, position);
            float rowDim = rowHeight;
            float nextRowTop = rowTop + rowDim;
            channelCells.add(channelCell);
            // The row's entry in listingIdsByChannel is created before drawChannelRow, because
            // addListingId only appends to an existing list. STATION_ID_FROM_CHANNEL must be
            // present for its hashCode.
            listingIdsByChannel.put(values.getAsString("STATION_ID_FROM_CHANNEL").hashCode(), new ArrayList<>());
            if (channelListings != null) {
                // Keeps listings that end after the window start and stops after the first one
                // that starts past the window end. That listing is still kept if it ends after
                // startTime, and the early stop relies on the list being ordered by start.
                for (ContentValues listing : channelListings) {
                    if (listing.getAsLong("e") > startTime) {
                        visibleListings.add(listing);
                    }
                    if (listing.getAsLong("s") > endTime) {
                        break;
                    }
                }
            }
            drawChannelRow(stationId, canvas, rowTop, rowDim, visibleListings, values, position);
            position++;
            rowTop = nextRowTop;
        }
    }

    /**
     * Paints the logo column over the row starts, one entry per drawn row: the background, then
     * the logo scaled into the column or the station title when no bitmap is loaded, then the
     * out-of-home icon. Only rows with a drawn logo bitmap enter logoCells and channelIds, so rows
     * shown by title are not exposed as accessibility channels.
     */
    private void drawChannelLogos(Canvas canvas) {
        if (listingsByChannel == null || channels == null) {
            return;
        }
        logoCells.clear();
        for (ChannelCell channelCell : channelCells) {
            int height = channelCell.height;
            float top = channelCell.top;
            ContentValues values = channelCell.values;
            float clipTop;
            if (channelCell.position == 0) {
                clipTop = top;
            } else {
                clipTop = RecordingUtilsKt.zeroValue + top;
            }
            double cellHeight = height;
            // Rows less than 30% of a row height tall are skipped, and logos are at most 60% of a
            // row tall.
            int rowHeight = RecordingUtilsKt.dividerSize;
            // rows that are mostly scrolled out get no logo
            if (cellHeight < rowHeight * 0.3) {
                continue;
            }
            float maxLogoHeight = rowHeight * 0.6F;
            float heightF = height;
            float logoHeight = heightF < maxLogoHeight ? heightF : maxLogoHeight;
            float right = RecordingUtilsKt.viewColor - RecordingUtilsKt.zeroValue;
            float bottom = top + heightF;
            canvas.drawRect(0.0F, clipTop, right, bottom, GridPaints.channelBackgroundPaint);
            canvas.drawRect(0.0F, clipTop, RecordingUtilsKt.viewColor - RecordingUtilsKt.zeroValue, bottom, GridPaints.channelOverlayPaint);
            String url = values.getAsString("url");
            Bitmap bitmap = null;
            if (url != null) {
                synchronized (bitmapLock) {
                    bitmap = bitmapCache.get(url);
                    // A missing bitmap starts a load with EpgBitmapCallback for this URL and
                    // RGB_565 decoding, and this frame shows the station title instead.
                    if (bitmap == null) {
                        ImageLoader loader = ImageLoader.from(getContext());
                        loader.load2(url);
                        loader.setBitmapListener(new EpgBitmapCallback(this, url));
                        loader.setDecodeFormat(ImageConfig.PREFER_RGB_565);
                        RequestBuilder<Bitmap> request = loader.buildRequest();
                        request.into(new BitmapTarget(loader));
                    }
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                float maxWidth = RecordingUtilsKt.viewColor * 0.5F;
                float widthF = width;
                float bitmapHeightF = bitmapHeight;
                // The logo first fits half the column width and the logo height. A logo still
                // wider than RecordingUtilsKt.margin is cut to that width, with its height scaled
                // by margin × 1.3 / width. Otherwise a height above paddingLarge is capped and the
                // width shrinks with it. A 200 × 100 bitmap with a 300 px column and a 108 px
                // limit scales by 0.75 to 150 × 75; with a 120 px margin it becomes 120 wide and
                // 78 tall.
                float scale = Math.min(maxWidth / widthF, logoHeight / bitmapHeightF);
                int logoWidth = (int) (widthF * scale);
                int scaledHeight = (int) (scale * bitmapHeightF);
                int maxLogoWidth = RecordingUtilsKt.margin;
                int drawHeight;
                if (logoWidth > maxLogoWidth) {
                    scaledHeight = (int) ((float) scaledHeight * (float) (maxLogoWidth * 1.3 / logoWidth));
                    logoWidth = maxLogoWidth;
                    drawHeight = scaledHeight;
                } else {
                    drawHeight = RecordingUtilsKt.paddingLarge;
                    if (scaledHeight > drawHeight) {
                        logoWidth = (int) ((float) logoWidth * (float) (drawHeight * 1.0 / scaledHeight));
                    } else {
                        drawHeight = scaledHeight;
                    }
                }
                float left = RecordingUtilsKt.paddingSmall;
                // The logo is centred vertically in the row and horizontally in the logo area,
                // after the left margin.
                float topOffset = (height - drawHeight) / 2;
                int leftOffset = (RecordingUtilsKt.iconRes - logoWidth) / 2;
                Rect source = new Rect(0, 0, width, bitmapHeight);
                float leftOffsetF = leftOffset;
                float logoLeft = left + leftOffsetF;
                float logoTop = top + topOffset;
                float logoWidthF = logoWidth;
                float drawHeightF = drawHeight;
                RectF destination = new RectF(logoLeft, logoTop, left + logoWidthF + leftOffsetF, logoTop + drawHeightF);
                RectF hitRect = new RectF(left, top, logoLeft + leftOffsetF + logoWidthF, logoTop + topOffset + drawHeightF);
                int hashCode = values.getAsString("STATION_ID_FROM_CHANNEL").hashCode();
                logoCells.put(hashCode, new GridCell(hitRect, values));
                channelIds.add(hashCode);
                canvas.drawBitmap(bitmap, source, destination, bitmapPaint);
            } else {
                // no logo yet: draw the station title instead
                String stationTitle = values.getAsString("station_title");
                // The title view was sized in onMeasure. It is laid out at the origin and drawn
                // into the canvas translated to the column's left margin and the row top.
                stationTitleView.setText(stationTitle);
                stationTitleView.setTextAlignment(stationTitleView.getLineCount() > 1 ? 2 : 4);
                stationTitleView.setText(stationTitle);
                ViewGroup.LayoutParams layoutParams = stationTitleView.getLayoutParams();
                stationTitleView.measure(View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY));
                stationTitleView.layout(0, 0, stationTitleView.getMeasuredWidth(), stationTitleView.getMeasuredHeight());
                canvas.save();
                canvas.translate(RecordingUtilsKt.paddingSmall, clipTop);
                stationTitleView.draw(canvas);
                canvas.restore();
            }
            // The out-of-home icon sits right-aligned in the column, a margin inside the divider,
            // and is centred vertically.
            if (isOutOfHome(values)) {
                int iconRight = RecordingUtilsKt.viewColor - RecordingUtilsKt.zeroValue - RecordingUtilsKt.count;
                int outOfHomeSize = RecordingUtilsKt.rank;
                int iconLeft = iconRight - outOfHomeSize;
                int iconTop = (height - outOfHomeSize) / 2;
                Rect source = new Rect(0, 0, RecordingUtilsKt.rank, RecordingUtilsKt.rank);
                float iconTopF = top + iconTop;
                RectF destination = new RectF(iconLeft, iconTopF, iconLeft + RecordingUtilsKt.rank, RecordingUtilsKt.rank + iconTopF);
                canvas.drawBitmap(outOfHomeBitmap, source, destination, null);
            }
        }
    }

    /**
     * Draws the overlay right of the current time, the now line, and the now button or an edge
     * arrow, and records where that button is for taps and accessibility. The current time lies
     * nowOffset pixels into the time area: 0 before the window and the full view width after it.
     */
    private void drawNowHeader(Canvas canvas) {
        final long currentTimeMillis = this.timeProvider.getValue().getLastSyncTime();
        float nowOffset;
        if (currentTimeMillis < this.startTime) {
            nowOffset = 0.0f;
        } else {
            nowOffset = (currentTimeMillis > this.endTime) ? RecordingUtilsKt.mediumSize : ((currentTimeMillis - this.startTime) * this.pixelsPerMillis);
        }
        //Draw unplayable area.
        if (nowOffset >= this.nowBitmapHalfWidth && RecordingUtilsKt.viewColor + nowOffset <= RecordingUtilsKt.mediumSize - this.nowBitmapHalfWidth) {
            // When the line is at least half a button width inside both edges, everything from the
            // line to the right edge gets the overlay. When the current time is at or before the
            // left edge plus half a button, the whole time area does. After the window there is no
            // overlay.
            canvas.drawRect(RecordingUtilsKt.viewColor + nowOffset, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.mediumSize, RecordingUtilsKt.smallSize, GridPaints.pastOverlayPaint);
        }
        if (nowOffset <= this.nowBitmapHalfWidth) {
            canvas.drawRect(RecordingUtilsKt.viewColor, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.mediumSize, RecordingUtilsKt.smallSize, GridPaints.pastOverlayPaint);
        }

        if (this.listingsByChannel == null || this.channels == null) {
            return;
        }
        // loadIcons does not rebuild existing bitmaps, and it ensures the bitmaps read below
        // exist.
        this.loadIcons();
        long currentTimeMillis2 = this.timeProvider.getValue().getLastSyncTime();
        float dimensionPixelSize;
        if (currentTimeMillis2 < this.startTime) {
            dimensionPixelSize = 0.0f;
        } else {
            dimensionPixelSize = (currentTimeMillis2 > this.endTime) ? RecordingUtilsKt.mediumSize : ((currentTimeMillis2 - this.startTime) * this.pixelsPerMillis);
        }
        //Draw now line.
        if (dimensionPixelSize >= this.nowBitmapHalfWidth && RecordingUtilsKt.viewColor + dimensionPixelSize <= RecordingUtilsKt.mediumSize - this.nowBitmapHalfWidth) {
            // The line is three strokes: a 2 px line in the Moonlight colour with a shadow 2 px to
            // each side.
            canvas.drawLine(RecordingUtilsKt.viewColor + dimensionPixelSize - 2.0F, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.viewColor + dimensionPixelSize - 2.0F, RecordingUtilsKt.smallSize, GridPaints.nowLineShadowPaint());
            Paint paint = GridPaints.nowLinePaint();
            paint.setColor(CommonExtensionsKt.getColorCompat(getContext(), R.color.Moonlight));
            paint.setStrokeWidth(2.0F);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawLine(RecordingUtilsKt.viewColor + dimensionPixelSize, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.viewColor + dimensionPixelSize, RecordingUtilsKt.smallSize, paint);
            canvas.drawLine(RecordingUtilsKt.viewColor + dimensionPixelSize + 2.0F, RecordingUtilsKt.cornerRadius, RecordingUtilsKt.viewColor + dimensionPixelSize + 2.0F, RecordingUtilsKt.smallSize, GridPaints.nowLineShadowPaint());
        }
        final float halfWidth = this.nowBitmapHalfWidth;
        // The button hit span is centred on the line, or covers the left arrow at the left edge;
        // near the right edge the span is replaced below by the right arrow's.
        if (dimensionPixelSize > halfWidth) {
            final float nowX = RecordingUtilsKt.viewColor + dimensionPixelSize;
            this.nowButtonHorizontalRange = Range.closed(nowX - halfWidth, nowX + halfWidth);
        } else if (dimensionPixelSize <= halfWidth) {
            final float left = RecordingUtilsKt.viewColor;
            final float right = this.leftArrowBitmap.getWidth() + left;
            this.nowButtonHorizontalRange = Range.closed(left, right);
        }
        // Past the left edge the left arrow is drawn, near the right edge the right arrow, and
        // otherwise the now bitmap centred on the line. Arrows are drawn at the lower end of
        // nowIndicatorHorizontalRange.
        if (dimensionPixelSize <= this.nowBitmapHalfWidth) {
            final Bitmap leftArrowBitmap = this.leftArrowBitmap; //Draw left arrow.
            if (leftArrowBitmap != null && !leftArrowBitmap.isRecycled()) {
                canvas.drawBitmap(leftArrowBitmap, RecordingUtilsKt.viewColor + 0.0F, this.nowIndicatorHorizontalRange.lowerEndpoint().floatValue(), null);
            }
        } else if (RecordingUtilsKt.viewColor + dimensionPixelSize >= RecordingUtilsKt.mediumSize - this.nowBitmapHalfWidth) {
            this.nowButtonHorizontalRange = Range.closed((float) RecordingUtilsKt.mediumSize - this.rightArrowBitmap.getWidth(), (float) RecordingUtilsKt.mediumSize);
            final float right = RecordingUtilsKt.mediumSize;
            final Bitmap rightArrowBitmap = this.rightArrowBitmap; //Draw right arrow.
            if (rightArrowBitmap != null && !rightArrowBitmap.isRecycled()) {
                canvas.drawBitmap(rightArrowBitmap, right - rightArrowBitmap.getWidth(), this.nowIndicatorHorizontalRange.lowerEndpoint().floatValue(), null);
            }
        } else {                            //Draw now button.
            final Bitmap nowBitmap = this.nowBitmap;
            if (nowBitmap != null && !nowBitmap.isRecycled()) {
                canvas.drawBitmap(nowBitmap, RecordingUtilsKt.viewColor + dimensionPixelSize - nowBitmap.getWidth() / 2, this.nowIndicatorVerticalRange.lowerEndpoint().floatValue(), null);
            }
        }
    }

    /**
     * Uses this view's own velocity tracker for pointer id 0, in pixels per second capped at the
     * maximum fling velocity, instead of the velocities passed in. A fling starts only above the
     * minimum speed on either axis. It runs from the origin without limits, and computeScroll
     * turns its progress into viewport moves on the gesture's axis.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float n, float n2) {
        this.velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        float y2 = this.velocityTracker.getYVelocity(0),
            x = this.velocityTracker.getXVelocity(0);
        if (Math.abs(y2) > this.minFlingVelocity || Math.abs(x) > this.minFlingVelocity) {
            this.isFlinging = true;
            this.handler.removeCallbacks(this.flingResetRunnable);
            this.scroller.fling(0, 0, (int) x, (int) y2, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
            this.lastScrollY = 0.0F;
            this.lastScrollX = 0.0F;
            postInvalidateOnAnimation();
        }
        return true;
    }

    /**
     * Opens the action menu for the first listing cell under the press, anchored to that cell in
     * screen coordinates less the action bar height. The offset changes the stored cell rect,
     * which the next draw replaces.
     */
    @Override
    public void onLongPress(MotionEvent motionEvent) {
        float x = motionEvent.getX(),
            y = motionEvent.getY();
        if (this.listener == null) {
            return;
        }
        for (GridCell listingCell : this.listingCells) {
            if (!listingCell.rect.contains(x, y)) {
                continue;
            }
            EpgGridFragment fragment = (EpgGridFragment) this.listener;

            RectF cell = listingCell.rect;
            final ContentValues values = listingCell.values;
            final FragmentActivity activity = fragment.getActivity();
            Point p = CommonExtensionsKt.getLocationOnScreen(fragment.epgGrid);
            cell.offset(p.x, p.y - fragment.getResources().getDimensionPixelOffset(R.dimen.default_action_bar_height));

            final ActionMenuListener value = fragment.scheduleLazy.getValue();
            if (activity != null && value != null) {
                final ActionMenuSetup setup = new ActionMenuSetup((HostActivity) activity, activity.getSupportFragmentManager(), DownloadSettingsUtils.getNotificationManager(activity));
                value.onActionMenuShown(setup, new ActionMenuParams(CommonExtensionsKt.getStringOrDefaultWithMask(values, "i", null, 2), CommonExtensionsKt.getStringOrDefaultWithMask(values, "t", null, 2), null), cell, fragment.epgGrid, values.getAsBoolean("a"));
            }
            return;
        }
    }

    /**
     * Every measure recomputes the layout. The title view's width is the logo column less its left
     * margin, the out-of-home icon size and twice that icon's right margin; its height is one row.
     */
    @Override
    public void onMeasure(int n, int n2) {
        super.onMeasure(n, n2);
        final Resources resources = this.getResources();
        this.applyDimensions(this.getContext(), resources, resources.getDisplayMetrics());
        this.stationTitleView.setLayoutParams(new ViewGroup.LayoutParams(RecordingUtilsKt.viewColor - RecordingUtilsKt.paddingSmall - RecordingUtilsKt.count * 2 - RecordingUtilsKt.rank,
                RecordingUtilsKt.dividerSize));
    }

    /**
     * Hides an open info panel and notifies the fragment, then moves along one axis: the first
     * scroll after a touch down picks vertical when its y distance is larger. The listener must be
     * a non-null EpgGridFragment.
     */
    @Override
    public boolean onScroll(MotionEvent p0, MotionEvent motionEvent, float p2, float p3) {
        final EpgGridFragment epgGridFragment = (EpgGridFragment) this.listener;

        final EpgInfoPanelView infoPanel = epgGridFragment.infoPanel;
        if (infoPanel != null && infoPanel.isShown()) {
            epgGridFragment.infoPanel.hide();
        }

        epgGridFragment.onGridMoved();

        // the direction is fixed by the first scroll after touch down
        if (scrollDirectionState == 2) {
            isVerticalScroll = Math.abs(p3) > Math.abs(p2);
            scrollDirectionState = 0;
        }
        // Comparing bit patterns skips a step only when a distance is exactly +0.0, so a purely
        // horizontal or vertical step is ignored, while -0.0 counts as movement.
        if (Float.floatToIntBits(p2) != 0 && Float.floatToIntBits(p3) != 0) {
            if (isVerticalScroll) {
                moveViewport(0.0f, p3);
            } else {
                moveViewport(p2, 0.0f);
            }
        }

        return false;
    }

    /**
     * Requests a redraw on every event, tracks the gesture phase and the fling flag, then feeds
     * the scale detector when scaling is enabled. During a pinch the event goes no further;
     * otherwise it reaches the gesture detector and the velocity tracker.
     */
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.requestRedraw(true);
        // getAction includes the pointer index for secondary pointer events, so those fall to the
        // default branch and clear the fling flag.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                this.isFlinging = true;
                this.handler.removeCallbacks(this.flingResetRunnable);
                break;
            }
            case MotionEvent.ACTION_SCROLL: {
                this.isFlinging = true;
                this.handler.removeCallbacks(this.flingResetRunnable);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.scrollDirectionState = 2;
                this.isFlinging = true;
                this.handler.removeCallbacks(this.flingResetRunnable);
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.scrollDirectionState = 1;
                break;
            }
            default: {
                this.isFlinging = false;
                this.handler.postDelayed(this.flingResetRunnable, 1000L);
                break;
            }
        }
        if (FeatureSwitcher.isEpgScaleEnabled()) {
            this.scaleDetector.onTouchEvent(motionEvent);
            if (this.scaleDetector.isInProgress()) {
                return true;
            }
        }
        boolean b = this.gestureHelper.onTouchEvent(motionEvent);
        this.velocityTracker.addMovement(motionEvent);
        return b;
    }

    /**
     * Asks the fragment to load listings for a station at most once per station id, and only while
     * this view's scroller is idle. If the fragment's grid is hidden, that grid must also be
     * settled. An empty id is marked as pending, but no load is started for it.
     */
    public final void prefetchListing(final String stationId) {
        if (this.downloadRequestListener != null) {
            final OverScroller scroller = this.scroller;
            if (scroller != null && scroller.isFinished()) {
                final EpgGridFragment fragment = (EpgGridFragment) this.downloadRequestListener;
                if (fragment.epgGrid.getVisibility() != View.VISIBLE) {
                    final EpgGridView grid = fragment.epgGrid;
                    if (!(grid.scroller.isFinished() && !grid.isFlinging)) {
                        return;
                    }
                }
                if (!fragment.pendingListingIds.contains(stationId)) {
                    fragment.pendingListingIds.add(stationId);
                    if (!StringUtils.isEmptyValue(stationId)) {
                        fragment.executor.execute(new ProgramLoadRunnable(fragment, stationId));
                    }
                }
            }
        }
    }

    /**
     * Throttles invalidation. When b is true, or more than 500 ms have passed since the last
     * invalidate, it redraws at once. Otherwise one redraw is scheduled 500 ms later and earlier
     * pending ones are cancelled, so bursts collapse: a request at sync time 1300 after an
     * invalidate at 1000 fires at about 1800.
     */
    public void requestRedraw(boolean b) {
        if (!this.isReady) {
            return;
        }

        final long currentTimeMillis = this.timeProvider.getValue().getLastSyncTime();
        if (this.lastInvalidateTime == 0L) {
            this.lastInvalidateTime = currentTimeMillis;
        }
        this.handler.removeCallbacks(this.invalidateRunnable);
        if (!b && currentTimeMillis - this.lastInvalidateTime <= 500L) {
            this.handler.postDelayed(this.invalidateRunnable, 500L);
        } else {
            this.invalidate();
            this.lastInvalidateTime = currentTimeMillis;
        }
    }

    /**
     * Replacing the listings also resizes the scrollable height to the number of channel keys.
     */
    public void setListings(Map<String, List<ContentValues>> map) {
        this.listingsByChannel = map;
        if (map != null) {
            this.totalChannelsHeight = map.size() * RecordingUtilsKt.dividerSize;
        }
        this.requestRedraw(true);
    }

    /**
     * Computes the bounds moveViewport enforces: lastUpdateMillis as the earliest start and
     * startMillis as the latest end. Outside extended mode this happens once: the current time is
     * floored to the hour or half hour and moved back 30 minutes. The latest end then lies the
     * forward hours, rounded up to whole days, after that point. In extended mode both bounds
     * follow the current time on every call.
     */
    public final void updateTimeBounds() {
        if (RecordingUtilsKt.lastUpdateMillis == 0L && !isExtendedMode) {
            final Calendar calendar = DateUtils.calendarOf(timeProvider.getValue().getLastSyncTime());
            final int minute = calendar.get(Calendar.MINUTE);
            calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.MILLISECOND) * -1);
            calendar.add(Calendar.SECOND, calendar.get(Calendar.SECOND) * -1);
            // 14:47:30 becomes 14:30 and then 14:00; 14:30 becomes 14:00 and then 13:30.
            if (minute <= 30) {
                calendar.set(Calendar.MINUTE, 0);
            } else {
                calendar.set(Calendar.MINUTE, 30);
            }
            calendar.add(Calendar.MINUTE, -30);
            RecordingUtilsKt.lastUpdateMillis = calendar.getTimeInMillis();
            CommonExtensionsKt.clearSecondsAndMillis(calendar);
            // 168 forward hours give 7 days, and 30 give 2.
            calendar.add(Calendar.DAY_OF_YEAR, (int) Math.ceil(epgConfigProvider.getValue().getEpgHoursForward() / 24.0));
            RecordingUtilsKt.startMillis = calendar.getTimeInMillis();
        }
        if (isExtendedMode) {
            final Calendar calendar = DateUtils.calendarOf(timeProvider.getValue().getLastSyncTime());
            final Calendar start = (Calendar) calendar.clone();
            start.add(Calendar.HOUR_OF_DAY, -epgConfigProvider.getValue().getEpgHoursBackward());
            RecordingUtilsKt.lastUpdateMillis = start.getTimeInMillis();
            calendar.add(Calendar.HOUR_OF_DAY, epgConfigProvider.getValue().getEpgHoursForward());
            RecordingUtilsKt.startMillis = calendar.getTimeInMillis();
        }
    }

    public void setDownloadRequestListener(final DownloadRequestListener downloadRequestListener) {
        this.downloadRequestListener = downloadRequestListener;
    }

    /**
     * Only sets the offset, which is neither clamped nor drawn until the next moveViewport and
     * redraw. Channel 3 with 180 px rows gives -540.
     */
    public void setFirstVisibleItem(int n) {
        scrollOffsetY = -(float) Math.floor(n * RecordingUtilsKt.dividerSize);
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    /**
     * One-time setup called from the constructor. Order matters: iconSize is set before loadIcons,
     * and the accessibility helper reads its catalog text when it is created.
     */
    public void setup(final Context context) {
        this.setFocusable(true);
        this.recordingStatusMapper = new RecordingStatusMapper();
        this.legacyRecordingMapper = new RecordingStatusMapper.LegacyStatusMapper();
        ViewCompat.setAccessibilityDelegate(this, this.accessibilityHelper = new EpgAccessibilityHelper());
        this.timeCalendar = (Calendar) DateUtils.getServerCalendar(timeProvider.getValue()).clone();

        iconSize = ViewUtils.dpToPx(context, 14);
        this.timeFormatter = formatterFactoryProvider.getValue().getTimeLabelFormatter();

        isTablet = deviceInfoProvider.getValue().canOpen(context);

        // The now button and time labels are exposed as accessibility nodes only if a screen
        // reader was on when the view was set up.
        this.nowButtonEnabled = settingsProvider.getValue().isScreenReaderEnabled();
        SessionState sessionState = SessionState.getInstance();

        this.showAdIcon = sessionState.isPlaybackAllowed();
        this.showSecondaryIcon = sessionState.isRecordingAllowed();
        if (!isInEditMode()) {
            setLayerType(2, null);
        }
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.scroller = new OverScroller(context);
        this.setLongClickable(true);
        this.setOnTouchListener(this);
        this.gestureHelper = new GestureDetectorCompat(context, this);
        // scaleDetector exists only when scaling is enabled; onTouch and onDraw check the same
        // switch before using it or calling zoom.
        if (FeatureSwitcher.isEpgScaleEnabled()) {
            this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                    zoom(scaleGestureDetector.getScaleFactor());
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                    // Stores the zoom as a multiple of the unzoomed scale, and onDraw multiplies
                    // it back in before the first draw.
                    settingsProvider.getValue().setEpgScale(pixelsPerMillis / minScale);
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                    return true;
                }
            });
        }
        GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent motionEvent) {
                if (FeatureSwitcher.isEpgScaleEnabled()) {
                    pixelsPerMillis = minScale;
                    visibleTimeSpan = defaultTimeSpan;
                    moveViewport(0.0f, 0.0f);
                    return false;
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
                // Single taps are reported only once the double-tap timeout has passed, so a
                // double tap never also selects a cell.
                EpgGridView.handleTap(EpgGridView.this, motionEvent);
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                return false;
            }
        };
        this.gestureHelper.setOnDoubleTapListener(onGestureListener);
        Resources resources = getContext().getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        this.backgroundColor = CommonExtensionsKt.getColorCompat(context, R.color.Darkness);
        this.pastColor = CommonExtensionsKt.getThemeColor(context, R.attr.colorEpgPast);
        this.gridLineColor = CommonExtensionsKt.getColorCompat(context, R.color.WhiteOpacity25);
        this.accentColor = CommonExtensionsKt.getColorCompat(context, R.color.Dawn);

        this.loadingLabel = resources.getString(R.string.TV_GUIDE_LOADING_PROGRAMS);
        this.nowLabel = resources.getString(R.string.EPG_NOW).toUpperCase();
        this.adultLabel = resources.getString(R.string.TV_GUIDE_ADULT);
        this.noDataLabel = resources.getString(R.string.TV_GUIDE_NO_DATA_TIMEFRAME);
        this.liveLabel = resources.getString(R.string.GUIDE_GRID_LIVE).toUpperCase();

        this.loadIcons();

        (this.gridLinePaint = new Paint()).setColor(this.gridLineColor);

        (this.bitmapPaint = new Paint()).setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.bitmapPaint.setDither(true);
        if (this.isTablet) {
            (this.tabletPaint = new Paint()).setColor(this.accentColor);
            this.tabletPaint.setAntiAlias(true);
            this.tabletPaint.setTextSize(displayMetrics.scaledDensity * 9.0f);
            this.tabletPaint.setTextAlign(Paint.Align.CENTER);
        }
        long l = this.timeProvider.getValue().getLastSyncTime();

        (this.dayCalendar = DateUtils.getServerCalendar(timeProvider.getValue())).setTimeInMillis(l);
        this.dayCalendar.get(Calendar.DAY_OF_YEAR);
        (this.headerCalendar = DateUtils.getServerCalendar(timeProvider.getValue())).setTimeInMillis(l);
        this.scrollOffsetY = 0.0f;
        // The row height is 60 dp, or 68 dp on tablets, and labelRes is a third of it; both are
        // set here rather than in applyDimensions.
        RecordingUtilsKt.labelRes = (RecordingUtilsKt.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.isTablet ? 68.0f : 60.0f, displayMetrics)) / 3;

        // A gradient with identical endpoints and colours paints the past colour as a solid fill.
        GridPaints.pastCellPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, 0.0f, pastColor, pastColor, Shader.TileMode.CLAMP));
        final Drawable drawableCompat = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_inline_icons_out_of_home);
        if (drawableCompat != null) {
            outOfHomeBitmap = UiUtil.drawableToBitmap(drawableCompat);
        }
    }

    public final float clampToZero(float f) {
        if (f < 0.0F) {
            return 0.0F;
        }
        return f;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    /**
     * Exposes the drawn grid to accessibility services as virtual views. Ids are the map keys
     * filled during the last onDraw: 777 for the now button, a label's x pixel for time labels, a
     * station id hash for logos and a listing _id for listing cells.
     */
    public class EpgAccessibilityHelper extends ExploreByTouchHelper {

        public final StringCatalog.CatalogText resourceHelper = EpgGridView.this.resourceProvider.getValue().getCatalogText();

        public EpgAccessibilityHelper() {
            super(EpgGridView.this);
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            // Priority where areas overlap: the now button, then time labels, then logos, then
            // listing cells.
            if (nowButtonEnabled) {
                RectF button = EpgGridView.this.getNowButton();
                if (button != null && button.contains(x, y)) {
                    return 777;
                }
                for (int i = 0; i < timeLabelCells.size(); i++) {
                    if (timeLabelCells.valueAt(i).rect.contains(x, y)) {
                        return timeLabelCells.keyAt(i);
                    }
                }
            }

            for (int i = 0; i < logoCells.size(); i++) {
                if (logoCells.valueAt(i).rect.contains(x, y)) {
                    return logoCells.keyAt(i);
                }
            }

            for (int i = 0; i < placeholderCells.size(); i++) {
                if (placeholderCells.valueAt(i).rect.contains(x, y)) {
                    return placeholderCells.keyAt(i);
                }
            }
            return INVALID_ID;
        }

        /**
         * Traversal order is the now button and time labels, only when enabled at setup, then each
         * channel with a drawn logo, each followed by its listings in drawing order.
         */
        @Override
        public void getVisibleVirtualViews(List<Integer> list) {
            list.clear();
            if (nowButtonEnabled) {
                if (EpgGridView.this.getNowButton() != null) {
                    list.add(777);
                }

                for (int i = 0; i < timeLabelCells.size(); i++) {
                    list.add(timeLabelCells.keyAt(i));
                }
            }

            for (int i = 0; i < channelIds.size(); i++) {
                int channelId = channelIds.get(i);
                list.add(channelId);
                List<Integer> listingIds = listingIdsByChannel.get(channelId);
                if (listingIds != null) {
                    list.addAll(listingIds);
                }
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle bundle) {
            // Scrolls the grid by one row when the selection reaches the first or the last visible channels.
            if (action == 131072) {
                // For this one action id, the first visible channel's logo scrolls the grid back
                // one row and refocuses it. The last listing of the second- or third-last visible
                // channel scrolls it forward one row and reselects it. Each refocus is posted, so
                // it runs after this action returns.
                int totalVisibleChannels = channelIds.size();

                boolean isFirstVisibleChannel = channelIds.indexOf(virtualViewId) == 0;
                boolean isLastVisibleChannel =
                        isLastListingInChannel(virtualViewId, totalVisibleChannels - 2)
                        || isLastListingInChannel(virtualViewId, totalVisibleChannels - 3);

                if (isFirstVisibleChannel) {
                    EpgGridView.this.moveViewport(0.0F, -RecordingUtilsKt.dividerSize);
                    EpgGridView.this.requestRedraw(true);
                    EpgGridView.this.post(new EpgFocusRunnable(this, virtualViewId));
                    return true;
                }
                if (isLastVisibleChannel) {
                    EpgGridView.this.moveViewport(0.0F, RecordingUtilsKt.dividerSize);
                    EpgGridView.this.requestRedraw(true);
                    EpgGridView.this.post(new EpgSelectRunnable(this, virtualViewId));
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualId, AccessibilityEvent event) {
            // Logos are checked before listing cells; the now button and labels are checked only
            // when enabled.
            GridCell logoCell = logoCells.get(virtualId);
            GridCell listingCell = placeholderCells.get(virtualId);
            if (logoCell != null) {
                event.setContentDescription(getChannelDescription(EpgGridView.this, logoCell.values));
            } else if (listingCell != null) {
                event.setContentDescription(getListingDescription(EpgGridView.this, listingCell.values));
            } else if (nowButtonEnabled) {
                TimeLabelCell timeLabel = timeLabelCells.get(virtualId);
                if (virtualId == 777) {
                    event.setContentDescription(resourceHelper.getNowDescription());
                } else if (timeLabel != null) {
                    event.setContentDescription(timeLabel.text);
                }
            }
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualId, AccessibilityNodeInfoCompat info) {
            GridCell logoCell = logoCells.get(virtualId);
            GridCell listingCell = placeholderCells.get(virtualId);
            TimeLabelCell timeLabel = timeLabelCells.get(virtualId);

            // Logo nodes get a click action labelled with the catalog's select text. Listing nodes
            // are focusable and get the plain click action, id 16.
            if (logoCell != null) {
                AccessibilityNodeInfoCompat.AccessibilityActionCompat itemClickAction =
                        new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, resourceHelper.getSelectLabel());
                ContentValues values = logoCell.values;
                RectF rect = logoCell.rect;
                Rect itemRect = new Rect();
                rect.round(itemRect);
                info.setBoundsInParent(itemRect);
                info.setContentDescription(getChannelDescription(EpgGridView.this, values));
                info.addAction(itemClickAction);
            } else if (listingCell != null) {
                ContentValues values = listingCell.values;
                RectF rect = listingCell.rect;
                Rect itemRect = new Rect();
                rect.round(itemRect);
                info.setBoundsInParent(itemRect);
                info.setContentDescription(getListingDescription(EpgGridView.this, values));
                info.setFocusable(true);
                info.addAction(16);
            } else if (nowButtonEnabled && virtualId == 777) {
                RectF nowButtonRect = EpgGridView.this.getNowButton();
                if (nowButtonRect != null) {
                    Rect nowButton = new Rect();
                    nowButtonRect.round(nowButton);
                    info.setBoundsInParent(nowButton);
                    info.setContentDescription(resourceHelper.getNowDescription());
                }
            } else if (nowButtonEnabled && timeLabel != null) {
                Rect timeLabelRect = new Rect();
                timeLabel.rect.round(timeLabelRect);
                info.setBoundsInParent(timeLabelRect);
                info.setContentDescription(timeLabel.text);
            } else {
                // Ids that no longer exist get an empty description and empty bounds, since
                // ExploreByTouchHelper rejects a node that has neither text nor description or has
                // no bounds set.
                info.setContentDescription("");
                info.setBoundsInParent(new Rect());
            }
        }

        /**
         * True when listingId is the last id recorded for the visible channel at channelIndex; an
         * index outside channelIds gives false. The channel's entry in listingIdsByChannel must
         * exist, because its size is read directly.
         */
        public final boolean isLastListingInChannel(int listingId, int channelIndex) {
            if (channelIndex >= 0 && channelIds.size() > channelIndex) {
                Integer channel = channelIds.get(channelIndex);
                if (channel != null) {
                    List<Integer> listingIds = listingIdsByChannel.get(channel);
                    int size = listingIds.size();
                    if (size > 0) {
                        int index = listingIds.indexOf(listingId);
                        if (index == size - 1) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }
}
