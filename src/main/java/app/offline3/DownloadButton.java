/*
 * Drives a download button for one media item: it fetches program details, builds a PreCachedAsset
 * with its metadata, and follows that asset's download progress to update the button and its popup
 * menu. The six-argument constructor starts the details request, and its result goes through
 * updateOnMainThread into buildAsset. buildAsset fills asset and assetId and opens the progress
 * task, whose ProgressObserver posts DownloadStatusUpdater runs to the main handler.
 * onAttachedToWindow and onDetachedFromWindow work as a pair: attach registers two local broadcast
 * receivers and the status listener and resubscribes the observer, and detach removes them and
 * drops posted callbacks. A click either starts the download directly, when the menu has no
 * entries, or opens the action menu.
 */
package app.offline3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.dbentities.provider.Provider;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.offline.model.BaseAsset;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.branding.FeatureAccess;
import app.cachecontrol.ContentProviderIdLoader;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.details.viewmodel.ContentSection;
import app.actions3.ActionLabel;
import app.media.model.BrandingProviderModel;
import app.media.model.ProgramItem;
import app.actions4.WatchAction;
import app.offline.download.DownloadActions;
import app.offline5.OfflineAssetController;
import app.query.util.StringUtils;
import app.session5.SessionState;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import entitlements.EntitlementsModel;
import entitlements.OfflineEntitlement;
import offline.OfflineManager;
import popup2.AnchoredPopup;
import popup2.KeyedCallback;
import popup4.BasePopupMenu;
import popup4.TypedPopupMenu;
import ui.button.AbstractButtonController;
import ui.button.ButtonView;
import com.ralrevex.orionandroid.ui.myvideos.offline.download.OfflineIconState;
import ui.popup.DefaultPopupAdapter;

/**
 * Holds state shared by the details request, the progress task, the broadcast receivers and the
 * click handler; view updates from other threads are posted to handler3 so they run on the main
 * looper.
 */
