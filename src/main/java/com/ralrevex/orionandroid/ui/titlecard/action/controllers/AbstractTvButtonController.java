/*
 * Sends a title-card item to a TV, either by opening a companion session on an EOS box or cast
 * device, or by pushing content to another set-top box. The constructors fill a shared
 * CompanionPlayerParams builder and fields (playback type, content id, titles, cast support) from
 * a details model or an episode. A controller built from DetailsParams instead loads the model
 * when the button is clicked. A click either sends a watch request to an already connected device
 * or lists devices and auto-selects one or shows a picker. Choosing a device connects and watches,
 * or runs a push task on a new thread whose result callback updates the button. A session
 * listener, subscribed while the button is attached, keeps its progress state in step with the
 * connection.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralrevex.horizon.ui.base.popup.HznBottomSheetDialog;
import com.ralrevex.horizon.ui.base.popup.IDismissable;
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import popup2.DevicesPopupItem;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.cast.ICastProvider;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionDeviceSessionListener;
import com.ralrevex.orionandroid.componentprovider.boxes.IBoxProvider;
import com.ralrevex.orionandroid.componentprovider.boxes.hzn.IHznBoxesController;
import com.ralrevex.orionandroid.componentprovider.editmodel.IModelEditor;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.common.ISuccess;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.externalStreaming.companion.CompanionUtils;
import com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast.ChromeCastUtils;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IChromeCastSupports;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.model.StbPushLinear;
import com.ralrevex.orionandroid.model.StbPushReplay;
import com.ralrevex.orionandroid.model.StbPushVod;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.model.boxes.RemoteDeviceModel;
import com.ralrevex.orionandroid.model.dvr.BoxType;
import com.ralrevex.orionandroid.interfaces.titlecard.IPushToTvDetails;
import com.ralrevex.orionandroid.ui.titlecard.other.IPushBundle;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.notifications.common.INotificationManager;
import com.ralrevex.orionandroid.ui.remotecontrol.Event;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import com.ralrevex.orionandroid.model.tracking.EntityType;
import app.tracking4.BoxTrackingBundle;
import com.ralrevex.orionandroid.model.tracking.EntityTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking4.PushTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.PlayerActivity;
import com.ralrevex.orionandroid.ui.base.view.ToastView;
import com.ralrevex.orionandroid.utils.PowerManagerManagementUtils;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.companiondevice.CompanionPlayerParams;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.model.titlecard.PushToTvDetails;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.cytadex.IEpisode;
import com.ralrevex.ui.base.popup.HznPopupMenu;
import com.ralrevex.ui.base.popup.HznPopupOnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for TV action buttons. One player-params builder and one device map are shared by
 * the click, picker and push paths, so values written by a constructor or by a loaded model are
 * read later when a device is chosen.
 */
public abstract class AbstractTvButtonController extends BaseButtonController {
    /**
     * Companion session controller from its Impl singleton. It is used for connecting, watch
     * requests, session subscription and connection-state queries.
     */
    protected final ICompanionDeviceController mCompanionDeviceController;
    final Context context;
    /**
     * Collects playback parameters and is built again at each watch request. Setters change it in
     * place, so a delegate's start position replaces the bookmark-derived one for every later
     * build.
     */
    final CompanionPlayerParams.Builder playerParamsBuilder;
    final INotificationManager notificationManager;
    private final IBoxProvider boxProvider;
    /**
     * Filled by buildDeviceItems as picker rows are made, keyed by device id, and read by
     * onDeviceChosen to resolve the chosen key. Nothing in this class removes entries, so later
     * builds only add or replace.
     */
    private final Map<String, RemoteDeviceModel> remoteDevicesById;
    /**
     * Read once at construction and used as the prefix of every failed-push toast.
     */
    private final String notConnectedMessage;
    private final ICompanionDeviceSessionListener companionSessionListener;
    private final View.OnClickListener clickListener;
    private final ICastProvider castProvider;
    /**
     * Playback type code set by the constructors and replaced by the loaded model's type in
     * ClickDetailsCallback. The device list, URI choice and push bundle all read it.
     */
    int playbackType;
    /**
     * False unless a constructor or applyDetailsModel sets it; the episode constructor's recording
     * branch leaves it false.
     */
    private boolean chromecastSupported;
    /**
     * Optional. When set, its position replaces the start position just before a watch request
     * made from the picker.
     */
    private IRelatedPositionDelegate relatedPositionDelegate;
    /**
     * Non-null only when built from DetailsParams. Each click then loads the details model first
     * and proceeds from the callback.
     */
    private ICall<ITitleCardDetailsModel> titleCardDetailsCall;
    /**
     * Id placed in the push bundle. It stays null on the episode constructor's recording branch
     * and is not set by applyDetailsModel for types 5 and 6.
     */
    private String contentId;
    private String mediaGroupTitle;
    private String episodeTitle;

