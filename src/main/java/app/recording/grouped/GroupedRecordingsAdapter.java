/*
 * Shows a flat list of recordings with season headers, an edit mode with selection, and swipe
 * handling. Selection is kept in selectedPositions as item hash codes rather than row positions,
 * so each key follows its item instead of its row. Every change reports the new count through the
 * Mapper given to setSelectionMap. Rows are bound from items plus the current title, edit mode and
 * detail flag, and row selection events return through RecordingSelectionConsumer.
 */
package app.recording.grouped;

import android.content.Context;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.myvideos.recordings.RecordingViewHolder;

import app.dvr.recordings.RecordingItem;

import app.metrics.StringCatalog;

import app.query.util.StringUtils;

import app.fragment.ViewFragmentKt;

import app.util.text.StringHelper;

import callbacks2.Acceptor;
import callbacks2.Mapper;

import editmode.EditModeController;

import headers.HeaderProvider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import di.inject.DependencyResolver;

import swipe.SwipeRecyclerAdapter;

import ui.sheet.ActiveStateSource;

public class GroupedRecordingsAdapter<T extends RecordingItem> extends SwipeRecyclerAdapter
        implements EditModeController, RecordingViewHolder.EditModeProvider, HeaderProvider {

    /**
     * Resolved lazily through the injector; it is read in the constructor to decide whether ids
     * are stable.
     */
    public final Lazy<ActiveStateSource> settingsLazy
            = DependencyResolver.inject(ActiveStateSource.class, null, null, 6);

    public final StringCatalog stringProvider;
    public final LayoutInflater inflater;

    public final Acceptor<Pair<T, RecordingViewHolder.SelectionEvent>>
            selectionHandler = new RecordingSelectionConsumer(this);

    public final boolean showDetails;

    public boolean editMode;
    public String title;
    public Mapper<Integer, Boolean> selectionListener;
    public Acceptor<T> actionHandler;
    public List<? extends T> items;
    public Acceptor<T> swipeHandler;
    public String channelId;

    public GroupedRecordingsAdapter(Context context, StringCatalog stringProvider, boolean showChannel) {

        this.inflater = LayoutInflater.from(context);
        this.showDetails = showChannel;
        this.stringProvider = stringProvider;

        // Stable ids come from getItemId, which returns each item's hashCode.
        if (settingsLazy.getValue().isActive()) {
            setHasStableIds(true);
        }
    }

    @Override
    public void deselectAll() {
        // setSelectionMap must have been called before this and the other selection methods,
        // because they call the listener directly.
        Collection<Integer> selected = this.selectedPositions;

        selected.clear();
        selectionListener.apply(selected.size());
        notifyDataSetChanged();
    }

    @Override
    public void setSelectedPositions(Collection<Integer> positions) {
        Collection<Integer> current = this.selectedPositions;

        List<Integer> removed = new ArrayList<>();

        int index = 0;

        // Removes from items each recording whose hash code is in positions and records where each
        // removed row sat in the shrinking list. Example: removing rows 1 and 3 of A, B, C, D
        // records 1, then 3 - 1 = 2, because D has moved up once by then.
        for (Iterator<? extends T> iterator = items.iterator();
             iterator.hasNext();
             ++index
        ) {

            int call = iterator.next().hashCode();
            if (positions.contains(call)) {

                removed.add(index - removed.size());
                iterator.remove();
            }
        }

        // A single removal gets an item-level notifyItemRemoved; two or more fall back to a full
        // rebind.
        if (!removed.isEmpty()) {
            if (removed.size() == 1) {
                notifyItemRemoved(removed.get(0));
            } else {
                notifyDataSetChanged();
            }
        }

        // The removed keys are then dropped from the selection, and the new count is reported.
        for (Integer i : positions) {
            current.remove(i);
        }

        selectionListener.apply(current.size());
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same season number share a header id. The Integer is unboxed here, so a
        // null season throws.
        return items.get(position).getSeasonNumber();
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        RecordingItem item = items.get(position);
        Integer args = item.getSeasonNumber();

        TextView channelTitle = viewHolder.channelTitleView;
        Context context = channelTitle.getContext();

        // An adult series always shows the adult title. Otherwise the channel title is set and
        // shown only when no channel filter is set; with a filter, the view is left as it is.
        if (item.isAdult() && item.isSeries()) {
            channelTitle.setText(stringProvider.getAdultTitle());
        } else if (StringUtils.isEmptyValue(channelId)) {
            channelTitle.setText(item.getChannelTitle());
            ViewFragmentKt.setVisible(channelTitle);
        }

        ViewFragmentKt.setVisible(viewHolder.seasonNumberView);

        // Integer.MAX_VALUE means no season and gives an empty label.
        if (args.intValue() == Integer.MAX_VALUE) {
            viewHolder.seasonNumberView.setText("");
        } else {
            viewHolder.seasonNumberView.setText(
                    String.format(
                            context.getString(R.string.SAVED_CONTENT_SEASON_NUMBER),
                            String.valueOf(args)
                    )
            );
        }
    }

    @Override
    public int getItemCount() {
        // items stays null until setItems is called, so the list is empty until then; methods that
        // iterate items need setItems first.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View formatted = StringHelper.inflateView(parent, R.layout.item_list_grouped_recordings_header, parent, false);
        return new HeaderViewHolder(formatted);
    }

    @Override
    public void selectAll() {

        Collection<Integer> selected = this.selectedPositions;

        // The listener is called after each add, so for three items with distinct hashes it hears
        // 1, 2 and 3.
        for (T t : items) {
            selected.add(t.hashCode());
            selectionListener.apply(selected.size());
        }

        notifyDataSetChanged();
    }

    @Override
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void setSelectionMap(Mapper<Integer, Boolean> selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void setSelectedIds(Set<String> recordingIds) {

        int index = 0;

        // index is decremented after each removal so that, after the loop's ++index, it again
        // equals the position of the next item in the shrunken list. Each notifyItemRemoved
        // therefore gets the row's current position.
        for (Iterator<? extends T> iterator = items.iterator();
             iterator.hasNext();
             ++index
        ) {

            if (recordingIds.contains(iterator.next().getRecordingId())) {
                notifyItemRemoved(index);
                iterator.remove();
                index--;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        RecordingViewHolder viewHolder = (RecordingViewHolder) holder;

        RecordingItem item = items.get(position);

        int hashCode = item.hashCode();

        // The row shows as selected exactly when its item's hash code is in selectedPositions.
        boolean selected = selectedPositions.contains(hashCode);

        viewHolder.bind(item, title, editMode, showDetails, selected);

        // bindCallback is an optional hook run after every full bind, with the holder and
        // position.
        Function2<RecyclerView.ViewHolder, Integer, Unit> callback = bindCallback;
        if (callback != null) {
            callback.invoke(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View formatted = inflater.inflate(R.layout.adapter_item_grouped_recording, parent, false);

        RecordingViewHolder viewHolder = new RecordingViewHolder(formatted, this);
        // Handlers are copied into each holder when it is created, so swipeHandler and
        // actionHandler must be set before rows are created to reach them.
        viewHolder.selectionListener = selectionHandler;
        viewHolder.itemClickListener = swipeHandler;
        viewHolder.posterClickListener = actionHandler;
        return viewHolder;
    }

    @Override
    public void setEditMode(boolean editModeActive) {

        this.editMode = editModeActive;

        Collection<Integer> selected = this.selectedPositions;

        // Leaving edit mode removes every current item's key from the selection and reports the
        // count after each removal; entering edit mode keeps the selection.
        if (!editMode) {
            for (T t : items) {
                selected.remove(t.hashCode());
                selectionListener.apply(selected.size());
            }
        }

        // Swipe state is reset and all rows are rebound whenever edit mode is set, in either
        // direction.
        viewBinderHelper.reset();
        notifyDataSetChanged();
    }

    @Override
    public List<? extends T> getItems() {
        return items;
    }

    @Override
    public void setItems(List list) {
        // The list is copied, so the in-place removals in setSelectedPositions and setSelectedIds
        // act on this list and not the caller's.
        this.items = new ArrayList(list);
        viewBinderHelper.reset();
        notifyDataSetChanged();
    }

    @Override
    public void setFilter(String channelId) {
        // The value is only stored. Headers read it on their next bind, and nothing is rebound
        // here.
        this.channelId = channelId;
    }

    @Override
    public void restoreState(SparseArray sparseArray) {}

    /**
     * Holds the two text views of a season header, looked up by id once per header view.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final TextView seasonNumberView;
        public final TextView channelTitleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            seasonNumberView =
                    itemView.findViewById(R.id.header_list_item_season_number);

            channelTitleView =
                    itemView.findViewById(R.id.header_list_item_channel_title);
        }
    }
}
