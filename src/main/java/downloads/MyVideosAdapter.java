package downloads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.horizon.ui.tiles.poster.PosterListTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.offline.model.GroupTitle;

import app.notifications.support.DownloadSettingsUtils;
import app.offline2.ContentItem;
import app.offline2.DownloadItem;
import app.offline2.ListItem;
import app.tile.TileTextLine;
import payload.Payloads;
import ui.layout.ColumnLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Rows of the downloads screen: series headers (view type 1) and downloads. In selection mode a
 * tap toggles the row's id in selectedIds; otherwise a downloaded row plays and a failed one asks
 * to be removed. Rows are tracked by id, so selection and opened swipe menus survive a restore.
 */
public class MyVideosAdapter extends SelectionAdapter {

    public static final Integer PAYLOAD_SELECTED = Payloads.SELECT;
    public static final Integer PAYLOAD_DESELECTED = Payloads.DESELECT;

    public final Context context;
    public final ColumnLayout listStyle;
    public final List<ListItem> items = new ArrayList<>();
    /** Position of every selectable row, by id. */
    public final Map<String, Integer> positionsById = new HashMap<>();
    /** Ids of the rows whose swipe menu is open. */
    public final Set<String> swipedIds = new HashSet<>();
    /** Runs the posted swipe reopenings; the fragment clears it in onStop. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Sink actionListener;
    public boolean selectionMode;

    public MyVideosAdapter(Context context, ColumnLayout listStyle, Set<String> selectedIds, Set<String> swipedIds) {
        this.context = context;
        this.listStyle = listStyle;
        this.selectedIds.addAll(selectedIds);
        this.swipedIds.addAll(swipedIds);
    }

    public void setActionListener(Sink actionListener) {
        this.actionListener = actionListener;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public Set<String> getSelectedIds() {
        return selectedIds;
    }

    public List<Integer> getSwipedPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (swipedIds.contains(items.get(i).getId())) {
                positions.add(i);
            }
        }
        return positions;
    }

    public String getItemIdByPosition(int position) {
        return items.get(position).getId();
    }

    public boolean hasItem(String id) {
        return indexOf(id) != -1;
    }

    public final int indexOf(String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public void setItems(List<ListItem> newItems) {
        items.clear();
        items.addAll(newItems);
        reindex();
        // Selections of rows that are gone are dropped.
        selectedIds.retainAll(positionsById.keySet());
        notifyDataSetChanged();
        if (selectionMode) {
            updateSelectionCount();
        }
    }

    public void clearItems() {
        items.clear();
        positionsById.clear();
        notifyDataSetChanged();
    }

    /** Replaces the row of the asset with its new progress and rebinds only that row. */
    public void updatePercentage(ContentItem asset) {
        int position = indexOf(asset.getId());
        if (position != -1) {
            if (asset instanceof ListItem) {
                items.set(position, (ListItem) asset);
            }
            notifyItemChanged(position);
        }
    }

    public void removeItemById(String id) {
        int position = indexOf(id);
        if (position != -1) {
            items.remove(position);
            selectedIds.remove(id);
            swipedIds.remove(id);
            reindex();
            notifyItemRemoved(position);
            if (selectionMode) {
                updateSelectionCount();
            }
        }
    }

    public final void reindex() {
        positionsById.clear();
        for (int i = 0; i < items.size(); i++) {
            ListItem item = items.get(i);
            if (item.isSelectable()) {
                positionsById.put(item.getId(), i);
            }
        }
    }

