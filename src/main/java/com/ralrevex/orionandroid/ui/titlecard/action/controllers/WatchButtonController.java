/*
 * Drives the title-card Watch button: a click gathers the playback options that fit the item
 * (live, start over, continue watching), then starts playback at once when there is one option or
 * shows a popup list when there are several. The playback data comes either from
 * WatchButtonDetailParams given up front or, when the controller is built with a playback type and
 * DetailsParams, from a details call enqueued on each click whose result is posted back to the
 * view. resolvePlayerParams and buildPlayerParams turn the chosen option into PlayerParams for a
 * local recording, a network recording, a live item or a past item. While attached, the button
 * follows the companion device session and stays disabled during connecting and while the popup is
 * open.
 */
package com.ralrevex.orionandroid.ui.titlecard.action.controllers;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.ralrevex.horizon.ui.formatter.titlecard.BookmarkFormatter;
import com.ralrevex.horizon.ui.popup.v1.HznPopupListView;
import com.ralrevex.horizon.ui.titlecard.action.BaseButtonController;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.companion.ICompanionDeviceController;
import com.ralrevex.orionandroid.companion.ICompanionDeviceSessionListener;
import com.ralrevex.orionandroid.executors.IAliveUpdate;
import com.ralrevex.orionandroid.executors.ICall;
import com.ralrevex.orionandroid.extensions.ContextKt;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.ui.titlecard.formatter.PlaybackFormatter;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.companiondevice.ICompanionDeviceModel;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import com.ralrevex.orionandroid.viewmodel.titlecard.details.DetailsParams;
import com.ralrevex.ui.base.popup.HznPopupMenu;

import java.util.ArrayList;
import java.util.List;

public class WatchButtonController extends BaseButtonController {
    /**
     * Built once in the private constructor, so every call to getOnClickListener returns the same
     * listener.
     */
    private final View.OnClickListener clickListener;

    private final ICompanionDeviceController companionDeviceController;

    /**
     * Registered on attach and removed on detach; disables the button while a companion device
     * connection is in progress and enables it again on any outcome.
     */
    private final ICompanionDeviceSessionListener sessionListener = new ICompanionDeviceSessionListener() {
        @Override
        public void onConnecting(ICompanionDeviceModel session) {
            mActionButton.setEnabled(false);
        }

        @Override
        public void onConnected(ICompanionDeviceModel session) {
            mActionButton.setEnabled(true);
        }

        @Override
        public void onDisconnected(ICompanionDeviceModel session) {
            mActionButton.setEnabled(true);
        }

        @Override
        public void onConnectionFailed(ICompanionDeviceModel session, int reason) {
            mActionButton.setEnabled(true);
        }
    };

    private final Context context;

    private final String startOverLabel;

    private final String continueWatchingLabel;

    /**
     * Replaced each time the popup opens; it is dismissed on detach unless the action menu is
     * open.
     */
    HznPopupMenu popupMenu;

    private final String watchLiveLabel;

    /**
     * The click listener uses detailParams when it is non-null and otherwise enqueues this call.
     */
    private ICall<ITitleCardDetailsModel> detailsCall;

    private WatchButtonDetailParams detailParams;

    /**
     * Shared setup for both public constructors: resolves the three option labels from resources
     * once and takes the companion controller.
     */
    private WatchButtonController(Context context) {
        final Resources resources = context.getResources();
        startOverLabel = resources.getString(R.string.START_FROM_THE_BEGINNING);
        continueWatchingLabel = resources.getString(R.string.TITLECARD_WATCH_CONTINUE_WATCHING);
        watchLiveLabel = resources.getString(R.string.ACTION_WATCH_LIVE);
        this.context = context;
        companionDeviceController = ICompanionDeviceController.Impl.get();
        clickListener = v -> {
            if (detailParams != null) {
                showPlaybackOptions(v, detailParams.getPlaybackRawData());
            } else {
                // Without preset params, each click enqueues the details call, and the callback
                // posts the result back to the view before building options.
                detailsCall.enqueueAutoUnsubscribe(new DetailsModelCallback(v));
            }
        };
    }

    public WatchButtonController(Context context, WatchButtonDetailParams detailParams) {
        this(context);
        this.detailParams = detailParams;
    }

