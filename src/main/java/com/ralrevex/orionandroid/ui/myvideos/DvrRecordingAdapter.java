/*
 * Binds NDVR recording items into tiles for a RecyclerView list, building on AbstractTileAdapter
 * for edit modes, clicks, selection and diffing. For each position, bindData picks a tile model: a
 * pin-locked item gets a placeholder with a fixed adult title and no edit mode, and any other item
 * gets a full model formatted with a shared date format. It then may show a box-only message, sets
 * swipe from the constructor flag and the type given to setEditModeType, and loads a poster when
 * posters are enabled. calculateSelectableItems leaves pin-locked items out of the selectable set.
 */
package com.ralrevex.orionandroid.ui.myvideos;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.DiffUtil;

import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.landing.INdvrRecordingTileItem;
import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.recording.INdvrRecordingTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.resourceprovider.IResourceDependencies;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.ui.myvideos.model.NdvrRecordingTileItem;
import com.ralrevex.orionandroid.ui.myvideos.section.NdvrRecordingAdapterDiffUtils;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.ui.recycler.adapters.AbstractTileAdapter;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.model.IDvrRecordingItem;
import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import kotlin.Lazy;

import org.apache.commons.lang3.time.internal.FastDateFormat;
import org.koin.java.KoinJavaComponent;

public class DvrRecordingAdapter extends AbstractTileAdapter<IDvrRecordingItem, DvrRecordingAdapter.NdvrViewHolder> {

    /**
     * Resolved through Koin on the first getValue(), which bindData calls for the box-only message
     * text.
     */
    private final Lazy<IResourceDependencies> mResourceDependencies = KoinJavaComponent.inject(IResourceDependencies.class);
    private final boolean mSwipeAllowed;
    private final boolean mShowPosters;

    /**
     * Created once per adapter and reused for every unlocked tile that bindData builds.
     */
    private final FastDateFormat mDateFormat;

    /**
     * bindData handles only 0 and 1, and only when swipe is allowed. With 0 every row is visible
     * and swipe is on. With 1 pin-locked rows are hidden and swipe is off. Any other value leaves
     * visibility and swipe as the recycled view last had them.
     */
    private int mEditModeType = 0;

    public DvrRecordingAdapter(@Nullable IEditModeFactory<IDvrRecordingItem> editModeFactory, @Nullable IRecyclerViewClickListener<IDvrRecordingItem> itemClickListener,
                               @Nullable ISelectionListener<IDvrRecordingItem> selectionListener, boolean showPosters, boolean isSwipeAllowed) {
        super(editModeFactory, itemClickListener, selectionListener);

        mSwipeAllowed = isSwipeAllowed;
        mShowPosters = showPosters;


        mDateFormat = TimeFormatUtils.getBaseFullDayAndMonthFormat();
    }

    /**
     * Affects only rows bound after the call, so visible rows change only once they are rebound.
     */
    public void setEditModeType(int type) {
        mEditModeType = type;
    }

