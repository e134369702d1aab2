/*
 * Shows a promotional carousel lane built from one ASpotModel and turns taps on its items into
 * actions. The lane's state adapter creates a single carousel holder and gives the carousel two
 * callbacks on each bind. SelsaLiaLine handles channel items: it checks purchase, visibility,
 * station video and companion connection, then plays, casts, opens a title card or shows a dialog.
 * PromoItemLine handles promo items: it reports the tap and follows the item's deep link. Both
 * callbacks hold the activity weakly and do nothing once it has been collected.
 */
package app.promo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.carousel.CarouselView;
import com.ralrevex.orionandroid.model.aspot.ASpotModel;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.promo.PromoCollectionModel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.lang.ref.WeakReference;

import app.state.StatefulAdapter;
import callbacks2.ErrorHandler;
import callbacks2.IndexedCallback;
import app.companion.model.CompanionController;
import app.deeplink2.DeepLinkRouter;
import ui.dialog.DialogController;
import app.dialog4.DialogContent;
import app.dialog.DialogFactory;
import app.dialog.ModalDialog;
import app.fragment.ops.HostActivity;
import androidx.fragment.app.DialogFragment;
import di.inject.DependencyResolver;
import app.lanes.LaneItem;
import functional.Lazy;
import app.media.model.TitleCardArguments;
import playback.PlayerParams;
import app.playback.PlaybackStarter;
import launcher.PlayerProvider;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.tracking.TrackingReporter;
import app.tracking4.PromotionTrackingBundle;
import app.remote3.TvPushCallback;
import app.util.text.StringHelper;

