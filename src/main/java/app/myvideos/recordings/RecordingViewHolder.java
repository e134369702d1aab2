/*
 * List item holder that draws one recording and turns taps into selection or open events. bind
 * fills the item view from a RecordingItem: swipe, state text, availability styling, title, an
 * image chosen through a fallback chain, expiry or air date, progress, play icon and episode
 * number. At the same time it builds a comma-joined subtitle that feeds the descriptive texts
 * passed to the view. Row and poster taps toggle selection while the EditModeProvider reports edit
 * mode, and otherwise go to their listeners. Every listener reports the item stored by the most
 * recent bind.
 */
package app.myvideos.recordings;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.Pair;
import android.view.View;

import app.actions2.ActionMapper;
import app.cq5.ConfigProvider;
import app.dvr.recordings.RecordingItem;
import app.episodes.EpisodeNumberFormatter;
import app.metrics.StringCatalog;
import app.player.position.PlaybackProgressCalculator;
import app.query.util.StringUtils;
import app.tile.TileTextLine;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import bitmap.filter.BitmapFilter;
import callbacks2.Acceptor;
import com.daimajia.swipe.SwipeLayout;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import dvr.recording.DvrRecordingItem;
import images.RecordingImageLoader;
import episodeview.EpisodeItemView;
import adapter.SectionedAdapter;
import time.ClockService;
import ui.sheet.ActiveStateSource;
import util2.DateUtils;

import java.util.Calendar;

public class RecordingViewHolder<T extends RecordingItem> extends SectionedAdapter.ItemHolder {

    public final View swipeMenuView;
    public final SwipeLayout swipeLayout;
    public final EpisodeItemView recordingItemView;
    /**
     * Receives the bound item and a SelectionEvent after each toggle. When it is null, a toggle
     * only changes the view.
     */
    public Acceptor<Pair<T, SelectionEvent>> selectionListener;
    /**
     * Called with the bound item for a row tap outside edit mode. When it is null, such taps do
     * nothing.
     */
    public Acceptor<T> itemClickListener;
    public Acceptor<T> posterClickListener;
    /**
     * Read once from resources at construction. getAirDateText puts it in front of the air date
     * for ongoing recordings.
     */
    public final String nowRecordingText;
    public final EditModeProvider editModeProvider;
    public final ff0.c_2<ActiveStateSource> settingsProvider = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> configProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<StringCatalog> resourcesProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ClockService> timeProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    /**
     * The three third-line models are built once in the constructor: one with empty text, one with
     * the unsubscribed poster label and one with the unavailable text. bind picks one of them for
     * each item.
     */
    public final TileTextLine defaultSubtitle;
    public final TileTextLine channelSubtitle;
    public final TileTextLine unavailableSubtitle;
    public final RecordingImageLoader imageLoader;
    public ActionMapper bindings = new ActionMapper();
    /**
     * The last item passed to bind. The click handlers and toggleSelection read it, so it is null
     * until the first bind.
     */
    public T item;

