package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel.ISavedItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;

import app.media.model.TitleCardArguments;

import java.util.Collection;

/**
 * The "saved_content" line: one poster tile per saved item (title, provider); a tap opens the
 * item's title card (as the current saved lane does for items that are not downloads).
 */
public class SavedContentLine extends AbstractTilesLine<SavedContentLine.SavedTileHolder, ISavedItem> {

    private final String nativeType;

    public SavedContentLine(FragmentActivity activity, String title, int orderPosition, Collection<ISavedItem> items, String nativeType) {
        super(activity, title, orderPosition, items);
        this.nativeType = nativeType;
    }

    @Override
    public String getId() {
        return nativeType;
    }

    @Override
    protected ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresented() {
        return !mItems.isEmpty();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    @Override
    public void onShowAllClicked() {
        // the saved items have their own page in My Videos
    }

    @Override
    public SavedTileHolder getTileHolder(ViewGroup parent) {
        return new SavedTileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void bindTileItem(int position, SavedTileHolder holder, ISavedItem item) {
        final ISavedItem savedItem = getItemByPosition(position);
        holder.tile.setFirstLine(savedItem.getTitle());
        holder.tile.setSecondLine(savedItem.getProviderTitle());
        holder.tile.viewPoster(savedItem.getImageUrlPortrait(), null);
    }

    @Override
    protected void onItemClicked(int position, ISavedItem item) {
        TitleCardActivity.start(getContext(), TitleCardArguments.builder()
                .setMediaGroupId(item.getMediaGroupId())
                .setMediaItemId(item.getMediaItemId())
                .setListingId(item.getListingId())
                .build());
    }

    static final class SavedTileHolder extends ViewHolder {
        final IBasicTileView tile;

        SavedTileHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
        }
    }
}
