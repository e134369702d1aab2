/*
 * Binds a list of episode UI models into RecyclerView rows that show duration, title, an image, a
 * progress bar and a watched label. onCreateViewHolder inflates each row into an
 * EpisodeViewHolder, whose click listener maps the adapter position back to the model and hands
 * its media item id to EpisodeClickListener. onBindViewHolder first picks how to load the image: a
 * plain poster, a filtered poster, a fallback drawable, or intent URLs tried in order. It then
 * applies the selected-row styling from selectedEpisodeId and the playback fields, applies the
 * bookmark state, and builds the content description from the texts it has just set. The bookmark
 * step runs after the selection step, so it can hide the progress bar that the selection step
 * showed.
 */
package app.episodes3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions4.ActionType;
import app.bookmarks.model.Bookmark;
import app.episodes.EpisodeUiModel;
import app.format.DisplayLength;
import app.format.DurationFormatter;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.listing2.BookmarkSelector;
import app.model.media.IntentImageModel;
import app.model.media.ItemImageModel;
import app.player.position.PlaybackProgressCalculator;
import app.query.util.StringUtils;
import app.tile.Tile;
import app.util.CommonExtensionsKt;
import bitmap.filter.BitmapFilter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import imageloading.ImageLoadListener;

import imageurl.ImageUrlBuilder;

import java.util.ArrayList;
import java.util.List;

import text.StringFormatter;

