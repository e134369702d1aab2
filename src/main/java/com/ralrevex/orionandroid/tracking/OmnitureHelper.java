/*
 * Builds key/value tables for page views, login and logout, live, replay and VOD playback,
 * playback errors, set-top box actions and device connection changes, and hands them to the
 * analytics library's Analytics.trackState or Analytics.trackAction. Each tracking method starts
 * from createVisitorParams, which adds country and visitor id. It then layers on channel, program
 * or VOD fields through the private create* builders and, for most playback events, the network
 * type and device id hash. The tables are java.util.Hashtable, which rejects null values, so a
 * null put throws. Most tracking methods catch Throwable and print it, so a failing event is
 * dropped instead of reaching the caller. Lifecycle data collection is started and paused
 * separately through Config.
 */
package com.ralrevex.orionandroid.tracking;

import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.StringUtil;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.ralrevex.orionandroid.CrashSender;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.omniture.LinearBundle;
import com.ralrevex.orionandroid.model.omniture.VodBundle;
import com.ralrevex.orionandroid.player.XDeviceIdHelper;
import com.ralrevex.orionandroid.utils.ErrorCodeFilterUtils;
import com.ralrevex.orionandroid.utils.NetworkTypeUtils;
import com.ralrevex.orionandroid.utils.RootUtils;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;

import java.util.Hashtable;

/**
 * Has only static members and keeps no state of its own; everything read at call time comes from
 * the HorizonConfig singleton, XDeviceIdHelper and the network and root utilities.
 */
public class OmnitureHelper {
    public static final String KEY_PAGE_CATEGORY1 = "page.category1";
    public static final String KEY_PAGE_CATEGORY2 = "page.category2";
    public static final String VALUE_FULLSCREEN = "Fullscreen";
    public static final String VALUE_EMBEDDED = "Embedded";
    public static final String KEY_IDENTIFIER = "identifier";
    /**
     * Section labels of the kind trackState joins into the page channel; for instance category1
     * STATE_SETTINGS with category2 STATE_ACCOUNT gives the channel "Settings/Account/Account".
     */
    public static final String STATE_HOME = "Home";
    public static final String STATE_TV_GUIDE = "TV Guide";
    public static final String STATE_REPLAY = "Replay";
    public static final String STATE_MISSED = "Missed";
    public static final String STATE_STARTOVER = "StartOver";
    public static final String STATE_ONDEMAND = "On Demand";
    public static final String STATE_MY_VIDEOS = "My Videos";
    public static final String STATE_MYPRIME = "My Prime";
    public static final String STATE_MY_TV_CHANNELS = "My TV Channels";
    public static final String STATE_RENTED_MOVIES = "Rented Movies";
    public static final String STATE_WATCH_HISTORY = "Watch History";
    public static final String STATE_MY_MEDIABOXES = "My Mediaboxes";
    public static final String STATE_WATCHLIST = "Watchlist";
    public static final String STATE_CONTINUE_WATCHING = "Continue Watching";
    public static final String STATE_LIVE = "Live";
    public static final String STATE_GRIDVIEW = "Grid View";
    public static final String STATE_LISTVIEW = "List View";
    public static final String STATE_SETTINGS = "Settings";
    public static final String STATE_ACCOUNT = "Account";
    public static final String STATE_PARENTAL_CONTROL = "Parental Control";
    public static final String STATE_PARENTAL_SETTINGS = "Parental Settings";
    public static final String STATE_CHANGE_PIN = "Change PIN";
    public static final String STATE_AGB = "AGB";
    public static final String STATE_DATENSCHULTZ = "Datenschutz";
    public static final String STATE_IMPRESSUM = "Impressum";
    public static final String STATE_SUPPORT = "Support";
    public static final String STATE_REMOTE_CONTROL = "Remote Control";
    public static final String STATE_INFO = "Info";
    public static final String STATE_MOBILE_CONNECTION = "Mobile Connection";
    public static final String VALUE_DISCONNECTED = "Disconnected";
    public static final String VALUE_CONNECTED = "Connected";
    public static final String VALUE_ANONYMOUS = "Anonymous";
    // navigation
    public static final String KEY_NAME = "pageName";
    public static final String VALUE_NETWORK_TYPE_WIFI = "WiFi";
    public static final String VALUE_NETWORK_TYPE_CELLULAR = "Cellular";
    public static final String STATE_SEARCH = "Search";
    // sub categories
    public static final String STATE_SEARCH_ALL = "All";
    public static final String STATE_RESULTPAGE = "Result Page";
    public static final String STATE_ZAPPER = "Zapper";
    public static final String STATE_TITLECARD = "Titlecard";
    public static final String STATE_WATCH_TV = "Watch TV";
    public static final String VALUE_ZAPPER = "Zapper";
    public static final String VALUE_TITLECARD = "Titlecard";
    public static final String VALUE_REPLAY = "Replay";
    public static final String VALUE_ONDEMAND = "On Demand";
    public static final String VALUE_MISSED = "Missed";
    public static final String VALUE_PLAYER = "Player";
    /**
     * Actions
     */
    public static final String ACTION_VOD_VIEW = "vod.view";
    public static final String ACTION_VOD_PLAY = "vod.play";
    public static final String ACTION_VOD_STOP = "vod.stop";
    public static final String ACTION_VOD_WATCH_LIST_ADD = "vod.watchlistadd";
    public static final String ACTION_VOD_WATCH_LIST_REMOVE = "vod.watchlistremove";
    public static final String ACTION_VOD_ERROR = "vod.error";
    public static final String ACTION_LINEAR_VIEW = "linear.view";
    public static final String ACTION_LINEAR_PLAY = "linear.play";
    public static final String ACTION_LINEAR_STOP = "linear.stop";
    public static final String ACTION_LINEAR_SCRUB = "linear.scrub";
    public static final String ACTION_LINEAR_PAUSE = "linear.pause";
    public static final String ACTION_LINEAR_ERROR = "linear.error";
    public static final String ACTION_VOD_MODECHANGE = "vod.modechange";
    public static final String ACTION_LINEAR_MODECHANGE = "linear.modechange";

