/*
 * Plays a video-on-demand item inside a player container fragment. prepareAndPlay builds a
 * PlaybackContent from the ContentValues in the arguments and stores it with setVideo.
 * continueWithPlaybackContent then either starts the player with a redirected URL from those
 * values, reports a negative redirect error, or asks VideoErrorHelper for a corrected URL
 * asynchronously through CorrectUrlCallback. initPlayer forces fullscreen and, on non-large
 * screens, sensor landscape before the base class starts playback. When the player fragment is
 * initialised, onInitPlayer sets its start position from a stored BookMark offset or from the
 * recording padding. The arguments bundle is the shared state every step reads.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.Log;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.player.OrionPlayerFactory$UrlType;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.chromecast.ChromeCastHelper;
import com.ralrevex.orionandroid.chromecast.ChromeCastPlayerImpl;
import com.ralrevex.orionandroid.model.MediaType;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.OrionPlayerFactory;
import com.ralrevex.orionandroid.player.OrionPlayerFactory$Type;
import com.ralrevex.orionandroid.player.chromecast.ChromeCastPlayerFragment;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$IGetCurrentVOD;
import com.ralrevex.orionandroid.player.impl.BasePlayerFragment$OnBufferingEnd;
import com.ralrevex.orionandroid.player.impl.VideoPlayerFragment;
import com.ralrevex.orionandroid.player.model.PlaybackContent;
import com.ralrevex.orionandroid.player.model.PlaybackContent$Builder;
import com.ralrevex.orionandroid.tracking.OmnitureHelper;
import com.ralrevex.orionandroid.ui.helper.ScreenHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.VideoErrorHelper;
import com.ralrevex.orionandroid.ui.player.liveplayer.controls.TitleCardControlFragment;
import com.ralrevex.orionandroid.ui.player.media.MediaControlFragment;
import com.ralrevex.orionandroid.ui.player.media.VodTitlecardControlFragment;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.xcore.impl.model.BookMark;

import unnamed.CorrectUrlCallback;

/**
 * Implements OnBufferingEnd so buffering events reach the maximized controls, and
 * IGetPlayerFragment so the titlecard controls can reach the player through getPlayer.
 */