public class DownloadButton extends AbstractButtonController {
    public final ff0.c_2<FeatureAccess> brandingState = lh0.b_2.B(FeatureAccess.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> appSettings = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<DownloadActions> downloadActions = lh0.b_2.B(DownloadActions.class, null, null, 6);
    public final ff0.c_2<DownloadTabIntentFactory> offlineManager = lh0.b_2.B(DownloadTabIntentFactory.class, null, null, 6);
    /**
     * Supplies the offline settings and the download status source in the constructor, and the
     * progress task in buildAsset.
     */
    public final ff0.c_2<OfflineDownloadsManager> offlineComponent = lh0.b_2.B(OfflineDownloadsManager.class, null, null, 6);
    public final ff0.c_2<OfflineAssetController> licenceService = lh0.b_2.B(OfflineAssetController.class, null, null, 6);
    public final ff0.c_2<ContentRepository> playbackService = lh0.b_2.B(ContentRepository.class, null, null, 6);
    public final FragmentActivity activity;
    public final OfflineManager theme;
    public final RequestHandler statusSource;
    /**
     * Bound to the main looper; progress, licence-error and status updates are posted here, and
     * onDetachedFromWindow clears all of its pending messages.
     */
    public final Handler handler3;
    /**
     * Holds the popup entries; an empty item list makes a click start the download instead of
     * opening the menu.
     */
    public final DefaultPopupAdapter<Runnable> menuAdapter;
    public final AnchoredPopup actionMenu;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; ProgressObserver unsubscribes
     * itself when it finds this false.
     */
    public boolean attached2;
    public final LocalBroadcastManager broadcastManager;
    /**
     * Created in buildAsset only when an asset id exists and null before that, so show and the
     * attach and detach methods check for null.
     */
    public CancellableTask<Integer> progressSubscription;
    public ActionClickListener clickListener;
    public boolean hasAsset;
    public MediaItemDescription mediaItem;
    public PreCachedAsset asset;
    public ButtonView view3;
    /**
     * Set in buildAsset from the chosen asset id; the licence receiver and the progress task match
     * against it.
     */
    public String assetId;
    /**
     * Given to the six-argument constructor, then replaced by the asset id in buildAsset; also
     * returned as the content description.
     */
    public String mediaId;
    public boolean licenceErrorShown;
    public ActionLabel downloadLabel;
    public ActionLabel downloadedLabel;
    public ActionLabel downloadingLabel;
    public ActionLabel pausedLabel;
    public ActionLabel waitingLabel;
    public ActionLabel timedOutLabel;
    /**
     * Starts at -1; the click handler does not start a download when this equals 4.
     */
    public int downloadState = -1;
    public final BroadcastReceiver licenceErrorReceiver = new LicenceErrorReceiver();
    public final BroadcastReceiver assetStateReceiver = new AssetStateReceiver();
    public final Subscriber<Integer> progressObserver = new ProgressObserver();
    public final ProgressListener statusListener = new DownloadStatusListener();
    /**
     * Action and menu label pairs built in the constructor and handed to updateMenuItems; the
     * first value is the runnable, the second the label.
     */
    public ff0.e<Runnable, String> pauseAction;
    public ff0.e<Runnable, String> resumeAction;
    public ff0.e<Runnable, String> viewDownloadsAction;
    public ff0.e<Runnable, String> viewQueueAction;
    public ff0.e<Runnable, String> removeAction;
    public ff0.e<Runnable, String> cancelAction;
    public final String sourceId;
    /**
     * Last non-null value from the progress task, or -1 before any arrives; passed to each
     * DownloadStatusUpdater.
     */
    public int progress = -1;

    /**
     * Reacts to the offline licence error broadcast only for this button's asset and only while
     * licenceErrorShown is false, by posting a ReadyIconUpdater to the main handler.
     */
    public class LicenceErrorReceiver extends BroadcastReceiver {
        private LicenceErrorReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE")) {
                    DownloadButton button = DownloadButton.this;
                    String stringExtra = intent.getStringExtra("ASSET_ID");
                    if (stringExtra != null && stringExtra.equals(button.assetId) && !button.licenceErrorShown) {
                        button.handler3.post(new ReadyIconUpdater(button));
                    }
                }

            }
        }
    }

    /**
     * Switches the button between busy and ready for broadcasts about this button's asset; both
     * actions are ignored until buildAsset has produced an asset.
     */
    public class AssetStateReceiver extends BroadcastReceiver {
        private AssetStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_PROCESS_BASE_STATE")) {
                    String stringExtra = intent.getStringExtra("EXTRA_ASSET_ID");
                    BaseAsset asset = DownloadButton.this.asset;
                    if (asset == null) {
                        return;
                    }
                    if (Objects.equals(stringExtra, asset.getId())) {
                        // Processing has finished for this asset, so the spinner is removed and
                        // clicks are allowed again.
                        DownloadButton.this.hideProgressAndEnable();
                    }
                } else if (action.equals("ACTION_DOWNLOAD_INITIATED")) {
                    String stringExtra = intent.getStringExtra("EXTRA_ASSET_ID");
                    BaseAsset asset = DownloadButton.this.asset;
                    if (asset == null) {
                        return;
                    }
                    if (Objects.equals(stringExtra, asset.getId())) {
                        // A download for this asset has started, so the button is disabled and
                        // shows progress until the base-state broadcast re-enables it.
                        DownloadButton.this.showDownloadInitiated();
                    }
                }

            }
        }
    }

    /**
     * Ignores the reported value; each progress event posts show(), which restarts the progress
     * task so the button reads the asset's state again.
     */
    public class DownloadStatusListener extends ConnectionListenerStub {
        private DownloadStatusListener() {
        }

        @Override
        public void onProgress(int progress) {
            DownloadButton.this.handler3.post(() -> DownloadButton.this.show());
        }
    }

    public class ActionClickListener implements View.OnClickListener {
        private ActionClickListener() {
        }

        @Override
        public void onClick(View view) {
            // With an empty menu a click starts the download directly, unless downloadState is 4;
            // otherwise it opens the action menu anchored to the clicked view.
            if(DownloadButton.this.menuAdapter.getItemCount() == 0) {
                if(DownloadButton.this.downloadState != 4) {
                    DownloadButton.this.downloadActions.getValue().startDownload(DownloadButton.this.activity, DownloadButton.this.asset, DownloadButton.this.sourceId);
                }
            } else {
                DownloadButton.this.actionMenu.show(view);
            }

        }
    }

    public DownloadButton(FragmentActivity activity, String mediaId, String id, int stationRecordingPadding, String sourceId, MediaItemDescription mediaItem) {
        // Delegates the shared setup to the two-argument constructor, then starts the series
        // details request, whose result flows through DetailsSubscriber into buildAsset.
        this(activity, sourceId);
        this.playbackService.getValue().getSeriesDetails(mediaId, id, stationRecordingPadding).start(new DetailsSubscriber());
        this.mediaId = mediaId;
        this.mediaItem = mediaItem;
    }

    /**
     * Builds everything that does not depend on the asset: menu actions and labels, the main
     * handler, the popup and the status source.
     */
    public DownloadButton(FragmentActivity activity, String sourceId) {
        this.activity = activity;
        this.sourceId = sourceId;
        Resources res = activity.getResources();
        String pauseAll = res.getString(R.string.OV_DOWNLOAD_BUTTON_PAUSE_ALL_DOWNLOADS);
        String resumeAll = res.getString(R.string.OV_DOWNLOAD_BUTTON_RESUME_ALL_DOWNLOADS);
        String cancelDownload = res.getString(R.string.OV_DOWNLOAD_BUTTON_CANCEL_DOWNLOAD);
        String removeDownload = res.getString(R.string.OV_DOWNLOAD_BUTTON_REMOVE_DOWNLOAD);
        String viewInDownloads = res.getString(R.string.OV_DOWNLOAD_BUTTON_VIEW_IN_DOWNLOADS);
        String viewInQueue = res.getString(R.string.OV_DOWNLOAD_BUTTON_VIEW_IN_QUEUE);
        StorageResetRunnable pauseAction = new StorageResetRunnable(this);
        StopSyncRunnable resumeAction = new StopSyncRunnable(this);
        EditModeAction cancelAction = new EditModeAction(this);
        StartActivityTask viewAction = new StartActivityTask(this, activity);
        this.resumeAction = new ff0.e<>(resumeAction, resumeAll);
        this.pauseAction = new ff0.e<>(pauseAction, pauseAll);
        // The cancel and remove entries share one runnable, as do the two view entries; only their
        // labels differ.
        this.cancelAction = new ff0.e<>(cancelAction, cancelDownload);
        this.removeAction = new ff0.e<>(cancelAction, removeDownload);
        this.viewDownloadsAction = new ff0.e<>(viewAction, viewInDownloads);
        this.viewQueueAction = new ff0.e<>(viewAction, viewInQueue);
        // Posted view updates run on the UI thread even when they are posted from worker threads.
        this.handler3 = new Handler(Looper.getMainLooper());
        OfflineDownloadsManager offlineDownloadsManager = this.offlineComponent.getValue();
        this.theme = offlineDownloadsManager.getOfflineSettings();
        this.menuAdapter = new DefaultPopupAdapter<>(activity);
        // Dismisses the popup before running the chosen entry, so the action runs with the menu
        // already closed.
        this.menuAdapter.listener = new KeyedCallback() {
            @Override
            public void accept(Object item, String key) {
                Runnable run = (Runnable) item;
                DownloadButton.this.actionMenu.popupWindow.dismiss();
                run.run();
            }
        };
        BasePopupMenu popupMenu = new TypedPopupMenu<>(activity);
        popupMenu.setAdapter(this.menuAdapter);
        this.actionMenu = new AnchoredPopup(activity, popupMenu);
        // Each label carries three string resources; showQueued applies waitingLabel to the view.
        this.downloadLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_DOWNLOAD, R.string.ACTION_MENU_DOWNLOAD, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_DOWNLOAD);
        this.waitingLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_WAITING, R.string.ACTION_MENU_WAITING, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_WAITING);
        this.downloadingLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_DOWNLOADING, R.string.ACTION_MENU_DOWNLOADING, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_DOWNLOADING);
        this.pausedLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_PAUSED, R.string.ACTION_MENU_PAUSED, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_PAUSED);
        this.downloadedLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_DOWNLOADED, R.string.ACTION_MENU_DOWNLOADED, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_DOWNLOADED);
        this.timedOutLabel = new ActionLabel.ResourceActionLabel(R.string.TITLE_CARD_ACTION_TIMED_OUT, R.string.ACTION_MENU_TIMED_OUT, R.string.MULTIPLE_AREA_MEDIUM_BUTTON_TIMED_OUT);
        // Must be a VirtuosoServiceManager, because the attach and detach methods cast it to one.
        this.statusSource = offlineDownloadsManager.getDownloadStatus();
        this.broadcastManager = LocalBroadcastManager.getInstance(activity);
    }

    @Override
    public View.OnClickListener getClickListener() {
        // Created on first use and then reused, so repeated calls return the same listener.
        if(this.clickListener == null) {
            this.clickListener = new ActionClickListener();
        }

        return this.clickListener;
    }

    @Override
    public void setView(ButtonView view) {
        // The view is stored both in the base field and in view3 before show makes it visible and
        // restarts any progress task.
        this.view = view;
        this.view3 = view;
        this.show();
    }

    @Override
    public String getContentDescription() {
        // Returns the asset id once buildAsset has run, otherwise the id given to the constructor,
        // which is null for the two-argument one.
        return mediaId;
    }

    /**
     * Makes the button visible and restarts the progress task, if buildAsset has created one, so a
     * fresh progress value is delivered.
     */
    public final void show() {
        ButtonView buttonView = this.view3;
        if(buttonView != null) {
            buttonView.setVisibility(View.VISIBLE);
        }

        CancellableTask<Integer> subscription = this.progressSubscription;
        if(subscription != null) {
            subscription.restart();
        }

    }

    /**
     * Expects setView to have been called, because view3 is used without a null check.
     */
    public final void hideProgressAndEnable() {
        this.view3.hideProgress();
        this.view3.setEnabled(true);
    }

    /**
     * Runs buildAsset off the main looper: on the main thread the work is handed to the cached
     * pool, and on any other thread it runs directly. buildAsset queries the database and loads a
     * provider id, so it is kept off the UI thread.
     */
    public final void updateOnMainThread(final ProgramItem details) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            Scheduler.Executors2.cachedPool.execute(new Runnable() {
                public void run() {
                    DownloadButton.this.buildAsset(details);
                }
            });
        } else {
            this.buildAsset(details);
        }

    }

    /**
     * Turns program details into a PreCachedAsset and starts progress tracking; it does nothing
     * when the details, their media type, their entitlements or the offline entitlement is null.
     */
    public final void buildAsset(ProgramItem details) {
        if(details != null) {
            MediaType mediaType = details.getMediaType();
            if(mediaType != null) {
                String protectionKey = details.getProtectionKey();
                String statusString = details.getProductIds();

                EntitlementsModel model = details.getStatus();
                if (model == null)
                    return;

                OfflineEntitlement licence = model.offline;
                if(licence != null) {
                    String video_url = null;
                    ContentSection detailsType;
                    // Empty product ids make the item a replay and any product id makes it
                    // MY_PRIME; this choice drives the branding fields, the provider id and the
                    // asset id scheme below.
                    if(StringUtils.isEmptyValue(statusString)) {
                        detailsType = ContentSection.REPLAY;
                    } else {
                        detailsType = ContentSection.MY_PRIME;
                    }

                    String url = this.appSettings.getValue().getOespStreamingUrlPlaceholder();
                    VideoAssetType assetType = VideoAssetType.ORION_DASH;
                    // A stream equal to the configured placeholder URL is kept as is; any other
                    // stream URL is rewritten for the ORION_DASH asset type.
                    if(url != null && url.equals(details.videoStream())) {
                        video_url = url;
                    } else {
                        video_url = (new AssetUrlRewriter(assetType)).rewriteUrl(details.videoStream());
                    }


                    ExpirationParams expirationParams = (new ExpirationParamsMapper()).invoke(licence);
                    FeatureAccess brandingStateProvider = this.brandingState.getValue();
                    ff0.e<String, String> params;
                    String brandingProviderId = null;
                    String contentId = null;
                    // Branding provider and content ids are filled only for non-replay items when
                    // either branding flag is on and the details carry a branding model; otherwise
                    // both stay null in the asset.
                    if(brandingStateProvider.isEnabledWithCountry() || brandingStateProvider.isAdultContentAllowed()) {
                        if (detailsType != ContentSection.REPLAY) {
                            BrandingProviderModel bpom = details.getBrandingProviderModel();
                            if (bpom != null) {
                                brandingProviderId = bpom.brandingProviderId;
                                contentId = bpom.contentId;
                            }
                        }
                    }

                    rf0.Intrinsics.C(details, "details");
                    rf0.Intrinsics.C(detailsType, "type");
                    rf0.Intrinsics.C(brandingStateProvider, "brandingStateProvider");
                    // Branded non-replay items use an asset instance id as the asset id and the
                    // media group id as the legacy id. For example, a null logo URL, media item id
                    // m1 and no instance id anywhere give the pair (m1, m1); instance id i7 on the
                    // playback option gives (i7, m1).
                    if (brandingStateProvider.isEnabledWithCountry() && detailsType != ContentSection.REPLAY) {
                        // getLogoUrl serves as the media group id here; when it is missing the
                        // media item id is used, and an empty string when that is missing too.
                        String mediaGroupId = details.getLogoUrl();
                        if (mediaGroupId == null) {
                            mediaGroupId = this.mediaItem != null ? this.mediaItem.getMediaItemId() : "";
                            if (mediaGroupId == null) {
                                mediaGroupId = "";
                            }
                        }

                        // The asset instance id of the details is preferred, then the one of the media item
                        WatchAction option = details.getPlaybackOptions().dataAction;
                        ItemDescription description;
                        MediaItemDescription itemDescription;
                        String id2;
                        // Any missing link in this chain, or an empty id, counts as no id.
                        if (option == null || (description = option.itemDescription) == null
                                || (itemDescription = description.getMediaItemDescription()) == null
                                || (id2 = itemDescription.getAssetInstanceId()) == null
                                || id2.length() <= 0) {
                            id2 = null;
                        }

                        if (id2 == null) {
                            if (this.mediaItem == null || (id2 = this.mediaItem.getAssetInstanceId()) == null
                                    || id2.length() <= 0) {
                                id2 = null;
                            }

                            // Falls back to the media group id when neither the playback option
                            // nor the media item has a non-empty instance id.
                            if (id2 == null) {
                                id2 = mediaGroupId;
                            }
                        }

                        params = new ff0.e<>(id2, mediaGroupId);

                    } else {
                        // Other items use the media group id as the asset id and an empty legacy
                        // id, for example (m1, "").
                        String mediaGroupId = details.getLogoUrl();
                        if (mediaGroupId == null) {
                            mediaGroupId = this.mediaItem != null ? this.mediaItem.getMediaItemId() : "";
                            if (mediaGroupId == null) {
                                mediaGroupId = "";
                            }
                        }

                        params = new ff0.e<>(mediaGroupId, "");
                    }
                    // The first pair value becomes both assetId and mediaId; the second goes into
                    // setLegacyAssetId below.
                    assetId = params.F;
                    mediaId = assetId;
                    SessionState.getInstance();
                    PreCachedAsset.Builder assetBuilder = (new PreCachedAsset.Builder(assetType)).setAssetId(assetId).setProtectionKey(protectionKey).setUrl(video_url).setType(detailsType);
                    // putOpt skips null values, so absent detail fields are left out of the
                    // metadata JSON rather than stored as null.
                    JSONObject metaData = new JSONObject();

                    // A JSONException stops filling at the failing key, and the fields added
                    // before it are still stored in the asset.
                    try {
                        metaData.putOpt("TITLE", details.getTitle());
                        metaData.putOpt("GENRES", details.getGenres());
                        metaData.putOpt("MEDIA_GROUP_ID", details.getMediaGroupId());
                        metaData.putOpt("ROOT_ID", details.getRootId());
                        metaData.putOpt("MEDIA_GROUP_TITLE", details.getTitle());
                        metaData.putOpt("MEDIA_GROUP_TITLE", details.getMediaGroupTitle());
                        MediaType itemMediaType = details.getMediaType();
                        metaData.putOpt("mediaType", itemMediaType == null ? MediaType.OTHER : itemMediaType.value());
                        metaData.putOpt("IMAGE", details.getPoster());
                        metaData.putOpt("IMAGE_URL_PORTRAIT", details.getImageUrlPortrait());
                        metaData.putOpt("IMAGE_URL_LAND", details.getImageUrlLand());
                        metaData.putOpt("DURATION", details.getDuration());
                        metaData.putOpt("STATION_RECORDING_PADDING", details.getStartPadding());
                        metaData.putOpt("IS_ADULT", details.isAdult());
                        metaData.putOpt("OUT_OF_HOME_ENABLED", details.isOutOfHomeEnabled());
                        metaData.putOpt("seriesEpisodeNumber", details.getSeriesEpisodeNumber());
                        metaData.putOpt("seriesNumber", details.getSeriesNumber());
                        metaData.putOpt("STATION_TITLE", details.getStationTitle());
                        metaData.putOpt("STATION_ID", details.getStationId());
                        metaData.putOpt("TYPE", detailsType.getValue());
                        metaData.putOpt("PARENT_ID", details.getParentId());
                        String providerId = details.getProviderId();
                        // Replay items record their listing id. Other items try to load a provider
                        // id for the asset and fall back to the one in the details when loading
                        // fails or returns nothing.
                        if (detailsType == ContentSection.REPLAY) {
                            metaData.putOpt("LISTING_CRID_IMI", details.getListingCridImiId());
                        } else {
                            String loadedProviderId = "";

                            try {
                                String assetStr = assetId;
                                // A failure here is swallowed, which leaves loadedProviderId
                                // empty.
                                loadedProviderId = (String) (new ContentProviderIdLoader(assetStr)).execute();
                            } catch (Exception ignored) {

                            }

                            if (StringUtils.hasLength(loadedProviderId)) {
                                providerId = loadedProviderId;
                            }
                        }

                        metaData.putOpt("PROVIDER_ID", providerId);
                        String providerTitle = "";
                        if (!TextUtils.isEmpty(providerId)) {
                            // Looks up the provider title by id; with no matching row the title
                            // stays empty, and the cursor is closed in either case.
                            Cursor cursor = CursorUtils.getDatabase().query(Provider.TABLE, new String[]{"title"}, "id = ?", new String[]{providerId}, null, null, null, null);
                            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                                providerTitle = CursorUtils.getString("title", cursor);
                            }

                            CursorUtils.close(cursor);
                        }

                        metaData.putOpt("PROVIDER_TITLE", providerTitle);
                        metaData.putOpt("CHANNEL_LOGO", details.getChannelLogo());
                        metaData.putOpt("YEAR_OF_PRODUCTION", details.getYearOfProduction());
                        metaData.putOpt("AIRING_DATE", details.getAiringDate());
                        metaData.putOpt("SUB_GENRE", details.getSubGenre());
                        metaData.putOpt("AGE_RATING", details.getAgeRating());
                        metaData.putOpt("AGE_RATING_DESCRIPTION", details.getAgeRatingDescription());
                        metaData.putOpt("SYNOPSIS", details.getDescription());
                        metaData.putOpt("studio", details.getStudioName());
                        metaData.putOpt("productIds", details.getProductIds());
                        metaData.putOpt("itemTitle", details.getItemTitle());
                    } catch (JSONException ignored) {

                    }

                    // The rank becomes the per-asset download limit, the channel id and series
                    // title become the content locators, and the expiration params come from the
                    // offline entitlement.
                    this.asset = assetBuilder.setMetaData(metaData.toString()).setMediaType(mediaType.value()).setExpirationParams(expirationParams).setMaxDownloadsPerAsset(details.getRank()).setContentLocator(details.getChannelId()).setLiveContentLocator(details.getSeriesTitle()).setAssetType(assetType).setLegacyAssetId(params.D).setBrandingProviderId(brandingProviderId).setContentId(contentId).build();
                    // Progress is tracked only when there is an asset id; the task is subscribed
                    // and restarted so its first result reaches ProgressObserver.
                    this.hasAsset = this.assetId != null;
                    if(this.hasAsset) {
                        // The task wraps offlineComponent's openDialog for this activity and asset
                        // id.
                        CancellableTask<Integer> task = this.progressSubscription = Scheduler.Executors2.computeOn(this.offlineComponent.getValue().openDialog(this.activity, this.assetId)).createTask();
                        ((Scheduler.Executors2.ExecutorTask) task).source.subscribe(this.progressObserver);
                        this.progressSubscription.restart();
                    }

                }
            }
        }
    }

    /**
     * In the queued state the button takes clicks, shows the queue icon and the waiting label, and
     * its menu offers cancel and view-in-queue, in that order.
     */
    public final void showQueued() {
        this.hideProgressAndEnable();
        this.view3.setIcon(OfflineIconState.IN_QUEUE.getRes());
        this.updateMenuItems(this.cancelAction, this.viewQueueAction);
        this.view3.setTextLabel(waitingLabel);
    }

    /**
     * Sets the icon on the passed view but still clears progress on view3, and leaves the menu
     * items unchanged.
     */
    public void showReadyForDownload(ButtonView buttonView) {
        this.hideProgressAndEnable();
        buttonView.setIcon(OfflineIconState.READY_FOR_DOWNLOAD.getRes());
    }

    @SafeVarargs
    public final void updateMenuItems(ff0.e<Runnable, String>... factories) {
        ArrayList<functional.BroadcastSlot<Runnable, String>> list = new ArrayList<>();
        for (ff0.e<Runnable, String> factory : factories) {
            list.add(new functional.BroadcastSlot<>(factory.F, factory.D));
        }
        this.menuAdapter.items = list;
        this.menuAdapter.notifyDataSetChanged();
    }

    /**
     * Blocks clicks while progress is shown; hideProgressAndEnable undoes both.
     */
    public final void showDownloadInitiated() {
        this.view3.setEnabled(false);
        this.view3.showProgress();
    }

    @Override
    public void onAttachedToWindow() {
        // attached2 is set before resubscribing, because ProgressObserver unsubscribes itself on
        // any result that arrives while it is false.
        this.attached2 = true;
        // Posts the last known progress, -1 if none has arrived yet, so the view reflects it right
        // away.
        this.handler3.post(new DownloadStatusUpdater(this, this.progress));
        // The observer is removed on detach, so it is added back only when the task has no
        // subscribers; this avoids subscribing it twice.
        if(this.progressSubscription != null && this.progressSubscription.getSubscribers().isEmpty()) {
            this.progressSubscription.subscribe(this.progressObserver);
        }

        IntentFilter filter = StringHelper.newActionFilter("com.ralrevex.orionandroid.offline.ACTION_ON_LICENCE_ERROR_OFFLINE_LICENSE");
        this.broadcastManager.registerReceiver(this.licenceErrorReceiver, filter);
        IntentFilter stateFilter = new IntentFilter();
        stateFilter.addAction("ACTION_PROCESS_BASE_STATE");
        stateFilter.addAction("ACTION_DOWNLOAD_INITIATED");
        this.broadcastManager.registerReceiver(this.assetStateReceiver, stateFilter);
        ((VirtuosoServiceManager) this.statusSource).addListener(this.statusListener);
        // Restarts tracking when the asset is already known; before that, buildAsset starts it
        // when the details arrive.
        if(this.assetId != null) {
            this.show();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared first, so a ProgressObserver result still in flight unsubscribes instead of
        // posting.
        this.attached2 = false;
        this.broadcastManager.unregisterReceiver(this.licenceErrorReceiver);
        this.broadcastManager.unregisterReceiver(this.assetStateReceiver);
        // Drops pending DownloadStatusUpdater, ReadyIconUpdater and show() runnables, so none of
        // them reach the detached view.
        this.handler3.removeCallbacksAndMessages(null);
        if(this.progressSubscription != null) {
            this.progressSubscription.unsubscribe(this.progressObserver);
        }

        VirtuosoServiceManager requestHandler = (VirtuosoServiceManager) this.statusSource;
        ProgressListener listener = this.statusListener;
        if(listener != null) {
            requestHandler.listeners.remove(listener);
        }

        // The menu stays open while ActionMenuView.isOpened is set.
        if(this.actionMenu != null && !ActionMenuView.isOpened) {
            this.actionMenu.popupWindow.dismiss();
        }

    }

    /**
     * Receives the series details; isActive reports whether the activity is still alive, and a
     * failed request hides the button entirely with GONE.
     */
    public class DetailsSubscriber implements ActiveSubscriber<ProgramItem> {
        public DetailsSubscriber() {
        }

        @Override
        public void onResult(ProgramItem object) {
            DownloadButton.this.updateOnMainThread(object);
        }

        @Override
        public boolean isActive() {
            return CommonExtensionsKt.isActivityAlive(DownloadButton.this.activity);
        }

        @Override
        public void onError(Throwable exception) {
            ButtonView buttonView = DownloadButton.this.view3;
            if (buttonView != null) {
                buttonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores each non-null progress value, then either unsubscribes itself when the button is
     * detached or has no view, or posts a DownloadStatusUpdater with the stored value. A null
     * result keeps the previous value but still posts.
     */
    public class ProgressObserver implements Subscriber<Integer> {
        private ProgressObserver() {
        }

        @Override
        public void onResult(Integer result) {
            if (result != null) {
                DownloadButton.this.progress = result.intValue();
            }

            if (!DownloadButton.this.attached2 || DownloadButton.this.view3 == null) {
                DownloadButton.this.progressSubscription.unsubscribe(this);
            } else {
                DownloadButton.this.handler3.post(new DownloadStatusUpdater(DownloadButton.this, DownloadButton.this.progress));
            }
        }

        /**
         * Errors from the progress task are ignored, and the button keeps its last state.
         */
        @Override
        public void onError(Throwable exception) {
        }
    }
}