    public static final String KEY_SECTION_LEVEL_2 = "sectionLevel2";
    public static final String KEY_SECTION_LEVEL_3 = "sectionLevel3";
    /**
     * Metrics values
     */
    public static final String VALUE_RC_KEYBOARD = "Keyboard";
    public static final String VALUE_RC_0 = "0";
    public static final String VALUE_RC_1 = "1";
    public static final String VALUE_RC_2 = "2";
    public static final String VALUE_RC_3 = "3";
    public static final String VALUE_RC_4 = "4";
    public static final String VALUE_RC_5 = "5";
    public static final String VALUE_RC_6 = "6";
    public static final String VALUE_RC_7 = "7";
    public static final String VALUE_RC_8 = "8";
    public static final String VALUE_RC_9 = "9";
    public static final String VALUE_RC_TEXT = "Text";
    public static final String VALUE_RC_MENU = "Menu";
    public static final String VALUE_RC_INFO = "Info";
    public static final String VALUE_RC_RECORD = "Record";
    public static final String VALUE_RC_UP = "Up";
    public static final String VALUE_RC_DOWN = "Down";
    public static final String VALUE_RC_RIGHT = "Right";
    public static final String VALUE_RC_LEFT = "Left";
    public static final String VALUE_RC_OK = "OK";
    public static final String VALUE_RC_BACK = "Back";
    public static final String VALUE_RC_BOX_ON = "Box On";
    public static final String VALUE_RC_BOX_OFF = "Box Off";
    public static final String VALUE_RC_PLAY = "Play";
    public static final String VALUE_RC_PAUSE = "Pause";
    public static final String VALUE_RC_STOP = "Stop";
    public static final String VALUE_RC_DVR = "DVR";
    public static final String VALUE_RC_HELP = "Help";
    public static final String VALUE_RC_RED = "Red";
    public static final String VALUE_RC_YELLOW = "Yellow";
    public static final String VALUE_RC_BLUE = "Blue";
    public static final String VALUE_RC_GREEN = "Green";
    public static final String VALUE_RC_REWIND = "Rewind";
    public static final String VALUE_RC_FORWARD = "Forward";
    public static final String VALUE_RC_CHANNEL_UP = "Channel Up";
    public static final String VALUE_RC_CHANNEL_DOWN = "Channel Down";
    public static final String VALUE_RC_TV_GUIDE = "TV Guide";
    public static final String VALUE_RC_ON_DEMAND = "On Demand";
    public static final String VALUE_RC_ESCAPE = "Escape";
    /**
     * Labels that suit the errorType parameter of both trackError variants, which send it under
     * video.errortype.
     */
    public static final String VALUE_ERROR_PIN = "PIN";
    public static final String VALUE_ERROR_PIN_ADULT = "PIN_ADULT";
    public static final String VALUE_ERROR_TECHNICAL = "Technical Error";
    public static final String VALUE_ERROR_BANDWIDTH = "Not enough bandwidth";
    public static final String VALUE_ERROR_BLACKOUT = "Blackout";
    public static final String VALUE_ERROR_CONCURRENCY = "Concurrency";
    public static final String VALUE_ERROR_OUT_OF_NETWORK = "Out of network";
    public static final String VALUE_ERROR_3G = "Cannot stream via 3G";
    public static final String VALUE_ERROR_ROOTED = "Rooted/Jailbroken";