    public RecordingViewHolder(View view, EditModeProvider editModeProvider) {
        super(view);
        nowRecordingText = view.getResources().getString(R.string.NDVR_NOW_RECORDING);
        this.editModeProvider = editModeProvider;
        imageLoader = new RecordingImageLoader();

        recordingItemView = view.findViewById(R.id.recordingItemView);
        // The select control toggles in every mode, unlike the row and poster taps below, which
        // check edit mode first.
        recordingItemView.setOnSelectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    toggleSelection(RecordingViewHolder.this);
                } finally {
                    Callback.onClick_EXIT();
                }

            }
        });
        recordingItemView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    if (RecordingViewHolder.this.editModeProvider.isEditMode()) {
                        toggleSelection(RecordingViewHolder.this);
                    } else if (itemClickListener != null) {
                        itemClickListener.apply(item);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }

            }
        });
        recordingItemView.setOnPosterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Callback.onClick_ENTER(v);
                try {
                    if (RecordingViewHolder.this.editModeProvider.isEditMode()) {
                        toggleSelection(RecordingViewHolder.this);
                    } else if (posterClickListener != null) {
                        posterClickListener.apply(item);
                    }
                } finally {
                    Callback.onClick_EXIT();
                }

            }
        });

        swipeMenuView = view.findViewById(R.id.swipeMenuView);

        swipeLayout = view.findViewById(R.id.swipeLayout);

        defaultSubtitle = ActionMapper.createItem(bindings, new ActionMapper.ActionItem.TextAction.SecondaryTextAction("", ""), null, false, 4);
        channelSubtitle = ActionMapper.createItem(bindings, new ActionMapper.ActionItem.TextAction.SecondaryTextAction(resourcesProvider.getValue().getRecordingOptions().getUnsubscribedPosterLabel(), ""), null, false, 4);
        unavailableSubtitle = ActionMapper.createItem(bindings, new ActionMapper.ActionItem.TextAction.SecondaryTextAction(resourcesProvider.getValue().getUnavailableText(), ""), null, false, 4);
    }

    /**
     * Flips the item view's selected state. If a listener is set, it then sends the bound item
     * with a SelectionEvent built from the new state and the holder's layout position. Example: an
     * unselected row becomes selected, and the listener gets (item, SelectionEvent(true,
     * position)).
     */
    public static void toggleSelection(RecordingViewHolder holder) {
        if (holder.recordingItemView.isSelected()) {
            holder.recordingItemView.setSelected(false);
            if (holder.selectionListener != null) {
                SelectionEvent event = new SelectionEvent(false, holder.getLayoutPosition());
                holder.selectionListener.apply(new Pair<>(holder.item, event));
            }
        } else {
            holder.recordingItemView.setSelected(true);
            if (holder.selectionListener != null) {
                SelectionEvent event = new SelectionEvent(true, holder.getLayoutPosition());
                holder.selectionListener.apply(new Pair<>(holder.item, event));
            }
        }
    }

    /**
     * Builds the air-date text from getStatus. When getShowId matches ONGOING and the text is
     * non-empty, the result is nowRecordingText, separator, text; for example, N with separator ",
     * " and status S gives "N, S". An empty status gives null in any state, and any other
     * non-empty status is returned unchanged.
     */
    public String getAirDateText(T item, String separator) {
        String result = item.getStatus();
        String recordingStatus = item.getShowId();

        if (RecordingState.ONGOING.isEqualState(recordingStatus) && StringUtils.hasLength(result)) {
            result = StringHelper.appendThreeAndBuild(new StringBuilder(), nowRecordingText, separator, result);
        } else if (!StringUtils.hasLength(result)) {
            result = null;
        }
        return result;
    }

    /**
     * Fills the whole item view for one recording and stores the item that the click handlers
     * later report. editModeTitle is used only for the two edit-mode trait texts, and editMode
     * with swipeAllowed decides the swipe menu. isSelected is applied at the very end.
     */
    public void bind(T item, String editModeTitle,
                      boolean editMode, boolean swipeAllowed, boolean isSelected) {
        this.item = item;
        StringCatalog.CatalogText resources = resourcesProvider.getValue().getCatalogText();
        StringBuilder subtitleBuilder = new StringBuilder();
        BitmapRendererView episodeStill = recordingItemView.getEpisodeStill();
        Context context = episodeStill.getContext();
        Integer episodeNumber = item.getEpisodeNumber();
        EpisodeNumberFormatter episodeNumberFormatter = new EpisodeNumberFormatter(resourcesProvider.getValue().getEpisodePrefix(), resourcesProvider.getValue().getEpisodeSuffix());
        // Swipe is enabled only when the ActiveStateSource setting is inactive, the caller allows
        // swiping and edit mode is off. Any one of these failing disables it.
        boolean allowSwipeMenuForAdult = !settingsProvider.getValue().isActive() && swipeAllowed;
        swipeLayout.setSwipeEnabled(allowSwipeMenuForAdult && !editMode);

        String recordingStatus = item.getShowId();
        recordingItemView.setRecordingState(recordingStatus);

        // The subtitle starts with a state word chosen from getShowId. FAILED, REPLACED and
        // QUOTA_EXCEEDED share the failed text, and an unmatched state adds an empty string.
        subtitleBuilder.append(RecordingState.PLANNED.isEqualState(recordingStatus) ? resources.getPlannedText()
                : RecordingState.ONGOING.isEqualState(recordingStatus) ? resources.getOngoingText()
                : RecordingState.RECORDED.isEqualState(recordingStatus) ? resources.getRecordedText()
                : RecordingState.PARTIALLY_RECORDED.isEqualState(recordingStatus) ? resources.getPartiallyRecordedText()
                : RecordingState.FAILED.isEqualState(recordingStatus) || RecordingState.REPLACED.isEqualState(recordingStatus) ||
                RecordingState.QUOTA_EXCEEDED.isEqualState(recordingStatus) ? resources.getFailedText() : "");

        // Available items get the default or channel third line, and setColorFilter(null) clears
        // any filter a previous bind left behind. Unavailable items get the unavailable line and a
        // zero-saturation matrix, so the still is drawn in greyscale. Subtitle parts are joined by
        // a bare comma: state text R plus label L gives "R,L".
        if (item.isAvailable()) {
            if (item.isInProgress()) {
                recordingItemView.setThirdLine(channelSubtitle);
                if (channelSubtitle != null) {
                    subtitleBuilder.append(",").append(channelSubtitle.text);
                }
            } else {
                recordingItemView.setThirdLine(defaultSubtitle);
            }
            episodeStill.setColorFilter(null);
        } else {
            recordingItemView.setThirdLine(unavailableSubtitle);
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            episodeStill.setColorFilter(new ColorMatrixColorFilter(matrix));
            if (unavailableSubtitle != null) {
                subtitleBuilder.append(",").append(unavailableSubtitle.text);
            }
        }
        final String title;
        // Adult series get a fallback drawable and the catalog's adult title. The image chain,
        // expiry text and air-date text below are skipped for them.
        if (item.isAdult() && item.isSeries()) {
            episodeStill.setImageDrawable(CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_adult));
            title = resourcesProvider.getValue().getAdultTitle();
            recordingItemView.setTitle(title);
        } else {
            String itemTitle = item.getTitle();
            String episodeTitle = episodeNumberFormatter.formatLabel(episodeNumber == null? 0: episodeNumber, itemTitle, itemTitle);
            Integer seasonNumber = item.getSeasonNumber();
            // A season number of Integer.MAX_VALUE is handled like a missing one, which gives an
            // empty season part.
            String season = (seasonNumber != null && seasonNumber != Integer.MAX_VALUE)
                    ? resourcesProvider.getValue().getCatalogText().getSeasonNumberLabel(seasonNumber.toString()) : "";
            String rightEpisodeNumber = "";
            Integer maxCount = configProvider.getValue().getEpisodeNumberThreshold();
            // The episode label is added only for numbers from 1 up to the configured threshold.
            // With a threshold of 99, episode 12 gets a label, episode 0 or 150 does not, and a
            // null threshold drops the label.
            if (episodeNumber != null && maxCount != null && episodeNumber > 0
                    && episodeNumber <= maxCount) {
                rightEpisodeNumber = resourcesProvider.getValue().getCatalogText().getEpisodeNumberLabel(episodeNumber.toString());
            }
            // The view shows episodeTitle, while this title, built from the season part, the
            // episode label and the item title, is what the descriptive texts below receive.
            title = CommonExtensionsKt.joinWords(season, rightEpisodeNumber, itemTitle);
            recordingItemView.setTitle(episodeTitle);

            // Pick the first available image source, falling back to a placeholder
            BitmapRendererView itemStill = recordingItemView.getEpisodeStill();
            String recordingId = item.getRecordingId();
            String replayTileUrl = imageLoader.replayImageProvider.getValue()
                    .buildUrl(recordingId, "replayTile", null, null, null, null, null, null);
            String seriesId = item.getSeriesId();
            String imageUrlLand = item.getImageUrlLand();
            String imageUrlPortrait = item.getImageUrlPortrait();
            String posterUrl = item.getDescriptionText();
            String fallbackImageUrl = item.getChannelId();
            itemStill.setOnErrorListener(new RecordingImageLoader.StillErrorListener(itemStill));
            // Image sources are tried in order. If every source is empty, the local fallback
            // drawable is drawn. Otherwise the replay tile URL, then the series id, then the
            // landscape URL is loaded through buildLabel(3, ...). Last comes the description text,
            // with the portrait URL and the channel id as its fallbacks.
            if (StringUtils.isEmptyValue(replayTileUrl) && StringUtils.isEmptyValue(imageUrlLand)
                    && StringUtils.isEmptyValue(seriesId) && StringUtils.isEmptyValue(imageUrlPortrait)
                    && StringUtils.isEmptyValue(posterUrl) && StringUtils.isEmptyValue(fallbackImageUrl)) {
                itemStill.loadResource(R.drawable.ic_fallback_linear, BitmapFilter.createDefault(), BitmapFilter.createWithSize(0, 100),
                        BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(itemStill.getContext(), R.attr.colorDarkness_40)));
            } else if (StringUtils.hasLength(replayTileUrl)) {
                itemStill.loadPoster(imageLoader.imageUrlConverter.getValue().buildLabel(3, replayTileUrl));
            } else if (StringUtils.hasLength(seriesId)) {
                itemStill.loadPoster(imageLoader.imageUrlConverter.getValue().buildLabel(3, seriesId));
            } else if (StringUtils.hasLength(imageUrlLand)) {
                itemStill.loadPoster(imageLoader.imageUrlConverter.getValue().buildLabel(3, imageUrlLand));
            } else {
                // posterUrl starts as getDescriptionText and is replaced only when it is empty:
                // first by the portrait URL converted through buildTitle(8, ...), then by the
                // channel id. It is loaded with the three filters only if it ends up non-empty.
                if (!StringUtils.hasLength(posterUrl)) {
                    if (StringUtils.hasLength(imageUrlPortrait)) {
                        posterUrl = imageLoader.imageUrlConverter.getValue().buildTitle(8, imageUrlPortrait);
                    } else {
                        posterUrl = fallbackImageUrl;
                    }
                }
                if (StringUtils.hasLength(posterUrl)) {
                    BitmapFilter[] filters = new BitmapFilter[3];
                    filters[0] = BitmapFilter.createDefault();
                    filters[1] = BitmapFilter.createWithSize(0, 100);
                    filters[2] = BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(itemStill.getContext(), R.attr.colorDarkness_40));
                    itemStill.loadPoster(posterUrl, filters);
                }
            }

            String recordingStatus2 = item.getShowId();
            boolean isUpcoming = RecordingState.PLANNED.isEqualState(recordingStatus2) ||
                RecordingState.ONGOING.isEqualState(recordingStatus2);
            Calendar expiration = DateUtils.calendarOf(item.getExpirationTime());
            Calendar currentDate = DateUtils.getServerCalendar(
                    timeProvider.getValue());
            // Outside PLANNED and ONGOING, the expiry text replaces the air date when
            // daysBetween(expiration, server date) is below 14. For example, a result of 10 shows
            // the DaysLeftFormatter text and appends it to the subtitle, while 20 falls through to
            // the air-date branch.
            boolean recordOnlyNewEpisodesWithoutActionSet = !isUpcoming
                    && DateUtils.daysBetween(expiration, currentDate) < 14;
            if (recordOnlyNewEpisodesWithoutActionSet) {
                String expirationString = new DaysLeftFormatter(itemView.getResources())
                        .formatTimeLeft(item.getExpirationTime());
                recordingItemView.setExpirationDate(expirationString);
                subtitleBuilder.append(",").append(expirationString);
            } else {
                // The view gets the air date with a bullet separator, and the subtitle gets a
                // comma-separated version. A null from getAirDateText adds nothing to the
                // subtitle.
                recordingItemView.setAirDateAndDuration(getAirDateText(item, "  \u2022  "));
                String airDateText = getAirDateText(item, ",");
                if (airDateText != null) {
                    subtitleBuilder.append(",").append(airDateText);
                }
            }
        }
        int progress = 0;
        if (item instanceof DvrRecordingItem) {
            DvrRecordingItem recording = (DvrRecordingItem) item;
            // Duration is multiplied by 1000 to get milliseconds; for example, 1800 becomes
            // 1,800,000. A zero duration leaves progress at 0 without calling the calculator.
            long durationMs = recording.getDuration() * 1000L;
            if (durationMs != 0L) {
                progress = new PlaybackProgressCalculator().calculateProgressPercent(recording.getBookmark(), durationMs, 0L);
            }
        }
        recordingItemView.setProgress(progress);

        // Playable items hide the episode number here, but the episode block below sets that
        // visibility again, so the block below decides the final state.
        if (item.isPlaybackAvailable()) {
            recordingItemView.setPlayIconVisible(View.VISIBLE);
            recordingItemView.setEpisodeNumberVisibility(View.GONE);
        } else {
            recordingItemView.setPlayIconVisible(View.GONE);
        }

        String recordingStatus2 = item.getShowId();
        boolean isUpcoming = RecordingState.PLANNED.isEqualState(recordingStatus2);
        boolean isInProgress = RecordingState.ONGOING.isEqualState(recordingStatus2);
        Integer episodeNumber3 = item.getEpisodeNumber();
        // The episode number shows only for PLANNED or ONGOING items that have an empty series id
        // and a non-null, non-zero number. clampEpisodeNumber gets the episodeNumber read at the
        // start of bind.
        boolean episodeVisible = (isUpcoming || isInProgress)
                && StringUtils.isEmptyValue(item.getSeriesId()) && episodeNumber3 != null && episodeNumber3 != 0;
        if (episodeVisible) {
            recordingItemView.setEpisodeNumber(episodeNumberFormatter.clampEpisodeNumber(episodeNumber));
            recordingItemView.setEpisodeNumberVisibility(View.VISIBLE);
        } else {
            recordingItemView.setEpisodeNumberVisibility(View.GONE);
        }

        String subtitle = subtitleBuilder.toString();
        // In edit mode, title and subtitle go to the unselect and not-selected catalog texts, and
        // editModeTitle goes to the two trait texts. Outside edit mode, the poster text is built
        // only for playable items and is null otherwise.
        if (editMode) {
            String firstSubtitle = resources.getUnselectText(title, subtitle);
            String secondSubtitle = resources.getEditModeNotSelectedText(title, subtitle);
            String actionMenuString = resources.getUnselectTraitText(editModeTitle);
            String header = resources.getNotSelectedTraitText(editModeTitle);
            recordingItemView.showDetails(firstSubtitle, secondSubtitle);
            recordingItemView.showSubtitle(actionMenuString, header);
        } else {
            String imageLoaderResult = item.isPlaybackAvailable() ? resources.getPosterAreaText(title) : null;
            String header = resources.getAssetAreaText(title, subtitle);
            recordingItemView.showLabel(imageLoaderResult, header);
        }

        recordingItemView.setEditMode(editMode);
        recordingItemView.setSelected(isSelected);
    }

    /**
     * The payload sent with the item to selectionListener after each toggle.
     */
    public static class SelectionEvent {
        public final Boolean selected;

        public SelectionEvent(Boolean selected, int position) {
            this.selected = selected;
        }
    }

    /**
     * Asked on every row or poster tap, so edit mode is read at click time rather than at bind
     * time.
     */
    public interface EditModeProvider {
        boolean isEditMode();
    }
}
