/*
 * A line of live TV items with a header, presentable only when it has items and never in full
 * mode. Binding fills each tile with title, time range, watch progress, a third-party icon for
 * items streamed by an external app, a replay icon when replay is allowed, the live image and
 * channel logo. The tile at adapter position 0 is remembered for a coachmark, which is shown at
 * once only while the menu is closed. A click plays the station for a logged-in user on an enabled
 * channel, shows an error dialog for a disabled one, and for a logged-out user tracks a promotion
 * open and opens the title card.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import by.eltafen.android.xcore.dialogManager.ICustomAlertDialog;

import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.permission.cq.IPermissionManager;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.tracking.params.impl.PromotionTrackingParams;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.dialogs.IDialogManager;
import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.LinePresenter;
import com.ralrevex.orionandroid.viewmodel.curentlymostwatched.ICurrentlySelsaLiaModel;
import com.ralrevex.orionandroid.viewmodel.pelvezo.ILiveTvItem;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import app.media.model.TitleCardArguments;

import java.lang.ref.WeakReference;
import java.util.List;
import com.ralrevex.orionandroid.permission.cq.IPermissionManager$Impl;

public class SelsaLiaLine extends AbstractLine<SelsaLiaViewHolder, ICurrentlySelsaLiaModel.ICurrentlySelsaLiaItem> {

    /**
     * Passed to the coachmark manager as the id of this line's coachmark.
     */
    private final String coachmarkId;
    private final String replayLabel;
    private final Drawable replayIcon;

    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak, so a remembered tile view that leaves the screen can still be garbage collected; get()
     * may then return null.
     */
    private WeakReference<View> coachmarkView;

    public SelsaLiaLine(final FragmentActivity fragmentActivity, final String title, final int position,
                           final List<ICurrentlySelsaLiaModel.ICurrentlySelsaLiaItem> items,
                           final String coachmarkId) {
        super(fragmentActivity, title, position, items);

        // Label and icon are resolved once per line and shared by all its tiles.
        replayLabel = fragmentActivity.getString(R.string.tvod_replay_action_text);
        replayIcon = AppCompatDrawableManager.get().getDrawable(fragmentActivity, R.drawable.ic_tile_replay);
        this.coachmarkId = coachmarkId;
    }

    @Override
    public void bindTileItem(final int position, final SelsaLiaViewHolder holder) {
        final ICurrentlySelsaLiaModel.ICurrentlySelsaLiaItem item = getItemByPosition(position);
        // For a null item nothing is set, so the holder keeps what it showed before.
        if (item != null) {
            holder.tileView.setWillNotDrawTile(false);
            holder.tileView.setFirstLine(item.getTitle());
            // Joins the two time strings, for example "20:00 - 21:30".
            holder.tileView.setSecondLine(String.format("%s - %s", item.getStartTimeAsString(), item.getEndTimeAsString()));
            holder.tileView.setWatchProgressInterval(item.getStartTime(), item.getEndTime());

            // The icon needs all three: external streaming, a stream URL and an app name; in that
            // case the live image is set with no stream image, only the channel logo.
            if (item.isStreamedViaExternalApp() && item.getExternalAppStreamUrlString() != null && item.getExternalAppNameString() != null) {
                holder.tileView.showThirdPartyIcon();
                holder.tileView.viewLiveImage(null, item.getChannelLogo());
            } else {
                holder.tileView.hideThirdPartyIcon();
            }

            // Replay items show the icon only when the "replay" permission is held.
            if (item.isReplay() && IPermissionManager$Impl.get().hasPermissions("replay")) {
                holder.tileView.showIcon(replayIcon, replayLabel);
            } else {
                holder.tileView.hideIcon();
            }

            // For non-adult items this is the exact opposite of the external-app test above, so
            // each non-adult item gets one viewLiveImage call; adult items get none.
            if (!item.isAdult() && (!item.isStreamedViaExternalApp() || item.getExternalAppNameString() == null || item.getExternalAppStreamUrlString() == null)) {
                holder.tileView.viewLiveImage(item.getStreamImageSmall(), item.getChannelLogo());
            }
            // A new ChannelLogoListener bound to this line is made for every bind.
            holder.tileView.viewChannelLogo(item.getChannelLogo(), item.getStationTitle(), new ChannelLogoListener(this));

            holder.itemView.setTag(item);

            // Uses the adapter position, not the bound position, and only when the context is a
            // BaseMenuActivity whose menu state can be asked.
            if (holder.getAdapterPosition() == 0 && mContext instanceof BaseMenuActivity) {
                if (((BaseMenuActivity) mContext).isMenuClosed()) {
                    // With the menu closed, the coachmark goes on this tile, which is also
                    // remembered. With the menu open, this tile is only remembered for later.
                    coachmarkView = new WeakReference<>(holder.itemView);
                    ICoachmarkManager.Impl.get().show(coachmarkView.get(), CoachmarkType.HOME_CURRENTLY_MOST_WATCHED, coachmarkId, new PresentationOptions(2));
                } else {
                    coachmarkView = new WeakReference<>(holder.itemView);
                }
            }
        }
    }

    @Override
    public SelsaLiaViewHolder getTileHolder(final ViewGroup parent) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.image_tile_favorite, parent, false);
        return new SelsaLiaViewHolder(this, view);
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
        // NOOP
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new LinePresenter();
    }

    /**
     * Starts the player for the item's station id.
     */
    final void playStation(final ILiveTvItem item) {
        PlayerActivity.start(mContext,
                PlayerParams.builder()
                        .setId(item.getStationId())
                        .setType(0)
                        .build());
    }

    final void openTitleCard(final int position, final ILiveTvItem item) {
        // Section comes from the last category on the current page, the feed id is the item title,
        // and the item position is the tile position.
        PromotionTrackingParams trackingParams = PromotionTrackingParams.builder()
                .setSectionIdentifier(CurrentPage.get().getLastCategory())
                .setFeedId(item.getTitle())
                .setStationId(item.getStationId())
                .setListingId(item.getListingIdAsString())
                .setItemPosition(position)
                .build();
        // Tracked before the title card starts, so the open is recorded even if the start fails.
        ILgiTracker.Impl.get().trackPromotionOpen(trackingParams);
        TitleCardActivity.start(mContext,
                TitleCardArguments.builder()
                        .setListingId(item.getListingIdAsString())
                        .build());
    }

    @Override
    protected void onItemClicked(int position, final ICurrentlySelsaLiaModel.ICurrentlySelsaLiaItem item) {
        // Logged-out users always get the title card, even for an enabled channel.
        if (HorizonConfig.getInstance().isLoggedIn()) {
            if (item.isChannelEnabled()) {
                playStation(item);
            } else {
                // Uses a dialog manager tied to the context when there is one, else the default
                // manager.
                IDialogManager dialogManager = mContext != null 
                        ? IDialogManager.Impl.get(mContext)
                        : IDialogManager.Impl.get();
                final ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(mContext);
                dialog.setTitleText(R.string.ERROR);
                dialog.setMessage(R.string.CHANNEL_NOT_AVAILABLE);
                // The positive listener gets the item, manager and position, the negative one gets
                // the manager and this dialog.
                dialog.setPositiveButton(R.string.OK, new ReplayDialogListener(this, item, dialogManager, position));
                dialog.setNegativeButton(R.string.CANCEL, new NegativeDialogListener(this, dialogManager, dialog));
                dialogManager.showAlertDialog(dialog);
            }
        } else {
            openTitleCard(position, item);
        }
    }
}