public class VodPlayerContainerFragment extends CommonPlayerContainerFragment
        implements BasePlayerFragment$OnBufferingEnd,
                   VodTitlecardControlFragment.IGetPlayerFragment {

    public static final  String EXTRA_MEDIA_ITEM_ID = "extra_media_item_id";
    public static final  String EXTRA_VOD_VIDEO     = "extra_video";
    /**
     * Key for the replay flag. isReplay reads it to pick listing id over media item id and to
     * choose the URL postfix.
     */
    protected static final String EXTRA_KEY_IS_REPLAY = "extra_key_is_replay";

    /**
     * The bundle holds the video, a trailer flag (mediaType equals the trailer value) and the
     * replay flag. It sets no padding or titlecard type, so with no bookmark the start position
     * falls back to 0.
     */
    public static VodPlayerContainerFragment newInstance(ContentValues video, boolean isReplay, int restoreTime) {
        VodPlayerContainerFragment playerFragment = new VodPlayerContainerFragment();
        Bundle arguments = new Bundle();
        boolean isVideoTrailer = StringUtil.isEquals(MediaType.TRAILER.value(), video.getAsString("mediaType"));
        arguments.putBoolean("isVideoTrailer", isVideoTrailer);
        arguments.putParcelable(EXTRA_VOD_VIDEO, video);
        arguments.putBoolean(EXTRA_KEY_IS_REPLAY, isReplay);
        playerFragment.setArguments(arguments);
        return playerFragment;
    }

    @Override
    protected boolean isAvailablePinchToZoom() {
        return false;
    }

    /**
     * Returning true makes both fullscreen branches in initPlayer run whenever their other
     * conditions hold.
     */
    @Override
    protected boolean forceFullScreen() {
        return true;
    }

    /**
     * Writes into the fragment's existing bundle, so setArguments must have been called on it
     * first, or the put calls throw NullPointerException. replayPadding is in seconds;
     * onInitPlayer multiplies it by 1000. The titlecard type is stored by enum name and read back
     * in prepareAndPlay.
     */
    public static void setArguments(Fragment fragment, ContentValues video, boolean isReplayTitlecard, int replayPadding, TitleCardFactory.Type titlecardType) {
        Bundle arguments = fragment.getArguments();
        arguments.putParcelable(EXTRA_VOD_VIDEO, video);
        boolean isVideoTrailer = StringUtil.isEquals(MediaType.TRAILER.value(), video.getAsString("mediaType"));
        arguments.putBoolean("isVideoTrailer", isVideoTrailer);
        arguments.putBoolean(EXTRA_KEY_IS_REPLAY, isReplayTitlecard);
        arguments.putInt("extra_recording_padding", replayPadding);
        arguments.putString("extra_titlecard_type", titlecardType.name());
    }

    @Override
    public void initPlayer(PlaybackContent playbackContent) {
        // The control listener is found through the responder chain. Switching it to fullscreen
        // and maximized before super.initPlayer means playback starts in maximized mode.
        CommonPlayerContainerFragment$IPlayerControlListener controlListener = findFirstResponderFor(CommonPlayerContainerFragment$IPlayerControlListener.class);
        if (controlListener != null && forceFullScreen()) {
            controlListener.setFullscreenMode(true);
            controlListener.onMaximize();
            enableFullScreen();
        }
        FragmentActivity activity = getActivity();
        if (activity != null && !HorizonConfig.getInstance().isLarge() && forceFullScreen()) {
            ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.initPlayer(playbackContent);
        // Runs after the base init so the controls' auto-hide countdown starts from the moment the
        // player exists.
        hideControlsRestartTimer();
    }

    @Override
    protected void forcePhoneOrientation(FragmentActivity activity, boolean isVideoTrailerOrClip) {
        ScreenHelper.setOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }


    @Override
    public void onInitPlayer(BasePlayerFragment basePlayerFragment) {
        super.onInitPlayer(basePlayerFragment);
        final Bundle arguments = getArguments();
        // Trailers skip the bookmark lookup, so they start at the player's default position.
        boolean isTrailer = arguments != null && arguments.getBoolean("isVideoTrailer", false);
        if (!isTrailer) {
            final Bundle args = getArguments();
            final FragmentActivity activity = getActivity();
            PlaybackContent video = getVideo();
            if (args != null && activity != null && video != null) {
                boolean isCanReplay = isReplay();
                String id = video.getMediaItemId();
                String idName = "mediaItemId";
                // Replays are bookmarked by listing id rather than media item id, so both the id
                // value and the column name in the query change together.
                if (isCanReplay) {
                    id = video.getListingId();
                    idName = "listingId";
                }

                // With no id there is nothing to query, so no start position is set.
                if (!StringUtil.isEmpty(id)) {
                    // resume from the stored bookmark, otherwise start after the recording padding
                    ContentValues values = ContentUtils.getEntity(activity, ModelContract.getUri(BookMark.class),
                            new String[]{"offset"},
                            idName + " = ?", new String[]{id});
                    if (basePlayerFragment != null) {
                        if (values != null) {
                            Long offset = values.getAsLong("offset");
                            // A bookmark row with a null offset sets no start position and does
                            // not fall back to the padding.
                            if (offset != null) {
                                basePlayerFragment.setStartPosition(offset.intValue());
                            }
                        } else {
                            // The padding is only used when no bookmark row exists, for example 90
                            // seconds of padding gives a start position of 90000 ms.
                            int padding = args.getInt("extra_recording_padding", 0) * 1000;
                            basePlayerFragment.setStartPosition(padding);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected Fragment createMaximizedControlFragment() {
        // The controls get the same arguments and the previous volume. The last flag is the
        // inverse of whether the next-episode ad is shown, and the minimized controls below use
        // the same flag.
        return MediaControlFragment.newInstance(getArguments(), getPreviousVolume(), !isNextEpisodeADVisible());
    }

    @Override
    public BasePlayerFragment getPlayer() {
        return getPlayerFragment();
    }

    @Override
    protected TitleCardControlFragment createMinimizedControlFragment() {
        return VodTitlecardControlFragment.newInstance(getArguments(), getPreviousVolume(), !isNextEpisodeADVisible());
    }

    @Override
    protected Fragment createPlayerFragment(PlaybackContent playbackContent) {
        Fragment fragment;
        // In Chromecast mode the cast player is also prepared with the content when both the
        // activity and a cast player exist. The cast fragment is returned even if that preparation
        // was skipped.
        if (OrionPlayerFactory$Type.CHROMECAST == OrionPlayerFactory.getDefaultPlayer()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ChromeCastPlayerImpl chromeCastPlayer = ChromeCastHelper.get(activity).getChromeCastPlayer();
                if (chromeCastPlayer != null) {
                    chromeCastPlayer.createPlayer(playbackContent, activity);
                }
            }
            fragment = ChromeCastPlayerFragment.newInstance(playbackContent);
        } else {
            fragment = VideoPlayerFragment.newInstance(playbackContent);
        }
        return fragment;
    }

    @Override
    protected String getOmniturePlayerModeAction() {
        return "vod.modechange";
    }

    public void continueWithPlaybackContent(ContentValues video) {
        hideProgress();
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The handler is used for the asynchronous URL lookup.
        Handler handler = new Handler();
        // getVideo must already return the content set by prepareAndPlay; the fallback path
        // dereferences it without a null check.
        PlaybackContent playbackContent = getVideo();
        if (video != null) {
            String redirectedUrl = video.getAsString("REDIRECTED_URL");
            // A non-empty redirected URL wins. It is adjusted by updateUrl and playback starts
            // immediately without the network lookup.
            if (!StringUtil.isEmpty(redirectedUrl)) {
                redirectedUrl = updateUrl(redirectedUrl);
                playbackContent.setUrl(redirectedUrl);
                initPlayer(playbackContent);
                hideProgress();
                return;
            } else {
                Integer redirectError = video.getAsInteger("REDIRECTED_ERROR");
                if (redirectError != null) {
                    // Only negative codes are errors. For example -5 is reported through
                    // onVideoError, while 0 or a missing value falls through to the URL lookup.
                    if (redirectError < 0) {
                        onVideoError(redirectError, null, 0L);
                        hideProgress();
                        return;
                    }
                }
            }
        }
        Log.d("TEST_PERFORMANCE", System.currentTimeMillis() + " - PLAYER - start obtain correct url from thePlatform " + playbackContent.getUrl());
        // Reached for a null video, an empty redirect URL with no negative error, or no redirect
        // data at all. CorrectUrlCallback receives this fragment to continue once the lookup
        // finishes.
        VideoErrorHelper.obtainCorrectUrl(handler, playbackContent, new CorrectUrlCallback(this));
    }

    protected boolean isReplay() {
        final Bundle arguments = getArguments();
        boolean isCanReplay = false;
        // Missing arguments count as not a replay.
        if (arguments != null) {
            isCanReplay = arguments.getBoolean(EXTRA_KEY_IS_REPLAY, false);
        }
        return isCanReplay;
    }

    @Override
    protected String getUrlPostFix() {
        return isReplay() ? "Orion-Replay-HSS" : "Orion-HSS";
    }

    @Override
    protected void prepareAndPlay(FragmentActivity activity) {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments nothing is prepared. Without the video values the fixed error code
            // -2002 is reported instead.
            ContentValues videoContentValues = arguments.getParcelable(EXTRA_VOD_VIDEO);
            if (videoContentValues == null) {
                onVideoError(-2002, null, 0L);
                hideProgress();
                return;
            }

            // Protection and replay flags are fixed to false and the URL type to IIS. The media
            // item id comes from the "real_id" column, and the video type comes from getVideoType.
            PlaybackContent playbackContent = new PlaybackContent$Builder()
                    .setProgramTitle(videoContentValues.getAsString("title"))
                    .setAvailableDate(videoContentValues.getAsLong("availableDate"))
                    .setUrl(videoContentValues.getAsString("url"))
                    .setDuration(videoContentValues.getAsDouble("duration"))
                    .setProtectionKey(videoContentValues.getAsString("protectionKey"))
                    .setIsProtected(false)
                    .setActiveCloakUrlType(OrionPlayerFactory$UrlType.IIS)
                    .setAssetType(videoContentValues.getAsString("assetType"))
                    .setMediaItemId(videoContentValues.getAsString("real_id"))
                    .setIsCanReplay(false)
                    .setMediaGroupId(videoContentValues.getAsString("mediaGroupId"))
                    .setProviderId(videoContentValues.getAsString("PROVIDER_ID"))
                    .setMainGenre(videoContentValues.getAsString("GENRES"))
                    .setVideoType(getVideoType())
                    .setMediaType(videoContentValues.getAsString("mediaType"))
                    .setSecondaryTitle(videoContentValues.getAsString("secondaryTitle"))
                    .setSeriesNumber(videoContentValues.getAsString("seriesEpisodeNumber"))
                    .setSeasonNumber(videoContentValues.getAsString("seriesNumber"))
                    .setParentalRating(videoContentValues.getAsString("parentalRating"))
                    .setVodType(videoContentValues.getAsString("vod_type"))
                    .setIsReplayTitlecard(false)
                    .setTitlecardType(arguments.getString("extra_titlecard_type"))
                    .setIsAdult(videoContentValues.getAsBoolean("isAdult"))
                    .build();
            // Must precede continueWithPlaybackContent, which reads the content back through
            // getVideo.
            setVideo(playbackContent);
            continueWithPlaybackContent(videoContentValues);
        }
    }

    @Override
    public void resumePlayer() {
        updatePlayingControls(true);
        Fragment player = getPlayerFragment();
        // If a player fragment exists and its Orion player is alive, it is resumed in place. If
        // the fragment exists without a player, playback is rebuilt from the arguments. If there
        // is no player fragment, only the control state changes.
        if (player != null && player instanceof BasePlayerFragment && (((BasePlayerFragment) player).getOrionPlayer() != null)) {
            ((BasePlayerFragment) player).resumePlayer();
        } else if (player != null && player instanceof BasePlayerFragment) {
            prepareAndPlay(getActivity());
        }
    }

    @Override
    public void pausePlayer() {
        updatePlayingControls(false);
        Fragment player = getPlayerFragment();
        if (player != null && player instanceof BasePlayerFragment) {
            ((BasePlayerFragment) player).pausePlayer();
        } else {
            // With no player fragment yet, forcePause is posted 100 ms later. Nothing is posted
            // when there is no handler.
            Handler handler = getHandler();
            if (handler != null) {
                handler.postDelayed(forcePause, 100);
            }
        }
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    public void onPlaybackStart() {
        super.onPlaybackStart();
        // The next-episode ad state is reset only while attached to an activity.
        if (getActivity() != null) {
            onNextEpisodeADStateReset();
        }
    }

    @Override
    public void sendOmnitureWifiError() {
        // The 3G streaming error is tracked only if a responder exists and returns non-null VOD
        // parameters.
        BasePlayerFragment$IGetCurrentVOD responder = findFirstResponderFor(BasePlayerFragment$IGetCurrentVOD.class);
        if (responder != null) {
            VodBundle params = responder.getCurrentVODParams();
            if (params != null) {
                OmnitureHelper.trackError(params,
                        "Cannot stream via 3G", null);
            }
        }
    }

    @Override
    protected int getVideoType() {
        // The type is passed as the ordinal of ON_DEMAND, so it follows the declaration order of
        // TitleCardFactory.Type.
        return TitleCardFactory.Type.ON_DEMAND.ordinal();
    }

    @Override
    public void onBufferingEnd() {
        FragmentManager manager = getChildFragmentManager();
        // Only a MediaControlFragment in the info panel is notified. Any other fragment there, or
        // none, means the event is dropped.
        Fragment fragment = manager.findFragmentById(R.id.player_info_panel);
        if (fragment != null && fragment instanceof MediaControlFragment) {
            ((MediaControlFragment) fragment).onBufferingEnd();
        }
    }
}
