/*
 * Holds the views of one replay row and fills them from three kinds of model: on-demand programs,
 * simple content items and linear catalog events. Each bind method loads an image, sets the text
 * lines and any progress or replay indicators, stores the model as the row's tag, attaches the
 * shared click listener and then calls updateContentDescription. That last step reads back what
 * the bind left in the views, so it must run after every view update. Dependencies are injected
 * lazily, and only the icon configuration is resolved in the constructor.
 */
package replay.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility3.DisabledAccessibilityDelegate;
import app.activity.ActivityAccess;
import app.bookmarks.model.Bookmark;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.metrics.ConfigProvider;
import app.metrics.ConfigProvider.ConfigCounts;
import app.metrics.StringCatalog;
import app.player.position.PlaybackProgressCalculator;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import lazy.LazyValue;
import di.inject.DependencyResolver;
import replay.model.ContentItem;
import replay.model.ProgramItem;
import replay.model.ReplayCatalogItem;
import text.StringFormatter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.replay.ReplayIcon;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

public class ReplayItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * findViewById yields null when a layout lacks an ID, which is why updateContentDescription
     * checks each view before reading it.
     */
    public final ImageView               logo;
    public final TextView                firstLine;
    public final TextView                secondLine;
    public final TextView                thirdLine;
    public final View                    removeButton;
    public final View                    itemContainer;
    public final LazyValue<ActivityAccess>    settingsProvider  = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final LazyValue<StringFormatter>   imageUrlBuilder   = DependencyResolver.inject(StringFormatter.class, null, null, 6);
    public final LazyValue<ConfigProvider>    iconResolver      = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final LazyValue<StringCatalog>     stringsProvider   = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    public final Context                 context;
    public final View                    watchedLabel;
    public final ImageView               replayIcon;
    public final HznBasicProgressBar     watchProgress;
    /**
     * Replay icon resource IDs, read once at construction and reused by bindLinear.
     */
    public final ConfigCounts iconResources;

    public ReplayItemViewHolder(Context context, int layout) {
        // Inflated without a parent, so layout params from the XML root are not resolved against
        // any container.
        super(LayoutInflater.from(context).inflate(layout, null));
        final View view = itemView;
        logo = (ImageView)view.findViewById(R.id.logo);
        firstLine = (TextView)view.findViewById(R.id.first_line);
        secondLine = (TextView)view.findViewById(R.id.second_line);
        thirdLine = (TextView) view.findViewById(R.id.third_line);
        removeButton = view.findViewById(R.id.remove);
        itemContainer = view.findViewById(R.id.item);
        replayIcon = (ImageView) view.findViewById(R.id.adapter_search_item_replay);
        // Forces the lazy ConfigProvider right away, unlike the other injected values.
        iconResources = iconResolver.getValue().getCounts();
        watchProgress = (HznBasicProgressBar)view.findViewById(R.id.adapter_search_item_watch_progress);
        watchedLabel = view.findViewById(R.id.adapter_search_item_watched_label);
        this.context = context;
    }

    /**
     * Builds one spoken description from the title, date and text lines plus the watched and
     * replay labels. The labels count only while their views are visible. A null mode sets no
     * description, but the accessibility delegate is installed either way.
     */
    public final void updateContentDescription(ContentDescriptionMode mode){
        String title = "";
        if (firstLine != null && firstLine.getText() != null){
            title = firstLine.getText().toString();
        }

        String date = "";
        if (secondLine != null) {
            CharSequence secondLineContentDescription = secondLine.getContentDescription();
            CharSequence secondLineText = secondLine.getText();
            // A content description set by a bind method wins over the displayed text, so the
            // spoken date line can differ from what is shown.
            if (secondLineContentDescription != null && secondLineContentDescription.length() > 0) {
                date = secondLineContentDescription.toString();
            } else if(secondLineText != null && secondLineText.length() > 0){
                date = secondLineText.toString();
            }
        }

        String text = "";
        if (thirdLine != null && thirdLine.getText() != null) {
            text = thirdLine.getText().toString();
        }

        String watched = "";
        if (watchedLabel != null && watchedLabel.getVisibility() == View.VISIBLE) {
            watched = stringsProvider.getValue().getWatchedStatus();
        }

        String replayLabel = "";
        if (replayIcon != null && replayIcon.getVisibility() == View.VISIBLE) {
            replayLabel = stringsProvider.getValue().getAccessibilityStrings().getReplayLabel();
        }

        if (mode == ContentDescriptionMode.BEST_MATCH){
            itemView.setContentDescription(
                    stringsProvider.getValue().getAccessibilityStrings().getBestMatchText(CommonExtensionsKt.joinWords(title, date, text), CommonExtensionsKt.joinWithSpace(watched, replayLabel))
            );
        } else if (mode == ContentDescriptionMode.GENERAL){
            itemView.setContentDescription(
                    stringsProvider.getValue().getAccessibilityStrings().getSearchResultText(CommonExtensionsKt.joinWords(title, date, text), CommonExtensionsKt.joinWithSpace(watched, replayLabel))
            );
        }
        itemView.setAccessibilityDelegate(new DisabledAccessibilityDelegate());
    }

    /**
     * Shows artwork, title, an episode or category line and watch progress for an on-demand
     * program. The three message strings are the labels combined with the season, episode and
     * episode-count numbers.
     */
    public void bindOnDemand(ProgramItem item, String episodeMessage, String seasonMessage, String savedMessage, View.OnClickListener clearClickListener, ContentDescriptionMode mode){
        //setup layout for on demand content - show progress, watched label
        ViewFragmentKt.setVisible(itemContainer);

        String imageUrlAsset = item.getImageUrlPortrait();

        // Uses the portrait image through the URL builder when one exists, otherwise the box-art
        // URL.
        String found = StringUtils.isEmptyValue(imageUrlAsset) ? item.getBoxArtUrl() :
                imageUrlBuilder.getValue().buildTitle(6, imageUrlAsset);

        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(found);
        imageLoader.crossFade2();
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        imageLoader.imageResource.placeholderDrawable = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_on_demand);
        imageLoader.into(logo);
        ViewFragmentKt.setVisible(logo);

        String title = item.getTitle();
        ViewUtils.setTextOrHide(firstLine, title, firstLine);

        if (secondLine != null) {
            // Cleared first because a recycled holder keeps the previous row's description, and
            // updateContentDescription would otherwise prefer it over the new text.
            secondLine.setContentDescription(null);
        }
        // Three cases: an episode match shows season, episode and episode title; a series shows
        // its episode count; anything else shows the category title.
        if (item.hasEpisodeMatch()){
            String seasonNumber = item.getSeriesNumber();
            String episodeNumber = item.getSeriesEpisodeNumber();
            String episodeTitle = item.getSecondaryTitle();

            StringBuilder descriptionText = new StringBuilder();
            StringBuilder contentDescriptionText = new StringBuilder();

            if (!StringUtils.isEmptyValue(seasonNumber)){
                StringHelper.appendThree(descriptionText, seasonMessage, seasonNumber, ", ");
                StringHelper.appendThree(contentDescriptionText, seasonMessage, seasonNumber, ", ");
            }

            if (!StringUtils.isEmptyValue(episodeNumber)){
                // The shown text and the spoken description differ only in this separator, " - "
                // versus ", ".
                StringHelper.appendThree(descriptionText, episodeMessage, episodeNumber, " - ");
                StringHelper.appendThree(contentDescriptionText, episodeMessage, episodeNumber, ", ");
            }

            if (!StringUtils.isEmptyValue(episodeTitle)){
                descriptionText.append(episodeTitle);
                contentDescriptionText.append(episodeTitle);
            }

            if (descriptionText.length() > 0) {
                ViewUtils.setTextOrHide(secondLine, descriptionText.toString(), secondLine);
            } else {
                secondLine.setVisibility(View.GONE);
            }
            if (secondLine != null) {
                secondLine.setContentDescription(contentDescriptionText.toString());
            }
        } else if (item.isSeries()){
            StringBuilder sb = new StringBuilder();
            // For example, an episode count of 12 with savedMessage "saved" gives "12 saved";
            // without a count the line is hidden.
            if (item.hasEpisodeNumber()){
                sb.append(item.getEpisodeNumber().intValue());
                sb.append(" ");
                sb.append(savedMessage);
            }
            if (sb.length() > 0) {
                ViewUtils.setTextOrHide(secondLine, sb.toString(), secondLine);
            } else {
                secondLine.setVisibility(View.GONE);
            }
        } else {
            ViewUtils.setTextOrHide(secondLine, item.getCategoryTitle(), secondLine);
        }

        // On-demand rows never use the third line.
        ViewFragmentKt.setGone(thirdLine);

        Bookmark watchedBookmark = item.getBookmark();
        if (watchedBookmark != null) {

            // The watched label shows only for a completed bookmark.
            ViewFragmentKt.setVisibilityIfChanged(watchedLabel, watchedBookmark.isCompleted ? View.VISIBLE : View.GONE);

            Long duration = item.getDuration();
            // A missing duration is passed to the progress calculator as zero. The bar shows only
            // for a positive percentage and is hidden otherwise, as it is when there is no
            // bookmark.
            if (duration == null) duration = 0L;
            int progress = new PlaybackProgressCalculator().calculateProgressPercent(watchedBookmark, duration, 0L);
            if (progress > 0) {
                ViewFragmentKt.setVisible(watchProgress);
                watchProgress.setProgress(progress);
            } else {
                ViewFragmentKt.setGone(watchProgress);
            }
        } else {
            ViewFragmentKt.setGone(watchProgress);
            ViewFragmentKt.setGone(watchedLabel);
        }

        // The tag lets the shared click listener find the bound model from the clicked view.
        itemView.setTag(item);
        itemView.setOnClickListener(clearClickListener);
        updateContentDescription(mode);
    }

    /**
     * Minimal binding for a content item: station logo and title only, with the on-demand fallback
     * image.
     */
    public void bindSimple(ContentItem contentItem, View.OnClickListener clearClickListener, ContentDescriptionMode mode){
        ViewFragmentKt.setVisible(itemContainer);

        String logoUrl = contentItem.getStationLogoUrl();

        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(logoUrl);
        imageLoader.crossFade2();
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        imageLoader.imageResource.placeholderDrawable = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_on_demand);
        imageLoader.into(logo);
        ViewFragmentKt.setVisible(logo);

        String title = contentItem.getTitle();
        ViewUtils.setTextOrHide(firstLine, title, firstLine);

        itemView.setTag(contentItem);
        itemView.setOnClickListener(clearClickListener);
        updateContentDescription(mode);
    }

    /**
     * Binds a linear catalog event with the linear fallback image, a title line, the category on
     * the second line, an optional third line and the replay icon.
     */
    public void bindLinear(ReplayCatalogItem catalogItem, View.OnClickListener clearClickListener, ContentDescriptionMode mode){
        //setup layout for linear content
        ViewFragmentKt.setVisible(itemContainer);

        String imageUrlAsset = catalogItem.getImageUrlPortrait();

        String found = StringUtils.isEmptyValue(imageUrlAsset) ? catalogItem.getBoxArtUrl() :
                imageUrlBuilder.getValue().buildTitle(6, imageUrlAsset);

        ImageLoader imageLoader = ImageLoader.from(context);
        imageLoader.load2(found);
        imageLoader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        imageLoader.crossFade2();
        imageLoader.imageResource.placeholderDrawable = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_linear);
        imageLoader.into(logo);
        ViewFragmentKt.setVisible(logo);

        String eventTitle = catalogItem.getTitle();
        String episodeTitle = catalogItem.getEpisodeTitle();
        String secondaryTitle = catalogItem.getSecondaryTitle();

        boolean hasNoEventTitle = StringUtils.isEmptyValue(eventTitle);
        boolean hasNoEpisodeTitle = StringUtils.isEmptyValue(episodeTitle);
        boolean hasNoSecondaryTitle = StringUtils.isEmptyValue(secondaryTitle);

        if (hasNoEventTitle && hasNoEpisodeTitle && hasNoSecondaryTitle) {
            ViewFragmentKt.setGone(firstLine);
        } else {
            // The first line takes the event title, else the episode title, else the secondary
            // title.
            ViewUtils.setTextOrHide(firstLine, hasNoEventTitle ? hasNoEpisodeTitle ? secondaryTitle : episodeTitle : eventTitle, firstLine);
        }

        String categoryTitle = catalogItem.getCategoryTitle();
        if (secondLine != null) {
            // Reset for the same recycling reason as in bindOnDemand, so the category text is what
            // gets spoken.
            secondLine.setContentDescription(null);
        }
        ViewUtils.setTextOrHide(secondLine, categoryTitle, secondLine);

        // && binds tighter than ||, so the third line hides when there is no event title, or when
        // both the episode and secondary titles are empty. Example: event "News", no episode and
        // secondary "Late" show "News" then "Late". With no event title, the episode title moves
        // up to the first line and the third line stays hidden, so nothing repeats.
        if (hasNoEventTitle || hasNoEpisodeTitle && hasNoSecondaryTitle) {
            ViewFragmentKt.setGone(thirdLine);
        } else {
            ViewUtils.setTextOrHide(thirdLine, hasNoEpisodeTitle ? secondaryTitle : episodeTitle, thirdLine);
        }

        if (replayIcon != null) {
            ReplayIcon replayIconType = catalogItem.icon;
            // The icon shows only when replay is available. Its image is the normal drawable for
            // ReplayIcon.NORMAL and the greyed-out one for every other value. catalogItem.icon
            // must not be null.
            int visibility = replayIconType.isReplayAvailable() ? View.VISIBLE : View.GONE;
            int resId = replayIconType == ReplayIcon.NORMAL ? iconResources.getReplayNormal() : iconResources.getReplayGreyedOut();
            Drawable drawable = CommonExtensionsKt.getDrawableCompat(itemView.getContext(), resId);
            replayIcon.setImageDrawable(drawable);
            ViewFragmentKt.setVisibilityIfChanged(replayIcon, visibility);
        }

        itemView.setTag(catalogItem);
        itemView.setOnClickListener(clearClickListener);
        updateContentDescription(mode);
    }
}