    /**
     * Separator getRootedDeviceFlags puts between root flags, so flags A and B become "A | B".
     */
    public static final String VALUE_JOINER = " | ";
    public static final String VALUE_UNREGISTERED = "Unregistered";
    /**
     * The live builders put the bundle state under this key; createLiveChannelTimedParams puts it
     * only when the state is non-empty, because its state may be null.
     */
    private static final String KEY_STATE = "content.state";
    private static final String KEY_VIDEO_LIVE_PROGRAM_ID = "video.liveprogramid";
    private static final String KEY_VIDEO_LIVE_PROGRAM_NAME = "video.liveprogramname";
    private static final String KEY_VIDEO_PROVIDER_ID = "video.providerid";
    private static final String KEY_VIDEO_LIVE_CHANNEL_ID = "video.livechannelid";
    private static final String KEY_VIDEO_LIVE_CHANNEL_NAME = "video.livechannelname";
    private static final String KEY_VISITOR_STATUS = "visitor.loginstatus";
    private static final String KEY_VISITOR_COUNTRY = "visitor.country";
    private static final String KEY_VISITOR_ID = "visitor.idhash";
    /**
     * The channel template joins three categories with slashes, and the name template appends a
     * page name to that channel; trackState uses both.
     */
    public static final String PAGE_CHANNEL_TEMPLATE = "%s/%s/%s";
    public static final String PAGE_NAME_TEMPLATE = "%s/%s";
    /**
     * Carries the last offset for linear stop events, 0 for booking, linear PTTV and linear error
     * events, the bundle's time for VOD events and the caller's value for heartbeats.
     */
    private static final String KEY_VIDEO_TIME_PLAYED = "video.timeplayed";
    private static final String KEY_NETWORK_TYPE_ID = "device.networktype";

    private static final String KEY_VIDEO_MEDIA_GROUP_ID = "video.mediagroupid";
    private static final String KEY_VIDEO_MEDIA_GROUP_NAME = "video.mediagroupname";
    private static final String KEY_VIDEO_MEDIA_ITEM_ID = "video.mediaitemid";
    private static final String KEY_VIDEO_MEDIA_ITEM_NAME = "video.mediaitemname";
    private static final String KEY_VIDEO_SECTION_NAME = "video.sectionname";
    private static final String KEY_VIDEO_PLAYBACK_OFFSET = "video.playbackoffset";
    private static final String KEY_VIDEO_PLAYER_MODE = "video.playermode";
    private static final String KEY_VIDEO_ERROR_TYPE = "video.errortype";
    private static final String KEY_VIDEO_ERROR_CODE = "video.errorcode";

    private static final String KEY_PAGE_CATEGORY3 = "page.category3";
    private static final String KEY_PAGE_CHANNEL = "page.channel";
    private static final String KEY_PAGE_NAME = "page.name";

    private static final String KEY_PAGE_FILTER1 = "page.filter1";
    private static final String KEY_PAGE_FILTER2 = "page.filter2";
    private static final String KEY_PAGE_FILTER3 = "page.filter3";
    private static final String KEY_PAGE_LANGUAGE = "page.language";

    /**
     * Set only by trackError, and only when the flags string is non-empty.
     */
    private static final String KEY_ROOTED_DEVICE_FLAGS = "device.flags";

    /**
     * Filled by addDeviceIdHash, which always puts a value, falling back to "Unregistered".
     */
    private static final String KEY_DEVICE_IDHASH = "device.idhash";
    private static final String KEY_REMOTE_BOOKING_STATUS = "remotebooking.status";
    private static final String KEY_REMOTE_BOOKING_ID = "remotebooking.id";

    /**
     * Fifteen seconds in milliseconds: 15000 / 1000 = 15.
     */
    public static final long TIME_15S = 15000;

    /**
     * Private action names used only by trackLinearPTTV and trackVodPTTV.
     */
    private static final String ACTION_LINEAR_PttV = "linear.pttv";
    private static final String ACTION_VOD_PttV = "vod.pttv";