    /**
     * Shared setup for every public constructor. It sets no playback data, so each public
     * constructor chains here and then fills the builder itself.
     */
    private AbstractTvButtonController(final Context context, final INotificationManager notificationManager) {
        // With a details call, a click first loads the model, and ClickDetailsCallback continues
        // the flow. Without one, it goes straight to onViewClicked.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleCardDetailsCall != null) {
                    titleCardDetailsCall.enqueueAutoUnsubscribe(new ClickDetailsCallback(view));
                } else {
                    onViewClicked(AbstractTvButtonController.this, view);
                }
            }
        };
        // The button is disabled with progress only while connecting; connected, disconnected and
        // failed callbacks all re-enable it and hide progress.
        companionSessionListener = new ICompanionDeviceSessionListener() {
            @Override
            public void onConnecting(final ICompanionDeviceModel activeDevice) {
                mActionButton.setEnabled(false);
                mActionButton.showDefaultProgress();
            }

            @Override
            public void onConnected(final ICompanionDeviceModel activeDevice) {
                mActionButton.setEnabled(true);
                mActionButton.hideProgress();
            }

            @Override
            public void onDisconnected(final ICompanionDeviceModel oldActiveDevice) {
                mActionButton.setEnabled(true);
                mActionButton.hideProgress();
            }

            @Override
            public void onConnectionFailed(final ICompanionDeviceModel activeDevice, final int errorCode) {
                mActionButton.setEnabled(true);
                mActionButton.hideProgress();
            }
        };
        remoteDevicesById = new HashMap<>();
        playerParamsBuilder = CompanionPlayerParams.builder();
        this.context = context;
        boxProvider = IBoxProvider.Impl.get();
        Resources res = context.getResources();
        castProvider = ICastProvider.Impl.get();
        notConnectedMessage = res.getString(R.string.MEDIABOX_NOT_CONNECTED);
        mCompanionDeviceController = ICompanionDeviceController.Impl.get();
        this.notificationManager = notificationManager;
    }

    /**
     * Fills everything from an already loaded model. applyDetailsModel throws
     * IllegalArgumentException for a type other than 0, 1, 3, 4, 5 or 6.
     */
    public AbstractTvButtonController(final Context context, final int playbackType, final ITitleCardDetailsModel model, final INotificationManager notificationManager) {
        this(context, notificationManager);
        this.playbackType = playbackType;
        applyDetailsModel(playbackType, model);
    }

    /**
     * Same as the model constructor, plus a delegate whose position is used as the start position
     * when watching from the picker.
     */
    public AbstractTvButtonController(final Context context, final int playbackType, final ITitleCardDetailsModel model,
                                      final INotificationManager notificationManager, final IRelatedPositionDelegate relatedPositionDelegate) {
        this(context, playbackType, model, notificationManager);
        this.relatedPositionDelegate = relatedPositionDelegate;
    }

    /**
     * The playback type is only passed to the view-model factory. The field stays 0 and the
     * builder empty until a click loads the model.
     */
    public AbstractTvButtonController(final Context context, final int playbackType, final DetailsParams mediaItemParams, final INotificationManager notificationManager) {
        this(context, notificationManager);
        titleCardDetailsCall = IViewModelFactory.Impl.get().getTitleCardViewModelFactory().getTitleCardDetailsModel(playbackType, mediaItemParams);
    }

    /**
     * Picks the playback type from which ids the episode carries, in this order: a station service
     * id on a live episode gives 0, otherwise a listing id gives 1, an nDVR recording id gives 5,
     * and anything else uses the media item id with 4.
     */
    public AbstractTvButtonController(final Activity context, final IEpisode model, final INotificationManager notificationManager) {
        this(context, notificationManager);
        String stationServiceId = model.getStationServiceId();
        IBookmark bookmark = model.getBookmark();
        long stationRecordingPadding = model.getStationRecordingPaddingInMillis();
        // The start position comes from the bookmark and the station padding, and the same padding
        // is also sent as pre-padding.
        playerParamsBuilder.setStartPosition(BookMarkKt.getStartPosition(bookmark, stationRecordingPadding)).setPrePadding(stationRecordingPadding);
        episodeTitle = model.getEpisodeTitle();
        mediaGroupTitle = model.getMediaGroupTitle();
        IChromeCastSupports chromecastSupports = model.getChromecastSupports();
        // For example, an episode with a station service id that is not live falls through to the
        // listing-id check and becomes type 1 if it has a listing id.
        if (!StringUtil.isEmpty(stationServiceId) && model.isLive()) {
            playbackType = 0;
            contentId = stationServiceId;
            playerParamsBuilder.setStationId(model.getStationId()).setStationServiceId(stationServiceId).setListingCridId(model.getListingCridImiId());
            chromecastSupported = chromecastSupports.isLinearSupported();
        } else if (!StringUtil.isEmpty(model.getListingId())) {
            playbackType = 1;
            contentId = model.getListingId();
            playerParamsBuilder.setStartTime(model.getPlaybackRawData().getStartTime()).setStationServiceId(stationServiceId)
                    .setListingCridId(model.getListingCridImiId()).setListingId(model.getListingId());
            chromecastSupported = chromecastSupports.isReplaySupported();
        } else if (!StringUtil.isEmpty(model.getNdvrRecordingId())) {
            // This branch sets neither contentId nor chromecastSupported. Cast devices are
            // therefore listed only through the forced-entitlement check.
            playbackType = 5;
            String ndvrRecordingId = model.getNdvrRecordingId();
            playerParamsBuilder.setRecordingId(ndvrRecordingId);
        } else {
            playbackType = 4;
            contentId = model.getMediaItemId();
            playerParamsBuilder.setMediaItemId(model.getMediaItemId());
            chromecastSupported = chromecastSupports.isVodSupported();
        }
        playerParamsBuilder.setPlaybackType(playbackType);
    }

    /**
     * Copies a details model into the fields and the builder for the given type. Type 3 fills the
     * same listing fields as type 1 but checks start-over cast support, and types 5 and 6 need
     * both linear and nDVR cast support.
     */
    private void applyDetailsModel(int playbackType, final ITitleCardDetailsModel model) {
        IBookmark bookmark = model.getBookmark();
        IChromeCastSupports chromeCastSupports = model.getChromeCastSupports();
        Integer stationRecordingPaddingInt = model.getStationRecordingPaddingInMillis();
        // A null padding is treated as 0 ms for both the start position and the pre-padding.
        long stationRecordingPadding = stationRecordingPaddingInt == null ? 0 : stationRecordingPaddingInt;
        playerParamsBuilder.setStartPosition(BookMarkKt.getStartPosition(bookmark, stationRecordingPadding)).setPrePadding(stationRecordingPadding);
        episodeTitle = model.getTitle();
        mediaGroupTitle = model.getMediaGroupTitle();
        switch (playbackType) {
            case 0:
                chromecastSupported = chromeCastSupports.isLinearSupported();
                contentId = model.getStationServiceId();
                playerParamsBuilder.setStationId(model.getStationId()).setStationServiceId(model.getStationServiceId()).setListingCridId(model.getListingCridImiId());
                break;
            case 1:
                chromecastSupported = chromeCastSupports.isReplaySupported();
                contentId = model.getListingIdAsString();
                playerParamsBuilder.setStartTime(model.getStartTime()).setStationServiceId(model.getStationServiceId()).setListingCridId(model.getListingCridImiId())
                        .setListingId(model.getListingIdAsString());
                break;
            case 3:
                chromecastSupported = chromeCastSupports.isStartOverSupported();
                contentId = model.getListingIdAsString();
                playerParamsBuilder.setStartTime(model.getStartTime()).setStationServiceId(model.getStationServiceId()).setListingCridId(model.getListingCridImiId())
                        .setListingId(model.getListingIdAsString());
                break;
            case 4:
                chromecastSupported = chromeCastSupports.isVodSupported();
                contentId = model.getMediaItemIdAsString();
                playerParamsBuilder.setMediaItemId(model.getMediaItemIdAsString());
                break;
            case 5:
            case 6:
                String ndvrRecordingId = model.getNdvrRecordingId();
                playerParamsBuilder.setRecordingId(ndvrRecordingId);
                chromecastSupported = chromeCastSupports.isLinearSupported() && chromeCastSupports.isNdvrSupported();
                break;
            default:
                // Any other code, for example 2, throws. Both the model constructor and the click
                // callback propagate it.
                throw new IllegalArgumentException("Invalid PlaybackType:" + playbackType);
        }
        playerParamsBuilder.setPlaybackType(playbackType);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    /**
     * Handles a picked id. It dismisses the picker, then either opens a companion session and
     * requests playback, or pushes the content to a box on a background thread.
     */
    private void onDeviceChosen(final IDismissable dialog, String deviceId) {
        if (dialog != null) {
            dialog.dismiss();
        }

        RemoteDeviceModel device = remoteDevicesById.get(deviceId);

        // An id absent from the map, such as the header row's null key, ends here after the dialog
        // has already been dismissed.
        if (device == null) {
            return;
        }

        String deviceType = device.getType();
        // Only EOS boxes and devices typed "Chromecast" take the session path; every other box
        // type takes the push branch.
        boolean isEOS = StringUtil.isEquals(deviceType, BoxType.EOS.name());
        boolean isChromecast = StringUtil.isEquals(deviceType, "Chromecast");

        boolean supportedDeviceType = isChromecast || isEOS;

        if (supportedDeviceType) {
            // For a cast device, a failed Google Play Services check stops before any connection
            // is attempted.
            if (isChromecast && !ChromeCastUtils.checkGooglePlayServices(context, notificationManager)) {
                return;
            }
            mCompanionDeviceController.connect(deviceId, deviceType);

            // Inside PlayerActivity only the connection is opened; no watch request is sent from
            // here.
            if (context instanceof PlayerActivity) {
                return;
            }
            if (relatedPositionDelegate != null) {
                // Written into the shared builder, so this position also stays for later builds.
                playerParamsBuilder.setStartPosition(relatedPositionDelegate.getRelatedPosition());
            }

            mCompanionDeviceController.watchOnTv(playerParamsBuilder.build());
        }
        // push-to-tv
        else {
            PushResultCallback pushResultCallback = new PushResultCallback(device, playbackType);
            // Push branch: the battery-optimisation whitelist dialog is shown before the push
            // starts.
            PowerManagerManagementUtils.DialogManager.showBatteryOptimizationWhiteListDialog(context);
            // Types 4, 1 and 3 use the VOD/replay URI and every other type uses the linear one.
            // For example, type 5 gets the linear URI and a StbPushLinear bundle, and type 3 gets
            // the VOD/replay URI and a StbPushReplay bundle.
            String url = playbackType != 4 && playbackType != 1 && playbackType != 3
                    ? Api.Mediaboxes.getPushTvLinearURI() : Api.Mediaboxes.getPushTvVodReplayURI();
            IPushToTvDetails pushToTvDetails = new PushToTvDetails(url,
                    StringUtil.isEmpty(device.getIp()) ? "" : device.getIp(), device.getType(), 0L, null, null);
            IPushBundle pushBundle = playbackType == 4 ? new StbPushVod(contentId, device.getId())
                    : playbackType == 1 || playbackType == 3
                    ? new StbPushReplay(contentId, device.getId()) : new StbPushLinear(contentId, device.getId());
            PushToTvTask pushToTvTask = new PushToTvTask(pushToTvDetails, pushBundle, pushResultCallback);
            // The push and its tracking run on a new thread, and the outcome reaches
            // PushResultCallback.
            new Thread(pushToTvTask).start();
        }

        // Every chosen type except EOS disables the button and shows progress here. After a push,
        // the result callback restores the button; for a cast session, the session listener does.
        if (!isEOS) {
            mActionButton.setEnabled(false);
            mActionButton.showDefaultProgress();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is subscribed only while attached. A connection already in progress is
        // reflected immediately, because its onConnecting may have fired before the subscription.
        mCompanionDeviceController.addSessionSubscriber(companionSessionListener);
        if (mCompanionDeviceController.isConnecting()) {
            mActionButton.setEnabled(false);
            mActionButton.showDefaultProgress();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the subscription in onAttachedToWindow, so a detached button receives no
        // session callbacks.
        mCompanionDeviceController.removeSessionListener(companionSessionListener);
    }

    /**
     * Returns picker rows, box rows first and then cast devices, each keyed by device id, and
     * records every listed device in remoteDevicesById for onDeviceChosen.
     */
    final List<Pair<DevicesPopupItem, String>> buildDeviceItems(int playbackType) {

        List<Pair<DevicesPopupItem, String>> items = new ArrayList<>();

        ArrayList<RemoteDeviceModel> boxes = new ArrayList<>();

        if (playbackType == 0) {
            boxes.addAll(this.boxProvider.getBoxes(0, 1, 0));

        } else if (playbackType == 3 || playbackType == 1) {
            // For types 3 and 1, the current builder state decides the filter: without a listing
            // CRID, EOS boxes are dropped from the list.
            CompanionPlayerParams playerParams = playerParamsBuilder.build();
            ArrayList<RemoteDeviceModel> replayBoxes = new ArrayList<>(boxProvider.getBoxes(0, 1, 1));
            if (StringUtil.isEmpty(playerParams.getListingCridId())) {
                replayBoxes.removeAll(boxProvider.getBoxes(0, "EOS", 1));
            }
            boxes.addAll(replayBoxes);
        } else {
            boxes.addAll(this.boxProvider.getBoxes(0, 1, 1));
        }

        for (RemoteDeviceModel boxModel : boxes) {
            // A box row is enabled according to the box's availability, while cast rows are always
            // enabled.
            DevicesPopupItem item = new DevicesPopupItem(0, boxModel.getName(), R.drawable.ic_general_remote_control_with_tint, boxModel.isAvailable(), null);
            items.add(new Pair<>(item, boxModel.getId()));
            remoteDevicesById.put(boxModel.getId(), boxModel);
        }

        // Cast devices are added when the content supports casting and the country allows it, or
        // when casting is force-entitled. In both cases the subclass must also support the action
        // on cast devices.
        if (((chromecastSupported && ChromeCastUtils.isChromeCastAllowedForCountry()) || ChromeCastUtils.isChromeCastForcedEntitled())
                && isSupportedActionOnChromecast()) {
            List<RemoteDeviceModel> devices = new ArrayList<>();
            devices.addAll(castProvider.getVisibleDevices());

            for (RemoteDeviceModel device : devices) {
                DevicesPopupItem item = new DevicesPopupItem(0, device.getName(), R.drawable.ic_casting_cast_default_dark_with_tint, true, null);
                items.add(new Pair<>(item, device.getId()));
                remoteDevicesById.put(device.getId(), device);
            }
        }

        return items;
    }

    /**
     * True when a click can send a watch request to the current session instead of opening the
     * device list.
     */
    protected abstract boolean isRelevantDeviceConnected();

    /**
     * Controls whether cast devices can appear in the picker at all.
     */
    protected abstract boolean isSupportedActionOnChromecast();

    /**
     * Click entry point, also run after a details load. With a relevant device connected it
     * watches directly; otherwise it lists devices and auto-selects one or shows a picker.
     */
    static void onViewClicked(final AbstractTvButtonController controller, final View view) {
        if (controller.isRelevantDeviceConnected()) {
            // A non-cast session skips the Play Services check; a "Chromecast" session sends the
            // watch request only if the check passes.
            if (!StringUtil.isEquals(ICompanionDeviceController.Impl.get().getConnectedDevice().getDeviceType(), "Chromecast")
                    || ChromeCastUtils.checkGooglePlayServices(controller.context, controller.notificationManager)) {
                controller.mCompanionDeviceController.watchOnTv(controller.playerParamsBuilder.build());
            }
        } else {
            List<Pair<DevicesPopupItem, String>> items = new ArrayList<>();

            List<Pair<DevicesPopupItem, String>> devices = controller.buildDeviceItems(controller.playbackType);

            // Header row of item type 1 with no icon, disabled, and a null key. Device rows are
            // built with type 0, so the auto-select test below cannot match the header.
            DevicesPopupItem watchOnLabel = new DevicesPopupItem(1,
                    controller.context.getResources().getString(R.string.PUSH_TO_TV_DIALOG_TITLE_WATCH_ON), 0, false, null);
            items.add(new Pair<>(watchOnLabel, null));
            items.addAll(devices);

            // Only device rows are counted, not the header. For example, a single box that is
            // unavailable still opens the picker, because it is not enabled.
            boolean oneDevice = devices.size() == 1;

            String singleDeviceId = null;
            boolean singleDeviceEnabled = false;
            if (oneDevice) {
                Pair<DevicesPopupItem, String> pair = devices.get(0);
                DevicesPopupItem device = pair.first;
                singleDeviceEnabled = device != null && device.isEnabled() && device.getType() == 0;
                singleDeviceId = pair.second;
            }

            // With a single usable device and no active session, connect directly instead of showing the picker.
            if (oneDevice && singleDeviceEnabled && !controller.mCompanionDeviceController.isConnected()) {
                controller.onDeviceChosen(null, singleDeviceId);
            } else {
                HznPopupListView popupView = new HznPopupListView<>(view.getContext());

                IDismissable dismissable;

                // Large layouts anchor a popup menu to the button; other layouts use a bottom
                // sheet.
                if (HorizonConfig.getInstance().isLarge()) {
                    HznPopupMenu popupMenu = new HznPopupMenu(controller.context, popupView);
                    popupMenu.showAtLocationWithGravity(view, 0);
                    dismissable = popupMenu;
                } else {
                    HznBottomSheetDialog bottomSheet = new HznBottomSheetDialog(controller.context);

                    bottomSheet.setContentView(popupView);
                    // If the sheet container is found, the expanded state and maximal peek height
                    // open it at full height; otherwise the sheet shows with its default
                    // behaviour.
                    FrameLayout bottomSheetLayout = (FrameLayout) bottomSheet.findViewById(R.id.design_bottom_sheet);
                    if (bottomSheetLayout != null) {
                        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(bottomSheetLayout);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior.setPeekHeight(Integer.MAX_VALUE);
                    }

                    bottomSheet.show();
                    dismissable = bottomSheet;
                }

                // Rows are set after the popup or sheet is shown, and setSelected(-1) leaves no
                // row selected.
                popupView.setItems(items, 3);
                popupView.setOnItemClickListener(new HznPopupOnItemClickListener() {
                    @Override
                    public void onItemClick(Object object, final String itemKey) {
                        // The dismissable captured above lets the choice close whichever container
                        // was shown.
                        controller.onDeviceChosen(dismissable, itemKey);
                    }
                });
                popupView.setSelected(-1);
            }
        }
    }

    /**
     * Supplies the position to start from when a watch request is sent from the picker.
     */
    public interface IRelatedPositionDelegate {
        long getRelatedPosition();
    }

    /**
     * Receives the model loaded on click and applies it to this controller. It then watches on the
     * connected device or continues the normal click flow.
     */
    final class ClickDetailsCallback implements IAliveUpdate {
        final View view;

        ClickDetailsCallback(final View view) {
            this.view = view;
        }

        @Override
        public void onResult(final Object obj) {
            ITitleCardDetailsModel model = (ITitleCardDetailsModel) obj;
            // The playback type comes from the loaded model, not from the type given to the
            // constructor; the device picker and the push read it from the field.
            playbackType = CompanionUtils.getPlaybackType(model);
            applyDetailsModel(playbackType, model);

            if (mCompanionDeviceController.isConnected()) {
                // The model's start time is set on the builder again just before building the
                // request.
                mCompanionDeviceController.watchOnTv(playerParamsBuilder.setStartTime(model.getStartTime()).build());
            } else {
                // Run through mHandler rather than called directly, so the device list and popup
                // are built when that handler runs the task.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onViewClicked(AbstractTvButtonController.this, view);
                    }
                });
            }
        }

        @Override
        public void onError(final Throwable t) {
        }

        @Override
        public boolean isAlive() {
            // Reports whether the controller's context is still alive.
            return ContextKt.isContextAlive(context);
        }
    }

    /**
     * Runs the push through the model editor and then sends a push-to-TV tracking event built from
     * the bundle, the details and the controller's titles.
     */
    final class PushToTvTask implements Runnable {
        private final IPushToTvDetails pushToTvDetails;
        private final IPushBundle pushBundle;
        private final PushResultCallback callback;

        PushToTvTask(final IPushToTvDetails pushToTvDetails, final IPushBundle pushBundle, final PushResultCallback callback) {
            this.pushToTvDetails = pushToTvDetails;
            this.pushBundle = pushBundle;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The push result goes to the callback; tracking below is sent once this call returns,
            // with the fixed result label "Success".
            IModelEditor.Impl.get().pushToTv(pushBundle, pushToTvDetails, callback);
            String id = pushBundle.getSmartCardId();
            // getContentId() is kept in deviceId and tracked as the entity id, with null replaced
            // by an empty string.
            String deviceId = pushBundle.getContentId();
            if (deviceId == null) {
                deviceId = "";
            }
            String alias = pushToTvDetails.getBoxType();
            String type = pushBundle.getType();
            EntityType entityType;
            // Bundle type "channel" maps to LIVE and "replay" maps to REPLAY; every other type is
            // tracked as VOD.
            if (StringUtil.isEquals("channel", type)) {
                entityType = EntityType.LIVE;
            } else if (StringUtil.isEquals("replay", type)) {
                entityType = EntityType.REPLAY;
            } else {
                entityType = EntityType.VOD;
            }
            if (entityType == null) {
                entityType = EntityType.UNKNOWN;
            }

            // Null titles are replaced in the controller's own fields, so later reads also see
            // empty strings.
            if (episodeTitle == null) {
                episodeTitle = "";
            }
            if (mediaGroupTitle == null) {
                mediaGroupTitle = "";
            }

            PushTrackingBundle pushTrackingBundle = new PushTrackingBundle(
                    new PushResultTrackingBundle("Success", null),
                    new EntityTrackingBundle(entityType, deviceId, episodeTitle, mediaGroupTitle),
                    new BoxTrackingBundle(id, alias));
            ILgiTracker.Impl.get().trackActionPushToTv(pushTrackingBundle, CurrentPage.get());
        }
    }

    /**
     * Handles the box's push answer. On true it may send a remote key and shows a success toast;
     * otherwise it shows a not-connected toast and tracks the error. Both outcomes then restore
     * the button.
     */
    final class PushResultCallback implements ISuccess {
        private final RemoteDeviceModel device;
        /**
         * Captured when the push starts, so the key choice uses the type the push was made with,
         * even if the field changes later.
         */
        private final int playbackType;

        PushResultCallback(final RemoteDeviceModel device, final int playbackType) {
            this.device = device;
            this.playbackType = playbackType;
        }

        @Override
        public void success(Object obj) {
            // A null or false result is treated as failure.
            final Boolean status = (Boolean) obj;
            String boxType = device.getType();
            String boxIp = device.getIp();
            String deviceName = device.getName();
            String deviceId = device.getId();

            if (status != null && status) {
                // A key is sent only to boxes whose type is not D_4_A and that have an IP. Type 4
                // sends EK_PUSH_VOD and every other type sends EK_PUSH_LINEAR.
                if (!BoxType.D_4_A.value().equals(boxType) && !StringUtil.isEmpty(boxIp)) {
                    IHznBoxesController.Impl.get().sendKey(boxIp, (playbackType == 4 ? Event.EK_PUSH_VOD : Event.EK_PUSH_LINEAR).getActionCode());
                }

                // Success is shown as a long toast with a custom layout, centred on the screen.
                View layout = View.inflate(context, R.layout.view_push_success, null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            } else {
                // The device name is appended to the message with no separator.
                ToastView.get.showToast(notConnectedMessage + deviceName);
                ILgiTracker.Impl.get().trackErrorMediaBoxNotConnected("Remote Control");
            }

            mActionButton.hideProgress();
            mActionButton.setEnabled(true);
        }
    }
}
