/*
 * RecyclerView adapter for the episode list that also acts as a HeaderProvider, giving each row a
 * header id from its season number and binding header views with the season text. Each row is an
 * EpisodeViewHolder that shows title, poster, watch progress and an optional metadata line. A
 * click on a row goes through EpisodeClickListener to the onClick function with that row's
 * ItemDescription. The items list is used as given and not changed here, so RecyclerView positions
 * index straight into it.
 */
package app.episodes2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.braderex.SingleSourceEpisodeViewModel;
import app.fragment.AppUtilsKt;
import app.fragment.ViewFragmentKt;
import app.accessibility3.ButtonRoleDelegate;
import app.functional2.Function1;
import functional.Unit;
import app.kotlin.internal.Intrinsics;
import headers.HeaderProvider;
import app.tile.TileTextLine;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imagerendering.view.BitmapRendererView;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.tiles.view.TileTextLineView;
import com.ralrevex.orionandroid.uicomponents.view.HznBasicProgressBar;

import java.util.Iterator;
import java.util.List;

import app.kotlin.internal.MutableInt;

public final class EpisodeAdapter extends RecyclerView.Adapter implements HeaderProvider {
    /**
     * True when at least one item is focused; worked out once in the constructor from the list
     * passed in.
     */
    public final boolean hasSelectedItem;
    public final List<SingleSourceEpisodeViewModel> items;
    public final Function1<ItemDescription, Unit> onClick;

