/*
 * Shows a floating copy of a zapping program tile over its anchor tile in the activity's content
 * container, filling its synopsis and metadata from the anchor. attach must run before
 * showDetails, because it sets the anchor, the delegate, the model and the root container. Details
 * count as shown while detailsProgramTile is non-null. hideDetails clears that field and collapses
 * the synopsis view, and the expansion listener in FloatProgramTile$1$1 later removes detailsView
 * and notifies the listeners. Synopsis listeners are kept in a HashSet, so adding an equal
 * listener again has no further effect.
 */
package com.ralrevex.horizon.ui.player.channelstrip;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.horizon.ui.base.HznHoverSeekBar;
import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataBuilder;
import com.ralrevex.horizon.ui.primarymetadata.PrimaryMetadataView;
import com.ralrevex.orionandroid.extensions.CoordinatesKt;
import com.ralrevex.orionandroid.extensions.ViewKt;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.recording.ndvr.RecordingState;
import com.ralrevex.orionandroid.viewmodel.watchtv.IProgrammeTile;
import com.ralrevex.orionandroid.viewmodel.watchtv.IStreamModel;

import java.util.Collection;
import java.util.HashSet;

import org.jetbrains.annotations.NotNull;

public class FloatProgramTile implements IFloatProgramTile {
    private ZappingProgramTileView.IProgramActionsDelegate actionsDelegate;
    private ITitleCardDetailsModel titleCardModel;
    /**
     * These fields are package-private so the listener classes in this package can read and change
     * them.
     */
    ZappingProgramTileView anchorProgramTile;
    ZappingProgramTileView detailsProgramTile;
    View detailsView;
    ViewGroup rootContainer;
    /**
     * Starts true. It becomes false on expansion state 2 and true again whenever the floating view
     * is removed through a click or state 0.
     */
    boolean synopsisCollapsed = true;
    private IProgrammeTile programmeTile;
    final Collection<ZappingProgramTileView.IProgramSynopsisListener> synopsisListeners = new HashSet();

    @Override
    public void attach(Activity activity, ZappingProgramTileView anchorProgramTile, ZappingProgramTileView.IProgramActionsDelegate delegate, ZappingProgramTileView.IProgramSynopsisListener synopsisListener, IProgrammeTile programmeTile, ITitleCardDetailsModel model) {
        this.anchorProgramTile = anchorProgramTile;
        this.actionsDelegate = delegate;
        this.synopsisListeners.add(synopsisListener);
        this.programmeTile = programmeTile;
        // Computed before the model is replaced. It triggers a redraw only when a different
        // non-null model arrives while the details tile is set; the same model or null gives no
        // redraw.
        boolean needUpdate = model != null && !model.equals(this.titleCardModel) && this.detailsProgramTile != null;
        this.titleCardModel = model;
        this.rootContainer = (ViewGroup)activity.getWindow().getDecorView().findViewById(R.id.content);
        if(needUpdate) {
            this.showDetails();
        }
    }

    @Override
    public void detach() {
        // Removes the floating view without notifying listeners or changing synopsisCollapsed.
        if(this.detailsView != null) {
            this.rootContainer.removeView(this.detailsView);
            this.detailsView = null;
        }
    }

