/*
 * Binds one search result row, or one recent or popular search term, into a shared row layout that
 * holds a logo, up to three text lines and optional extra views. Each bind method first calls
 * showView, loads an image into the logo, fills the text lines from the entry, then stores the
 * entry as the row's tag and attaches the caller's click listener, so that listener can read the
 * clicked entry back from the view. Because RecyclerView reuses holders, each bind method sets the
 * visibility of the views it uses. bindRecent and bindPopular only touch the first line and the
 * remove button, and never call showView.
 */
package com.ralrevex.orionandroid.ui.search.holders;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.HznBasicProgressBar;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.utils.TimeUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.search.SearchItem;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.xcore.gson.search.SolroLinEntry;
import com.ralrevex.orionandroid.xcore.gson.search.PersonEntry;
import com.ralrevex.orionandroid.xcore.gson.search.ProviderEntry;
import com.ralrevex.orionandroid.xcore.gson.search.TvProgramEntry;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

/**
 * Holds the views of one inflated row; the layout chosen by the caller decides which of these
 * views exist.
 */
public class BaseSearchSectionViewHolder extends RecyclerView.ViewHolder {
    private final ImageView logo;
    private final TextView firstLine;
    private final TextView secondLine;
    private final TextView thirdLine;
    private final View removeButton;
    private final View itemContainer;
    private final Context context;
    private final View replayButton;
    private final HznBasicProgressBar watchProgress;
    private final View watchedLabel;
    private final TextView duration;
    /**
     * Resolved through Koin only on the first getValue call, which happens only when an entry has
     * a non-empty portrait URL.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);

    /**
     * Inflates with a null parent, so the LayoutParams attributes on the layout's root are not
     * applied. findViewById returns null for any id missing from the chosen layout, which is why
     * replayButton and duration are null-checked before use.
     */
    public BaseSearchSectionViewHolder(Context context, @LayoutRes int itemRes) {
        super(LayoutInflater.from(context).inflate(itemRes, null));
        this.context = context;
        logo = itemView.findViewById(R.id.logo);
        firstLine = itemView.findViewById(R.id.first_line);
        secondLine = itemView.findViewById(R.id.second_line);
        thirdLine = itemView.findViewById(R.id.third_line);
        removeButton = itemView.findViewById(R.id.remove);
        itemContainer = itemView.findViewById(R.id.item);
        replayButton = itemView.findViewById(R.id.adapter_search_item_replay);
        watchProgress = itemView.findViewById(R.id.adapter_search_item_watch_progress);
        watchedLabel = itemView.findViewById(R.id.adapter_search_item_watched_label);
        duration = itemView.findViewById(R.id.duration);
    }

    /**
     * Toggles the inner item container, not itemView, so the holder keeps its slot in the list
     * while its content is shown or hidden.
     */
    public void showView() {
        UiUtil.setVisibility(itemContainer, View.VISIBLE);
    }

    public void hideView() {
        UiUtil.setVisibility(itemContainer, View.GONE);
    }

    public void bindPerson(final PersonEntry person, final View.OnClickListener onClickListener) {
        showView();
        ImageLoader.with(context)
                .url(person.getImage())
                .placeholder(VectorHelper.getDrawable(context, R.drawable.ic_fallback_actors))
                .dontAnimate()
                .into(logo);
        String title = person.getName();
        UiUtil.setTextOrHide(firstLine, title);
        itemView.setTag(person);
        itemView.setOnClickListener(onClickListener);

        // The title plus a localized poster suffix becomes the logo's accessibility label; every
        // bind method that loads a logo repeats this step.
        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    public void bindTvProgram(final TvProgramEntry program,
                              final View.OnClickListener onClickListener) {
        showView();
        String riUrl = program.getImageUrlPortrait();
        // Prefers the high-resolution variant of the portrait URL and falls back to the plain
        // image only when no portrait URL is given.
        String url = StringUtil.isEmpty(riUrl) ? program.getImage() : highResMatcher.getValue().getHighResPortraitUrl(6, riUrl);
        ImageLoader.with(context)
                .url(url)
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_linear))
                .into(logo);
        UiUtil.setVisibility(logo, View.VISIBLE);
        String title = program.getTitle();
        String episodeTitle = program.getEpisodeTitle();
        String episodeSecondTitle = program.getEpisodeSecondaryTitle();
        boolean hasTitle = !StringUtil.isEmpty(title);
        boolean hasEpisodeTitle = !StringUtil.isEmpty(episodeTitle);
        boolean hasEpisodeSecondTitle = !StringUtil.isEmpty(episodeSecondTitle);
        // Picks the first non-empty value in the order title, episode title, secondary episode
        // title for the first line, and hides the line when all three are empty.
        if (!hasTitle && !hasEpisodeTitle && !hasEpisodeSecondTitle) {
            UiUtil.setVisibility(firstLine, View.GONE);
        } else {
            String firstLineText = hasTitle ? title : hasEpisodeTitle ? episodeTitle : episodeSecondTitle;
            UiUtil.setTextOrHide(firstLine, firstLineText);
        }

