/*
 * Binds search result models to RecyclerView rows. Each model's result type picks the row layout,
 * and in onBindViewHolder it picks which parts go into a single subtitle: season or episode,
 * counts, airing text, price, entitlement end and channel. The bind also sets a title, thumbnail,
 * progress bar, status icon and an optional more-actions button. Label strings and the highlight
 * span are resolved once in the constructor and reused for every bind. The adapter owns the item
 * list: updateItems diffs it against a new list through GarriNixSearchDiffUtils before replacing
 * it, and taps hand the bound model back through the two listener interfaces.
 */
package com.ralrevex.orionandroid.ui.search.garrinix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.NowLabelDrawable;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.ui.base.utils.NdvrRecordingIconDrawableProvider;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.model.thinkanalyticssearch.IGarriNixSearchResultModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.AiringDateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GarriNixSearchAdapter extends RecyclerView.Adapter<GarriNixSearchViewHolder> {

    private final Context context;
    /**
     * One span instance, colored with the Contrast color, is applied to the entitlement-end text
     * of result types 22, 25 and 28.
     */
    private final ForegroundColorSpan highlightSpan;
    /**
     * Backing list owned by the adapter; the adapter itself changes it only in updateItems and
     * clear.
     */
    private final List<IGarriNixSearchResultModel> items;
    private final IOnItemClickListener itemClickListener;
    private final IOnActionClickListener actionClickListener;
    /**
     * Format strings filled with the season count in appendSeasonCount; the singular one is chosen
     * only when the count is exactly 1.
     */
    private final String seasonsText;
    private final String seasonSingularText;
    /**
     * Prefixes written directly before the season and episode numbers, with no space added between
     * prefix and number.
     */
    private final String seasonShortText;
    private final String seriesEpisodeText;
    private final String noTitleText;
    private final String onDemandText;
    private final String onTvText;

    private final Resources resources;

    /**
     * Package-private; every label and the highlight color are resolved here from the context so
     * binding reuses them, and the list starts empty.
     */
    GarriNixSearchAdapter(Context context, IOnItemClickListener onItemClickListener, IOnActionClickListener actionClickListener) {
        this.context = context;
        resources = context.getResources();
        this.items = new ArrayList<>();
        itemClickListener = onItemClickListener;
        this.actionClickListener = actionClickListener;

        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.Contrast));

        seasonShortText = context.getString(R.string.SEARCH_SEASON_SHORT);
        seriesEpisodeText = context.getString(R.string.SEARCH_SERIES_EP);

        seasonSingularText = resources.getString(R.string.THINK_ANALYTICS_SEARCH_SEASONS_SINGULAR);
        seasonsText = resources.getString(R.string.THINK_ANALYTICS_SEARCH_SEASONS);

        onTvText = context.getString(R.string.THINK_ANALYTICS_SEARCH_ON_TV);
        noTitleText = context.getString(R.string.SEARCH_NO_TITLE);
        onDemandText = context.getString(R.string.THINK_ANALYTICS_SEARCH_ON_DEMAND);
    }

    @Override
    public GarriNixSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;

        // Result types 1011 and 1012 use the channel-live row layout; every other type, including
        // unknown ones, uses the general search row.
        switch (viewType) {
            case 1011:
            case 1012:
                layout = R.layout.adapter_item_think_analytics_search_channel_live;
                break;
            default:
                layout = R.layout.adapter_item_think_analytics_search;
                break;
        }

        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View root = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new GarriNixSearchViewHolder(root);
    }

    @Override
    public void onBindViewHolder(final GarriNixSearchViewHolder holder, int position) {
        // The view type is the model's result type, so this switch and onCreateViewHolder branch
        // on the same values.
        final IGarriNixSearchResultModel model = items.get(position);
        final int resultType = getItemViewType(position);
        if (model != null) {
            final String image = model.getAssociatedPicture();
            Drawable icon = null;
            // Most cases end each part with " - "; the finished builder is passed through
            // StringUtil.trimByString with that separator before display.
            final SpannableStringBuilder builder = new SpannableStringBuilder();
            final String title = model.getNameByResultType();
            switch (resultType) {
                case 6:
                case 7:
                    icon = getStatusDrawable(model);
                    appendSeasonEpisode(model, builder);
                    // Types 6 and 7 differ only in the on-TV label, which type 6 inserts between
                    // the season/episode part and the channel name.
                    if (resultType == 6) {
                        builder.append(onTvText).append(" - ");
                    }
                    builder.append(model.getChannelName());
                    break;
                case 8:
                case 10:
                case 30:
                case 31:
                    icon = getStatusDrawable(model);
                    // The airing text comes from the second element of the formatter's result,
                    // then the channel follows.
                    builder.append(formatAiringInfo(model)).append(" - ").append(model.getChannelName());
                    break;
                case 9:
                case 11:
                    icon = getStatusDrawable(model);
                    builder.append(model.getChannelName());
                    break;
                // these types show the episode count followed by the "on TV" label
                case 12:
                case 13:
                case 32:
                case 33:
                    appendEpisodeCount(model, builder);
                    builder.append(onTvText);
                    break;
                case 20:
                    icon = getStatusDrawable(model);
                    appendSeasonEpisode(model, builder);
                    appendOnDemand(model, builder);
                    builder.append(model.getChannelName());
                    break;
                case 21:
                    appendSeasonEpisode(model, builder);
                    // Price is currency and offer price joined by one space, then the channel
                    // name.
                    builder.append(model.getCurrency()).append(" ").append(model.getOfferPrice()).append(" - ").append(model.getChannelName());
                    break;
                case 22: {
                    appendSeasonEpisode(model, builder);
                    final String productEntitlementEnd = model.getProductEntitlementEnd();
                    // The entitlement end is wrapped in a SpannableString so the shared highlight
                    // span covers the whole string, from index 0 to its length.
                    final SpannableString spantProductEntitlmenetEnd = new SpannableString(productEntitlementEnd);
                    spantProductEntitlmenetEnd.setSpan(highlightSpan, 0, productEntitlementEnd.length(), 0);
                    builder.append(spantProductEntitlmenetEnd).append(" - ").append(model.getChannelName());
                    break;
                }
                case 23:
                    appendOnDemand(model, builder);
                    builder.append(model.getChannelName());
                    break;
                case 24:
                    builder.append(model.getCurrency()).append(" ").append(model.getOfferPrice());
                    break;
                case 25: {
                    final String earrEntitelment = model.getProductEntitlementEnd();
                    // Same full-length highlight as type 22, with nothing appended after it.
                    final SpannableString spannableString = new SpannableString(earrEntitelment);
                    spannableString.setSpan(highlightSpan, 0, earrEntitelment.length(), 0);
                    builder.append(spannableString);
                    break;
                }
                case 26:
                    // appendSeasonCount falls back to the episode count when the season count is
                    // 0, so such series still show a count.
                    appendSeasonCount(model, builder);
                    builder.append(model.getCurrency()).append(" ").append(model.getOfferPrice());
                    break;
                case 27:
                    appendSeasonCount(model, builder);
                    appendOnDemand(model, builder);
                    builder.append(model.getChannelName());
                    break;
                case 28: {
                    appendSeasonCount(model, builder);
                    final String entitlementEnd = model.getProductEntitlementEnd();
                    final SpannableString spannableString = new SpannableString(entitlementEnd);
                    spannableString.setSpan(highlightSpan, 0, entitlementEnd.length(), 0);
                    builder.append(spannableString);
                    break;
                }
                case 29:
                    // Type 29 shows only the count and, unless it is a replay, the on-demand
                    // label.
                    appendSeasonCount(model, builder);
                    appendOnDemand(model, builder);
                    break;
                case 1011:
                    // Type 1011 always gets the now label regardless of airing times, and its
                    // subtitle uses getName rather than the result-type name used for the title.
                    icon = new NowLabelDrawable(context);
                    builder.append(model.getName());
                    break;
                default:
                    break;
            }
            // A null or empty title falls back to the no-title string, so the title view is always
            // shown.
            holder.title.setText(StringUtil.isNotEmpty(title) ? title : noTitleText);
            UiUtil.setVisibility(holder.title, View.VISIBLE);
            // Recordings and replays count as linear here, so they share the linear fallback art
            // with live content.
            final boolean isLinear = model.isLinear() || model.isRecording() || model.isReplay();

            // Without a URL the fallback is set directly; with one, a failed load shows the same
            // fallback through errorDrawable.
            if (StringUtil.isNotEmpty(image)) {
                if (isLinear) {
                    ImageLoader.with(context).url(image)
                            .crossFade()
                            .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                            .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_linear))
                            .into(holder.image);
                } else {
                    ImageLoader.with(context).url(image)
                            .crossFade()
                            .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                            .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                            .into(holder.image);
                }
            } else {
                holder.image.setImageResource(isLinear ? R.drawable.ic_fallback_linear : R.drawable.ic_fallback_on_demand);
            }

            final int progress = model.getProgress();

            // A holder's progressBar can be null, so it is checked first; a progress of 0 hides
            // the bar and any other value shows it.
            if (holder.progressBar != null) {
                holder.progressBar.setProgress(progress);

                if (progress != 0) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            // Visibility is set both ways on every bind so a recycled row never keeps the previous
            // row's icon.
            if (icon != null) {
                holder.icon.setImageDrawable(icon);
                UiUtil.setVisibility(holder.icon, View.VISIBLE);
            } else {
                UiUtil.setVisibility(holder.icon, View.GONE);
            }

            // An empty builder, as for unlisted result types, hides the subtitle.
            if (StringUtil.isNotEmpty(builder.toString())) {
                holder.subtitle.setText(StringUtil.trimByString(builder, " - "));
                UiUtil.setVisibility(holder.subtitle, View.VISIBLE);
            } else {
                UiUtil.setVisibility(holder.subtitle, View.GONE);
            }
        }

        // Listeners are set on every bind so a recycled row reports the model bound in this call.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(model);
            }
        });

        // The more button needs a logged-in session and the feature switch; channel results must
        // also be entitled, while other results pass that last check.
        if (HorizonConfig.getInstance().isLoggedIn() && FeatureSwitcher.isGarriNixSearchMoreActionEnabled()
                && (!model.isChannel() || model.isEntitled())) {
            UiUtil.setVisibility(holder.moreButton, View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionClickListener.onItemActionClickListener(model, holder.moreButton);
                }
            });
        } else {
            UiUtil.setVisibility(holder.moreButton, View.GONE);
        }
    }

    /**
     * A new formatter is built per call; only the second element of its pair, the display text, is
     * used.
     */
    private static String formatAiringInfo(IGarriNixSearchResultModel model) {
        AiringDateFormatter airingDateFormatter = new AiringDateFormatter(1);

        return airingDateFormatter.formatAiringDate(model.getAvailabilityStart(), model.getAvailabilityEnd(),
                model.getDurationInSeconds()).second;
    }

    /**
     * Example: season "2" and episode "5" give seasonShortText + "2, " + seriesEpisodeText + "5 -
     * "; one present gives just that part plus separator; neither writes nothing.
     */
    private void appendSeasonEpisode(IGarriNixSearchResultModel model, Editable builder) {
        final String seasonNumber = model.getSeasonNumber();
        final String episodeNumber = model.getEpisodeNumber();

        if (StringUtil.isNotEmpty(seasonNumber) && StringUtil.isNotEmpty(episodeNumber)) {
            builder.append(seasonShortText).append(seasonNumber).append(", ").append(seriesEpisodeText).append(episodeNumber).append(" - ");
        } else if (StringUtil.isNotEmpty(seasonNumber)) {
            builder.append(seasonShortText).append(seasonNumber).append(" - ");
        } else if (StringUtil.isNotEmpty(episodeNumber)) {
            builder.append(seriesEpisodeText).append(episodeNumber).append(" - ");
        }
    }

    /**
     * Example: 1 season uses seasonSingularText and 3 uses seasonsText, each formatted with the
     * count; 0 falls through to the episode count, which writes nothing for 0 episodes.
     */
    private void appendSeasonCount(IGarriNixSearchResultModel model, Editable builder) {
        final int seasonsCount = model.getSeasonCount();
        if (seasonsCount != 0) {
            builder.append(String.format(getSeasonsLabel(seasonsCount), seasonsCount)).append(" - ");
        } else {
            appendEpisodeCount(model, builder);
        }
    }

    private String getSeasonsLabel(int seasonsCount) {
        return seasonsCount == 1 ? seasonSingularText : seasonsText;
    }

    /**
     * Writes the count, a space and the word from the number_of_episodes plural resource chosen by
     * Android quantity rules for that count, then the separator.
     */
    private void appendEpisodeCount(IGarriNixSearchResultModel model, Editable builder) {
        final int episodesCount = model.getNumberOfEpisodes();
        if (episodesCount != 0) {
            builder.append(String.valueOf(episodesCount)).append(" ")
                    .append(resources.getQuantityString(R.plurals.number_of_episodes, episodesCount)).append(" - ");
        }
    }

    private void appendOnDemand(IGarriNixSearchResultModel model, Editable builder) {
        // Replays get no on-demand label; every other result gets it plus a separator.
        if (!model.isReplay()) {
            builder.append(onDemandText).append(" - ");
        }
    }

    @NonNull
    public List<IGarriNixSearchResultModel> getItems() {
        return items;
    }


    @Override
    public int getItemViewType(int position) {
        // The result type doubles as the view type for layout choice and subtitle shape.
        return items.get(position).getResultType();
    }

    /**
     * Picks one status icon in priority order: now label, then replay, then the recording status
     * icon unless the series exists and is collapsed; otherwise null.
     */
    private Drawable getStatusDrawable(IGarriNixSearchResultModel model) {
        final Drawable icon;
        // The code may be null, so it is checked before unboxing in the comparison.
        final Integer airingType = getAiringTypeCode(model);
        // airing type 4 means the program is airing now
        if (airingType != null && airingType == 4) {
            icon = new NowLabelDrawable(context);
        } else if (model.isReplay()) {
            icon = AppCompatResources.getDrawable(context, R.drawable.ic_player_replay);
        } else if (model.isRecording() && (!model.isSeriesExists() || !model.isCollapseSeries())) {
            icon = NdvrRecordingIconDrawableProvider.get().getStatus(model.getRecordingStatus());
        } else {
            icon = null;
        }
        return icon;
    }

    private static Integer getAiringTypeCode(IGarriNixSearchResultModel model) {
        final long airingStartTime = model.getAvailabilityStart();
        final long airingEndTime = model.getAvailabilityEnd();
        final int durationInSeconds = model.getDurationInSeconds();

        // Uses the formatter's default constructor; the first element of its pair is the airing
        // type code and may be null.
        return new AiringDateFormatter().formatAiringDate(airingStartTime, airingEndTime, durationInSeconds).first;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The diff is computed before the list is replaced, and dispatched after, so RecyclerView
     * reads the new items at the reported positions.
     */
    public void updateItems(@NonNull List<IGarriNixSearchResultModel> newItems) {
        final DiffUtil.DiffResult diffUtils = DiffUtil.calculateDiff(new GarriNixSearchDiffUtils(items, newItems));

        this.items.clear();
        this.items.addAll(newItems);
        diffUtils.dispatchUpdatesTo(this);
    }

    public List<IGarriNixSearchResultModel> getGarriNixSearchModel() {
        // Read-only view over the live list, so it reflects later updates rather than a snapshot.
        return Collections.unmodifiableList(items);
    }

    /**
     * Empties the list and redraws every row without a diff.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Called with the model bound to the tapped row.
     */
    public interface IOnItemClickListener {
        void onItemClick(IGarriNixSearchResultModel item);
    }

    /**
     * Called with the model and the more button, passed as the anchor view.
     */
    public interface IOnActionClickListener {
        void onItemActionClickListener(IGarriNixSearchResultModel item, View anchor);
    }
}