    @Override
    public void showDetails() {
        Point point = CoordinatesKt.getLocationOnScreen(this.anchorProgramTile);
        int x = point.x;
        int y = point.y;
        boolean isNewItem = false;
        // An existing detailsView is reused. isNewItem is true only when a fresh view is inflated
        // and the root holds no zapping_program_tile yet. It guards sizing and adding to the root,
        // so a reused view is not added twice.
        if(this.detailsView == null) {
            isNewItem = this.rootContainer.findViewById(R.id.zapping_program_tile) == null;
            this.detailsView = View.inflate(this.anchorProgramTile.getContext(), R.layout.view_zapping_details_program_tile, null);
        }

        this.detailsProgramTile = this.detailsView.findViewById(R.id.zapping_program_tile);
        this.detailsProgramTile.setProgrammeTile(this.anchorProgramTile.getProgramTile());
        this.detailsProgramTile.setSeekBarProgressListener(this.anchorProgramTile.getSeekBarProgressListener());
        this.detailsProgramTile.setLiveStreamModel(this.anchorProgramTile.getLiveStreamModel());
        this.detailsProgramTile.setupActions();
        this.detailsProgramTile.initProgramActionMenu(this.titleCardModel, this.actionsDelegate);
        this.detailsProgramTile.setProgramDetails(this.titleCardModel, null, false);
        if(isNewItem) {
            // place the floating tile exactly over the anchor tile
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.detailsProgramTile.getLayoutParams();
            params.width= this.anchorProgramTile.getWidth();
            params.leftMargin = x;
            int popupHeight = this.anchorProgramTile.getHeight();
            // The bottom margin lines up the floating tile's bottom edge with the anchor's, using
            // screen y and the root height. Example: root 1080, y 900, anchor height 120 gives
            // 1080 - 900 - 120 = 60.
            int popupY = this.rootContainer.getHeight() - y - popupHeight;
            params.bottomMargin = popupY;
            this.detailsProgramTile.setMinimumHeight(popupHeight);
            this.detailsProgramTile.setLayoutParams(params);
        }

        View fakeSynopsis = this.detailsView.findViewById(R.id.fake_synopsys);
        TextView name = fakeSynopsis.findViewById(R.id.synopsis_text);
        PrimaryMetadataView metadata = fakeSynopsis.findViewById(R.id.synopsis_primary_metadata);
        PrimaryMetadataBuilder builder = metadata.getBuilder();
        PrimaryMetadataBuilder builderTile = this.anchorProgramTile.getSynopsisMetadataBuilder();
        if(builderTile != null) {
            // Resets the recording status on the anchor's own builder before copying it. The
            // second fill below uses the same builder, so it also carries the reset status.
            builderTile.setNdvrRecordingStatus(RecordingState.UNDEFINED, 8);
            builderTile.fill(builder);
        }

        builder.build();
        if(isNewItem) {
            ViewGroup.LayoutParams params = name.getLayoutParams();
            params.width = this.anchorProgramTile.getWidth();
            name.setLayoutParams(params);
        }

        name.setText(this.anchorProgramTile.getSynopsis());
        if(isNewItem) {
            // -1 is MATCH_PARENT, so the overlay covers the whole root, and its click listener
            // catches taps outside the tile.
            this.rootContainer.addView(this.detailsView, new FrameLayout.LayoutParams(-1, -1));
            this.detailsView.setOnClickListener(this.createHideClickListener());
        }

        builder = this.detailsProgramTile.getSynopsisMetadataBuilder();
        builderTile = this.anchorProgramTile.getSynopsisMetadataBuilder();
        if(builderTile != null) {
            builderTile.fill(builder);
        }
        builder.build();
        // Defers the rest of the work, with isNewItem, to FloatProgramTile$1 until fakeSynopsis
        // has been measured.
        ViewKt.afterMeasured(fakeSynopsis, new FloatProgramTile$1(FloatProgramTile.this, isNewItem));
    }

    @NotNull
    final View.OnClickListener createHideClickListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // hideDetails returns false when no details tile is set. No synopsis collapse
                // starts then, so the view is removed and the anchor restored here instead.
                if(!FloatProgramTile.this.hideDetails()) {
                    UiUtil.setVisibility(FloatProgramTile.this.anchorProgramTile, 0);
                    FloatProgramTile.this.rootContainer.removeView(FloatProgramTile.this.detailsView);
                    FloatProgramTile.this.detailsView = null;
                    FloatProgramTile.this.synopsisCollapsed = true;
                }

            }
        };
    }

    @Override
    public boolean hideDetails() {
        if(this.detailsProgramTile != null) {
            PlayerBarSynopsisView barSynopsisView = this.detailsProgramTile.getSynopsisView();
            if(barSynopsisView != null) {
                barSynopsisView.collapse(true);
            }

            // Clearing this makes isShowDetails false at once, while detailsView stays attached
            // until expansion state 0 or detach.
            this.detailsProgramTile = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showOrHideDetails() {
        if(this.detailsProgramTile == null) {
            this.showDetails();
        } else {
            this.hideDetails();
        }

    }

    @Override
    public boolean isShowDetails() {
        return this.detailsProgramTile != null;
    }

    @Override
    public boolean isSynopsisViewCollapsed() {
        return this.synopsisCollapsed;
    }

    @Override
    public boolean isTheSame(ITitleCardDetailsModel model) {
        // True only when the model's listing id string equals the current programme tile's id. A
        // null model or a null id gives false.
        return model != null && model.getListingIdAsString() != null?model.getListingIdAsString().equals(this.programmeTile.getId()):false;
    }

    @Override
    public void setLiveStreamModel(IStreamModel streamModel) {
        // Sends the model to whichever tile is in use: the floating copy while details are shown,
        // otherwise the anchor if one is attached.
        if(this.isShowDetails()) {
            this.detailsProgramTile.setLiveStreamModelInternal(streamModel);
        } else if(this.anchorProgramTile != null) {
            this.anchorProgramTile.setLiveStreamModelInternal(streamModel);
        }

    }

    @Override
    public HznHoverSeekBar getSeekBar() {
        if(this.isShowDetails()) {
            return this.detailsProgramTile.getSeekBarInternal();
        } else {
            // Returns null before attach has set an anchor.
            return this.anchorProgramTile != null?this.anchorProgramTile.getSeekBarInternal():null;
        }
    }

    @Override
    public void addSynopsisListener(ZappingProgramTileView.IProgramSynopsisListener listener) {
        this.synopsisListeners.add(listener);
    }
}
