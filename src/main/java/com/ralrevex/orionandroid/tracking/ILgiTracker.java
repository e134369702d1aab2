package com.ralrevex.orionandroid.tracking;

import android.app.Activity;
import android.content.Context;

import com.adobe.mobile.Config;

import com.ralrevex.orionandroid.model.tracking.TrackingEntity;
import com.ralrevex.orionandroid.tracking.impl.LgiTrackerManager;
import com.ralrevex.orionandroid.tracking.impl.TrackingPage;
import com.ralrevex.orionandroid.viewmodel.titlecard.playback.IPlayerTrackingBundle;

import app.tracking4.PromotionTrackingBundle;
import app.tracking4.PushTrackingBundle;
import recording.input.PlaybackRequest;

/**
 * The operator's usage tracking: pages, actions and errors, and voice search (the data of one
 * recognition (page, session, duration, intent, literal, confidence) is prepared, then tracked
 * with how the search ended).
 */
public interface ILgiTracker {
    void prepareVoiceSearchData(String page, String sessionId, long duration, String intent, String literal, float confidence);

    void trackVoiceSearch(String action);

    void startCollectLifecycleData(Activity activity);

    void stopCollectLifecycleData();

    void trackPageSettings(String... categories);

    void trackPageRemoteControl(String category);

    void trackPageIaf(String page, TrackingPage trackingPage);

    void trackActionLandingPage(String action);

    void trackActionLoginScreen(String action);

    void trackActionPushToTv(PushTrackingBundle bundle, TrackingPage page);

    void trackActionPullFromTv(PushTrackingBundle bundle, String componentId);

    void trackPromotionOpen(PromotionTrackingBundle bundle);

    void trackDeeplinkOpening(String source);

    void submitSocialSharing(TrackingEntity entity, TrackingPage page);

    void trackWatchListAdd(String contentId, String title, TrackingPage page);

    void trackWatchListAdd(String contentId, String title, String page);

    void trackWatchListRemove(String contentId, String title, TrackingPage page);

    void trackWatchListRemove(String contentId, String title, String page);

    void trackRemoteControl(String key, String boxType);

    void trackSearch(String action);

    void trackSecurityFingerprints(String state);

    void trackSettingsScreenLockToggle(boolean enabled);

    void trackLogout();

    void trackErrorNoInternet(String page);

    void trackErrorNoService(String page, String requestHost, String requestPath, int statusCode, String entityValue);

    void trackErrorAccountLocked(String page);

    void trackErrorInvalidCredentials(String page);

    void trackErrorChannelsSave(String page);

    void trackErrorMediaBoxNotConnected(String page);

    void trackErrorMediaBoxRename(String page);

    void trackErrorRemoteBooking(String page);

    void trackErrorConcurrency(PlaybackRequest bundle);

    void trackPlayerErrorBlackout(PlaybackRequest bundle);

    void trackPlayerErrorOutOfHome(PlaybackRequest bundle);

    void trackPlayerErrorOutOfNetwork(PlaybackRequest bundle);

    void trackPlayerErrorPin(PlaybackRequest bundle);

    void trackPlayerErrorDiscardedStream(PlaybackRequest bundle);

    void trackPlayerErrorTechnical(PlaybackRequest bundle, int errorCode);

    void trackRemoteBooking(String channelId, String channelTitle, String programId, String programTitle, String bookingStatus, String bookingId, String boxId);

    void trackActionPlay(IPlayerTrackingBundle bundle);

    void trackActionPause(IPlayerTrackingBundle bundle);

    void trackActionScrub(IPlayerTrackingBundle bundle);

    void trackActionStop(IPlayerTrackingBundle bundle, long position, String stopType);

    /**
     * The analytics SDK's configuration: the context it works on.
     */
    default ITrackerConfiguration getConfiguration() {
        return Config::setContext;
    }

    interface ITrackerConfiguration {
        void setContext(Context context);
    }

    final class Impl {
        // The page, action and error events of the G1 screens are dropped; the in-app flow's states
        // and actions go to the analytics stand-in through LgiTrackerManager.
        private static final ILgiTracker DROPPED = new LgiTrackerManager() {
            @Override
            public void prepareVoiceSearchData(String page, String sessionId, long duration, String intent, String literal, float confidence) {
            }

            @Override
            public void trackVoiceSearch(String action) {
            }

            @Override
            public void startCollectLifecycleData(Activity activity) {
            }

            @Override
            public void stopCollectLifecycleData() {
            }

            @Override
            public void trackPageSettings(String... categories) {
            }

            @Override
            public void trackPageRemoteControl(String category) {
            }

            @Override
            public void trackPageIaf(String page, TrackingPage trackingPage) {
            }

            @Override
            public void trackActionLandingPage(String action) {
            }

            @Override
            public void trackActionLoginScreen(String action) {
            }

            @Override
            public void trackActionPushToTv(PushTrackingBundle bundle, TrackingPage page) {
            }

            @Override
            public void trackActionPullFromTv(PushTrackingBundle bundle, String componentId) {
            }

            @Override
            public void trackPromotionOpen(PromotionTrackingBundle bundle) {
            }

            @Override
            public void trackDeeplinkOpening(String source) {
            }

            @Override
            public void submitSocialSharing(TrackingEntity entity, TrackingPage page) {
            }

            @Override
            public void trackWatchListAdd(String contentId, String title, TrackingPage page) {
            }

            @Override
            public void trackWatchListAdd(String contentId, String title, String page) {
            }

            @Override
            public void trackWatchListRemove(String contentId, String title, TrackingPage page) {
            }

            @Override
            public void trackWatchListRemove(String contentId, String title, String page) {
            }

            @Override
            public void trackRemoteControl(String key, String boxType) {
            }

            @Override
            public void trackSearch(String action) {
            }

            @Override
            public void trackSecurityFingerprints(String state) {
            }

            @Override
            public void trackSettingsScreenLockToggle(boolean enabled) {
            }

            @Override
            public void trackLogout() {
            }

            @Override
            public void trackErrorNoInternet(String page) {
            }

            @Override
            public void trackErrorNoService(String page, String requestHost, String requestPath, int statusCode, String entityValue) {
            }

            @Override
            public void trackErrorAccountLocked(String page) {
            }

            @Override
            public void trackErrorInvalidCredentials(String page) {
            }

            @Override
            public void trackErrorChannelsSave(String page) {
            }

            @Override
            public void trackErrorMediaBoxNotConnected(String page) {
            }

            @Override
            public void trackErrorMediaBoxRename(String page) {
            }

            @Override
            public void trackErrorRemoteBooking(String page) {
            }

            @Override
            public void trackErrorConcurrency(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorBlackout(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorOutOfHome(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorOutOfNetwork(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorPin(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorDiscardedStream(PlaybackRequest bundle) {
            }

            @Override
            public void trackPlayerErrorTechnical(PlaybackRequest bundle, int errorCode) {
            }

            @Override
            public void trackRemoteBooking(String channelId, String channelTitle, String programId, String programTitle, String bookingStatus, String bookingId, String boxId) {
            }

            @Override
            public void trackActionPlay(IPlayerTrackingBundle bundle) {
            }

            @Override
            public void trackActionPause(IPlayerTrackingBundle bundle) {
            }

            @Override
            public void trackActionScrub(IPlayerTrackingBundle bundle) {
            }

            @Override
            public void trackActionStop(IPlayerTrackingBundle bundle, long position, String stopType) {
            }
        };

        private Impl() {
        }

        public static ILgiTracker get() {
            return DROPPED;
        }
    }
}