    @Override
    public NdvrViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new NdvrViewHolder(getLayoutInflater(parent.getContext()).inflate(R.layout.adapter_ndvr_recording_section, parent, false));
    }

    @Override
    protected void bindData(final NdvrViewHolder holder, int position) {
        super.bindData(holder, position);

        IDvrRecordingItem playable = getAssets().get(position);

        INdvrRecordingTileItem tileItem;
        IEditMode editMode = null;
        boolean isPinLocked = playable.isPinLocked();
        final Context context = holder.itemView.getContext();
        ITileBinder tileBinder = getTileBinder();
        // Selection is found by membership in the base adapter's selected items, so it relies on
        // the items' equality.
        boolean isSelected = getSelectedItems().contains(playable);

        final INdvrRecordingTileView tileView = holder.getTileView();
        tileView.setSelected(isSelected);
        // A pin-locked recording shows a generic adult title instead of its own data. editMode
        // stays null, so no edit controls are bound for it.
        if (isPinLocked) {
            tileItem = new PinLockedRecordingTileItem(context.getString(R.string.NDVR_ADULT_RECORDING_TITLE), playable.isBoxOnly());
        } else {
            tileItem = new NdvrRecordingTileItem(playable, context.getResources(), mDateFormat);
            editMode = getItemEditMode(playable);
        }

        tileBinder.bindNdvrRecording(tileItem, editMode, tileView);

        // For available, non-adult box-only recordings, the box-only message goes into the watched
        // label slot.
        if (tileItem.isBoxOnly() && tileItem.isAvailable() && !tileItem.isAdult()) {
            tileView.showWatchedLabel(mResourceDependencies.getValue().getRecordingResourceProvider().getBoxOnlyMessage());
        }

        SwipeLayout swipeLayout = holder.getSwipeLayout();
        // When swipe is not allowed, visibility is left as it is and only swiping is turned off.
        // The swipe layout can be null if the layout lacks it, which is why it is null-checked.
        if (!mSwipeAllowed) {
            if (swipeLayout != null) {
                swipeLayout.setSwipeEnabled(false);
            }
        } else switch (mEditModeType) {
            case 0:
                UiUtil.setVisibility(holder.itemView, View.VISIBLE);
                if (swipeLayout != null) {
                    swipeLayout.setSwipeEnabled(true);
                }
                break;
            case 1:
                // In mode 1 pin-locked rows get GONE so they take no space. Mode 0 sets VISIBLE
                // again because recycled holders keep their last visibility.
                UiUtil.setVisibility(holder.itemView, isPinLocked ? View.GONE : View.VISIBLE);
                if (swipeLayout != null) {
                    swipeLayout.setSwipeEnabled(false);
                }
                break;
        }

        final ITileImage tileImage = playable.getImage();
        if (mShowPosters) {
            holder.getTileView().viewPoster(tileImage.getUrl(), new IPosterViewDelegate() {
                @Override
                public void display(@Nullable String fullUrl, @NonNull ImageView posterView) {
                    final int fallbackDrawable = tileImage.getPlaceholderResourceId();
                    final int errorDrawable = tileImage.getErrorResourceId();
                    // Locked items never load their real poster. They, and items with an empty
                    // URL, fall back to the placeholder resource, and nothing is set when that id
                    // is 0.
                    if (!isPinLocked && StringUtil.isNotEmpty(fullUrl)) {
                        ImageLoader
                                .with(context)
                                .url(fullUrl)
                                .crossFade()
                                .diskCacheStrategy(StorageCacheStrategy.SOURCE)
                                .errorDrawable(errorDrawable == 0 ? null : AppCompatResources.getDrawable(context, errorDrawable))
                                .into(posterView);
                    } else if (fallbackDrawable != 0) {
                        posterView.setImageResource(fallbackDrawable);
                    }
                }
            });

            // The watched label is bound only when posters are shown, after the poster delegate is
            // installed.
            tileBinder.bindWatchedLabel(tileItem, holder.getTileView());

            if (tileItem.isBoxOnly() && tileItem.isAvailable()) {
                tileView.showWatchedLabel(mResourceDependencies.getValue().getRecordingResourceProvider().getBoxOnlyMessage());
            }
        }
    }

    /**
     * Builds a new HashSet of the items that are not pin-locked. For example, five items with two
     * locked give a set of three, and equal items collapse into one.
     */
    @Override
    public Collection<IDvrRecordingItem> calculateSelectableItems(Collection<IDvrRecordingItem> items) {
        Collection<IDvrRecordingItem> selectableItems = new HashSet<>();
        for (IDvrRecordingItem item : items) {
            if (!item.isPinLocked()) {
                selectableItems.add(item);
            }
        }
        return selectableItems;
    }

    @NonNull
    @Override
    public DiffUtil.Callback getDiffCallback(List<IDvrRecordingItem> oldItems, List<IDvrRecordingItem> newItems) {
        return new NdvrRecordingAdapterDiffUtils(oldItems, newItems);
    }

    /**
     * Looks up the tile, delete menu and swipe layout once at creation, so binding does not repeat
     * findViewById.
     */
    protected static class NdvrViewHolder extends AbstractTileAdapter.TileViewHolder<IDvrRecordingItem, INdvrRecordingTileView> {
        private final INdvrRecordingTileView tileView;
        private final View deleteView;
        private final SwipeLayout swipeLayout;

        NdvrViewHolder(View view) {
            super(view);
            tileView = view.findViewById(R.id.tile);
            deleteView = view.findViewById(R.id.swipeMenuView);
            // The swipe layout id comes from a different module's R class. If the inflated layout
            // has no such view the field is null, and bindData allows for that.
            swipeLayout = view.findViewById(com.ralrevex.orionandroid.remotecontrol.R.id.swipeLayout);
        }

        @Override
        public View getDeleteView() {
            return deleteView;
        }

        @NonNull
        @Override
        public INdvrRecordingTileView getTileView() {
            return tileView;
        }

        @Override
        public SwipeLayout getSwipeLayout() {
            return swipeLayout;
        }
    }


}
