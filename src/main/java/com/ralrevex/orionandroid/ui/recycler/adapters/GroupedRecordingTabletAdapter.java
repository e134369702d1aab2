/*
 * Groups recordings into per-season sections for a tablet list with sticky section headers and
 * tracks selected items in edit mode. setItems splits the flat input into SeasonSection objects in
 * the order their season numbers first appear, and recalculateItems from the base adapter rebuilds
 * the layout from them. Headers show the season title, channel, a box-only note and a poster taken
 * from seasonsPosterUrls by section index, and item rows bind from the section lists. Selection is
 * a HashSet updated by the item holders through onSelectItemListener, and every change reports its
 * size to the registered callback. deleteSelected removes selected items from the sections and
 * drops sections that become empty.
 */
package com.ralrevex.orionandroid.ui.recycler.adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.ralrevex.horizon.ui.base.recyclerview.adapter.BaseStickyHeaderTabletAdapter;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.recycler.abstraction.IEditMode;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.common.IFunction;
import com.ralrevex.orionandroid.extensions.common.IProcedure;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.ui.myvideos.GroupedRecordingItemViewHolder;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.recording.IGroupedRecordingItem;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class GroupedRecordingTabletAdapter<T extends IGroupedRecordingItem> extends BaseStickyHeaderTabletAdapter<T>
        implements IEditMode, GroupedRecordingItemViewHolder.IEditModeStateHolder {

    private final Lazy<IResourceDependencies> resourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);
    private final String boxOnlyMessage;

    /**
     * Owns the items shown; getItems flattens these lists and deleteSelected mutates them in
     * place.
     */
    private final List<SeasonSection<T>> sections = new ArrayList<>();
    private final Collection<T> selectedItems = new HashSet<>();

    private IProcedure<T> onPosterClickListener;
    private IProcedure<T> onItemClickListener;
    private IFunction<Integer, Boolean> onSelectedCountChangeListener;
    private boolean editModeEnabled;
    /**
     * Indexed by section position, so entry i is used as the poster of sections.get(i); a shorter
     * list leaves the later sections on the fallback image.
     */
    private List<String> seasonsPosterUrls = new ArrayList<>();

    public GroupedRecordingTabletAdapter() {
        boxOnlyMessage = resourceDependencies.getValue().getRecordingResourceProvider().getBoxOnlyMessage();
    }

    /**
     * Collects every item with the given season number, in input order, into a new section
     * appended at the end, and records the number so setItems skips it on later occurrences.
     */
    private void addSeasonSection(Iterable<? extends T> items, Collection<Integer> seasonNumbersSorted, int seasonNumber) {
        List<T> currentSeasonItems = new ArrayList<>();
        for (T item : items) {
            if (seasonNumber == item.getSeasonNumber()) {
                currentSeasonItems.add(item);
            }
        }
        seasonNumbersSorted.add(seasonNumber);

        sections.add(new SeasonSection<>(seasonNumber, currentSeasonItems));
    }

    @Override
    public List<? extends T> getItems() {
        List<T> items = new ArrayList<>();
        for (SeasonSection<T> section : sections) {
            items.addAll(section.items);
        }
        return items;
    }

    @Override
    public void setItems(List<? extends T> newItems) {
        sections.clear();
        closeAllDeleteViews();
        Collection<Integer> seasonNumbersSorted = new ArrayList<>();
        // Sections follow the first appearance of each season: seasons 2,1,2 for items a,b,c give
        // section 2 holding a,c followed by section 1 holding b. Each new season rescans the whole
        // input.
        for (T item : newItems) {
            int seasonNumber = item.getSeasonNumber();
            if (!seasonNumbersSorted.contains(seasonNumber)) {
                addSeasonSection(newItems, seasonNumbersSorted, seasonNumber);
            }
        }
        recalculateItems();
    }

    @Override
    public Collection<T> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void setSeasonsPosterUrl(List<String> seasonsPosterUrls) {
        this.seasonsPosterUrls = seasonsPosterUrls;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return sections.get(section).items.size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grouped_recording_tablet_header, parent, false);
        return new TabletHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_grouped_recording, parent, false);
        GroupedRecordingItemViewHolder<T> holder = new GroupedRecordingItemViewHolder<>(view, this);
        holder.setOnSelectItemListener(onSelectItemListener);
        holder.setOnClickListener(onItemClickListener);
        holder.setOnPosterClickListener(onPosterClickListener);
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(BaseStickyHeaderTabletAdapter.HeaderViewHolder viewHolder, int sectionIndex) {
        TabletHeaderViewHolder holder = (TabletHeaderViewHolder) viewHolder;
        SeasonSection section = sections.get(sectionIndex);
        final Integer seasonNumber = section.seasonNumber;
        List itemsList = section.items;

        // A section with no items counts as a dummy header; only together with the
        // Integer.MAX_VALUE season does it pick the fallback poster below.
        boolean isDummyHeader = itemsList.size() <= 0;
        boolean isMaxValue = seasonNumber == Integer.MAX_VALUE;

        // The Integer.MAX_VALUE season hides the title view; any other season shows its formatted
        // number.
        if (isMaxValue) {
            UiUtil.setVisibility(holder.titleView, View.GONE);
        } else {
            UiUtil.setVisibility(holder.titleView, View.VISIBLE);
            holder.titleView.setText(String.format(holder.titleView.getContext()
                    .getString(R.string.SAVED_CONTENT_SEASON_NUMBER), String.valueOf(seasonNumber)));
        }

        // The box-only line is shown when at least one item in the section is box-only, and
        // cleared otherwise because header holders are reused.
        boolean boxOnly = false;
        for (Object item : itemsList) {
            IGroupedRecordingItem itemCasted = (IGroupedRecordingItem) item;
            if (itemCasted.isBoxOnly()) {
                boxOnly = true;
                break;
            }
        }

        if (boxOnly) {
            holder.boxOnlyView.setText(boxOnlyMessage);
        } else {
            holder.boxOnlyView.setText("");
        }

        // The first item of the section supplies the header's title, channel and adult state; this
        // title replaces the season label set above.
        IGroupedRecordingItem recordingItem = sections.get(sectionIndex).items.get(0);

        holder.titleView.setText(recordingItem.getSeasonTitleFormatted());
        holder.descriptionView.setText(recordingItem.getChannelTitle());
        UiUtil.setVisibility(holder.descriptionView, View.VISIBLE);

        ImageView imageView = holder.imageView;
        // An adult, PIN-locked section always gets the adult fallback and never loads a poster.
        if (recordingItem.isAdult() && recordingItem.isPinLocked()) {
            setFallbackImage(imageView, R.drawable.ic_fallback_adult);
            return;
        }

        // No poster is requested for a dummy Integer.MAX_VALUE section or when no URL exists at
        // this section index, e.g. two URLs and section index 2.
        if (isMaxValue && isDummyHeader || seasonsPosterUrls.size() <= sectionIndex) {
            setFallbackImage(imageView, R.drawable.ic_fallback_linear);
            return;
        }

        ImageLoader request = ImageLoader.with(imageView.getContext())
                .url(seasonsPosterUrls.get(sectionIndex))
                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                .crossFade()
                .errorDrawable(VectorHelper.getDrawable(imageView.getContext(), R.drawable.ic_fallback_linear));
        // The poster keeps its colours only for available recordings; otherwise it is loaded with
        // a gray transformation.
        if (recordingItem.isAvailable()) {
            request.into(imageView);
        } else {
            request.grayTransformation().into(imageView);
        }
    }

    private static void setFallbackImage(ImageView imageView, @DrawableRes int drawableResId) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(), drawableResId));
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex) {
        GroupedRecordingItemViewHolder<T> holder = (GroupedRecordingItemViewHolder<T>) viewHolder;
        final T groupedRecordingItem = sections.get(sectionIndex).items.get(itemIndex);
        // Rows are dimmed only outside edit mode, and the checked state comes from the selection
        // set.
        holder.onBind(groupedRecordingItem, editModeEnabled, !editModeEnabled, this.selectedItems.contains(groupedRecordingItem));
        // Hides the divider only under the last item of the last section, e.g. item 3 of a 4-item
        // final section.
        holder.getRecordingItemView().setDividerVisibility(sectionIndex == sections.size() - 1
                && itemIndex == sections.get(sectionIndex).items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean isEditModeEnabled() {
        return editModeEnabled;
    }

    @Override
    public void setEditModeEnabled(boolean enabled) {
        editModeEnabled = enabled;
        if (!enabled) {
            // Removes each item still in a section from the selection and reports the count after
            // each removal, then rebinds all rows.
            for (SeasonSection<T> section : sections) {
                for (T t : section.items) {
                    selectedItems.remove(t);
                    notifySelectionCountChanged();
                }
            }
        }
        closeAllDeleteViews();
        notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        // Adds every item across all sections, reporting the count after each add, and rebinds so
        // all rows show as checked.
        for (SeasonSection<T> section : sections) {
            for (T t : section.items) {
                selectedItems.add(t);
                notifySelectionCountChanged();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void unSelectAll() {
        selectedItems.clear();
        notifySelectionCountChanged();
        notifyDataSetChanged();
    }

    @Override
    public void deleteSelected() {
        boolean dataSetChanged = false;

        // The outer loop runs once per selected item; each pass removes at most the first selected
        // item found in each section, and removing that section's last item also removes the
        // section and triggers a full rebind at the end.
        for (int i = selectedItems.size() - 1; i >= 0; --i) {

            for (int j = 0; j < sections.size(); j++) {
                SeasonSection section = sections.get(j);

                for (int k = 0; k < section.items.size(); k++) {
                    IGroupedRecordingItem item = (IGroupedRecordingItem) section.items.get(k);
                    if (selectedItems.contains(item)) {
                        section.items.remove(k);
                        if (section.items.isEmpty()) {
                            sections.remove(section);
                            dataSetChanged = true;
                        }
                        // Reports the removal by section and by the index the item held within it.
                        notifySectionItemRemoved(j, k);
                        break;
                    }
                }
            }
        }

        selectedItems.clear();
        notifySelectionCountChanged();

        if (dataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up an item by section index and index within that section; an index out of range makes
     * the List throw.
     */
    public T get(int section, int positionInSection) {
        return sections.get(section).items.get(positionInSection);
    }

    public void setOnItemClickListener(IProcedure<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnPosterClickListener(IProcedure<T> listener) {
        onPosterClickListener = listener;
    }

    @Override
    public void setOnSelectedCountChangeListener(IFunction<Integer, Boolean> callback) {
        onSelectedCountChangeListener = callback;
    }

    /**
     * A PLANNED recording selects or unselects all PLANNED items in every section at once and
     * rebinds all rows, reporting the count as each one changes; any other item is toggled alone.
     */
    private final IProcedure<Pair<T, Boolean>> onSelectItemListener = object -> {

        if (RecordingState.PLANNED.getStringKey().equals(object.first.getRecordingState())) {
            for (SeasonSection<T> section : sections) {
                for (T t : section.items) {
                    if (RecordingState.PLANNED.getStringKey().equals(t.getRecordingState())) {
                        if (object.second) {
                            selectedItems.add(t);
                        } else {
                            selectedItems.remove(t);
                        }
                        notifySelectionCountChanged();
                    }
                }
            }

            notifyDataSetChanged();
        } else {
            if (object.second) {
                selectedItems.add(object.first);
            } else {
                selectedItems.remove(object.first);
            }
        }
        notifySelectionCountChanged();
    };

    /**
     * Does nothing until a callback has been registered, so selection changes before that are not
     * reported.
     */
    private void notifySelectionCountChanged() {
        if (onSelectedCountChangeListener != null) {
            onSelectedCountChangeListener.apply(selectedItems.size());
        }
    }

    @Override
    public boolean isEditModeActive() {
        return editModeEnabled;
    }

    final static class TabletHeaderViewHolder extends BaseStickyHeaderTabletAdapter.HeaderViewHolder {
        TextView boxOnlyView;
        TextView titleView;
        ImageView imageView;
        TextView descriptionView;

        TabletHeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.label);
            descriptionView = (TextView) itemView.findViewById(R.id.description_text_view);
            imageView = (ImageView) itemView.findViewById(R.id.image_label);
            boxOnlyView = (TextView) itemView.findViewById(R.id.boxOnlyLine);
        }
    }

    /**
     * Pairs a season number with its items; the list is a mutable ArrayList that deleteSelected
     * shrinks in place.
     */
    final static class SeasonSection<T> {
        int seasonNumber;
        List<T> items;

        SeasonSection(int seasonNumber, List<T> items) {
            this.items = items;
            this.seasonNumber = seasonNumber;
        }
    }
}