    public EpisodeAdapter(List<SingleSourceEpisodeViewModel> list, Function1<? super ItemDescription, Unit> function1) {
        super();
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(function1, "onClick");
        this.items = list;
        this.onClick = (Function1<ItemDescription, Unit>) function1;
        // Example: items [A, B, C] with B focused set hasSelectedItem true; an empty list, or one
        // with no focused item, leaves it false, and then onBindViewHolder highlights the first
        // row instead.
        boolean hasFocused = false;
        if (!list.isEmpty()) {
            Iterator<SingleSourceEpisodeViewModel> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().isFocused) {
                    hasFocused = true;
                    break;
                }
            }
        }
        this.hasSelectedItem = hasFocused;
    }

    @Override
    public long getHeaderId(int i) {
        // Episodes with no season number all return -1, which CytaDexBinder reads as having no
        // season header when it scrolls.
        Integer seasonNumber = this.items.get(i).seasonNumber;
        return seasonNumber == null ? -1L : seasonNumber.intValue();
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // createHeaderViewHolder returns a HeaderViewHolder, which this cast relies on.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(headerViewHolder, "holder");
        SingleSourceEpisodeViewModel singleSourceEpisodeViewModel = this.items.get(i);
        Intrinsics.checkNotNullParameter(singleSourceEpisodeViewModel, "viewModel");
        headerViewHolder.titleView.setText(singleSourceEpisodeViewModel.seasonAsString);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = AppUtilsKt.inflateView(viewGroup, R.layout.adapter_item_provider_episode_picker_header, false, 2);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder returns an EpisodeViewHolder, which this cast relies on.
        EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(episodeViewHolder, "holder");
        SingleSourceEpisodeViewModel singleSourceEpisodeViewModel = this.items.get(i);
        // When some item is focused, each focused item is highlighted; otherwise only position 0
        // is, so a non-empty list always has at least one highlighted row.
        if (this.hasSelectedItem) {
            episodeViewHolder.bind(singleSourceEpisodeViewModel, singleSourceEpisodeViewModel.isFocused);
        } else {
            episodeViewHolder.bind(singleSourceEpisodeViewModel, i == 0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = AppUtilsKt.inflateView(viewGroup, R.layout.adapter_item_provider_episode_picker_episode, false, 2);
        return new EpisodeViewHolder(view);
    }

    /**
     * Inner class, so the click listener it installs can reach the adapter's items and onClick.
     */
    public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final BitmapRendererView image;
        public final TextView watchedLabel;
        public final TileTextLineView metadataView;
        public final HznBasicProgressBar progressBar;
        public final View rootView;
        public final TextView titleView;

        public EpisodeViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(EpisodeAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "rootView");
            this.rootView = view;
            View imageView = view.findViewById(R.id.episode_item_image);
            Intrinsics.checkNotNullExpressionValue(imageView, "rootView.findViewById(R.id.episode_item_image)");
            this.image = (BitmapRendererView) imageView;
            View progressView = view.findViewById(R.id.episode_item_progress);
            Intrinsics.checkNotNullExpressionValue(progressView, "rootView.findViewById(R.id.episode_item_progress)");
            this.progressBar = (HznBasicProgressBar) progressView;
            View textView = view.findViewById(R.id.episode_item_watched_label);
            Intrinsics.checkNotNullExpressionValue(textView, "rootView.findViewById(R.id.episode_item_watched_label)");
            this.watchedLabel = (TextView) textView;
            View titleTextView = view.findViewById(R.id.episode_item_title);
            Intrinsics.checkNotNullExpressionValue(titleTextView, "rootView.findViewById(R.id.episode_item_title)");
            this.titleView = (TextView) titleTextView;
            View metadataTextView = view.findViewById(R.id.episode_item_metadata);
            Intrinsics.checkNotNullExpressionValue(metadataTextView, "rootView.findViewById(R.id.episode_item_metadata)");
            this.metadataView = (TileTextLineView) metadataTextView;
            // The listener is set once per holder and reads the holder's current adapter position
            // on each click, so it still matches after the holder is rebound to another row.
            view.setOnClickListener(new EpisodeClickListener(EpisodeAdapter.this, this));
        }

        public final void bind(SingleSourceEpisodeViewModel singleSourceEpisodeViewModel, boolean z) {
            Intrinsics.checkNotNullParameter(singleSourceEpisodeViewModel, "viewModel");
            TileTextLine metadataLine = singleSourceEpisodeViewModel.metadataLine;
            int viewProgress = singleSourceEpisodeViewModel.viewProgress;
            // Adult items never show their own title; the ADULTPROGRAM string replaces it and is
            // reused in the content description below.
            String string = singleSourceEpisodeViewModel.isAdult ? this.rootView.getContext().getString(R.string.ADULTPROGRAM) : singleSourceEpisodeViewModel.episodeTitle;
            Intrinsics.checkNotNullExpressionValue(string,
                    "when {\n                viewModel.isAdult -> rootView.context.getString(R.string.ADULTPROGRAM)\n                else -> viewModel.episodeTitle\n            }");
            this.titleView.setText(string);
            this.progressBar.setProgress(viewProgress);
            // Adult items get a fixed fallback image and never load their poster URLs.
            if (singleSourceEpisodeViewModel.isAdult) {
                this.image.loadResource(R.drawable.ic_fallback_adult_horizontal);
            } else {
                BitmapRendererView bitmapRendererView = this.image;
                List<String> urls = singleSourceEpisodeViewModel.imageUrls;
                int fallback = singleSourceEpisodeViewModel.imageFallback;
                int size = urls.size();
                // Index of the URL currently being loaded
                MutableInt mutableInt = new MutableInt();
                // ImageLoadCallback shares this MutableInt and steps it through the URL list,
                // ending on the fallback resource once every URL has been tried.
                bitmapRendererView.setCacheEnabled(true);
                bitmapRendererView.setLoadListener(new ImageLoadCallback(mutableInt, size, bitmapRendererView, this, fallback, urls));
                int value = mutableInt.value;
                // When the counter's index is not inside urls, as with an empty list, the fallback
                // resource is loaded without trying any URL.
                if (urls.size() > value) {
                    bitmapRendererView.loadPoster(urls.get(value));
                } else {
                    bitmapRendererView.loadResource(fallback);
                }
            }
            // A null metadata line hides the metadata view, and a later bind with a line shows it
            // again; both branches are needed because holders are recycled between rows.
            if (metadataLine != null) {
                TileTextLineView tileTextLineView = this.metadataView;
                tileTextLineView.setLineText(metadataLine.text, metadataLine.color);
                tileTextLineView.setMaxLines(metadataLine.maxLines);
                TileTextLineView.setIconsWithDefaults(tileTextLineView, metadataLine.icon1, metadataLine.icon2, metadataLine.icon3, null, null, 24);
                View shownView = this.metadataView;
                if (shownView.getVisibility() != View.VISIBLE) {
                    shownView.setVisibility(View.VISIBLE);
                }
            } else {
                View hiddenView = this.metadataView;
                if (hiddenView.getVisibility() != View.GONE) {
                    hiddenView.setVisibility(View.GONE);
                }
            }
            AppUtilsKt.applyAccessibilityDelegate(this.rootView, new ButtonRoleDelegate(null, 1));
            // Read after the metadata line is applied above, so it reflects this item; e.g. season
            // text "Season 1" and title "Pilot" give "Season 1 Pilot " followed by the metadata
            // view's description.
            this.rootView.setContentDescription(singleSourceEpisodeViewModel.seasonAsString + " " + string + " " + this.metadataView.getFullContentDescription());
            // z is the highlight flag from onBindViewHolder and is shown by selecting the image
            // and the progress bar.
            this.image.setSelected(z);
            this.progressBar.setSelected(z);
            // Example: viewProgress 100 shows both the watched label and the bar, 40 shows only
            // the bar, and 0 hides both; adult items hide both at any progress.
            ViewFragmentKt.setVisibleOrGone(this.watchedLabel, viewProgress >= 100 && !singleSourceEpisodeViewModel.isAdult);
            ViewFragmentKt.setVisibleOrGone(this.progressBar, viewProgress > 0 && !singleSourceEpisodeViewModel.isAdult);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public HeaderViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "rootView");
            View seasonView = view.findViewById(R.id.header_list_item_season_number);
            Intrinsics.checkNotNullExpressionValue(seasonView, "rootView.findViewById(R.id.header_list_item_season_number)");
            this.titleView = (TextView) seasonView;
        }
    }
}