public class AspotLine extends LaneItem {
   /**
    * Lazy handles; most are resolved by getValue on every carousel bind, while PromoItemLine
    * receives the event tracker still lazy.
    */
   public final Lazy<AccountCapabilities> accountCapabilities;
   public final Lazy<DeepLinkRouter> deepLinkRouter;
   public final Lazy<DialogController> dialogController;
   public final Lazy<CompanionController> companionController = DependencyResolver.inject(
      CompanionController.class, null, null, 6
   );
   public final Lazy<TvPushCallback> tvPushCallback = DependencyResolver.inject(TvPushCallback.class, null, null, 6);
   public final Lazy<SettingsStore> settingsStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);
   /**
    * Feed id that both callbacks put into their tracking bundles.
    */
   public final String feedId;
   /**
    * The model's id becomes the carousel id and section id in every report from this lane.
    */
   public final ASpotModel model;

   /**
    * Builds the state adapter for this lane: one holder type, bound with new callbacks each time,
    * and no state of its own to save.
    */
   @Override
   public StatefulAdapter createState() {
      StatefulAdapter statefulAdapter = new StatefulAdapter() {
         @Override
         public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new CarouselViewHolder(StringHelper.inflateView(parent, R.layout.adapter_item_aspot_carousel, parent, false));
         }

         @Override
         public void onBindViewHolder(RecyclerView.ViewHolder holder, LaneItem line) {
            CarouselViewHolder carouselHolder = (CarouselViewHolder)holder;
            // New callbacks are built on every bind; each holds the host weakly and the services
            // resolved at this moment.
            carouselHolder.carousel.setSelsaLiaAction(new SelsaLiaLine(AspotLine.this.host, AspotLine.this.dialogController.getValue(), AspotLine.this.accountCapabilities.getValue(), AspotLine.this.companionController.getValue(), AspotLine.this.settingsStore.getValue(), AspotLine.this.eventTracker.getValue(), AspotLine.this.tvPushCallback.getValue(), AspotLine.this.feedId, AspotLine.this.model.getId()));
            carouselHolder.carousel.setPromoAction(new PromoItemLine(AspotLine.this.host, AspotLine.this.eventTracker, AspotLine.this.deepLinkRouter.getValue(), AspotLine.this.feedId, AspotLine.this.model.getId()));
            // The carousel takes the actions above only when a promo collection exists; it
            // auto-scrolls only with more than one.
            carouselHolder.carousel.updateItems(AspotLine.this.model);
         }

         // This adapter itself saves and restores nothing.
         @Override
         public void onRestoreState(Bundle bundle, String tag) {
         }

         @Override
         public void onSaveState(Bundle bundle, String tag) {
         }
      };
      return statefulAdapter;
   }

   /**
    * The lane is focusable only when a model was supplied.
    */
   @Override
   public boolean isFocusable() {
      return this.model != null;
   }

   // The carousel has no show-all row and nothing to bind outside its adapter.
   @Override
   public boolean isExpandable() {
      return false;
   }

   @Override
   public boolean isSelectable() {
      return false;
   }

   @Override
   public void bind() {
   }

   /**
    * Every AspotLine returns the same id, the class's simple name.
    */
   @Override
   public String getId() {
      return AspotLine.class.getSimpleName();
   }

   /**
    * The lane id passed to the superclass is empty; getId supplies the identity instead.
    */
   public AspotLine(HostActivity host, int index, String feedId, ASpotModel model) {
      super(host, "", index);
      this.accountCapabilities = DependencyResolver.inject(AccountCapabilities.class, null, null, 6);
      this.deepLinkRouter = DependencyResolver.inject(DeepLinkRouter.class, null, null, 6);
      this.dialogController = DependencyResolver.inject(DialogController.class, null, null, 6);
      this.feedId = feedId;
      this.model = model;
   }

   /**
    * Base for the carousel callbacks. It holds the activity through a WeakReference, so a callback
    * does not keep the activity reachable, and both handlers stop once get() returns null.
    */
   public abstract static class WeakContextHolder<T> extends IndexedCallback<T> {
      public final WeakReference<HostActivity> contextRef;

      public WeakContextHolder(HostActivity host) {
         this.contextRef = new WeakReference<>(host);
      }
   }

   /**
    * Holder for the single carousel row; the carousel view is looked up once, here.
    */
   public class CarouselViewHolder extends RecyclerView.ViewHolder {
      public final CarouselView carousel;

      public CarouselViewHolder(View itemView) {
         super(itemView);
         this.carousel = (CarouselView)itemView.findViewById(R.id.view_carousel);
      }
   }

   /**
    * Callback for channel items in the carousel; it chooses between playback, casting, a title
    * card or a dialog from the session's purchase state and the item's flags.
    */
   public static class SelsaLiaLine extends WeakContextHolder<PromoCollectionModel.SelsaLiaItemModel> {
      public AccountCapabilities channelsProvider;
      public final TvPushCallback settingsStore;
      public final CompanionController userProfile;
      public final DialogController dialogShower;
      public final SettingsStore analyticsTracker;
      public final TrackingReporter eventTracker;
      public final String feedId;
      public final String carouselId;

      public SelsaLiaLine(HostActivity host, DialogController dialogController, AccountCapabilities channelsProvider, CompanionController userProfile, SettingsStore analyticsTracker, TrackingReporter eventTracker, TvPushCallback settingsStore, String feedId, String carouselId) {
         super(host);
         this.channelsProvider = channelsProvider;
         this.userProfile = userProfile;
         this.analyticsTracker = analyticsTracker;
         this.eventTracker = eventTracker;
         this.dialogShower = dialogController;
         this.settingsStore = settingsStore;
         this.feedId = feedId;
         this.carouselId = carouselId;
      }

      /**
       * Builds a playback request for one station with the account's playback asset type; the
       * boolean argument is fixed at false and the last argument at 0.
       */
      public final PlayerParams buildStationRequest(String stationId) {
         return new PlayerParams(this.channelsProvider.getPlaybackAssetType(), false, new ItemDescription(new StationDescription(stationId)), 0);
      }

      /**
       * If the host is gone, nothing happens. Without a purchase, a title card opens. With a
       * purchase, a visible channel with no station video is cast when the companion is connected,
       * and a connection error dialog shows otherwise. A visible channel with video plays through
       * startPlaybackWithDefaults, and a hidden channel gets the channel-disabled dialog. Example:
       * purchased, visible, video present gives startPlaybackWithDefaults.
       */
      @Override
      public void onItemChanged(int position, PromoCollectionModel.SelsaLiaItemModel item) {
         PromoCollectionModel.SelsaLiaItemModel selsaLiaItem = item;
         HostActivity host = this.contextRef.get();
         if (host != null) {
            String stationId = selsaLiaItem.getStationId();
            String listingId = selsaLiaItem.getListingIdAsString();
            boolean noStationVideo;
            // A null station video is what sends a visible channel to the cast path.
            if (selsaLiaItem.getStationVideo() == null) {
               noStationVideo = true;
            } else {
               noStationVideo = false;
            }

            if (SessionState.getInstance().isPurchased()) {
               if (noStationVideo && selsaLiaItem.isVisibleChannel()) {
                  // Tracking is reported only when a cast is started, not when the error dialog is
                  // shown.
                  if (this.userProfile.isConnected()) {
                     this.reportSelsaLia(stationId, listingId, position);
                     PlaybackStarter.Companion.castPlayback(
                        host, this.buildStationRequest(stationId), this.userProfile
                     );
                  } else {
                     String message = host.getString(R.string.PUSH_TO_TV_ACTION_CONNECTION_ERROR);
                     String okLabel = host.getString(R.string.BUTTON_OK);
                     // The same tag string is given to the dialog content and to showIfNotShown.
                     ModalDialog dialog = ModalDialog.newInstance(new DialogContent("", message, okLabel, null, null, "PUSH_TO_TV_ACTION_CONNECTION_ERROR_DIALOG", 16));
                     // All four listeners are set to null, so the dialog runs no callback of this
                     // class.
                     dialog.primaryListener = null;
                     dialog.secondaryListener = null;
                     dialog.dismissListener2 = null;
                     dialog.cancelListener2 = null;
                     this.dialogShower.showIfNotShown("PUSH_TO_TV_ACTION_CONNECTION_ERROR_DIALOG", host.getHostFragmentManager(), dialog);
                  }
               } else if (selsaLiaItem.isVisibleChannel()) {
                  this.reportSelsaLia(stationId, listingId, position);
                  PlaybackStarter.startPlaybackWithDefaults(host, this.buildStationRequest(stationId), this.userProfile, this.dialogShower, this.analyticsTracker);
               } else {
                  // The dialog gets a SelsaLiaClickListener that reports, calls
                  // settingsStore.onResult and starts playback for the same station, listing and
                  // position.
                  DialogFragment dialog = new DialogFactory().createChannelDisabledDialog(host, new SelsaLiaClickListener(this, stationId, host, listingId, position));
                  this.dialogShower.showIfNotShown("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", host.getHostFragmentManager(), dialog);
               }
            } else {
               // Without a purchase no playback is tried; the title card arguments get the listing
               // id through withTitleField and the station id through withProgramTitle.
               TitleCardActivity.start(host, RecordingUtils.withProgramTitle(RecordingUtils.withTitleField(new TitleCardArguments(), listingId), stationId));
            }
         }
      }

      /**
       * Sends a promotion tracking bundle tagged "most_watched" with the feed id, carousel id,
       * position and station id, and the caller's listing id in the asset slot; nothing is sent
       * when the carousel id is null.
       */
      public final void reportSelsaLia(String stationId, String assetId, int position) {
         String carouselId = this.carouselId;
         if (carouselId != null) {
            PromotionTrackingBundle bundle = new PromotionTrackingBundle(this.feedId, carouselId, position, null, null, null, stationId, null, assetId, "most_watched");
            this.eventTracker.reportVideoQuality(bundle);
         }
      }

      /**
       * Error path for the settingsStore.onResult call made in SelsaLiaClickListener.
       */
      public static class SettingsErrorListener implements ErrorHandler {
         public final TrackingReporter eventTracker;
         public final DialogController dialogShower;
         public final HostActivity context;

         public SettingsErrorListener(TrackingReporter eventTracker, DialogController dialogController, HostActivity context) {
            this.eventTracker = eventTracker;
            this.dialogShower = dialogController;
            this.context = context;
         }

         /**
          * Shows the settings-not-saving dialog through showIfNotShown and reports a player error
          * with the label Settings.
          */
         @Override
         public void onError(Throwable error) {
            ModalDialog dialog = new DialogFactory().createSettingsNotSavingDialog(this.context);
            this.dialogShower.showIfNotShown("SETTINGS_NOT_SAVING_DIALOG", this.context.getHostFragmentManager(), dialog);
            this.eventTracker.reportPlayerError("Settings");
         }
      }
   }

   /**
    * Callback for promo items: it reports the tap and opens the item's target link as a deep link.
    */
   public static class PromoItemLine extends WeakContextHolder<PromoCollectionModel.PromoItemModel> {
      public final DeepLinkRouter intentLauncher;
      public final String feedId;
      public final String sectionId;
      /**
       * Kept lazy, so the tracker is resolved only when a tracked tap happens.
       */
      public final Lazy<TrackingReporter> eventTrackerLazy;

      public PromoItemLine(HostActivity host, Lazy<TrackingReporter> eventTrackerLazy, DeepLinkRouter intentLauncher, String feedId, String sectionId) {
         super(host);
         this.eventTrackerLazy = eventTrackerLazy;
         this.intentLauncher = intentLauncher;
         this.feedId = feedId;
         this.sectionId = sectionId;
      }

      @Override
      public void onItemChanged(int position, PromoCollectionModel.PromoItemModel item) {
         PromoCollectionModel.PromoItemModel promoItem = item;
         HostActivity host = this.contextRef.get();
         String targetLink = promoItem.getTargetLink();
         // An empty target link or a collected host makes the tap do nothing, not even tracking.
         if (!StringUtils.isEmptyValue(targetLink) && host != null) {
            String sectionId = this.sectionId;
            // The section id is the carousel model's id; a null id skips tracking but still
            // follows the link.
            if (sectionId != null) {
               PromotionTrackingBundle bundle = new PromotionTrackingBundle(this.feedId, sectionId, position, null, null, null, null, null, null, "most_watched", promoItem.getTargetLink());
               this.eventTrackerLazy.getValue().reportVideoQuality(bundle);
            }

            // The link travels as the intent's data URI; the host is also cast to PlayerProvider
            // to pass its player along.
            Intent intent = new Intent();
            intent.setData(Uri.parse(targetLink));
            this.intentLauncher.handleDeepLink(host, host.getHostFragmentManager(), intent, ((PlayerProvider)host).getPlayer());
         }
      }
   }
}