    public WatchButtonController(Context context, int playbackType, DetailsParams detailsParams) {
        this(context);
        // Only prepares the call; nothing is requested until a click.
        detailsCall = IViewModelFactory.Impl.get().getTitleCardViewModelFactory().getTitleCardDetailsModel(playbackType, detailsParams);
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return clickListener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The initial enabled state comes from the current connection state, because session
        // events sent while detached were not received.
        if (companionDeviceController.isConnecting()) {
            mActionButton.setEnabled(false);
        } else {
            mActionButton.setEnabled(true);
        }
        companionDeviceController.addSessionSubscriber(sessionListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checks the static ActionMenuView flag so the popup stays open while the action menu is
        // open.
        if (popupMenu != null && !ActionMenuView.isOpened) {
            popupMenu.dismiss();
        }
        companionDeviceController.removeSessionListener(sessionListener);
    }

    /**
     * Tied to the context's lifetime through isAlive; errors are ignored, so a failed details
     * request shows no options.
     */
    final class DetailsModelCallback implements IAliveUpdate<ITitleCardDetailsModel> {
        final View view;

        DetailsModelCallback(View view) {
            this.view = view;
        }

        @Override
        public void onResult(final ITitleCardDetailsModel model) {
            // view.post runs the option building on the view's UI thread; the model itself serves
            // as playback data, since ITitleCardDetailsModel is accepted where IPlaybackRawData is
            // expected.
            view.post(() -> showPlaybackOptions(view, model));
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public boolean isAlive() {
            return ContextKt.isContextAlive(context);
        }
    }

    private void showPlaybackOptions(View view, final IPlaybackRawData data) {
        final List<Pair<Integer, String>> watchOptions = new ArrayList<>();
        final IBookmark bookmark = data.getBookmark();
        // For a live item, LIVE is added only with a non-empty live stream and START_OVER only if
        // preset params allow it; with details-call data detailParams is null, so live items get
        // no start over. Non-live items always get START_OVER.
        if (ServerTimeUtils.isLive(data)) {
            if (StringUtil.isNotEmpty(data.getLiveVideoStream())) {
                watchOptions.add(new Pair<>(WatchOption.LIVE, watchLiveLabel));
            }

            if (detailParams != null && detailParams.isStartOverAvailable()) {
                watchOptions.add(new Pair<>(WatchOption.START_OVER, startOverLabel));
            }
        } else {
            watchOptions.add(new Pair<>(WatchOption.START_OVER, startOverLabel));
        }

        // Continue watching needs a bookmark that is watched but not completed; the padding is
        // passed in whole seconds for the label, e.g. 90500 ms becomes 90.
        if (bookmark != null && bookmark.isWatched() && !bookmark.isCompleted()) {
            int paddingMillis = 0;
            if (data.getStationRecordingPaddingInMillis() != null) {
                paddingMillis = data.getStationRecordingPaddingInMillis();
            }
            watchOptions.add(
                    new Pair<>(WatchOption.CONTINUE_WATCHING,
                            String.format(continueWatchingLabel, new BookmarkFormatter().formatPosition(data.getBookmark(), paddingMillis / 1000))));
        }

        // Two or more options show a popup, exactly one starts playback at once, and none does
        // nothing.
        if (watchOptions.size() > 1) {
            final HznPopupListView<Integer> optionsView = new HznPopupListView<>(context);
            optionsView.setItems(watchOptions, 0);
            optionsView.setSelected(-1);
            optionsView.setOnItemClickListener((option, item) -> {
                optionsView.setSelected(-1);
                startPlayback(resolvePlayerParams(option, data), data);
                popupMenu.dismiss();
            });

            // The button stays disabled while the popup shows; EnableOnDismissListener enables it
            // again however the popup closes.
            mActionButton.setEnabled(false);
            popupMenu = new HznPopupMenu(context, optionsView);
            popupMenu.setOnDismissListener(new EnableOnDismissListener());
            popupMenu.show(view);
        } else if (!watchOptions.isEmpty()) {
            startPlayback(resolvePlayerParams(watchOptions.get(0).first, data), data);
        }
    }

    private void startPlayback(final PlayerParams params, final IPlaybackRawData data) {
        // resolvePlayerParams and the formatter may give null, in which case no playback starts.
        if (params == null) {
            return;
        }

        int type = params.getType();
        // Type 5 is what buildPlayerParams sets for NDVR recordings; the context is told about the
        // started playback only if it implements IRecordingEventListener.
        if (type == 5 && context instanceof IRecordingEventListener) {
            ((IRecordingEventListener) context).onPlaybackStarted(params.getId());
        }
        // For type 0 on a hidden channel, the user is first asked to make the channel visible, and
        // the dialog's action posts playback to the main looper.
        if (type == 0 && !data.isChannelVisible()) {
            DialogHelper.showMakeChannelVisibleDialog(params.getId(), context, v -> new Handler(Looper.getMainLooper()).post(() -> PlayerNavigator.startPlayback(context, params)), null);
        } else {
            PlayerNavigator.startPlayback(context, params);
        }
    }

    /**
     * Because && binds tighter than ||, a stream counts as OESP when there is no video stream, or
     * when the placeholder is non-empty and the stream contains it, ignoring case.
     */
    private static boolean isOespStream(final IPlaybackRawData data) {
        String oespStream = HorizonConfig.getInstance().getOespStreamingUrlPlaceholder();
        String videoStream = data.getVideoStream();
        return StringUtil.isEmpty(videoStream)
                || StringUtil.isNotEmpty(oespStream) && StringUtil.containsIgnoreCase(videoStream, oespStream);
    }

    @Nullable
    private PlayerParams resolvePlayerParams(Integer watchOption, final IPlaybackRawData data) {
        PlayerParams params;
        if (null == watchOption) {
            throw new IllegalStateException("Unknown WatchOption value!");
        }

        // A missing padding counts as zero.
        int paddingMillis = 0;
        if (data.getStationRecordingPaddingInMillis() != null) {
            paddingMillis = data.getStationRecordingPaddingInMillis();
        }

        switch (watchOption) {
        case WatchOption.LIVE:
            PlaybackFormatter formatter = new PlaybackFormatter();
            params = formatter.getMainParams(data, 0);
            break;

        case WatchOption.START_OVER:
            params = buildPlayerParams(data, paddingMillis, new PlaybackFormatter(), null);
            break;

        case WatchOption.CONTINUE_WATCHING:
            params = buildPlayerParams(data, paddingMillis, new PlaybackFormatter(), data.getBookmark());
            break;

        default:
            throw new IllegalStateException("Unknown WatchOption value!");
        }

        return params;
    }

    /**
     * The conditions are checked in order. An LDVR recording with a non-empty local id gives type
     * 6 and mode 0. Otherwise an NDVR recording gives type 5, with mode 2 and the bookmark offset
     * when resuming. Otherwise a live item gives type 3, and a past item goes through the
     * formatter. OESP streams use mode 0 to start over and 1 to resume. Other streams use mode 2
     * with an offset of the padding, or BookMarkKt.getStartPosition when resuming. For example, a
     * live non-OESP item with 30000 ms padding and no bookmark starts at offset 30000.
     */
    private static PlayerParams buildPlayerParams(IPlaybackRawData data, int paddingMillis, PlaybackFormatter formatter, IBookmark bookmark) {
        return StringUtil.isNotEmpty(data.getLocalRecordingId()) && data.isLdvrRecording()
                ? PlayerParams.builder()
                .setId(data.getLocalRecordingId())
                .setType(6)
                .setMode(0)
                .setIsOffline(false)
                .setCpeId(data.getCpeId())
                .build()
                : data.isNdvrRecording()
                ? PlayerParams.builder()
                .setId(data.getNdvrRecordingId())
                .setType(5)
                .setMode(bookmark == null ? 0 : 2)
                .setOffset(bookmark == null ? 0L : bookmark.getOffset())
                .setIsOffline(false)
                .build()
                : ServerTimeUtils.isLive(data)
                ? isOespStream(data)
                ? PlayerParams.builder()
                .setId(data.getListingIdAsString())
                .setType(3)
                .setMode(bookmark == null ? 0 : 1)
                .setIsOffline(false)
                .build()
                : PlayerParams.builder()
                .setId(data.getListingIdAsString())
                .setType(3)
                .setMode(2)
                .setOffset(bookmark == null ? paddingMillis : BookMarkKt.getStartPosition(bookmark, paddingMillis))
                .setIsOffline(false)
                .build()
                : isOespStream(data)
                ? formatter.getMainParams(data, bookmark != null ? 1 : 0)
                : formatter.getMainParams(data, 2,
                bookmark == null
                        ? paddingMillis
                        : BookMarkKt.getStartPosition(bookmark, paddingMillis));
    }

    /**
     * Used both as popup item keys and as switch labels; resolvePlayerParams accepts only these
     * three values.
     */
    public interface WatchOption {
        int LIVE = 2;

        int CONTINUE_WATCHING = 1;

        int START_OVER = 0;
    }

    /**
     * Undoes the disable done in showPlaybackOptions when the popup opens.
     */
    final class EnableOnDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            mActionButton.setEnabled(true);
        }
    }
}
