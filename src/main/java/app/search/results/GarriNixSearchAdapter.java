/*
 * Binds search result models to RecyclerView rows and opens an actions popup for a single result.
 * Each row's view type is its model's result type. onCreateViewHolder uses that type to choose a
 * channel or standard layout, and onBindViewHolder switches on it to build a visible subtitle and
 * a separate accessibility description. For some types, the bind step also adds status icons from
 * buildStatusLabels. The season, episode and summary helpers return text that ends in a bullet
 * separator, which the bind step passes to removePrefixAndSuffix before display. The adapter owns
 * the results list and reads it by position. Row clicks and more-action button clicks lead to
 * SearchResultClickListener and onMoreActionClick.
 */
package app.search.results;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.base.RecordingDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.dvr.RecordingState;
import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;
import com.ralrevex.orionandroid.model.drateren.MostRelevantParams;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.uicomponents.styleguide.QuietMaterialButton;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.listings.actions.ActionVisibilityModel;
import app.listings.actions.ActionsCallback;
import app.listings.actions.RecordingDependencies;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.details.viewmodel.BroadcastTimeRange;
import di.inject.DependencyResolver;
import app.drawable2.LabelDrawable;
import app.actions3.RecordingAccessibility;
import app.format.DisplayLength;
import app.format.DurationFormatter;
import app.format.PriceFormatter;
import app.fragment.ops.HostActivity;
import app.util.text.StringHelper;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import kotlin.Lazy;
import popup5.ActionsPopupPresenter;
import recording.RecordingIconProvider;
import app.listing2.TitleCardDetailsLoader;
import app.listing2.DetailsParams;
import app.session5.SessionState;
import status.StatusIcons;
import app.query.util.StringUtils;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.data.repository.ContentRepository;
import app.fragment.ViewFragmentKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for {@link GarriNixSearchViewHolder}
 */

