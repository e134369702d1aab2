/*
 * Shows one carousel line for an ASpotModel, with no header and no full mode. The line is
 * presentable only when the model is non-null. Its presenter inflates the carousel layout and, on
 * every bind, gives the carousel two fresh item actions plus the model. A promo item action tracks
 * the tap when it has a feed id and routes the item's target link through deep linking. A station
 * item action starts playback, asks the user to enable a hidden channel first, or opens a title
 * card when the user is logged out. Both actions hold the activity weakly and return early once it
 * is gone.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.carousel.CarouselView;
import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.dialog.ICustomAlertDialog;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.deeplink.DeepLinkingManager;
import com.ralrevex.orionandroid.deeplink.IBaseDeeplinkNavigatorSupport;
import com.ralrevex.orionandroid.extensions.common.IError;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.model.aspot.ASpotModel;
import com.ralrevex.orionandroid.model.channels.IChannelsModel;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.channels.ChannelsHandler;
import com.ralrevex.orionandroid.viewmodel.channels.ChannelsUpdateHandler;
import com.ralrevex.orionandroid.viewmodel.channels.DataSourceActions;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import app.media.model.TitleCardArguments;

import java.lang.ref.WeakReference;

import callbacks2.IndexedCallback;

public class ASpotLine extends AbstractLine {

    private final String feedId;
    private final ASpotModel aSpotModel;

    /**
     * The title passed to the superclass is empty, and categoryId is kept as feedId for the
     * carousel actions.
     */
    public ASpotLine(FragmentActivity activity, int landingModeIndex, String categoryId, ASpotModel model) {
        super(activity, "", landingModeIndex);
        this.feedId = categoryId;
        this.aSpotModel = model;
    }

    @Override
    public String getId() {
        // A constant, so every ASpotLine instance reports the same id.
        return ASpotLine.class.getSimpleName();
    }

    @Override
    public boolean isCanBePresented() {
        // Bind dereferences aSpotModel without a check and relies on a null model keeping the line
        // from being shown.
        return aSpotModel != null;
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isHaveHeader() {
        return false;
    }

    @Override
    public void onShowAllClicked() {
        //do nothing
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new ISwimmingLinePresenter() {
            @Override
            public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                return new ASpotViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_item_aspot_carousel, parent, false));
            }

            @Override
            public void onBindHolder(RecyclerView.ViewHolder holder, AbstractLine model) {
                ASpotViewHolder spotViewHolder = (ASpotViewHolder) holder;
                // The line's feedId fills the action's sectionIdentifier parameter, and the model
                // id fills its feedId parameter. Tracking in the action is therefore skipped
                // whenever the model id is null.
                spotViewHolder.carouselView.setSelsaLiaAction(new SelsaLiaAction(getFragmentActivity(), ASpotLine.this.feedId, aSpotModel.getId()));
                spotViewHolder.carouselView.setPromoAction(new PromoAction(getFragmentActivity(), ASpotLine.this.feedId, aSpotModel.getId()));
                // Called after both actions are set.
                spotViewHolder.carouselView.updateItems(aSpotModel);
            }
        };
    }

    final class ASpotViewHolder extends RecyclerView.ViewHolder {

        final CarouselView carouselView;

        ASpotViewHolder(View itemView) {
            super(itemView);
            carouselView = itemView.findViewById(R.id.view_carousel);
        }
    }

    /**
     * Handles taps on promo items by their target link.
     */
    static final class PromoAction extends ActivityAction<PromoCollectionModel.PromoItemModel> {

        private final String sectionIdentifier;
        private final String feedId;

        PromoAction(FragmentActivity activity, String sectionIdentifier, String feedId) {
            super(activity);
            this.sectionIdentifier = sectionIdentifier;
            this.feedId = feedId;
        }

        @Override
        public void execute(int location, PromoCollectionModel.PromoItemModel data) {
            FragmentActivity activity = activityRef.get();
            String targetLink = data.getTargetLink();
            // With an empty link or a collected activity, nothing is tracked and nothing is
            // navigated.
            if (StringUtil.isEmpty(targetLink) || activity == null) {
                return;
            }

            // Only the tracking step depends on feedId; navigation still happens when it is null.
            if (feedId != null) {
                PromotionTrackingBundle promotionTrackingBundle = PromotionTrackingBundle.builder()
                        .setSectionIdentifier(sectionIdentifier)
                        .setFeedId(feedId)
                        .setItemTargetUrl(data.getTargetLink())
                        .setItemType("most_watched")
                        .setItemPosition(location)
                        .build();
                ILgiTracker.Impl.get().trackPromotionOpen(promotionTrackingBundle);
            }

            // A bare intent that carries only the link as its data URI, so the tap reuses the
            // normal deep-link handling.
            final Intent intent = new Intent();
            intent.setData(Uri.parse(targetLink));
            // The activity must implement IBaseDeeplinkNavigatorSupport, or this cast throws
            // ClassCastException.
            DeepLinkingManager.handleDeepLinking(activity, intent, ((IBaseDeeplinkNavigatorSupport) activity).getDeeplinkNavigator());
        }
    }

    static final class SelsaLiaAction extends ActivityAction<PromoCollectionModel.SelsaLiaItemModel> {

        private final String sectionIdentifier;
        private final String feedId;

        SelsaLiaAction(FragmentActivity activity, String sectionIdentifier, String feedId) {
            super(activity);
            this.sectionIdentifier = sectionIdentifier;
            this.feedId = feedId;
        }

        /**
         * Builds player params with the station id and a fixed type, then hands them to
         * PlayerNavigator.
         */
        static void startPlayback(Activity activity, String stationId) {

            PlayerNavigator.startPlayback(activity, PlayerParams.builder()
                    .setId(stationId)
                    .setType(0)
                    .build());
        }

        /**
         * Shows a "settings not saving" alert with a single OK button, then reports a channel-save
         * error labelled "Settings".
         */
        static final class ErrorAlertHandler implements IError {

            private final FragmentActivity activity;
            private final IDialogManager dialogManager;

            ErrorAlertHandler(IDialogManager dialogManager, FragmentActivity activity) {
                this.dialogManager = dialogManager;
                this.activity = activity;
            }

            @Override
            public void onError(Throwable e) {
                ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
                dialog.setTitleText(R.string.SETTINGS_NOT_SAVING_HEADER);
                dialog.setMessage(R.string.SETTINGS_NOT_SAVING_BODY);
                dialog.setPositiveButton(R.string.BUTTON_OK, null);
                dialogManager.showAlertDialog(dialog);
                ILgiTracker.Impl.get().trackErrorChannelsSave("Settings");
            }
        }

        /**
         * Sends a promotion-open event for a station item. It does nothing when feedId is null.
         */
        final void trackPromotion(String stationId, String listingId, int position) {
            if (feedId != null) {
                PromotionTrackingBundle promotionTrackingBundle = PromotionTrackingBundle.builder()
                        .setSectionIdentifier(sectionIdentifier)
                        .setFeedId(feedId)
                        .setStationId(stationId)
                        .setListingId(listingId)
                        .setItemPosition(position)
                        .setItemType("most_watched")
                        .build();
                ILgiTracker.Impl.get().trackPromotionOpen(promotionTrackingBundle);
            }
        }

        @Override
        public void execute(final int location, PromoCollectionModel.SelsaLiaItemModel data) {
            FragmentActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            final String stationId = data.getStationId();
            final String listingId = data.getListingIdAsString();
            // Three outcomes: a logged-in user on a visible channel plays at once, a logged-in
            // user on a hidden channel gets the enable dialog, and a logged-out user gets the
            // title card.
            if (HorizonConfig.getInstance().isLoggedIn()) {
                if (data.isVisibleChannel()) {
                    trackPromotion(stationId, listingId, location);
                    startPlayback(activity, stationId);
                } else {
                    // The dialog offers Enable and Cancel; Cancel only closes it.
                    final IDialogManager dialogManager = IDialogManager.Impl.get();
                    ICustomAlertDialog dialog = dialogManager.getCustomAlertDialog(activity);
                    dialog.setTitleText(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_TITLE);
                    dialog.setMessage(R.string.CHANNEL_DISABLED_IN_CHANNEL_LINE_UP_BODY);
                    dialog.setPositiveButton(R.string.BUTTON_ENABLE_NOCAPS, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IChannelsModel.ChannelIds channelIds = new IChannelsModel.ChannelIds();
                            channelIds.addId(stationId);
                            // Adds this one station to the user's channels. Only on success are
                            // the dialogs cleared, the tap tracked, playback started and listeners
                            // told that channels changed, so a cancelled or failed enable is never
                            // tracked.
                            DataSourceActions.updateUserChannels(channelIds, new ChannelsUpdateHandler(true) {
                                @Override
                                public void onSuccess(IChannelsModel data) {
                                    dialogManager.clearDialogs();
                                    trackPromotion(stationId, listingId, location);
                                    startPlayback(activity, stationId);
                                    ChannelsHandler.dispatchChannelsChanged();
                                }
                            }, null, false);
                        }
                    });
                    dialog.setNegativeButton(R.string.BUTTON_CANCEL, null);
                    dialogManager.showAlertDialog(dialog);
                }
            } else {
                // Logged-out users get the title card for the listing and station instead of
                // playback. No tracking is sent on this path.
                TitleCardActivity.start(activity,
                        TitleCardArguments.builder()
                                .setListingId(listingId)
                                .setStationId(stationId)
                                .build());
            }
        }
    }

    /**
     * The activity is held through a weak reference so that the actions stored in the carousel do
     * not keep it alive. The carousel's tap on an item runs execute with its position. Subclasses must check the reference for null before use.
     */
    abstract static class ActivityAction<T> extends IndexedCallback<T> {

        /**
         * Read through get() on every execute; it is null once the activity has been collected.
         */
        final WeakReference<FragmentActivity> activityRef;

        ActivityAction(FragmentActivity fragmentActivity) {
            this.activityRef = new WeakReference<>(fragmentActivity);
        }

        @Override
        public void onItemChanged(int position, T item) {
            // The callback's item-changed event is what triggers the action, with the item's index
            // as the position.
            execute(position, item);
        }

        public abstract void execute(int position, T data);
    }
}
