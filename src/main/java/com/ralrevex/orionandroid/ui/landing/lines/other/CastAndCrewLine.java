/*
 * Shows cast and crew members as a row of photo tiles with names, and passes custom items to the
 * base line alongside them. The line has no backing model: its id is the class's simple name, taps
 * and show-all do nothing, and full mode is never offered. areContentsTheSame compares both the
 * item list and the custom item list, so a rebuilt line with equal lists counts as unchanged. The
 * row has a header and appears when it holds at least one person.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.castandcrew.IActorTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;
import com.ralrevex.orionandroid.viewmodel.custom.ICustomModel;
import com.ralrevex.orionandroid.viewmodel.titlecard.castcrew.ICastAndCrewModel;

import java.util.List;

public class CastAndCrewLine extends AbstractTilesLine<CastAndCrewLine.CastAndCrewTileHolder, ICastAndCrewModel.ICastAndCrewItem> {


    public CastAndCrewLine(@NonNull FragmentActivity fragmentActivity,
                           @Nullable final String title, final int titleVisibility,
                           @NonNull List<ICastAndCrewModel.ICastAndCrewItem> items,
                           @NonNull List<ICustomModel.ICustomItem> customItems) {
        // This five-argument base constructor also takes the custom items; the two other lines
        // here use the four-argument form.
        super(fragmentActivity, title, titleVisibility, items, customItems);
    }

    @NonNull
    @Override
    public CastAndCrewTileHolder getTileHolder(@NonNull ViewGroup parent) {
        return new CastAndCrewTileHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_cast_and_crew_line_item, parent, false));
    }

    @Override
    public String getId() {
        // Every instance returns "CastAndCrewLine", so such lines can't be told apart by id;
        // areContentsTheSame is what compares their contents.
        return CastAndCrewLine.class.getSimpleName();
    }

    @NonNull
    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isCanBePresented() {
        return !mItems.isEmpty();
    }

    @Override
    public boolean areContentsTheSame(final AbstractLine l) {
        if (l instanceof CastAndCrewLine) {
            final CastAndCrewLine castAndCrewLine = (CastAndCrewLine) l;
            // Two cast lines match only when both lists are equal element by element, which rests
            // on the item types' equals; a line of any other type is left to the base comparison.
            return this.mItems.equals(castAndCrewLine.mItems) && this.mCustomItems.equals(castAndCrewLine.mCustomItems);
        }
        return super.areContentsTheSame(l);
    }


    @Override
    public void bindTileItem(int position, CastAndCrewTileHolder holder, ICastAndCrewModel.ICastAndCrewItem item) {
        // The item argument is not used; a null lookup by position leaves the tile unbound.
        ICastAndCrewModel.ICastAndCrewItem actorItem = getItemByPosition(position);
        if (actorItem == null) {
            return;
        }
        IActorTileView tile = holder.tile;

        // The context comes from the poster view itself, not from getContext() as in the other
        // lines.
        Context context = tile.getPoster().getContext();


        // Loads the photo with the actor fallback drawable as placeholder and no animation, then
        // sets the name separately.
        ImageLoader.with(context)
                .url(actorItem.getPhoto())
                .placeholder(VectorHelper.getDrawable(context, R.drawable.ic_fallback_actors))
                .dontAnimate()
                .into(tile.getPoster());

        tile.setNameLine(actorItem.getName());
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    @Override
    protected void onItemClicked(int position, ICastAndCrewModel.ICastAndCrewItem item) {

    }

    @Override
    public void onShowAllClicked() {

    }

    /**
     * Holds the actor tile found by R.id.tile in the inflated item layout.
     */
    final class CastAndCrewTileHolder extends RecyclerView.ViewHolder {
        final IActorTileView tile;

        CastAndCrewTileHolder(View itemView) {
            super(itemView);
            this.tile = itemView.findViewById(R.id.tile);
        }
    }
}
