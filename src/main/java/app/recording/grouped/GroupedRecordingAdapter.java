/*
 * Groups recordings by season number into SeasonGroup lists and shows them through
 * SectionedAdapter as one header per group followed by its episodes. setItems builds the groups
 * and rebuilds sections, and bindHeader and bindChild read the groups by section and child index,
 * so groups and section layout must change together. Selection is a collection of item hash codes
 * that select-all, deselect-all, edit mode and the selection-count callback all use.
 * setSelectedPositions and setSelectedIds remove matching episodes through removeItemAt, which
 * drops emptied groups and reports each removed flat row.
 */
package app.recording.grouped;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.SectionedAdapter;
import callbacks2.Acceptor;
import callbacks2.Mapper;
import app.dvr.recordings.RecordingItem;
import editmode.EditModeController;
import app.fragment.ViewFragmentKt;
import app.image.DiskCacheStrategy;
import app.image5.ImageLoader;
import app.myvideos.recordings.RecordingViewHolder;
import ui.sheet.ActiveStateSource;
import app.util.text.StringHelper;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class GroupedRecordingAdapter<T extends RecordingItem> extends SectionedAdapter<T> implements EditModeController, RecordingViewHolder.EditModeProvider {
    /**
     * Handed to every child holder as its selection listener; it is built around this adapter in
     * the constructor.
     */
    public final Acceptor<Pair<T, RecordingViewHolder.SelectionEvent>> itemClickListener;
    public final List<SeasonGroup<T>> seasonGroups;
    /**
     * Passed to each child holder on bind.
     */
    public String filterText;
    public boolean editMode;
    /**
     * Receives the selection size after changes; when null, notifySelectionChanged does nothing.
     */
    public Mapper<Integer, Boolean> selectionCallback;
    /**
     * Poster URLs keyed by season number; key 0 is the one loaded for a multi-item group without a
     * season number.
     */
    public SparseArray<String> posterUrls;
    /**
     * Together with editMode it sets the extra flag passed to child holders, which is true only
     * when grouped and not editing.
     */
    public boolean groupedMode;
    public Acceptor<T> menuListener;
    public Acceptor<T> overflowListener;
    /**
     * Its getValue result decides in the constructor whether stable IDs are turned on.
     */
    public final ff0.c_2<ActiveStateSource> settings = lh0.b_2.B(ActiveStateSource.class, null, null, 6);

    public GroupedRecordingAdapter(boolean groupedModeEnabled) {
        seasonGroups = new ArrayList<>();
        itemClickListener = new GroupSelectionConsumer(this);
        posterUrls = new SparseArray<>();
        groupedMode = groupedModeEnabled;
        // Stable IDs come from getItemId, which uses item hash codes for child rows.
        if (settings.getValue().isActive()) {
            setHasStableIds(true);
        }
    }

    @Override
    public int getSeasonCount() {
        return seasonGroups.size();
    }

    @Override
    public int getEpisodeCount(int seasonIndex) {
        return seasonGroups.get(seasonIndex).episodes.size();
    }

    @Override
    public boolean hasSeasonNumber(int groupPosition) {
        // Integer.MAX_VALUE marks the group of items without a season number; any other value
        // counts as a real season.
        return seasonGroups.get(groupPosition).seasonNumber != Integer.MAX_VALUE;
    }

    @Override
    public void bindHeader(SectionedAdapter.HeaderHolder viewHolder, int position) {
        HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
        SeasonGroup<T> group = seasonGroups.get(position);
        Integer seasonNumber = group.seasonNumber;
        // A group with one episode counts as single; removeItemAt removes emptied groups, which
        // keeps the episodes.get(0) below supplied with an item.
        boolean isAnySingle = group.episodes.size() <= 1;
        boolean isSpecial = seasonNumber == Integer.MAX_VALUE;
        // The season-less group shows no title and no header spacing.
        if (isSpecial) {
            ViewFragmentKt.setGone(holder.titleView);
            ViewFragmentKt.setGone(holder.headerSpace);
        } else {
            ViewFragmentKt.setVisible(holder.titleView);
            ViewFragmentKt.setVisible(holder.headerSpace);
            TextView titleView = holder.titleView;
            // The season number is passed as a string into the localized title, e.g. 3 becomes the
            // argument "3".
            titleView.setText(String.format(titleView.getContext().getString(R.string.SAVED_CONTENT_SEASON_NUMBER), String.valueOf(seasonNumber)));
        }
        RecordingItem recordingItem = seasonGroups.get(position).episodes.get(0);
        ImageView view = holder.posterView;
        // Looked up by season number, so for the season-less group this reads key
        // Integer.MAX_VALUE, while the branch below uses key 0.
        String url = posterUrls.get(seasonNumber);
        // Poster choice goes top-down: adult series art wins, then a single season-less item gets
        // the linear fallback, a larger season-less group loads the URL under key 0, a missing or
        // empty season URL falls back, and otherwise the season URL loads; only the first episode
        // decides the adult check.
        if (recordingItem.isAdult() && recordingItem.isSeries()) {
            setFallbackImage(view, R.drawable.ic_fallback_adult);
        } else if (isSpecial && isAnySingle) {
            setFallbackImage(view, R.drawable.ic_fallback_linear);
        } else if (isSpecial) {
            loadPoster(view, posterUrls.get(0));
        } else if (url == null || url.isEmpty()) {
            setFallbackImage(view, R.drawable.ic_fallback_linear);
        } else {
            loadPoster(view, url);
        }
    }

    @Override
    public void bindChild(SectionedAdapter.ItemHolder viewHolder, int group, int position) {
        RecordingViewHolder holder = (RecordingViewHolder) viewHolder;
        RecordingItem recordingItem = seasonGroups.get(group).episodes.get(position);
        View rootView = holder.itemView;
        // The selected flag matches by hash code, the same key selectAll, deselectAll and
        // setEditMode use.
        holder.bind(recordingItem, filterText, editMode, !editMode && groupedMode, selectedPositions.contains(recordingItem.hashCode()));
        // A lone episode in its group gets a fixed minimum height; other rows reset it to 0
        // because recycled holders may keep an earlier height.
        if (seasonGroups.get(group).episodes.size() <= 1) {
            rootView.setMinimumHeight(rootView.getContext().getResources().getDimensionPixelSize(R.dimen.item_grouped_recording_min_height));
        } else {
            rootView.setMinimumHeight(0);
        }
        // Only the last row of the last group hides its divider, e.g. with groups of 2 and 3 items
        // only group 1, position 2 does.
        holder.recordingItemView.setDividerVisibility(group == seasonGroups.size() - 1 && position == seasonGroups.get(group).episodes.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public SectionedAdapter.HeaderHolder createHeaderViewHolder(ViewGroup group, int groupType) {
        int headerLayout = R.layout.grouped_recording_tablet_header;
        View rootView = StringHelper.inflateView(group, headerLayout, group, false);
        return new HeaderViewHolder(rootView);
    }

    @Override
    public SectionedAdapter.ItemHolder createChildViewHolder(ViewGroup group, int childType) {
        int cellLayout = R.layout.adapter_item_grouped_recording;
        View rootView = StringHelper.inflateView(group, cellLayout, group, false);
        RecordingViewHolder holder = new RecordingViewHolder<>(rootView, this);
        // Listeners are copied at creation, so menuListener and overflowListener must be set
        // before holders are created; later changes reach only new holders.
        holder.selectionListener = itemClickListener;
        holder.itemClickListener = menuListener;
        holder.posterClickListener = overflowListener;
        return holder;
    }

    @Override
    public void deselectAll() {
        // Drops every selected hash, reports a count of 0 to the callback and rebinds rows so
        // their selected flags refresh.
        selectedPositions.clear();
        notifySelectionChanged();
        contentObservable.notifyChanged();
    }

    @Override
    public void setSelectedPositions(Collection<Integer> positions) {
        boolean update = false;
        Collection<Integer> selectedIds = selectedPositions;
        // Each outer pass removes at most the first matching episode per group, so repeating it
        // positions.size() times can remove up to that many matches from one group; the counter
        // itself is not read.
        for (int i = positions.size() - 1; i >= 0; i--) {
            for (int g = 0; g < seasonGroups.size(); g++) {
                SeasonGroup<T> group = seasonGroups.get(g);
                for (int p = 0; p < group.episodes.size(); p++) {
                    // The values in positions are item hash codes, not adapter positions.
                    if (positions.contains(group.episodes.get(p).hashCode())) {
                        update = removeItemAt(update, g, group, p);
                        break;
                    }
                }
            }
        }
        // The removed items' hashes then leave the selection before the count is reported.
        for (Integer positionKey : positions) {
            selectedIds.remove(positionKey);
        }
        notifySelectionChanged();
        if (update) {
            // A full content refresh runs only when a whole group vanished, since single removals
            // were already signalled through onItemRemoved.
            contentObservable.notifyChanged();
        }
    }

    // Returns true once the whole season group has been dropped.
    public final boolean removeItemAt(boolean update, int g, SeasonGroup<T> group, int p) {
        // The episode is removed before sections are touched; an update flag passed in as true
        // stays true.
        group.episodes.remove(p);
        if (group.episodes.isEmpty()) {
            seasonGroups.remove(group);
            update = true;
        }
        // With no sections built yet there is no row to remove, so the layout is rebuilt from the
        // groups.
        if (sections.isEmpty()) {
            rebuildSections();
        } else {
            // Section g is read from the layout before invalidateSections, so its header position
            // still matches the rows on screen.
            SectionedAdapter.Section section = sections.get(g);
            if (p < 0 || p >= section.itemCount) {
                throw new IndexOutOfBoundsException("Invalid index " + p + ", size is " + section.itemCount);
            }
            invalidateSections();
            // The flat row counts the header: a header at row 5 and p = 2 give row 8.
            int flatPosition = section.headerPosition + p + 1;
            onItemRemoved(flatPosition);
        }
        return update;
    }

    @Override
    public void setItems(List<? extends T> items) {
        seasonGroups.clear();
        layoutObservable.notifyChanged();
        List<Integer> addedSeasons = new ArrayList<>();
        // Groups by season in order of first appearance, scanning all items once per new season,
        // e.g. seasons 2, 1, 2 give group 2 with the first and third items, then group 1 with the
        // second.
        for (T recordingItem : items) {
            final int seasonNumber = recordingItem.getSeasonNumber();
            if (!addedSeasons.contains(seasonNumber)) {
                List<T> episodes = new ArrayList<>();
                for (T episode : items) {
                    if (seasonNumber == episode.getSeasonNumber()) {
                        episodes.add(episode);
                    }
                }
                seasonGroups.add(new SeasonGroup<>(seasonNumber, episodes));
                addedSeasons.add(seasonNumber);
            }
        }
        rebuildSections();
    }

    public final void notifySelectionChanged() {
        Mapper<Integer, Boolean> callback = selectionCallback;
        if (callback != null) {
            // Reports the number of selected hashes; the callback's Boolean result is ignored.
            callback.apply(selectedPositions.size());
        }
    }

    @Override
    public void selectAll() {
        Collection<Integer> selected = selectedPositions;
        for (SeasonGroup<T> group : seasonGroups) {
            for (T episodes : group.episodes) {
                // Adds every episode's hash, reporting the running count after each addition.
                selected.add(episodes.hashCode());
                notifySelectionChanged();
            }
        }
        contentObservable.notifyChanged();
    }

    @Override
    public void setEditMode(boolean value) {
        Collection<Integer> selected = selectedPositions;
        editMode = value;
        // Leaving edit mode removes each shown episode's hash, reporting the count after each
        // removal; entering edit mode keeps the selection.
        if (!value) {
            for (SeasonGroup<T> group : seasonGroups) {
                for (T episodes : group.episodes) {
                    selected.remove(episodes.hashCode());
                    notifySelectionChanged();
                }
            }
        }
        // Both observables fire so every row rebinds with the new edit flag.
        layoutObservable.notifyChanged();
        contentObservable.notifyChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setFilter(String text) {
    }

    @Override
    public void setSelectionMap(Mapper<Integer, Boolean> listener) {
        selectionCallback = listener;
    }

    @Override
    public List<? extends T> getItems() {
        // A new flat list in group order on each call, matching the order of child rows that
        // getItemId relies on.
        List<T> items = new ArrayList<>();
        for (SeasonGroup<T> group : seasonGroups) {
            items.addAll(group.episodes);
        }
        return items;
    }

    @Override
    public long getItemId(int position) {
        // View type 0 is treated as a header, whose ID is its flat position.
        if (getItemViewType(position) == 0) {
            return position;
        }
        // Subtracting one row per header up to this section gives the flat item index, e.g. with
        // two items in section 0, row 4 in section 1 gives 4 - 2 = 2, the first item of that
        // section.
        int itemVerticalPosition = position - (getSectionIndex(position) + 1);
        return ((List<T>) getItems()).get(itemVerticalPosition).hashCode();
    }

    @Override
    public void setSelectedIds(Set<String> contentIds) {
        boolean update = false;
        for (int i = contentIds.size() - 1; i >= 0; i--) {
            for (int g = 0; g < seasonGroups.size(); g++) {
                SeasonGroup<T> group = seasonGroups.get(g);
                for (int p = 0; p < group.episodes.size(); p++) {
                    // Same removal pass as setSelectedPositions, but matched by recording ID, and
                    // the selection is left unchanged.
                    if (contentIds.contains(group.episodes.get(p).getRecordingId())) {
                        update = removeItemAt(update, g, group, p);
                        break;
                    }
                }
            }
        }

        notifySelectionChanged();
        if (update) {
            contentObservable.notifyChanged();
        }
    }

    @Override
    public void restoreState(SparseArray<String> posterUrls) {
        // Replaces the map reference rather than merging, so headers bound afterwards use only the
        // restored URLs.
        this.posterUrls = posterUrls;
    }

    public final void setFallbackImage(ImageView imageView, int fallbackRes) {
        imageView.setImageDrawable(CommonExtensionsKt.getDrawableCompat(imageView.getContext(), fallbackRes));
    }

    public final void loadPoster(ImageView imageView, String posterUrl) {
        Context context = imageView.getContext();
        ImageLoader loader = ImageLoader.from(context);
        loader.load2(posterUrl);
        // Caches the source image on disk, fades it in and shows the linear fallback on error;
        // into() starts the load once all options are set.
        loader.setCacheStrategy(DiskCacheStrategy.SOURCE);
        loader.crossFade2();
        Drawable fallback = CommonExtensionsKt.getDrawableCompat(context, R.drawable.ic_fallback_linear);
        loader.imageResource.errorDrawable = fallback;
        loader.into(imageView);
    }

    public static class SeasonGroup<T> {
        /**
         * The list built in setItems; removeItemAt removes from it in place.
         */
        public List<T> episodes;
        /**
         * Integer.MAX_VALUE for items with no season number.
         */
        public int seasonNumber;

        public SeasonGroup(int seasonNumber, List<T> episodes) {
            this.episodes = episodes;
            this.seasonNumber = seasonNumber;
        }
    }

    public static class HeaderViewHolder extends SectionedAdapter.HeaderHolder {
        public View headerSpace;
        public TextView titleView;
        public ImageView posterView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Views are found once per holder and reused on every bind.
            headerSpace = itemView.findViewById(R.id.headerSpace);
            titleView = (TextView) itemView.findViewById(R.id.headerTextView);
            posterView = (ImageView) itemView.findViewById(R.id.headerPosterImageView);
            TextView boxOnlyLine = (TextView) itemView.findViewById(R.id.boxOnlyLine);
        }
    }
}