    public void notifyItemWithPayload(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    /**
     * Entering selection mode keeps the selection (a restored one included); leaving it clears
     * the selection. Every row is rebound.
     */
    public void toggleSelectionMode() {
        selectionMode = !selectionMode;
        if (selectionMode) {
            updateSelectionCount();
        } else {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateSelectionCount() {
        if (host != null) {
            host.onSelectionCountChanged(selectedIds.size(), positionsById.size());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new HeaderHolder(inflater.inflate(R.layout.adapter_grid_title, parent, false));
        }
        return new RowHolder(inflater.inflate(R.layout.adapter_item_my_videos_section, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.contains(PAYLOAD_SELECTED) || payloads.contains(PAYLOAD_DESELECTED)) {
            holder.itemView.setSelected(selectedIds.contains(items.get(position).getId()));
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        if (holder instanceof HeaderHolder) {
            View title = ((HeaderHolder) holder).title;
            if (title instanceof TextView && item instanceof GroupTitle) {
                ((TextView) title).setText(((GroupTitle) item).getTitleName());
            }
            return;
        }
        RowHolder row = (RowHolder) holder;
        if (item instanceof DownloadItem) {
            DownloadItem download = (DownloadItem) item;
            // an episode's getTitle is its series; its own title is the second line
            row.tile.setPrimaryText(new TileTextLine(download.getTitle(), R.color.Darkness, 1, null, null, null, null, null, ""));
            row.tile.setSecondaryText(download.isMovie() || download.isReplay() ? null
                    : new TileTextLine(download.getMediaItemName(), R.color.Gloom, 1, null, null, null, null, null, ""));
            row.tile.getIndicationsView().setDownloadProgress(download.getDownloadingProgress());
            if (!TextUtils.isEmpty(download.getImageUrl())) {
                Glide.with(context).load(download.getImageUrl()).into(row.tile.getPosterImageView());
            } else {
                Glide.with(context).clear(row.tile.getPosterImageView());
            }
            // the tile's selection mark shows in selection mode only
            if (selectionMode) {
                row.tile.hideWatchProgress();
            } else {
                row.tile.showPlaceholder();
            }
        }
        row.itemView.setSelected(selectionMode && selectedIds.contains(item.getId()));
        if (row.swipeLayout != null) {
            // No swiping while rows are being selected. A row restored as swiped is reopened
            // after this pass.
            row.swipeLayout.setSwipeEnabled(!selectionMode);
            if (!selectionMode && swipedIds.contains(item.getId())
                    && row.swipeLayout.getOpenStatus() != SwipeLayout.Status.Open) {
                handler.post(new OpenSwipeRunnable(row.swipeLayout));
            } else if (!swipedIds.contains(item.getId())
                    && row.swipeLayout.getOpenStatus() != SwipeLayout.Status.Close) {
                row.swipeLayout.close(false, false);
            }
        }
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public final View title;

        public HeaderHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.gridTitle);
        }
    }

    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final SwipeLayout swipeLayout;
        public final PosterListTileView tile;

        public RowHolder(View view) {
            super(view);
            this.tile = view.findViewById(R.id.tile);
            View layout = view.findViewById(R.id.swipeLayout);
            this.swipeLayout = layout instanceof SwipeLayout ? (SwipeLayout) layout : null;
            view.setOnClickListener(this);
            View menu = view.findViewById(R.id.swipeMenuView);
            if (menu != null) {
                menu.setOnClickListener(new MenuClickListener(this));
            }
            if (swipeLayout != null) {
                swipeLayout.addSwipeListener(new SwipeStateListener(this));
            }
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            ListItem item = items.get(position);
            if (selectionMode) {
                if (item.isSelectable()) {
                    new ToggleSelectionListener(MyVideosAdapter.this).onItemClick(view, position, item);
                }
            } else if (item instanceof DownloadItem) {
                int state = ((DownloadItem) item).getState();
                // Downloaded rows play; rows still queued or downloading ignore the tap; the rest
                // (failed, expired) ask to be removed.
                if (state == 3) {
                    new ActionClickListener(MyVideosAdapter.this, item).onItemClick(view, position, item);
                } else if (!DownloadSettingsUtils.isQueuedState(state)) {
                    new AssetClickListener((DownloadItem) item, actionListener).onClick(view);
                }
            }
        }
    }

    public final class MenuClickListener implements View.OnClickListener {
        public final RowHolder holder;

        public MenuClickListener(RowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && actionListener != null) {
                actionListener.onShortSwipe(position);
            }
        }
    }

    /** Keeps swipedIds in step with the rows' swipe menus. */
    public final class SwipeStateListener extends SimpleSwipeListener {
        public final RowHolder holder;

        public SwipeStateListener(RowHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                swipedIds.add(items.get(position).getId());
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                swipedIds.remove(items.get(position).getId());
            }
        }
    }
}