public class EpisodeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the constructor list; RecyclerView positions index straight into
     * it.
     */
    public final List<EpisodeUiModel> episodeModels;
    public final EpisodeClickListener clickListener;
    public final LayoutInflater layoutInflater;
    public final BitmapFilter overlayRendering;
    public final StringFormatter stringFormatter;
    /**
     * Playback position and length in milliseconds, read only for the selected row; the adapter
     * never calls notify on itself when they change.
     */
    public long currentPlayedMs;
    public long totalDurationMs;

    public class EpisodeViewHolder extends RecyclerView.ViewHolder {

        public final View itemContainer;
        public final TextView durationTv;
        public final TextView titleTv;
        public final BitmapRendererView imageIv;
        public final HznBasicProgressBar progressBar;
        public final TextView watchedLabel;
        /**
         * Both colours are resolved once per holder, so binding only swaps between them.
         */
        public final int moonlightColor;
        public final int interactionColor;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.episode_item_container);
            durationTv = itemView.findViewById(R.id.episode_item_duration);
            titleTv = itemView.findViewById(R.id.episode_item_title);
            imageIv = itemView.findViewById(R.id.episode_item_image);
            progressBar = itemView.findViewById(R.id.episode_item_progress);
            watchedLabel = itemView.findViewById(R.id.episode_item_watched_label);
            moonlightColor = CommonExtensionsKt.getColorCompat(titleTv.getContext(), R.color.Moonlight);
            interactionColor = CommonExtensionsKt.getColorCompat(titleTv.getContext(), R.color.Interaction);
            // Field initializers run right after super(), so itemClickListener is already assigned
            // here even though it is declared further down.
            itemView.setOnClickListener(itemClickListener);
            // The bar is skipped by accessibility because the row's content description, set at
            // the end of binding, already describes the row.
            AppUtilsKt.markNotImportantForAccessibility(progressBar);
        }

        public final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A holder that was removed or is waiting for layout reports NO_POSITION, and
                // using that value would index the wrong model.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                MediaItemDescription mediaItemDescription = episodeModels.get(position).itemDescription.getMediaItemDescription();
                // An episode without a media item description has no id to report, so the tap is
                // ignored.
                if (mediaItemDescription == null) {
                    return;
                }
                String mediaItemId = mediaItemDescription.getMediaItemId();
                clickListener.onEpisodeClicked(mediaItemId);
            }
        };
    }


    /**
     * Constructor.
     *
     * @param items list of episodes to display
     */
    public EpisodeAdapter2(List<EpisodeUiModel> items,
                           EpisodeClickListener clickListener,
                           Context context,
                           StringFormatter stringFormatter,
                           ImageUrlBuilder imageRequestFactory) {
        // Later changes to the caller's list do not reach the adapter.
        this.episodeModels = new ArrayList<>(items);
        this.clickListener = clickListener;
        this.layoutInflater = LayoutInflater.from(context);
        // Theme-tinted filter, applied third after blur and alpha mask on blurred posters.
        this.overlayRendering = BitmapFilter.createWithRadius(CommonExtensionsKt.getThemeColor(context, R.attr.colorDarkness_40));
        bookmarkSelector = new BookmarkSelector();
        this.stringFormatter = stringFormatter;
        this.imageRequestFactory = imageRequestFactory;
    }

    /**
     * Return item count in the adapter.
     *
     * @return items count.
     */
    @Override
    public int getItemCount() {
        return episodeModels.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method updates the contents of the itemView
     * to reflect the item at the given position.
     *
     * @param viewHolder recycler view holder.
     * @param position item position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EpisodeViewHolder holder = (EpisodeViewHolder) viewHolder;
        EpisodeUiModel episodeModel = episodeModels.get(position);
        // A model type of 0 selects listing bookmarks; any other value selects media-item
        // bookmarks.
        Bookmark bookmark = bookmarkSelector.getBookmark(episodeModel.bookmarks,
                episodeModel.type == 0 ? ActionType.LISTING : ActionType.MEDIAITEM);
        // set episode duration and title
        long durationInSeconds = episodeModel.duration / 1000L;
        // The model duration is in milliseconds and the division truncates, so 2,759,900 ms is
        // formatted as 2759 seconds.
        holder.durationTv.setText(new DurationFormatter().formatDuration(durationInSeconds, DisplayLength.SHORT));
        holder.titleTv.setText(episodeModel.itemInformation.title);

        //----------------------------------------- start loading image
        ItemImageModel imageModel = episodeModel.imageModel;
        IntentImageModel intentImageModel = imageModel.intentImage;
        if (intentImageModel == null) {
            BitmapRendererView imageView = holder.imageIv;
            // Clears any error listener left on the recycled view by an earlier binding.
            imageView.setOnErrorListener(null);
            // An empty poster string falls back to the horizontal fallback drawable.
            if (imageModel.poster.length() > 0) {
                if (imageModel.isBlurred) {
                    imageView.loadPoster(
                            imageModel.poster,
                            blurRendering,
                            alphaMaskRendering,
                            overlayRendering);
                } else {
                    imageView.loadPoster(imageModel.poster);
                }
            } else {
                imageView.loadResource(R.drawable.ic_fallback_linear_horizontal);
            }
        } else {
            BitmapRendererView imageView = holder.imageIv;
            ArrayList<String> intentUrls = new ArrayList<>();
            // Intents are walked in order, and that order becomes the order in which URLs are
            // tried. Only "episodeStill" and "posterTile" yield a URL; any other type is skipped.
            for (String imageType : intentImageModel.intents) {
                String url;
                switch (imageType) {
                    case "episodeStill":
                        url = stringFormatter.buildLabel(4, imageRequestFactory.buildUrl(
                                intentImageModel.imageId, imageType, null, null, null, null, null, null));
                        break;
                    case "posterTile":
                        url = stringFormatter.buildTitle(2, imageRequestFactory.buildUrl(
                                intentImageModel.imageId, imageType, null, null, null, null, 50, null));
                        break;
                    default:
                        url = null;
                        break;
                }
                // Null or empty results are dropped, so there can be fewer URLs than intents.
                if (StringUtils.hasLength(url)) {
                    intentUrls.add(url);
                }
            }
            Tile.EpisodeTile.EpisodeImage.EpisodeImageIntent intentImageModel1 =
                    new Tile.EpisodeTile.EpisodeImage.EpisodeImageIntent(intentUrls, R.drawable.ic_fallback_linear_horizontal);
            List<String> urls = intentImageModel1.intentUrls;
            int urlCount = urls.size();
            // index of the url that is currently loaded; the listener moves on to the next one
            rf0.IntRef urlIndex = new rf0.IntRef();
            // Caching stays on for every URL this listener tries.
            imageView.setCacheEnabled(true);
            // The listener is installed before the first load so it sees that load's result; it
            // shares urlIndex with the call below.
            imageView.setLoadListener(new ImageLoadListener(urlIndex, urlCount, imageView, intentImageModel1, urls));
            // When no intent produced a URL, such as a list of only unknown types, the fallback
            // drawable is shown without trying a network load.
            if (urlCount > 0) {
                imageView.loadPoster(urls.get(urlIndex.element));
            } else {
                imageView.loadResource(intentImageModel1.fallbackResourceId);
            }
        }
        //----------------------------------------- end loading image

        //----------------------------------------- start selected state
        boolean isSelected = position == selectedEpisodeId;
        // selectedEpisodeId is compared with the adapter position, and the default -1 matches no
        // row.
        if (isSelected) {
            long currentDuration = currentPlayedMs;
            long totalDuration = totalDurationMs;
            holder.itemContainer.setSelected(true);
            int accentColor = holder.interactionColor;
            holder.titleTv.setTextColor(accentColor);
            holder.durationTv.setTextColor(accentColor);
            BitmapRendererView imageIv = holder.imageIv;
            imageIv.setBackgroundDrawable(CommonExtensionsKt.getDrawableCompat(imageIv.getContext(), R.drawable.selector_episode_image));
            holder.progressBar.setSelected(true);
            // Progress is a whole percentage, e.g. 600,000 ms played of 2,400,000 ms gives
            // 60,000,000 / 2,400,000 = 25. A total of 0 skips setProgress and keeps the bar's
            // previous value.
            int currentProgress = (int) currentDuration;
            int totalProgress = (int) totalDuration;
            if (totalProgress != 0) {
                holder.progressBar.setProgress(currentProgress * 100 / totalProgress);
            }
            // The bookmark section below can hide the bar again.
            ViewFragmentKt.setVisible(holder.progressBar);
        } else {
            // Every value the selected branch sets is reset here because holders are recycled.
            // Progress bar visibility is left to the bookmark section.
            holder.itemContainer.setSelected(false);
            // Resource id 0 removes the selector background set by a selected binding.
            holder.imageIv.setBackgroundResource(0);
            holder.progressBar.setSelected(false);
            int labelColor = holder.moonlightColor;
            holder.titleTv.setTextColor(labelColor);
            holder.durationTv.setTextColor(labelColor);
        }
        //----------------------------------------- end selected state

        //----------------------------------------- if there is some bookmark (watched button)
        if (bookmark == null) {
            // With no bookmark both the label and the bar are hidden, even on the selected row.
            ViewFragmentKt.setGone(holder.watchedLabel);
            ViewFragmentKt.setGone(holder.progressBar);
        } else {
            // A started but unfinished episode shows a partial bar, computed from its bookmark,
            // duration and pre-padding.
            if (bookmark.isWatched && !bookmark.isCompleted) {
                PlaybackProgressCalculator progressCalculator = new PlaybackProgressCalculator();
                int progressInPercent = progressCalculator.calculateProgressPercent(bookmark, episodeModel.duration, episodeModel.paddingModel.getPrePadding());
                ViewFragmentKt.setGone(holder.watchedLabel);
                ViewFragmentKt.setVisible(holder.progressBar);
                // Bookmark progress always uses the unselected bar style, overriding the selected
                // branch.
                holder.progressBar.setSelected(false);
                holder.progressBar.setProgress(progressInPercent);
            } else if (bookmark.isCompleted) {
                ViewFragmentKt.setVisible(holder.watchedLabel);
                ViewFragmentKt.setVisible(holder.progressBar);
                holder.progressBar.setSelected(false);
                holder.progressBar.setProgress(100);
            } else {
                // A bookmark that is neither watched nor completed shows nothing.
                ViewFragmentKt.setGone(holder.watchedLabel);
                ViewFragmentKt.setGone(holder.progressBar);
            }
        }
        //-----------------------------------------------------

        View itemView = holder.itemView;
        // The texts are read back from the views so the description matches what was just
        // displayed.
        CharSequence title = holder.titleTv.getText();
        CharSequence duration = holder.durationTv.getText();
        CharSequence watched = holder.watchedLabel.getText();

        String string = CommonExtensionsKt.joinWithSpace(title != null ? title.toString() : "",duration != null ? duration.toString() : "");
        // The watched text is appended only when the label is visible, so hidden state is never
        // read out.
        if (holder.watchedLabel.getVisibility() == View.VISIBLE) {
            string = CommonExtensionsKt.joinWithSpace(string, watched != null ? watched.toString() : "");
        }
        itemView.setContentDescription(string);
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent an item.
     *
     * @param parent parent view group.
     * @param viewType view type.
     * @return returns new EpisodeViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View episodeContainer = layoutInflater.inflate(R.layout.layout_episode_item, parent, false);
        return new EpisodeViewHolder(episodeContainer);
    }

    /**
     * -1 means no row is selected. After changing it, the caller must notify the adapter before
     * rows restyle.
     */
    public int selectedEpisodeId = -1;
    public final ImageUrlBuilder imageRequestFactory;
    public final BitmapFilter blurRendering = BitmapFilter.createDefault();
    /**
     * Second of the three filters applied to blurred posters, between blur and overlay.
     */
    public final BitmapFilter alphaMaskRendering = BitmapFilter.createWithSize(0, 100);
    public final BookmarkSelector bookmarkSelector;

    /**
     * Gets the media item id of the tapped episode.
     */
    public interface EpisodeClickListener {
        /**
         * Called from the row's click handler with the id of the tapped episode.
         */
        void onEpisodeClicked(String mediaItemId);
    }
}
