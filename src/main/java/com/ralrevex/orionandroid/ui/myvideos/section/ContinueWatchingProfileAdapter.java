/*
 * Adapter for the profile continue-watching section. It reuses the saved-section holder with its
 * own layout but extends the generic tile adapter directly, so it sets swipe state itself and has
 * no per-section switch. bindData fills each tile from the model's image, title lines and watch
 * percent, then sets selection and hands the tile to the binder for edit-mode state. Posters load
 * lazily through a delegate that the tile calls with the url. The diff callback keys rows by
 * primary title.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.DiffUtil;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.callable.IRecyclerViewClickListener;

import com.daimajia.swipe.SwipeLayout;
import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.orionandroid.ui.landing.IEditMode;
import com.ralrevex.horizon.ui.landing.IEditModeFactory;
import com.ralrevex.horizon.ui.tiles.IPosterViewDelegate;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.ui.recycler.abstraction.ISelectionListener;
import com.ralrevex.orionandroid.ui.recycler.adapters.AbstractTileAdapter;
import com.ralrevex.orionandroid.viewmodel.tile.ITileImage;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.IVPContinueWatchingModel;
import com.ralrevex.orionandroid.viewmodel.ralritec.continuewatching.MoreDetailsParams;

import java.util.List;

public class ContinueWatchingProfileAdapter extends AbstractTileAdapter<IVPContinueWatchingModel, AbstractSavedSectionTileAdapter.SavedSectionViewHolder<IVPContinueWatchingModel>> {

    ContinueWatchingProfileAdapter(IEditModeFactory<IVPContinueWatchingModel> factory, IRecyclerViewClickListener<IVPContinueWatchingModel> clickListener, ISelectionListener<IVPContinueWatchingModel> selectionListener) {
        super(factory, clickListener, selectionListener);
    }

    @Override
    public AbstractSavedSectionTileAdapter.SavedSectionViewHolder<IVPContinueWatchingModel> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder looks up views by the saved-section ids, so this layout must carry those ids
        // for the holder's getters to return views rather than null.
        return new AbstractSavedSectionTileAdapter.SavedSectionViewHolder<>(getLayoutInflater(parent.getContext()).inflate(R.layout.adapter_item_profile_continue_watching_section, parent, false));
    }

    @Override
    protected void bindData(AbstractSavedSectionTileAdapter.SavedSectionViewHolder<IVPContinueWatchingModel> holder, int position) {
        super.bindData(holder, position);
        // Read at the holder's current adapter position; the edit mode decides whether the row may
        // be swiped.
        final IVPContinueWatchingModel assetItem = getAssets().get(holder.getAdapterPosition());
        final IEditMode mode = getItemEditMode(assetItem);
        final SwipeLayout swipeLayout = holder.getSwipeLayout();
        // edit mode type 1: swiping is disabled
        if (mode.getEditModeType() == 1) {
            if (swipeLayout != null) {
                swipeLayout.setSwipeEnabled(false);
            }
        } else if (swipeLayout != null) {
            swipeLayout.setSwipeEnabled(true);
        }
        IBasicTileView tileView = holder.getTileView();
        final ITileImage image = assetItem.getImage();
        // With no image the poster call is skipped, and this bind leaves the tile's poster
        // untouched.
        if (image != null) {
            tileView.viewPoster(image.getUrl(), new IPosterViewDelegate() {
                @Override
                public void display(@Nullable String url, @NonNull ImageView imageView) {
                    // The context comes from the holder's view at the moment the tile asks for
                    // display, not when bindData runs.
                    Context context = holder.itemView.getContext();
                    // An empty url still goes to the loader, with a color resource as error
                    // drawable and a color transformation, and the image mode is not consulted.
                    if (StringUtil.isEmpty(url)) {
                        ImageLoader.with(context).
                                url(url).
                                diskCacheStrategy(StorageCacheStrategy.SOURCE).
                                crossFade().
                                errorDrawable(ContextCompat.getDrawable(context, R.color.MoonlightOpacity10)).
                                colorTransformation(ContextCompat.getColor(context, R.color.MoonlightOpacity10)).
                                into(imageView);
                    } else {
                        // Mode 0 loads in color with the provider stub on error. Mode 1 loads with
                        // a gray transformation and the on-demand fallback on error. Any other
                        // mode loads nothing into the view.
                        switch (image.getImageMode()) {
                            case 0:
                                ImageLoader.with(context).
                                        url(url).
                                        diskCacheStrategy(StorageCacheStrategy.SOURCE).
                                        crossFade().
                                        errorDrawable(ContextCompat.getDrawable(context, R.drawable.ic_provider_stub)).
                                        into(imageView);
                                break;
                            case 1:
                                ImageLoader.with(context).
                                        url(url).
                                        crossFade().
                                        diskCacheStrategy(StorageCacheStrategy.SOURCE).
                                        errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand)).
                                        grayTransformation().
                                        into(imageView);
                                break;
                            default:
                                break;
                        }
                    }
                }
            });
        }

        final ITileTextLine primaryTitle = assetItem.getPrimaryTitle();
        // A missing primary title clears the first line; otherwise its text and expandable flag
        // are shown.
        if (primaryTitle != null) {
            tileView.setFirstLine(primaryTitle.getText(), null, primaryTitle.isExpandable());
        } else {
            tileView.setFirstLine(null);
        }
        final ITileTextLine secondaryTitle = assetItem.getSecondaryTitle();
        if (secondaryTitle != null) {
            // Color 0 uses the normal second line and 1 the contrast style; any other value sets
            // no second-line text.
            switch (secondaryTitle.getColor()) {
                case 0:
                    tileView.setSecondLine(secondaryTitle.getText());
                    break;
                case 1:
                    tileView.setSecondLineContrast(secondaryTitle.getText());
                    break;
                default:
                    break;
            }
            // An icon value of 0 means no icon and hides it; otherwise the drawable is resolved
            // with the context from ContextHolder and shown with an empty description.
            if (secondaryTitle.getIcon() != 0) {
                tileView.showIcon(AppCompatResources.getDrawable(ContextHolder.get(), secondaryTitle.getIcon()), "");
            } else {
                tileView.hideIcon();
            }
        } else {
            // Only the second line is cleared here; the icon is left as it was.
            tileView.setSecondLine(null);
        }
        final int watchPercent = assetItem.getWatchPercent();
        // Watched takes priority over the percent. A watched item at 40 percent shows 100, an
        // unwatched one at 40 shows 40, and 0 or less hides the bar.
        if (assetItem.isWatched()) {
            tileView.setWatchProgress(100);
        } else if (watchPercent > 0) {
            tileView.setWatchProgress(watchPercent);
        } else {
            tileView.hideWatchProgress();
        }
        tileView.setSelected(isSelected(assetItem));

        // Runs last, so the binder applies edit-mode state to a tile whose content and selection
        // are already bound.
        getTileBinder().bindEditTile(tileView, getItemEditMode(assetItem));
    }

    @NonNull
    @Override
    public DiffUtil.Callback getDiffCallback(List<IVPContinueWatchingModel> oldList, List<IVPContinueWatchingModel> newList) {
        return new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Identity is the primary title, compared null-safely, so two entries with equal
                // titles count as the same row and two untitled entries match each other.
                return ObjectsCompat.equals(oldList.get(oldItemPosition).getPrimaryTitle(), newList.get(newItemPosition).getPrimaryTitle());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                IVPContinueWatchingModel oldItem = oldList.get(oldItemPosition);
                IVPContinueWatchingModel newItem = newList.get(newItemPosition);

                // getMoreDetailsParams must be non-null on the old item, since equals is called on
                // it below.
                MoreDetailsParams oldParams = oldItem.getMoreDetailsParams();
                MoreDetailsParams newParams = newItem.getMoreDetailsParams();

                // Contents match only when the watch percent and the more-details parameters are
                // both equal; titles and images are not compared.
                if (oldItem.getWatchPercent() != newItem.getWatchPercent()) {
                    return false;
                }
                if (!oldParams.equals(newParams)) {
                    return false;
                }
                return true;
            }
        };
    }
}