public class GarriNixSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Bullet separator with a space on each side. The text helpers end their output with it so
     * pieces can be joined, and the bind step trims it from the joined subtitle and description.
     */
    private static final String SPACE_DOUBLE_SEPARATOR_SPACE = " \u2022 ";
    /**
     * Despite its name, this is a comma and a space. buildSeasonEpisodeLabel puts it between
     * season and episode, and buildSeasonEpisodeSummary puts it between the episode and specials
     * counts inside the bracket.
     */
    private static final String SPACE_SEPARATOR_SPACE = ", ";
    private static final String SPACE = " ";

    /**
     * Formats durations given in seconds: formatShort for the visible subtitle, and formatDuration
     * with DisplayLength.LONG for the spoken description.
     */
    public final DurationFormatter timeFormatter;
    /**
     * Resolved lazily through DependencyResolver. It supplies the catalog strings for
     * accessibility text in the bind step and in buildStatusLabels.
     */
    public final Lazy<StringCatalog> epgLazy = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * The constructor calls getValue on this twice, so the config provider is resolved when the
     * adapter is created, not on first bind.
     */
    public final Lazy<ConfigProvider> searchModelLazy = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    /**
     * Starts empty. Rows map to indexes in this list, so getItemCount, getItemViewType and
     * onBindViewHolder must all see the same contents.
     */
    public final List<IGarriNixSearchResultModel> results;

    public final Context context;
    public final Resources resources;
    /**
     * A single span instance, applied over the whole price-and-expiry text for result types 22, 25
     * and 28.
     */
    public final ForegroundColorSpan highlightSpan;

    /**
     * Localized labels, read once in the constructor. The season and special labels are used as
     * String.format patterns with a count.
     */
    public final String specialLabel;
    public final String specialsLabel;
    public final String seasonsLabel;
    public final String seasonSingularLabel;
    public final String seasonShortLabel;
    public final String seriesEpisodeLabel;
    public final String noTitleLabel;
    public final SearchHost host;
    public final SearchListener listener;
    /**
     * Config counts. buildStatusLabels reads the drawable resource ids for normal and greyed-out
     * replay icons from here.
     */
    public ConfigProvider.ConfigCounts modelCallback;

    /**
     * Maps a RecordingState to the recording status icon in buildStatusLabels.
     */
    public RecordingIconProvider imageLoader;

    /**
     * Every label, color and config value is read here once into final fields. An existing adapter
     * therefore keeps the strings and colors of the context it was built with.
     */
    public GarriNixSearchAdapter(Context context, SearchHost host, SearchListener listener) {
        this.context = context;
        this.resources = context.getResources();
        this.results = new ArrayList<>();
        this.host = host;
        this.listener = listener;

        highlightSpan = new ForegroundColorSpan(CommonExtensionsKt.getColorCompat(context, R.color.Contrast));
        imageLoader = new RecordingIconProvider(context, searchModelLazy.getValue());
        modelCallback = searchModelLazy.getValue().getCounts();
        seasonShortLabel = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpisodeLabel = context.getString(R.string.SEARCH_SERIES_EP);
        seasonSingularLabel = resources.getString(R.string.THINK_ANALYTICS_SEARCH_SEASONS_SINGULAR);
        seasonsLabel = resources.getString(R.string.THINK_ANALYTICS_SEARCH_SEASONS);
        specialLabel = resources.getString(R.string.SEARCH_RESULT_SPECIAL);
        specialsLabel = resources.getString(R.string.SEARCH_RESULT_SPECIALS);
        noTitleLabel = context.getString(R.string.SEARCH_NO_TITLE);
        timeFormatter = new DurationFormatter();
    }

    /**
     * Builds the details request for the tapped result and shows an ActionsPopupPresenter anchored
     * on the row's more-action button. The listener must be a SearchFragment.AdapterCallback, or
     * the cast fails. The first matching kind, in the order multi-source, series, channel, replay
     * or linear, VOD, recording, decides the ItemDescription, content type and page type. A model
     * that matches none keeps an empty ItemDescription, content type -1 and page type UNDEFINED.
     */
    private void onMoreActionClick(IGarriNixSearchResultModel model, GarriNixSearchViewHolder holder) {
        SearchListener listener = this.listener;
        QuietMaterialButton anchor = holder.moreActionButton;
        SearchFragment.AdapterCallback actionsClickListener = (SearchFragment.AdapterCallback) listener;
        boolean isReplay = model.isReplay();
        boolean seriesExists = model.isSeriesExists();
        boolean collapseSeries = model.isCollapseSeries();
        String eventId = model.getEventId();
        String parentSeriesId = model.getParentSeriesId();
        String seriesId = model.getSeriesId();
        String titleId = model.getTitleId();
        String stationId = model.getStationId();
        ItemDescription itemDescription = new ItemDescription();
        String pageType = "UNDEFINED";
        int contentType = -1;
        MostRelevantParams mostRelevantParams = null;
        // Multi-source and series results only set MostRelevantParams, by content id or series id.
        // They keep the empty ItemDescription and content type -1.
        if (model.isMultiSource()) {
            mostRelevantParams = new MostRelevantParams(model.getContentId(), null, null);
        } else if (model.isSeries()) {
            mostRelevantParams = new MostRelevantParams(null, model.getSeriesId(), null);
        } else if (model.isChannel()) {
            // An empty or missing station id becomes an empty string rather than null.
            itemDescription = new ItemDescription(new StationDescription(StringUtils.isEmptyValue(stationId) ? "" : stationId));
            contentType = 0;
        } else if (isReplay || model.isLinear()) {
            // Replay and linear results become a single listing keyed by event id unless a series
            // exists and is collapsed. For example, seriesExists true with collapseSeries false
            // still takes the listing branch.
            if (!seriesExists || !collapseSeries) {
                itemDescription = new ItemDescription(null, new ListingDescription("", StringUtils.hasLength(eventId) ? eventId : ""));
                contentType = 0;
            } else {
                // The parent series id takes precedence over the series id. With neither, the
                // method returns before any popup is shown.
                if (StringUtils.hasLength(parentSeriesId)) {
                    itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(parentSeriesId));
                } else if (StringUtils.hasLength(seriesId)) {
                    itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(seriesId));
                } else {
                    return;
                }
                pageType = "LINEAR";
                contentType = 2;
            }
        } else if (model.isVod()) {
            // VOD becomes a series group when a series exists and it is either collapsed or has no
            // title id. For example, seriesExists true, collapseSeries false and an empty titleId
            // still reach the group branch.
            if (seriesExists && (collapseSeries || StringUtils.isEmptyValue(titleId))) {
                if (StringUtils.hasLength(parentSeriesId)) {
                    itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(parentSeriesId));
                } else if (StringUtils.hasLength(seriesId)) {
                    itemDescription = new ItemDescription(null, null, null, new MediaGroupDescription(seriesId));
                } else {
                    return;
                }
                pageType = "VOD";
                contentType = 2;
            } else {
                itemDescription = new ItemDescription(null, null, new MediaItemDescription(StringUtils.hasLength(titleId) ? titleId : ""));
                contentType = 1;
            }
        } else if (model.isRecording()) {
            itemDescription = new ItemDescription(null, null, null, null, new RecordingDescription(StringUtils.hasLength(eventId) ? eventId : ""));
            contentType = 5;
        }
        // The popup is shown before the activity check, so it appears even when the fragment has
        // no activity and no details load.
        ActionsPopupPresenter actionsPopupPresenter = new ActionsPopupPresenter(anchor);
        actionsClickListener.dialog = actionsPopupPresenter;
        actionsPopupPresenter.show(anchor);
        // The cast requires the hosting activity to be a HostActivity.
        HostActivity activity = (HostActivity) actionsClickListener.searchFragment.getActivity();
        SearchCallbackDispatcher searchCallbackDispatcher = new SearchCallbackDispatcher(actionsClickListener, activity);
        if (activity != null) {
            // Each click replaces the fragment's RecordingDependencies with a new instance, and
            // the ActionsCallback below receives that instance.
            actionsClickListener.searchFragment.disposableHolder = new RecordingDependencies();
            RecordingDependencies recordingDependencies = actionsClickListener.searchFragment.disposableHolder;
            ActionVisibilityModel actionVisibilityModel;
            // Channels get a different ActionVisibilityModel from every other kind of result.
            if (model.isChannel()) {
                actionVisibilityModel = new ActionVisibilityModel(false, false, true, false, false, false, false, false, false, false, false, false, false, false, false, false, 32768);
            } else {
                actionVisibilityModel = new ActionVisibilityModel(false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, 65535);
            }
            // Takes the second element of the pair returned by createLearnEvent, which the
            // ActionsCallback then receives.
            LearnEventModel learnEventModel = recordingDependencies.profileService.getValue().createLearnEvent(model, null).getSecond();
            ((ContentRepository) recordingDependencies.epgService.getValue()).getNotifications();
            DetailsParams detailsParams = new DetailsParams(itemDescription, false, pageType, mostRelevantParams, false, false, null, null, 242);
            // The loader receives the content type and params chosen above, so the branches must
            // have settled both before this point.
            CancellableTask task = Scheduler.Executors2.newInstance(new TitleCardDetailsLoader(contentType, detailsParams)).build();
            ActionsCallback resultHandler = new ActionsCallback(activity, searchCallbackDispatcher, recordingDependencies, contentType, mostRelevantParams, actionVisibilityModel, itemDescription, pageType, model, learnEventModel);
            // run the task on its executor and deliver the result to the handler
            Scheduler.Executors2.ExecutorTask job = (Scheduler.Executors2.ExecutorTask) task;
            // The relay links the job to the ActionsCallback. It is subscribed to the job's source
            // before the executor runs the job, so the callback is attached when loading starts.
            SubscriptionRelay observer = new SubscriptionRelay(job, resultHandler);
            job.source.subscribe(observer);
            job.executor.execute(job);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The result type doubles as the view type, which onCreateViewHolder receives and
        // onBindViewHolder switches on.
        return results.get(position).getResultType();
    }

    /**
     * Fills a row from the model at position: title, poster, progress, status icons, subtitle and
     * spoken text, dimming and click handlers. The holder must be a GarriNixSearchViewHolder, as
     * created by onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GarriNixSearchViewHolder holder = (GarriNixSearchViewHolder) viewHolder;
        IGarriNixSearchResultModel model = results.get(position);
        int itemViewType = results.get(position).getResultType();
        // Stays null for result types that show no status icons. In that case the icon views are
        // not touched and the icon separator is hidden.
        StatusIcons statusBump = null;

        if (model != null) {
            String associatedImage = model.getAssociatedPicture();
            SpannableStringBuilder subtitle = new SpannableStringBuilder();
            SpannableStringBuilder contentDescription = new SpannableStringBuilder();
            String title = model.getNameByResultType();
            // Each case appends the same text to subtitle and contentDescription, except that
            // durations go to the subtitle in short form and to the description in long form.
            // Unlisted types add nothing, which hides the subtitle view.
            switch (itemViewType) {
                case 6:
                case 7:
                    String programChannelName = model.getChannelName();
                    // The label already ends in the bullet separator, so the channel name follows
                    // it directly: season and episode pieces, then " • ", then the channel name.
                    String seasonEpisodeLabelChannel = buildSeasonEpisodeLabel(model);
                    statusBump = buildStatusLabels(model);
                    subtitle.append(seasonEpisodeLabelChannel).append(programChannelName);
                    contentDescription.append(seasonEpisodeLabelChannel).append(programChannelName);
                    break;
                case 8:
                case 10:
                case 30:
                case 31:
                    // Uses the second element of the formatted availability range as the date
                    // text, then joins the channel name to it with the bullet separator.
                    String tvodDate = new BroadcastTimeRange(1, 0, false).format(model.getAvailabilityStart(),
                            model.getAvailabilityEnd(),
                            model.getDurationInSeconds(),
                            1).getSecond();
                    String channelName = model.getChannelName();
                    StringBuilder stringBuilder = new StringBuilder();
                    tvodDate = stringBuilder.append(tvodDate).append(SPACE_DOUBLE_SEPARATOR_SPACE).append(channelName).toString();
                    statusBump = buildStatusLabels(model);
                    subtitle.append(tvodDate);
                    contentDescription.append(tvodDate);
                    break;
                case 9:
                case 11:
                    statusBump = buildStatusLabels(model);
                    subtitle.append(model.getChannelName());
                    contentDescription.append(model.getChannelName());
                    break;
                case 12:
                case 13:
                case 26:
                case 27:
                case 29:
                case 32:
                case 33:
                case 35:
                    // Season, episode and special counts, ending in the separator.
                    String seasonEpisodeSummary = buildSeasonEpisodeSummary(model);
                    subtitle.append(seasonEpisodeSummary);
                    contentDescription.append(seasonEpisodeSummary);
                    break;
                case 20:
                    String seasonEpisodeLabelSeries = buildSeasonEpisodeLabel(model);
                    statusBump = buildStatusLabels(model);
                    subtitle.append(seasonEpisodeLabelSeries);
                    contentDescription.append(seasonEpisodeLabelSeries);
                    // Type 20 adds the duration after the season and episode label.
                    String durationLabel = timeFormatter.formatShort(model.getDurationInSeconds());
                    String durationDisplayText = timeFormatter.formatDuration(model.getDurationInSeconds(), DisplayLength.LONG);
                    subtitle.append(durationLabel);
                    contentDescription.append(durationDisplayText);
                    break;
                case 21:
                    String seasonEpisodeLabelOnly = buildSeasonEpisodeLabel(model);
                    subtitle.append(seasonEpisodeLabelOnly);
                    contentDescription.append(seasonEpisodeLabelOnly);
                    break;
                case 22:
                    String seasonEpisodeLabel = buildSeasonEpisodeLabel(model);
                    String priceAndExpiry = model.getProductEntitlementEnd();
                    SpannableString priceAndExpirySpannable = new SpannableString(priceAndExpiry);
                    // The highlight span covers the entire entitlement-end text.
                    priceAndExpirySpannable.setSpan(highlightSpan, 0, priceAndExpiry.length(), 0);
                    subtitle.append(seasonEpisodeLabel).append(priceAndExpirySpannable);
                    contentDescription.append(seasonEpisodeLabel).append(priceAndExpirySpannable);
                    break;
                case 23:
                case 34:
                    String durationLabelSeason = timeFormatter.formatShort(model.getDurationInSeconds());
                    String durationDisplayTextSeason = timeFormatter.formatDuration(model.getDurationInSeconds(), DisplayLength.LONG);
                    subtitle.append(durationLabelSeason);
                    contentDescription.append(durationDisplayTextSeason);
                    break;
                case 24:
                    try {
                        // A comma decimal separator is normalized first, so "4,99" parses as 4.99.
                        // Text that still fails to parse leaves this row's subtitle empty, so it
                        // is hidden.
                        double amount = Double.parseDouble(model.getOfferPrice().replace(",", "."));
                        String strSubscriptionPrice = new PriceFormatter().formatPrice(amount, model.getCurrency());
                        subtitle.append(strSubscriptionPrice);
                        contentDescription.append(strSubscriptionPrice);
                    } catch (NumberFormatException ignored) {

                    }
                    break;
                case 25:
                    String priceAndExpiryRecording = model.getProductEntitlementEnd();
                    SpannableString priceAndExpiryRecordingSpannable = new SpannableString(priceAndExpiryRecording);
                    priceAndExpiryRecordingSpannable.setSpan(highlightSpan, 0, priceAndExpiryRecording.length(), 0);
                    subtitle.append(priceAndExpiryRecordingSpannable);
                    contentDescription.append(priceAndExpiryRecordingSpannable);
                    break;
                case 28:
                    String seasonEpisodeSummaryVOD = buildSeasonEpisodeSummary(model);
                    subtitle.append(seasonEpisodeSummaryVOD);
                    contentDescription.append(seasonEpisodeSummaryVOD);
                    String priceAndExpiryVOD = model.getProductEntitlementEnd();
                    SpannableString priceAndExpiryVODSpannable = new SpannableString(priceAndExpiryVOD);
                    priceAndExpiryVODSpannable.setSpan(highlightSpan, 0, priceAndExpiryVOD.length(), 0);
                    subtitle.append(priceAndExpiryVODSpannable);
                    contentDescription.append(priceAndExpiryVODSpannable);
                    break;
                case 1011:
                    // Type 1011 uses the model name as its subtitle. onCreateViewHolder gives this
                    // type the live channel layout.
                    statusBump = buildStatusLabels(model);
                    subtitle.append(model.getName());
                    contentDescription.append(model.getName());
                    break;
                default:
                    break;
            }

            // An empty or missing title falls back to the no-title label.
            holder.titleText.setText(!StringUtils.hasLength(title) ? noTitleLabel : title);
            ViewFragmentKt.setVisible(holder.titleText);

            // Linear, recording and replay results use the linear fallback image, and every other
            // result uses the on-demand fallback. The fallback serves as the placeholder while
            // loading and as the image when there is no URL.
            boolean isRecording = model.isLinear() || model.isRecording() || model.isReplay();
            if (StringUtils.hasLength(associatedImage)) {
                // Both branches load with a cross-fade and the SOURCE cache strategy. They differ
                // only in the placeholder drawable.
                if (isRecording) {
                    ImageLoader imageRequest = ImageLoader.from(context);
                    imageRequest.load2(associatedImage);
                    imageRequest.crossFade2();
                    imageRequest.setCacheStrategy(DiskCacheStrategy.SOURCE);
                    Drawable placeholder = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_linear);
                    imageRequest.imageResource.placeholderDrawable = placeholder;
                    imageRequest.into(holder.posterImage);
                } else {
                    ImageLoader imageRequest = ImageLoader.from(context);
                    imageRequest.load2(associatedImage);
                    imageRequest.crossFade2();
                    imageRequest.setCacheStrategy(DiskCacheStrategy.SOURCE);
                    Drawable placeholder = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_on_demand);
                    imageRequest.imageResource.placeholderDrawable = placeholder;
                    imageRequest.into(holder.posterImage);
                }
            } else {
                holder.posterImage.setImageResource(isRecording ? R.drawable.ic_fallback_linear : R.drawable.ic_fallback_on_demand);
            }
            int progress = model.getProgress();
            // A layout may lack a progress bar, so it is null-checked. Zero progress hides the
            // bar, and any other value shows it.
            if (holder.progressBar != null) {
                holder.progressBar.setProgress(progress);
                if (progress != 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }
            if (statusBump != null) {
                setImageOrHide(holder.recordingIcon, statusBump.recordingIcon, statusBump.recordingDescription);
                setImageOrHide(holder.replayIcon, statusBump.replayIcon, statusBump.replayDescription);
                setImageOrHide(holder.nowIcon, statusBump.nowIcon, statusBump.nowDescription);
            }

            // A blank subtitle hides the subtitle view. Otherwise the separator edges are trimmed
            // from both builders, and the catalog builds the spoken text from the description.
            if (StringUtils.hasLength(subtitle.toString())) {
                // The bullet between the icons and the subtitle shows only when at least one
                // status icon drawable exists.
                if (statusBump != null && (statusBump.recordingIcon != null || statusBump.replayIcon != null || statusBump.nowIcon != null)) {
                    holder.iconSeparatorText.setText("\u2022");
                    ViewFragmentKt.setVisible(holder.iconSeparatorText);
                } else {
                    ViewFragmentKt.setGone(holder.iconSeparatorText);
                }
                StringUtils.removePrefixAndSuffix(subtitle, SPACE_DOUBLE_SEPARATOR_SPACE);
                holder.subtitleText.setText(subtitle);
                StringCatalog.CatalogText strings = this.epgLazy.getValue().getStrings();
                StringUtils.removePrefixAndSuffix(contentDescription, SPACE_DOUBLE_SEPARATOR_SPACE);
                String description = strings.getSearchResultText(contentDescription.toString(), "");
                holder.subtitleText.setContentDescription(description);
                ViewFragmentKt.setVisible(holder.subtitleText);
            } else {
                ViewFragmentKt.setGone(holder.subtitleText);
            }
            // Evaluates to isRecording() && isRestricted(), so only restricted recordings are
            // drawn at half opacity.
            boolean appliedTransparency = !(!model.isRecording() || !model.isRestricted());
            holder.contentLayout.setAlpha(appliedTransparency ? 0.5f : 1f);
        }

        // Row clicks go through SearchResultClickListener, which gets this adapter and the row's
        // model.
        holder.itemContainer.setOnClickListener(new SearchResultClickListener(this, model));
        // The more-action button requires a purchased session and the feature switch. Channels
        // must also be entitled: a non-entitled channel hides the button, while other results show
        // it regardless of entitlement.
        if (SessionState.getInstance().isPurchased() && FeatureSwitcher.isGarriNixSearchMoreActionEnabled()) {
            if (!model.isChannel() || model.isEntitled()) {
                ViewFragmentKt.setVisible(holder.moreActionButton);
                holder.moreActionButton.setOnClickListener(v -> onMoreActionClick(model, holder));
                holder.moreActionButton.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
            } else {
                ViewFragmentKt.setGone(holder.moreActionButton);
            }
        } else {
            ViewFragmentKt.setGone(holder.moreActionButton);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Result types 1011 and 1012 inflate the live channel layout, and all other types share
        // the standard search layout.
        boolean isLiveTv = viewType == 1011 || viewType == 1012;
        View view = StringHelper.inflateView(parent, isLiveTv ? R.layout.adapter_item_think_analytics_search_channel_live : R.layout.adapter_item_think_analytics_search, parent, false);
        return new GarriNixSearchViewHolder(view);
    }

    /**
     * A null drawable hides the view. Otherwise the drawable and its content description are
     * applied and the view is shown.
     */
    public final void setImageOrHide(ImageView imageView, Drawable drawable, String desc) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setContentDescription(desc);
            ViewFragmentKt.setVisible(imageView);
        } else {
            ViewFragmentKt.setGone(imageView);
        }
    }

    /**
     * Season text comes first, followed by the episode and specials counts, in brackets only when
     * seasons are present. For 2 seasons, 10 episodes and 1 special: the seasons text, " (10 "
     * plus the episodes plural, ", ", the special text, ")" and " • ". With no seasons, 5 episodes
     * and 2 specials, the result is "5 " plus the plural, a space and the specials text, with no
     * brackets or comma. If all counts are zero or less, only " • " is returned.
     */
    public final String buildSeasonEpisodeSummary(IGarriNixSearchResultModel model) {
        // set once the opening bracket has been written
        boolean afterEpisodes = false;
        boolean afterSeasons;
        StringBuilder builder = new StringBuilder();
        int seasonNumber = model.getSeasonCount();
        if (seasonNumber > 0) {
            String seasonsLabel = seasonNumber == 1 ? seasonSingularLabel : this.seasonsLabel;
            // The seasons label receives an int argument while the specials label receives a
            // String, so their format placeholders must accept those types.
            String seasonText = String.format(seasonsLabel, seasonNumber);
            builder.append(seasonText);
            afterSeasons = true;
        } else {
            afterSeasons = false;
        }
        // Records whether anything precedes the specials, so the specials get a leading space only
        // when needed.
        boolean hasText = afterSeasons;
        int episodeCount = model.getNumberOfEpisodes();
        if (episodeCount > 0) {
            if (afterSeasons) {
                builder.append(SPACE);
            }
            if (afterSeasons) {
                builder.append("(");
                afterEpisodes = true;
            }
            builder.append(episodeCount)
                    .append(SPACE)
                    .append(resources.getQuantityString(R.plurals.number_of_episodes, episodeCount));
            hasText = true;
        }
        int specialsCount = model.getSpecialsCount();
        if (specialsCount > 0) {
            // A comma is added only when an episodes count is already inside the bracket. For
            // seasons and specials without episodes, the bracket opens directly before the
            // specials.
            if (hasText && afterEpisodes) {
                builder.append(SPACE_SEPARATOR_SPACE);
            }
            if (!afterEpisodes) {
                if (hasText) {
                    builder.append(SPACE);
                }
                if (afterSeasons) {
                    builder.append("(");
                    afterEpisodes = true;
                }
            }
            String specialsLabel = specialsCount == 1 ? specialLabel : this.specialsLabel;
            String specialsText = String.format(specialsLabel, String.valueOf(specialsCount));
            builder.append(specialsText);
        }
        if (afterEpisodes) {
            builder.append(")");
        }
        String subtitle = builder.append(SPACE_DOUBLE_SEPARATOR_SPACE).toString();
        return subtitle;
    }

    /**
     * If both numbers are present: season label, number, ", ", episode label, number and " • ". If
     * only one is present: that label, its number and " • ". If neither is present, an empty
     * string is returned, which adds nothing to the subtitle.
     */
    public final String buildSeasonEpisodeLabel(IGarriNixSearchResultModel model) {
        String seasonNumber = model.getSeasonNumber();
        String episodeNumber = model.getEpisodeNumber();
        String labelText;
        if (StringUtils.hasLength(seasonNumber) && StringUtils.hasLength(episodeNumber)) {
            StringBuilder seasonEpisodeLabelBuilder = new StringBuilder();
            StringHelper.appendThree(seasonEpisodeLabelBuilder, seasonShortLabel, seasonNumber, SPACE_SEPARATOR_SPACE);
            labelText = StringHelper.appendThreeAndBuild(seasonEpisodeLabelBuilder, seriesEpisodeLabel, episodeNumber, SPACE_DOUBLE_SEPARATOR_SPACE);
        } else if (StringUtils.hasLength(seasonNumber)) {
            labelText = StringHelper.appendThreeAndBuild(new StringBuilder(), seasonShortLabel, seasonNumber, SPACE_DOUBLE_SEPARATOR_SPACE);
        } else if (StringUtils.hasLength(episodeNumber)) {
            labelText = StringHelper.appendThreeAndBuild(new StringBuilder(), seriesEpisodeLabel, episodeNumber, SPACE_DOUBLE_SEPARATOR_SPACE);
        } else {
            labelText = "";
        }
        return labelText;
    }

    /**
     * Builds the recording, replay and now icons together with their accessibility texts, and
     * every absent icon gets an empty description. The recording icon needs isRecordingInProgress,
     * the replay icon needs a replay result, and the now label needs isAvailableNow. StatusIcons
     * takes the three drawables first, then the three descriptions in the same order.
     */
    public final StatusIcons buildStatusLabels(IGarriNixSearchResultModel model) {
        Drawable drDvr = null;
        if (isRecordingInProgress(model)) {
            RecordingState state = RecordingState.resolveBy(model.getRecordingStatus());
            drDvr = imageLoader.getIcon(state);
        }
        Drawable drManaged = null;
        if (model.isReplay()) {
            // Future replays use the greyed-out drawable and all other replays use the normal one.
            // Both resource ids come from the config counts.
            int res = model.isFuture() ? modelCallback.getReplayGreyedOut() :
                    modelCallback.getReplayNormal();
            drManaged = CommonExtensionsKt.getDrawableCompat(context, res);
        }
        LabelDrawable labelNow = null;
        if (isAvailableNow(model)) {
            labelNow = new LabelDrawable(context, R.string.EPG_NOW, 0, 0, 12);
        }
        String dvrLabel = "";
        if (isRecordingInProgress(model)) {
            RecordingState state = RecordingState.resolveBy(model.getRecordingStatus());
            dvrLabel = RecordingAccessibility.getAccessibilityText(state, epgLazy.getValue().getStrings());
        }
        StringCatalog.CatalogText managedStrings = epgLazy.getValue().getStrings();
        String managedLabel = model.isReplay() ? managedStrings.getReplayDescription() : "";
        StringCatalog.CatalogText nowStrings = epgLazy.getValue().getStrings();
        String nowLabel = isAvailableNow(model) ? nowStrings.getNowDescription() : "";
        return new StatusIcons(drDvr, drManaged, labelNow, dvrLabel, managedLabel, nowLabel);
    }

    /**
     * Formats the availability window with a different BroadcastTimeRange setup from the bind step
     * and keeps only the first element. Returns true only when that element is 4, and false when
     * it is null.
     */
    public final boolean isAvailableNow(IGarriNixSearchResultModel model) {
        long availabilityStart = model.getAvailabilityStart();
        long availabilityEnd = model.getAvailabilityEnd();
        int broadcastDuration = model.getDurationInSeconds();
        Integer dateIdentifier = new BroadcastTimeRange(0, 0, false).format(availabilityStart, availabilityEnd, broadcastDuration, 1).getFirst();
        return dateIdentifier != null && dateIdentifier == 4;
    }

    /**
     * True for recordings unless a series exists and is collapsed. For example, a recording with
     * seriesExists and collapseSeries both true gives false, so it gets neither a recording icon
     * nor a recording description.
     */
    public final boolean isRecordingInProgress(IGarriNixSearchResultModel model) {
        return model.isRecording() && (!model.isSeriesExists() || !model.isCollapseSeries());
    }

    /**
     * Declares no methods. onMoreActionClick still requires the instance to be a
     * SearchFragment.AdapterCallback.
     */
    public interface SearchListener {
    }

    public interface SearchHost {
        void onResultClicked(IGarriNixSearchResultModel model);
    }
}