        String genreText = program.getGenre();
        UiUtil.setTextOrHide(secondLine, genreText);

        // The third line shows an episode title only when the main title already filled the first
        // line, so the same text never appears twice. For example, with an empty title and episode
        // title "Pilot", the first line shows "Pilot" and the third line stays hidden.
        if (hasTitle && (hasEpisodeTitle || hasEpisodeSecondTitle)) {
            String thirdLineText = hasEpisodeTitle ? episodeTitle : episodeSecondTitle;
            UiUtil.setTextOrHide(thirdLine, thirdLineText);
        } else {
            UiUtil.setVisibility(thirdLine, View.GONE);
        }

        //replay button
        if (replayButton != null) {
            // The layout for this row may lack the replay view, hence the null check above.
            UiUtil.setVisibility(replayButton, program.isCalculatedReplayAvailable() ? View.VISIBLE : View.GONE);
        }
        itemView.setTag(program);
        itemView.setOnClickListener(onClickListener);

        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    public void bindSolroLin(final SolroLinEntry entry, final String episodeText, final String sesionText,
                                    final String seasonText, final String episodesText, final View.OnClickListener onClickListener) {
        showView();
        String riUrl = entry.getImageUrlPortrait();
        String url = StringUtil.isEmpty(riUrl) ? entry.getImage() : highResMatcher.getValue().getHighResPortraitUrl(6, riUrl);
        ImageLoader.with(context)
                .url(url)
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                .into(logo);
        UiUtil.setVisibility(logo, View.VISIBLE);
        String title = entry.getTitle();
        UiUtil.setTextOrHide(firstLine, title);
        // Series episodes get a built-up second line. For example, with the prefixes "S" and "E",
        // series number 2, episode 5 and secondary title "Pilot", the line reads "S2, E5 - Pilot".
        // Each part is skipped when its value is empty.
        if (entry.isSeriesEpisode()) {
            String seriesNumber = entry.getSeriesNumber();
            String episodeNumber = entry.getEpisodeNumber();
            String secondaryEpisodeTitle = entry.getEpisodeSecondaryTitle();
            StringBuilder sb = new StringBuilder();
            if (!StringUtil.isEmpty(seriesNumber)) {
                sb.append(sesionText);
                sb.append(seriesNumber);
                sb.append(", ");
            }
            if (!StringUtil.isEmpty(episodeNumber)) {
                sb.append(episodeText);
                sb.append(episodeNumber);
                sb.append(" - ");
            }
            if (!StringUtil.isEmpty(secondaryEpisodeTitle)) {
                sb.append(secondaryEpisodeTitle);
            }
            // The third argument tells setTextOrHide whether anything was appended at all.
            UiUtil.setTextOrHide(secondLine, sb.toString(), sb.length() > 0);
        } else if (entry.isSeries()) {
            StringBuilder sb = new StringBuilder();
            if (entry.isSeason()) {
                String seasonNumber = entry.getSeriesNumber();
                sb.append(seasonText).append(" ").append(seasonNumber);
            } else if (entry.isEpisodes()) {
                // getEpisodeCount is unboxed here, so this branch needs a non-null count.
                sb.append(entry.getEpisodeCount().intValue()).append(" ").append(episodesText);
            }
            UiUtil.setTextOrHide(secondLine, sb.toString(), sb.length() > 0);
        } else {
            String genreText = entry.getGenre();
            UiUtil.setTextOrHide(secondLine, genreText);
        }
        UiUtil.setVisibility(thirdLine, View.GONE);

        // The watched label follows the bookmark's completed flag. The progress bar is shown only
        // when BookMarkKt.getProgress returns a positive value, and a missing duration is passed
        // to it as 0.
        IBookmark bookmark = entry.getBookmark();
        if (bookmark != null) {
            UiUtil.setVisibility(watchedLabel, bookmark.isCompleted() ? View.VISIBLE : View.GONE);
            Long durationInMillis = entry.getDurationInMillis();
            int performedMilliseconds = BookMarkKt.getProgress(bookmark, durationInMillis == null ? 0L : durationInMillis.longValue(), 0L);
            if (performedMilliseconds > 0) {
                UiUtil.setVisibility(watchProgress, View.VISIBLE);
                watchProgress.setProgress(performedMilliseconds);
            } else {
                UiUtil.setVisibility(watchProgress, View.GONE);
            }
        } else {
            // With no bookmark, both views are hidden so a recycled row does not keep another
            // entry's progress.
            UiUtil.setVisibility(watchProgress, View.GONE);
            UiUtil.setVisibility(watchedLabel, View.GONE);
        }

        itemView.setTag(entry);
        itemView.setOnClickListener(onClickListener);

        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    public void bindWebChannel(final Channel channel, final View.OnClickListener onClickListener) {
        showView();
        ImageLoader.with(context)
                .url(channel.getImageUrl())
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                .into(logo);
        UiUtil.setVisibility(logo, View.VISIBLE);
        String title = channel.getTitle();
        String shorterTitle = channel.getShorterTitle();
        UiUtil.setTextOrHide(firstLine, title);
        UiUtil.setTextOrHide(secondLine, shorterTitle);

        itemView.setTag(channel);
        itemView.setOnClickListener(onClickListener);

        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    public void bindWebVideo(final Video video, final View.OnClickListener onClickListener) {
        showView();
        ImageLoader.with(context)
                .url(video.getImageUrl())
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                .into(logo);
        UiUtil.setVisibility(logo, View.VISIBLE);
        String title = video.getTitle();
        String source = video.getSource();
        UiUtil.setTextOrHide(firstLine, title);
        UiUtil.setTextOrHide(secondLine, source);

        String duration = null;
        // The video duration is in seconds and is converted to milliseconds before formatting; for
        // example, 90 becomes 90000 ms. A null or non-positive duration leaves the text null,
        // which clears any text left by an earlier bind.
        if (video.getDuration() != null && video.getDuration().intValue() > 0) {
            duration = TimeUtil.formatTimeInMillis(TimeUnit.SECONDS.toMillis(video.getDuration().intValue()));
        }
        if (this.duration != null) {
            this.duration.setText(duration);
        }

        itemView.setTag(video);
        itemView.setOnClickListener(onClickListener);

        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    public void bindProvider(final ProviderEntry provider, final View.OnClickListener onClickListener) {
        showView();
        ImageLoader.with(context)
                .url(provider.getLogo())
                .crossFade()
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                .into(logo);
        UiUtil.setVisibility(logo, View.VISIBLE);
        String title = provider.getTitle();
        UiUtil.setTextOrHide(firstLine, title);

        itemView.setTag(provider);
        itemView.setOnClickListener(onClickListener);

        String contentDescription = title + " " + context.getString(R.string.ACCESSIBILITY_POSTER);
        logo.setContentDescription(contentDescription);
    }

    /**
     * Recent terms make only the first line and the remove button clickable. Both carry the
     * SearchItem as their tag, so the shared listeners can tell which term was tapped or removed.
     */
    public void bindRecent(final SearchItem rawEntry, final View.OnClickListener removeListener, final View.OnClickListener textClickListener) {
        // On large configurations, the text is right-aligned, centered vertically and kept 48dp
        // from the right edge. The FrameLayout params assume the first line's parent is a
        // FrameLayout.
        if (HorizonConfig.getInstance().isLarge()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            layoutParams.rightMargin = UiUtil.dpToPx(context, 48);
            firstLine.setLayoutParams(layoutParams);
        }
        firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        firstLine.setOnClickListener(textClickListener);
        firstLine.setTag(rawEntry);
        UiUtil.setTextOrHide(firstLine, rawEntry.getTitle());
        UiUtil.setVisibility(removeButton, View.VISIBLE);
        removeButton.setOnClickListener(removeListener);
        removeButton.setTag(rawEntry);
    }

    /**
     * Same as bindRecent but without the remove button or large-screen positioning; the click goes
     * to the text line, not the row.
     */
    public void bindPopular(final SearchItem rawEntry, final View.OnClickListener onClickListener) {
        firstLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        firstLine.setOnClickListener(onClickListener);
        firstLine.setTag(rawEntry);
        UiUtil.setTextOrHide(firstLine, rawEntry.getTitle());
    }
}
