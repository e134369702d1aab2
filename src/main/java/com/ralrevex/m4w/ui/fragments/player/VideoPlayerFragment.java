/*
 * Base fragment that hosts a full-screen video player and ties it to the fragment lifecycle.
 * onCreate installs a system UI visibility listener and finds an IOmnitureHelper among the parent
 * responders. Subclasses must then call createPlayerInstance, and call initPlayer once a view
 * exists. Start and stop switch the requested orientation. Resume and pause hide or show the
 * status bar and restore or save the player's state. onDestroy removes the listener, destroys the
 * player and broadcasts a FavoriteHistoryUpdate intent.
 */
package com.ralrevex.m4w.ui.fragments.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.fragments.BaseFragment;
import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;
import com.ralrevex.m4w.ui.network.MobileNetworkPermission;
import com.ralrevex.m4w.ui.player.INextPlayVideos;
import com.ralrevex.m4w.ui.player.IVideoPlayer;
import com.ralrevex.m4w.ui.player.ImplPlayVideoModel;
import com.ralrevex.m4w.ui.player.VideoPlayer;
import com.ralrevex.m4w.ui.tracking.IOmnitureHelper;
import com.ralrevex.m4w.ui.utils.DeviceTypeUtil;
import com.ralrevex.horizon.common.util.SystemUIUtils;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;

public abstract class VideoPlayerFragment extends BaseFragment {

    private static final String TAG = VideoPlayerFragment.class.getSimpleName();

    /**
     * Holds the last value passed to showAndroidStatusBar while the fragment was attached to an
     * activity.
     */
    boolean statusBarShown;
    private IVideoPlayer videoPlayer;
    private IOmnitureHelper omnitureHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new StatusBarRehider(this));
        // This lookup must happen before createPlayerInstance, which passes omnitureHelper on to
        // the VideoPlayer.
        omnitureHelper = findFirstParentResponderFor(this, IOmnitureHelper.class);
    }

    protected void createPlayerInstance(boolean openVideoFromTitlecard) {
        MobileNetworkPermission networkPermission = findFirstParentResponderFor(this, MobileNetworkPermission.class);
        // The flag is negated: opened from a titlecard gives new PopupMenuController(false),
        // otherwise true.
        videoPlayer = new VideoPlayer(new PopupMenuController(!openVideoFromTitlecard), networkPermission, omnitureHelper);
    }

    @Override
    protected void injectDependencies() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.m4w_fragment_video_player;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyScreenOrientation(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        showAndroidStatusBar(false);
        // A prepared player resumes the state saved in onPause; an unprepared one is restarted
        // from scratch.
        if (videoPlayer.isPrepared()) {
            videoPlayer.restorePlayingState();
        } else {
            videoPlayer.restart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showAndroidStatusBar(true);
        if (videoPlayer.isPrepared()) {
            // The state is saved before pausing so that the next onResume can restore the position
            // and play state.
            videoPlayer.savePlayingState();
            videoPlayer.pause();
        } else {
            videoPlayer.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        applyScreenOrientation(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the listener so the decor view stops holding a StatusBarRehider that refers to
        // this fragment.
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        videoPlayer.destroy();
        Intent intent = new Intent("com.ralrevex.m4w.ui.FavoriteHistoryUpdate");
        // Sent on every destroy so that receivers of this action can refresh favorites and history
        // after playback.
        getActivity().sendBroadcast(intent);
    }
    
    private void applyScreenOrientation(boolean withSensor) {
        Activity activity = getActivity();
        if (activity != null) {
            // Only stopping on a non-large device requests portrait. For example, onStart on a
            // phone gives sensor landscape, onStop on a phone gives portrait, and onStop on a
            // large device stays sensor landscape.
            if (withSensor && !DeviceTypeUtil.isLarge()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        }
    }

    protected void initPlayer(Video video, PromotionalVideosManager.PlayerModel playerModel) {
        // The fragment's root view is the player container; without a view the call does nothing.
        ViewGroup playerContainer = (ViewGroup) getView();
        if (playerContainer != null) {
            videoPlayer.initView(playerContainer);
            ImplPlayVideoModel videoModel = new ImplPlayVideoModel(video);
            videoPlayer.initPlayer(videoModel);
            videoPlayer.playVideo(videoModel);
            // Next-video handling is set up only for players that implement INextPlayVideos.
            if (videoPlayer instanceof INextPlayVideos) {
                //noinspection unchecked
                ((INextPlayVideos)videoPlayer).initNextPlayVideos(playerModel, videoModel);
            }
        }
    }

    protected void showAndroidStatusBar(boolean show) {
        FragmentActivity activity = getActivity();
        // When the fragment is detached, neither the system UI nor statusBarShown changes.
        if (activity != null) {
            statusBarShown = show;
            if (show) {
                SystemUIUtils.showDefaultControls(activity);
            } else {
                SystemUIUtils.hideDefaultControls(activity);
            }
        }
    }
}