    /**
     * Despite the constant name, it is sent as stb.boxtype, holding the boxId argument of
     * trackRemoteBooking, both PTTV methods and trackRemoteControl.
     */
    private static final String KEY_REMOTE_BOOKING_BOX_ID = "stb.boxtype";
    private static final String KEY_REMOTE_DEVICE_STATUS = "stb.status";
    private static final String KEY_PUSH_CAPABLE = "stb.pushcapable";
    private static final String KEY_TUNE_CAPABLE = "stb.tunecapable";
    private static final String KEY_RECORDING_CAPABLE = "stb.recordingcapable";
    private static final String KEY_RENAMED = "stb.renamed";
    private static final String ACTION_REMOTE_BOOKING = "linear.remotebooking";
    private static final String KEY_REMOTE_DEVICE_KEYPRESS = "stb.key";
    private static final String ACTION_REMOTE_CONTROL = "stb.keypress";
    /**
     * trackDeviceConnection sends this action whatever the status argument is; the status itself
     * travels under stb.status, so connected and disconnected events share one action name.
     */
    private static final String ACTION_REMOTE_DEVICE_DISCONNECTED = "stb.statuschange";

    /**
     * Turns on the library's lifecycle collection; any Throwable from the library is printed and
     * swallowed, so the calling screen continues either way.
     */
    public static void startCollectLifecycleData() {
        try {
            Config.collectLifecycleData();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Counterpart of startCollectLifecycleData, pausing lifecycle collection with the same
     * swallow-and-print handling.
     */
    public static void stopCollectLifecycleData() {
        try {
            Config.pauseCollectingLifecycleData();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shortest overload: category2 becomes null, and the full trackState later falls back to
     * category1 for it and for category3.
     */
    public static void trackState(@NonNull String category1) {
        trackState(category1, null);
    }

    public static void trackState(@NonNull String category1, @Nullable String category2) {
        trackState(category1, category2, null, null);
    }

    /**
     * Leaves all three filters null, so the full overload adds no page.filter keys.
     */
    public static void trackState(@NonNull String category1, @Nullable String category2, @Nullable String category3, @Nullable String name) {
        trackState(category1, category2, category3, name, null, null, null);
    }

    /**
     * Builds the page-view table and reports it as a state named by category1. Missing lower
     * categories inherit the level above, and the channel and page name are derived from the three
     * resolved categories.
     */
    public static void trackState(@NonNull String category1, @Nullable String category2, @Nullable String category3, @Nullable String name, @Nullable String filter1, @Nullable String filter2, @Nullable String filter3) {
        try {
            // Logs the raw arguments before the fallbacks below, so a call with only "Home" logs
            // "Home/null/null" while the event itself carries "Home/Home/Home".
            CrashSender.log(category1 + "/" + category2 + "/" + category3);
            Hashtable<String, Object> params = createVisitorParams();
            // A null language from HorizonConfig would make Hashtable.put throw, and the catch
            // below would then drop the whole page view.
            params.put(KEY_PAGE_LANGUAGE, HorizonConfig.getInstance().getOESPLanguage());
            params.put(KEY_PAGE_CATEGORY1, category1);
            // Fallback chain: an empty category2 copies category1, and an empty category3 then
            // copies the resolved category2, so ("Settings", null, null) resolves to Settings,
            // Settings, Settings.
            category2 = StringUtil.isEmpty(category2) ? category1 : category2;
            params.put(KEY_PAGE_CATEGORY2, category2);
            category3 = StringUtil.isEmpty(category3) ? category2 : category3;
            params.put(KEY_PAGE_CATEGORY3, category3);
            // With categories "Settings", "Account" and an empty third, the channel is
            // "Settings/Account/Account".
            String channel = String.format(PAGE_CHANNEL_TEMPLATE, category1, category2, category3);
            params.put(KEY_PAGE_CHANNEL, channel);
            // Without a name the page name equals the channel; with name "Change PIN" the example
            // above becomes "Settings/Account/Account/Change PIN".
            name = StringUtil.isEmpty(name) ? channel : String.format(PAGE_NAME_TEMPLATE, channel, name);
            params.put(KEY_PAGE_NAME, name);
            // Each filter is sent only when non-empty, so filters can be skipped individually;
            // filter3 may be present without filter1.
            if (!StringUtil.isEmpty(filter1)) {
                params.put(KEY_PAGE_FILTER1, filter1);
            }
            if (!StringUtil.isEmpty(filter2)) {
                params.put(KEY_PAGE_FILTER2, filter2);
            }
            if (!StringUtil.isEmpty(filter3)) {
                params.put(KEY_PAGE_FILTER3, filter3);
            }
            // The state name passed to the library is category1 alone; the full path travels in
            // the parameters as page.channel and page.name.
            Analytics.trackState(category1, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reports a login action carrying the visitor fields, with the login status key set to "Logged
     * In".
     */
    public static void trackLogin() {
        // createVisitorParams runs before the try block, so anything it throws, such as a null
        // country code rejected by Hashtable, propagates to the caller instead of being printed.
        Hashtable<String, Object> params = createVisitorParams();
        try {
            params.put(KEY_VISITOR_STATUS, "Logged In");
            Analytics.trackAction("login", params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Mirror of trackLogin, with "Logged Out" and the "logout" action name; visitor params are
     * again built outside the try block.
     */
    public static void trackLogout() {
        Hashtable<String, Object> params = createVisitorParams();
        try {
            params.put(KEY_VISITOR_STATUS, "Logged Out");
            Analytics.trackAction("logout", params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses the timed live builder with a null state, which that builder skips, and a time played
     * of 0. It then adds booking status, booking id and box id; no network type or device id hash
     * is added.
     */
    public static void trackRemoteBooking(@NonNull String channelId, @NonNull String channelTitle, @NonNull String programId, @NonNull String programTitle, @NonNull String bookingStatus, @NonNull String bookingId, @NonNull String boxId) {
        try {
            Hashtable<String, Object> params = createLiveChannelTimedParams(channelId, channelTitle, programId, programTitle, null, 0);
            params.put(KEY_REMOTE_BOOKING_STATUS, bookingStatus);
            params.put(KEY_REMOTE_BOOKING_ID, bookingId);
            params.put(KEY_REMOTE_BOOKING_BOX_ID, boxId);
            Analytics.trackAction(ACTION_REMOTE_BOOKING, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the linear PTTV action with channel and program fields, time played 0, and the
     * caller's pageName placed directly under page.name without the trackState formatting.
     */
    public static void trackLinearPTTV(@NonNull String channelId, @NonNull String channelTitle, @NonNull String programId, @NonNull String programTitle, @NonNull String pageName, @NonNull String boxId) {
        try {
            Hashtable<String, Object> params = createLiveChannelTimedParams(channelId, channelTitle, programId, programTitle, null, 0);
            params.put(KEY_PAGE_NAME, pageName);
            params.put(KEY_REMOTE_BOOKING_BOX_ID, boxId);
            Analytics.trackAction(ACTION_LINEAR_PttV, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * VOD counterpart of trackLinearPTTV; the page name and box id are added after the VOD fields.
     */
    public static void trackVodPTTV(@NonNull VodBundle bundle, @NonNull String pageName, @NonNull String boxId) {
        try {
            // Runs before createVodParams reads the bundle's getters, so whatever it changes on
            // the bundle shows up in the sent fields; the caller's bundle is the same object
            // afterwards.
            bundle.onlyMainParams();
            Hashtable<String, Object> params = createVodParams(bundle);
            params.put(KEY_PAGE_NAME, pageName);
            params.put(KEY_REMOTE_BOOKING_BOX_ID, boxId);
            Analytics.trackAction(ACTION_VOD_PttV, params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Channel start event: channel, program and state fields plus network type and device id hash,
     * with no time played.
     */
    public static void trackLinearPlayChannel(@NonNull LinearBundle linearBundle) {
        try {
            Hashtable<String, Object> params = createLiveChannelParams(linearBundle.getChannelId(), linearBundle.getChannelName(), linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_PLAY, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Same fields as trackLinearPlayChannel plus the bundle's last offset as time played, sent
     * under the stop action.
     */
    public static void trackLinearStopChannel(@NonNull LinearBundle linearBundle) {
        try {
            Hashtable<String, Object> params = createLiveChannelTimedParams(linearBundle.getChannelId(), linearBundle.getChannelName(), linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState(), linearBundle.getLastOffset());
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_STOP, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Program-level start: only program id, name and state, without the channel keys, under the
     * same play action as trackLinearPlayChannel.
     */
    public static void trackLinearPlayProgram(@NonNull LinearBundle linearBundle) {
        try {
            Hashtable<String, Object> params = createLiveProgramParams(linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_PLAY, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Builds the table inline, matching createLiveProgramParams plus time played. Unlike the timed
     * builder, the state is put without an emptiness check, so a null state throws in
     * Hashtable.put and the event is dropped.
     */
    public static void trackLinearStopProgram(@NonNull LinearBundle linearBundle) {
        try {
            String programId = linearBundle.getProgramId();
            String programName = linearBundle.getProgramName();
            String state = linearBundle.getState();
            long timeOffsetLastMark = linearBundle.getLastOffset();

            Hashtable<String, Object> params = createVisitorParams();
            params.put(KEY_VIDEO_LIVE_PROGRAM_ID, programId);
            params.put(KEY_VIDEO_LIVE_PROGRAM_NAME, programName);
            params.put(KEY_STATE, state);
            params.put(KEY_VIDEO_TIME_PLAYED, timeOffsetLastMark);
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_STOP, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Embedded views send channel and program fields, while non-embedded views send program fields
     * only. Both add network type and device id hash under the view action.
     */
    public static void trackLinearView(@NonNull LinearBundle linearBundle, boolean isEmbedded) {
        try {
            Hashtable<String, Object> params;
            if (isEmbedded) {
                params = createLiveChannelParams(linearBundle.getChannelId(), linearBundle.getChannelName(), linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            } else {
                params = createLiveProgramParams(linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            }
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_VIEW, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Program params plus the channel id and name added afterwards, so the result holds the same
     * keys as createLiveChannelParams; sent as a linear pause.
     */
    public static void trackReplayPause(@NonNull LinearBundle linearBundle) {
        try {
            Hashtable<String, Object> params = createLiveProgramParams(linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            params.put(KEY_VIDEO_LIVE_CHANNEL_ID, linearBundle.getChannelId());
            params.put(KEY_VIDEO_LIVE_CHANNEL_NAME, linearBundle.getChannelName());
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_PAUSE, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Identical field set to trackReplayPause, sent as the scrub action instead.
     */
    public static void trackReplayScrub(@NonNull LinearBundle linearBundle) {
        try {
            Hashtable<String, Object> params = createLiveProgramParams(linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState());
            params.put(KEY_VIDEO_LIVE_CHANNEL_ID, linearBundle.getChannelId());
            params.put(KEY_VIDEO_LIVE_CHANNEL_NAME, linearBundle.getChannelName());
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_SCRUB, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Live error event using the timed builder with time played 0 and the bundle state, which that
     * builder skips when empty.
     */
    public static void trackError(@NonNull LinearBundle linearBundle, @NonNull String errorType, @Nullable Integer errorCode, @Nullable String flags) {
        try {
            Hashtable<String, Object> params = createLiveChannelTimedParams(linearBundle.getChannelId(), linearBundle.getChannelName(), linearBundle.getProgramId(), linearBundle.getProgramName(), linearBundle.getState(), 0);
            params.put(KEY_VIDEO_ERROR_TYPE, errorType);
            // The error code is sent only when present and accepted by
            // ErrorCodeFilterUtils.isCodeAllowed; otherwise the event still goes out with the
            // error type alone.
            if (errorCode != null && ErrorCodeFilterUtils.isCodeAllowed(errorCode)) {
                params.put(KEY_VIDEO_ERROR_CODE, errorCode);
            }
            // Flags, such as the output of getRootedDeviceFlags, go under device.flags only when
            // non-empty.
            if (!StringUtil.isEmpty(flags)) {
                params.put(KEY_ROOTED_DEVICE_FLAGS, flags);
            }
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_LINEAR_ERROR, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Convenience overload without root flags.
     */
    public static void trackError(@NonNull LinearBundle linearBundle, @NonNull String errorType, @Nullable Integer errorCode) {
        trackError(linearBundle, errorType, errorCode, null);
    }

    /**
     * VOD error event. It calls onlyMainParams on the bundle before reading it, like trackVodPTTV,
     * and unlike the live variant adds the device id hash but no network type.
     */
    public static void trackError(@NonNull VodBundle vodBundle, @NonNull String errorType, @Nullable Integer errorCode, @Nullable String flags) {
        try {
            vodBundle.onlyMainParams();
            Hashtable<String, Object> params = createVodParams(vodBundle);
            params.put(KEY_VIDEO_ERROR_TYPE, errorType);
            if (errorCode != null && ErrorCodeFilterUtils.isCodeAllowed(errorCode)) {
                params.put(KEY_VIDEO_ERROR_CODE, errorCode);
            }
            if (!StringUtil.isEmpty(flags)) {
                params.put(KEY_ROOTED_DEVICE_FLAGS, flags);
            }
            addDeviceIdHash(params);
            Analytics.trackAction(ACTION_VOD_ERROR, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Convenience overload without root flags.
     */
    public static void trackError(@NonNull VodBundle vodBundle, @NonNull String errorType, @Nullable Integer errorCode) {
        trackError(vodBundle, errorType, errorCode, null);
    }

    /**
     * Generic VOD event whose action name comes from the caller; it adds the optional playback
     * offset and time played, then network type and device id hash.
     */
    public static void trackVod(@NonNull VodBundle bundle, @NonNull String action) {
        try {
            Hashtable<String, Object> params = createVodParams(bundle);
            String playbackOffset = bundle.getOffset();
            if (!StringUtil.isEmpty(playbackOffset)) {
                params.put(KEY_VIDEO_PLAYBACK_OFFSET, playbackOffset);
            }
            long timePlayed = bundle.getTimePlayed();
            // Zero counts as a real time and is sent; only negative values leave video.timeplayed
            // out, for example -1 omits it and 0 sends 0.
            if (timePlayed >= 0) {
                params.put(KEY_VIDEO_TIME_PLAYED, timePlayed);
            }
            addNetworkType(params);
            addDeviceIdHash(params);
            Analytics.trackAction(action, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends only visitor fields, player mode and device id hash under the caller's action.
     */
    public static void trackPlayerMode(@NonNull String action, @NonNull String playerMode) {
        try {
            Hashtable<String, Object> params = createVisitorParams();
            params.put(KEY_VIDEO_PLAYER_MODE, playerMode);
            addDeviceIdHash(params);
            Analytics.trackAction(action, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Writes into the caller's table rather than a copy, so a table passed repeatedly keeps the
     * most recent time played and device id, each call overwriting the previous values.
     */
    public static void trackHeartbeat(long timePlayed, @NonNull Hashtable<String, Object> params, @NonNull String action) {
        try {
            params.put(KEY_VIDEO_TIME_PLAYED, timePlayed);
            addDeviceIdHash(params);
            Analytics.trackAction(action, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Watchlist add or remove with media group id, title and page name; there is no device id hash
     * or network type.
     */
    public static void trackWatchList(@NonNull String mediaGroupId, @NonNull String mediaGroupTitle, @NonNull String pageName, @NonNull String action) {
        try {
            Hashtable<String, Object> params = createVisitorParams();
            params.put(KEY_VIDEO_MEDIA_GROUP_ID, mediaGroupId);
            params.put(KEY_VIDEO_MEDIA_GROUP_NAME, mediaGroupTitle);
            params.put(KEY_PAGE_NAME, pageName);
            Analytics.trackAction(action, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends one remote key press with the box id and key name under the stb.keypress action.
     */
    public static void trackRemoteControl(@NonNull String keyName, @NonNull String boxId) {
        try {
            Hashtable<String, Object> params = createVisitorParams();
            params.put(KEY_REMOTE_BOOKING_BOX_ID, boxId);
            params.put(KEY_REMOTE_DEVICE_KEYPRESS, keyName);
            Analytics.trackAction(ACTION_REMOTE_CONTROL, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reports a set-top box connection change. Each capability flag is true only when the stored
     * integer equals 1, so 0 or any other value reports false.
     */
    public static void trackDeviceConnection(@NonNull String status, @NonNull ContentValues values) {
        try {
            Hashtable<String, Object> params = createVisitorParams();
            // A missing capability or "defaultName" entry throws while unboxing or dereferencing.
            // The catch below then drops the event.
            params.put(KEY_PUSH_CAPABLE, values.getAsInteger("isRemotePushCapable") == 1);
            params.put(KEY_TUNE_CAPABLE, values.getAsInteger("isRemoteTuneCapable") == 1);
            params.put(KEY_RECORDING_CAPABLE, values.getAsInteger("isRemoteRecordingCapable") == 1);
            // Inverted because the stored flag marks a default name: defaultName true sends
            // stb.renamed false, and defaultName false sends true.
            params.put(KEY_RENAMED, !values.getAsBoolean("defaultName"));
            params.put(KEY_REMOTE_DEVICE_STATUS, status);
            Analytics.trackAction(ACTION_REMOTE_DEVICE_DISCONNECTED, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Shared base for events that carry a time: visitor, channel and program fields, optional
     * state and a time played that is always put, even when the caller passes 0.
     */
    private static Hashtable<String, Object> createLiveChannelTimedParams(@NonNull String channelId, @NonNull String channelName, @NonNull String programId, @NonNull String programName, @Nullable String state, long timeOffsetLastMark) {
        Hashtable<String, Object> params = createVisitorParams();
        params.put(KEY_VIDEO_LIVE_CHANNEL_ID, channelId);
        params.put(KEY_VIDEO_LIVE_CHANNEL_NAME, channelName);
        params.put(KEY_VIDEO_LIVE_PROGRAM_ID, programId);
        params.put(KEY_VIDEO_LIVE_PROGRAM_NAME, programName);
        if (!StringUtil.isEmpty(state)) {
            params.put(KEY_STATE, state);
        }
        params.put(KEY_VIDEO_TIME_PLAYED, timeOffsetLastMark);
        return params;
    }

    /**
     * Like the timed builder but without time played. The state is put unconditionally, so a null
     * state throws in Hashtable.put and the calling method's catch drops the event.
     */
    private static Hashtable<String, Object> createLiveChannelParams(@NonNull String channelId, @NonNull String channelName, @NonNull String programId, @NonNull String programName, @NonNull String state) {
        Hashtable<String, Object> params = createVisitorParams();
        params.put(KEY_VIDEO_LIVE_CHANNEL_ID, channelId);
        params.put(KEY_VIDEO_LIVE_CHANNEL_NAME, channelName);
        params.put(KEY_VIDEO_LIVE_PROGRAM_ID, programId);
        params.put(KEY_VIDEO_LIVE_PROGRAM_NAME, programName);
        params.put(KEY_STATE, state);
        return params;
    }

    /**
     * Program-only variant; callers that also need channel keys add them afterwards, as the replay
     * pause and scrub methods do.
     */
    private static Hashtable<String, Object> createLiveProgramParams(@NonNull String programId, @NonNull String programName, @NonNull String state) {
        Hashtable<String, Object> params = createVisitorParams();
        params.put(KEY_VIDEO_LIVE_PROGRAM_ID, programId);
        params.put(KEY_VIDEO_LIVE_PROGRAM_NAME, programName);
        params.put(KEY_STATE, state);
        return params;
    }

    /**
     * Media group and item ids and titles are put unconditionally, so any of them being null
     * throws. Section and provider id are optional and added only when non-empty.
     */
    private static Hashtable<String, Object> createVodParams(@NonNull VodBundle bundle) {
        Hashtable<String, Object> params = createVisitorParams();
        params.put(KEY_VIDEO_MEDIA_GROUP_ID, bundle.getMediaGroupId());
        params.put(KEY_VIDEO_MEDIA_GROUP_NAME, bundle.getMediaGroupTitle());
        params.put(KEY_VIDEO_MEDIA_ITEM_ID, bundle.getMediaItemId());
        params.put(KEY_VIDEO_MEDIA_ITEM_NAME, bundle.getMediaItemTitle());
        String section = bundle.getSection();
        if (!StringUtil.isEmpty(section)) {
            params.put(KEY_VIDEO_SECTION_NAME, section);
        }
        String providerId = bundle.getProviderId();
        if (!StringUtil.isEmpty(providerId)) {
            params.put(KEY_VIDEO_PROVIDER_ID, providerId);
        }
        return params;
    }

    /**
     * Base table for every event: country code always, and the visitor id hash when one can be
     * resolved.
     */
    private static Hashtable<String, Object> createVisitorParams() {
        Hashtable<String, Object> params = new Hashtable<>();
        params.put(KEY_VISITOR_COUNTRY, HorizonConfig.getInstance().getCountryCode());
        // A logged-out user is reported as "Anonymous"; only when logged in does customerId start
        // as null and get looked up from the session.
        String customerId = !HorizonConfig.getInstance().isLoggedIn() ? VALUE_ANONYMOUS : null;
        if (customerId == null) {
            WebSession ws = HorizonConfig.getInstance().getSession();
            if (ws != null) {
                customerId = ws.getCustomerId();
                // An empty customer id triggers one refresh on the session, followed by a single
                // re-read, with no retry if it is still empty.
                if (StringUtil.isEmpty(customerId)) {
                    ws.updateCustomerId();
                    customerId = ws.getCustomerId();
                }
            }
        }
        // With no session, or an id still empty after the refresh, visitor.idhash is simply left
        // out rather than sent empty.
        if (!StringUtil.isEmpty(customerId)) {
            params.put(KEY_VISITOR_ID, customerId);
        }
        return params;
    }

    /**
     * Always adds device.idhash: the current playing device id, or "Unregistered" when that id is
     * empty.
     */
    private static void addDeviceIdHash(@NonNull Hashtable<String, Object> params) {
        String deviceId = XDeviceIdHelper.getCurrentPlayingDeviceIdValue();
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = "Unregistered";
        }
        params.put(KEY_DEVICE_IDHASH, deviceId);
    }

    /**
     * Adds device.networktype only for the two recognised connection types; any other type from
     * NetworkTypeUtils leaves the key out.
     */
    private static void addNetworkType(@NonNull Hashtable<String, Object> params) {
        String networkType = "";
        switch (NetworkTypeUtils.getType(ContextHolder.get())) {
            case 0: // cellular
                networkType = VALUE_NETWORK_TYPE_CELLULAR;
                break;
            case 1: // wifi
                networkType = VALUE_NETWORK_TYPE_WIFI;
                break;
            default:
                break;
        }
        // Other switch values keep the initial empty string, and this check then skips the put.
        if (!StringUtil.isEmpty(networkType)) {
            params.put(KEY_NETWORK_TYPE_ID, networkType);
        }
    }

    /**
     * Joins the root indicators reported by RootUtils with " | " into one string, the form
     * trackError accepts for its flags argument.
     */
    public static String getRootedDeviceFlags() {
        return StringUtil.joinAll(VALUE_JOINER, RootUtils.getFlags(ContextHolder.get()));
    }
}
