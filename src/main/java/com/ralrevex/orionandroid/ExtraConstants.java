/*
 * Collects the app's shared constants in one interface: string keys for extras, preferences and
 * broadcasts, action names, numeric limits and durations, and a user-agent string. Its fields are
 * implicitly public static final, so any class can read them and none can change them. Every field
 * but USER_AGENT is a compile-time constant that javac copies into each class using it, so a
 * changed value only reaches callers once they are recompiled. USER_AGENT is built at class
 * initialisation from Build and Locale. Nothing here holds mutable state or needs a call order.
 */
package com.ralrevex.orionandroid;

import android.os.Build;

import java.util.Locale;

public interface ExtraConstants {
	long ANIMATION_DURATION = 300;
	String EXTRA_POSITION = "extra_position";

	String LINEAR_CATEGORY = "linear";

	String REPLAY_TERMS = "replay_terms";
	/**
	 * Keys are matched as exact, case-sensitive strings, so these values must be used exactly as
	 * written, including the upper-case "AGB".
	 */
	String OPT_IN_RECOMENDATIONS = "recomendations";
	String OPT_IN_TERMS = "terms";
	String OPT_IN_TERMS_LINK = "terms_link";
	String OPT_IN_AGB = "AGB";
	String OPT_IN_REPLAY = "opt_in_replay";

	String EXTRA_MEDIA_CONTENT = "extra_media_content";

	String EXTRA_PROGRESS_BAR_LISTENER = "extra_progress_bar_listener";
	String EXTRA_MEDIAGROUP_ID = "extra_mediagroup_id";
	String EXTRA_GRID_DEFAULT = "is_grid_default";
	String EXTRA_MEDIABOXES = "extra_mediaboxes";
	String EXTRA_TITLE = "extra_title";
	String EXTRA_NEW_INSTALLATION = "extra_new_installation_detected";
	String EXTRA_PASS_VERIFIED = "hasPassVerified";
	String EXTRA_CALL_RUNNABLE = "extra_call_runnable";
	String EXTRA_STATION_ID = "extra_station_id";
	String EXTRA_CHANNEL_ID = "extra_channel_id";
	String EXTRA_CHANNEL_TITLE = "extra_channel_title";
	String EXTRA_ITEM_POSITION = "extra_item_position";
	String EXTRA_LISTING_ID = "extra_listing_id";
	String EXTRA_LISTING_STRING_ID = "extra_listing_string_id";
	String EXTRA_VALUE = "extra_value";
	String EXTRA_FLOW_TYPE = "flow_type";
	/**
	 * Differs from EXTRA_TITLE_CARD_TYPE ("extra_title_card_type") only by underscores, so the two
	 * are separate keys and a value put under one is not found under the other.
	 */
	String EXTRA_TITLECARD_TYPE = "extra_titlecard_type";
	String EXTRA_LISTING_TITLE = "extra_listing_title";
	/**
	 * This key string does not echo the field name, and neither do those of EXTRA_FRAGMENT_TITLE,
	 * EXTRA_TITLECARD_FRAGMENT and the EXTRA_ERROR_ keys below. When tracing where a value is set
	 * and read, search for the literal as well as the constant.
	 */
	String EXTRA_LISTING_URL = "ListingRange";
	String EXTRA_LAYOUT = "extra_layout";
	String EXTRA_CONTENT_TYPE = "extra_content_type";
	String EXTRA_IS_SSO = "extra_is_sso";
	String EXTRA_PLAYBACK = "extra_playback";
	String EXTRA_PLAYBACK_START_POSITION = "extra_playback_start_position";
	String EXTRA_FOR_READ = "extra_for_read";
	String EXTRA_IS_CLEAR_DIM_BEHIND_FLAG = "extra_is_clear_dim_behind_flag";
	String EXTRA_CHOSEN_COUNTRY = "extra_chosen_country_data";
	String EXTRA_CHOSEN_COUNTRY_NAME = "extra_chosen_country_name";
	String EXTRA_IS_COUNTRY_CHANGED = "extra_is_country_changed";
	String EXTRA_IS_FROM_SETTINGS = "extra_is_from_settings";
	String EXTRA_SIGNIN_COMPLETE_OBSERVER = "extra_signin_complete_observer";
	String EXTRA_SECTION_TITLE = "extra_section_title";
	String EXTRA_IS_PREV_COUNTRY_SCREEN = "extra_is_prev_country_screen";
	String EXTRA_FRAGMENT_TITLE = "backStackTarget";
	String EXTRA_ERROR_CODE = "Chromecast_error_code";
	String EXTRA_ERROR_PIN_TYPE = "Chromecast_error_pin_type";
	String EXTRA_ERROR_NEXT_DEVICE_CHANGE = "Chromecast_error_next_device_change";
	String EXTRA_ERROR_TYPE = "Chromecast_error_type";
	String EXTRA_FROM_CHROMECAST_NOTIFICATION = "Chromecast_from_notification";
	String EXTRA_OV_OFFLINE_LICENSE_ERROR_CODE = "offlineLicenseErrorCode";
	String EXTRA_OV_OFFLINE_ASSET_TITLE = "offlineLicenceErrorAssetTitle";
	String EXTRA_OV_OFFLINE_ASSET_ID = "offlineLicenceErrorAssetId";
	String EXTRA_OV_OFFLINE_LICENSE_ERROR_ADDITIONAL_TIME_PARAM = "offlineLicenceAdditionalTimeParam";
	String EXTRA_DEFAULT_SETTINGS_ITEM = "extra_default_settings_item";
	String EXTRA_IS_SETTINGS_LOGIN = "extra_relogin";
	String EXTRA_IS_FROM_TITLE_CARD = "extra_is_from_title_card";
	String EXTRA_IS_FROM_ACTION_BUTTON = "isFromActionButton";
	String EXTRA_RECORDING_PADDING = "extra_recording_padding";
	String EXTRA_BOOKMARK_ID = "extra_bookmark_id";
	String EXTRA_TITLE_CARD_TYPE = "extra_title_card_type";
	String EXTRA_TITLE_CARD_ARGS = "extra_title_card_args";
	/**
	 * These three int codes, 0, 1 and 2, are distinct; a new kind needs an unused value such as 3,
	 * or it cannot be told apart from an existing one.
	 */
	int EXTRA_TITLE_CARD_MY_PRIME = 0;
	int EXTRA_TITLE_CARD_REPLAY = 1;
	int EXTRA_TITLE_CARD_ON_DEMAND = 2;
	String EXTRA_TITLE_CARD_ITEM = "extra_title_card_item";
	String EXTRA_START_OVER = "EXTRA_START_OVER";
	String EXTRA_RECORDING_SEASON_ARGUMENTS = "extra_recording_season_arguments";
	String EXTRA_FORCE_ANON_LOGIN = "EXTRA_FORCE_ANON_LOGIN";
	String EXTRA_PREVIOUS_VOLUME = "extra_previous_volume";
	String EXTRA_TITLECARD_FRAGMENT = "TitleCard";
	String EXTRA_EXCEPTION = "extra_exception";
	/**
	 * The "extra_key:" prefix gives a separate set of keys: EXTRA_KEY_LAYOUT ("extra_key:layout")
	 * and EXTRA_LAYOUT ("extra_layout") never match each other.
	 */
	String EXTRA_KEY_DATE= "extra_key:date";
	String EXTRA_KEY_SORTING= "extra_key:sorting";
	String EXTRA_KEY_GENRE= "extra_key:genre";
	String EXTRA_KEY_PROVIDER = "extra_key:provider";
	String EXTRA_KEY_CONTENT_ATTRIBUTION = "extra_key:content_attribution";
	String EXTRA_KEY_FEED_ID = "extra_key:feedId";
	String EXTRA_KEY_LAYOUT = "extra_key:layout";
	String EXTRA_KEY_IS_REPLAY = "extra_key:is_replay";
	String EXTRA_KEY_DOWNLOADABLE_ONLY = "extra_key:downloadable_only";

	/**
	 * Bare action names, unlike the ACTION_ constants further down, which carry the package prefix
	 * plus ".Action.".
	 */
	String ACTION_LISTING_UPDATED = "ListingUpdated";
	String ACTION_CHANNELS_UPDATED = "ChannelsUpdated";
	String ACTION_DEVICES_UPDATED = "DevicesUpdated";

	/**
	 * The four parts below are concatenated into USER_AGENT; each already holds its own spaces and
	 * punctuation, so joining them adds no separators.
	 */
	String USER_AGENT_START = "Mozilla/5.0 (Linux; U; Android ";
	String USER_AGENT_DIVIDER = "; ";
	String USER_AGENT_BUILD = " Build/";
	String USER_AGENT_END = ") AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1";
	/**
	 * Unlike the other fields this is not a compile-time constant. It is built once, when the
	 * interface is first initialised, from the running device and the default locale at that
	 * moment, so a later locale change is not reflected. With release R, locale en-GB, device D
	 * and build id B it reads "Mozilla/5.0 (Linux; U; Android R; en-GB; D Build/B)
	 * AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1".
	 */
	String USER_AGENT = USER_AGENT_START + Build.VERSION.RELEASE
			+ USER_AGENT_DIVIDER + Locale.getDefault().getLanguage() + "-"
			+ Locale.getDefault().getCountry() + USER_AGENT_DIVIDER
			+ Build.DEVICE + USER_AGENT_BUILD + Build.ID + USER_AGENT_END;

	String SCHEME_HGO = "hgo";
	String SCHEME_HTTP = "http";
	String SCHEME_HTTPS = "https";

	String VIRGIN_IE_BRAND = "virgin_ie";
	String VIRGIN_UK_BRAND = "virgin_uk";

	/**
	 * Six hours times four periods gives 24, so the periods together span one full day.
	 */
	int HOURS_PER_PERIOD = 6;
	int PERIODS = 4;

	int MAX_ITEMS_IN_SEARCH_CATALOG = 100;
	int MAX_SEARCH_COUNT_PER_SECTION = 4;

	/**
	 * 2 × 60 × 60 × 1000 = 7,200,000, two hours in milliseconds; the product is computed in int
	 * and fits easily before widening to long.
	 */
	long DEFAULT_WRONG_TIME_DIFFERENCE = 2 * 60 * 60 * 1000;

	String INTENT_IS_IN_OFFLINE_MODE = "INTENT_IS_IN_OFFLINE_MODE";
	String MY_VIDEOS_SECTION = "my-videos";
	String MY_VIDEOS_EXTRA = "MY_VIDEOS_EXTRA";
	/**
	 * Standard HTTP header name; HTTP treats header names case-insensitively, and the header's
	 * value is an HTTP-date.
	 */
	String HEADER_IF_MODIFIED_SINCE = "If-Modified-Since";
	String DASH = " - ";
	String EXTRA_IS_RESET = "extra_is_reset";
	String EXTRA_URL = "extra_url";

	// Player controls
	String EXTRA_CONTROL_DISPLAY_MESSAGE = "extra_control_display_message";
	String EXTRA_CONTROL_DISPLAY_SECONDARY_MESSAGE = "extra_control_display_secondary_message";
	String EXTRA_CONTROL_DISPLAY_IMAGE = "extra_control_display_image";
	/**
	 * The key string reads "extra_player_display_station_id" rather than echoing this field's
	 * name, so also search for the literal when tracing where it is set and read.
	 */
	String EXTRA_CONTROL_DISPLAY_ITEM_ID = "extra_player_display_station_id";
	String EXTRA_PLAYER_DISPLAY_IMAGE = "extra_player_display_image";
	String EXTRA_WITH_CONTROLS = "extra_with_controls";

	// Notification
	String NOTIFICATION_ID = "NOTIFICATION_ID";

	/**
	 * For these preference keys only the string matters: renaming a field is harmless, but editing
	 * a string stops it matching anything already written under the old value.
	 */
	String PREF_NAME = "ORION_PREF_NAME1";
	String PREF_CAN_USE_3G = "canStream3g";
	String PREF_HAS_BOXES = "hasSingleBox";
	String PREF_REMINDER_LAUNCHES = "reminder_launches";
	String PREF_REMINDER_DATE = "reminder_date";

	// Settings
	String PREF_BANDWIDTH_3G = "bandwidth3g";
	String PREF_WEBSESSION = "pref_session";
	String PREF_CQ5 = "cq5";
	String PREF_LAST_SELECTED_BOX = "last_selected_box_id";
	String PREF_BOXES_ALREADY_SHOWN = "boxes_already_shown";
	String PREF_CQ5_VERIFICATION_KEY = "pref_cq5_verification_key";
	String PREF_DVR_BOX = "DVR_BOX";
	String PREF_LAST_VERSION = "last_ver";

	String PREF_CQ = "PREF_CQ";
	String PREF_ENVIRONMENT = "pref_environment";
	String PREF_CUSTOM_URL = "pref_custom_url";
	String PREF_IS_TEST_MEDIA_BOXES_ENABLED = "pref_is_test_media_boxes_enabled";
	String PREF_IS_OFFLINE_VIEWING_ENABLED = "pref_is_offline_viewing_enabled";
	String PREF_IS_NETWORK_RECORDING_ENABLED = "pref_is_network_recording_enabled";
	String PREF_IS_CQ5_VERIFICATION_ENABLED = "pref_is_cq5_verification_enabled";
	String EPG_DATE_TYPE = "epg_day_type";
	String PREF_IS_FOCUSABLE_POPUP_ENABLED = "pref_is_focusable_popup_enabled";
	String PREF_IS_GENERIC_CQ_ENABLED = "pref_is_generic_cq_enabled";
	String PREF_IS_CONVIVA_TOUCHSTONE_ENABLED = "pref_is_conviva_touchstone_enabled";
	String PREF_IS_STARTUP_TIME = "pref_is_startup_time";
	String PREF_IS_STARTUP_TIME_SENDED = "pref_is_startup_time_sended";
	String PREF_IS_M4W_FORCE_ENABLED = "pref_is_m4w_force_enabled";

	// Bandwidth
	int EXTRA_AUTOMATIC_BANDWIDTH = 4000000;
	/**
	 * The automatic value above is 4,000,000 while these per-level values run from 400 to 3600, so
	 * the two groups sit on different scales; check which one a caller expects before comparing
	 * them. Each group is ordered high > medium > low, e.g. 3600 > 2100 > 1500.
	 */
	int EXTRA_HIGH_BANDWIDTH_SCREEN = 3600;
	int EXTRA_MEDIUM_BANDWIDTH_SCREEN = 2100;
	int EXTRA_LOW_BANDWIDTH_SCREEN = 1500;
	/**
	 * The highest 3G value, 1400, is still below the lowest screen value, 1500.
	 */
	int EXTRA_HIGH_BANDWIDTH_3G = 1400;
	int EXTRA_MEDIUM_BANDWIDTH_3G = 850;
	int EXTRA_LOW_BANDWIDTH_3G = 400;
	//asset quality
	String PREF_KEY_VIDEO_TYPE = "PREF_KEY_VIDEO_TYPE";
	//asset quality in bandwidth
	int EXTRA_DOWNLOAD_ASSET_HIGHT_VIDEO_QUALITY = 3600000;
	/**
	 * The high video value above, 3,600,000, is 1000 times EXTRA_HIGH_BANDWIDTH_SCREEN (3600).
	 * Medium video at 1,800,000 is half of high, and audio drops from 96,000 to 50,000.
	 */
	int EXTRA_DOWNLOAD_ASSET_MEDIUM_VIDEO_QUALITY = 1800000;
	int EXTRA_DOWNLOAD_ASSET_HIGHT_AUDIO_QUALITY = 96000;
	int EXTRA_DOWNLOAD_ASSET_MEDIUM_AUDIO_QUALITY = 50000;

	// Videos
	int PRIME_TIME_HOUR = 19;
	/**
	 * Written as 24-hour "HH:mm", matching PRIME_TIME_HOUR above, whose 19 means 7 pm.
	 */
	String MIDNIGHT_TIME = "00:00";

	/**
	 * Two hours plus five minutes in milliseconds: 7,200,000 + 300,000 = 7,500,000.
	 */
	long PRE_REPLAY_DEFAULT_VALUE = 2 * 60 * 60 * 1000 + 5 * 60 * 1000;

	/**
	 * 4 × 1000 = 4000 milliseconds, four seconds.
	 */
	long HIDE_CONTROL_TIMEOUT = 4 * 1000;

	// Recording

	long MEGABYTES_IN_GIGABYTE = 1000;

	String EXTRA_TOAST_FINISH_FLOW_TOAST_MESSAGE = "toast_finish_flow_toast_message";
	String EXTRA_TOAST_FINISH_FLOW_TOAST_TITLE = "toast_finish_flow_toast_message_title";

	// Recording details
	String ID_AS_STRING = "ID_AS_STRING";
	String START_TIME = "START_TIME";
	String END_TIME = "END_TIME";
	String REQUEST_TIME = "request_call_time";
	String IS_ADULT = "IS_ADULT";
	String GENRES = "GENRES";
	String STATION_ID = "STATION_ID";
	String IS_ANONIMUS = "is_anonimus";
	/**
	 * A bare hyphen, unlike DASH (" - "), which adds a space on each side.
	 */
	String SHTRICH = "-";
	String TITLE = "TITLE";
	String REPEATABLE = "REPEATABLE";

	String TV_GUIDE_MORE_OPTIONS = "tv_guide_more_options_tag";
	String STUB = "Method is not implemented!";

	long DEFAULT_HEADROOM_SIZE = 512;
	long MAX_AVAILABLE_STORAGE = -1;

	/**
	 * Despite the name, the value is 6 × 60 × 60 × 1000 = 21,600,000, six hours in milliseconds,
	 * not a count of hours.
	 */
	long DEFAULT_EXPIRATION_HOURS = 6 * 60 * 60 * 1000;
	int NETWORK_RECORDINGS_DEFAULT_RANGE = 20;
	int MEDIA_GROUP_RESPONSE_COUNT = 20;

	/**
	 * These use a "key:" prefix, so they don't collide with the "extra_" or "extra_key:" keys.
	 */
	String KEY_ENTRY_COUNT = "key:entry_count";
	String KEY_TOTAL_RESULTS = "key:total_results";

	String LAST_UPDATE_SESSION = "last_session_update";
	String KEY_SESSION_REFRESH_TOKEN = "key_refresh_token";
	String KEY_SESSION_REFRESH_TOKEN_EXPIRY = "key_refresh_token_expiry";
	String MIGRATION_COMPLETED = "isMigrationCompleted";
	String LAST_LOCALE_NAME = "last_locale_name";
	String OV_PIN_RESULT = "OV_PIN_RESULT";
	String OV_NEW_ASSET = "OV_NEW_ASSET";
	String OV_PLAYER_ERROR = "OV_PLAYER_ERROR";
	String OV_DOWNLOAD_BAR_LAST_COMPLETE_TIME = "OV_DOWNLOAD_BAR_LAST_COMPLETE_TIME";
	String BOOK_MARK_REQUESTED_PAGINATION = "BOOK_MARK_REQUESTED_PAGINATION";
	String BOOK_MARK_REQUESTED_COUNT = "BOOK_MARK_REQUESTED_COUNT";
	String KEY_BOOK_MARK_OFFSET = "key_book_mark_offset";
	/**
	 * With portions of 20, 45 items would come in three portions of 20, 20 and 5.
	 */
	int BOOK_MARK_PORTION_COUNT = 20;
	int CLOUD_RECORDING_RESPONSE_COUNT = 100;


	//country codes
	String AT_COUNTRY = "AT"; // Austria
	String CH_COUNTRY = "CH"; // Switzerland
	String DE_COUNTRY = "DE"; // Germany
	String IE_COUNTRY = "IE"; // Ireland
	String UK_COUNTRY = "UK"; // United Kingdom
	String NL_COUNTRY = "NL"; // Netherlands
	String RO_COUNTRY = "RO"; // Romania
	String SK_COUNTRY = "SK"; // Slovakia

	String EXTRA_LANDING_COMPLETED_CH = "landing_completed_ch";
	String EXTRA_LANDING_COMPLETED_DE = "landing_completed_de";

	//broadcasts filtering
	String EXTRA_BROADCAST_NEW_GENRE_ID = "broadcast_new_genre_id";
	String EXTRA_BROADCAST_NEW_GENRE_NAME = "broadcast_new_genre_name";
	String EXTRA_BROADCAST_NEW_DATE = "broadcast_new_date";
	String EXTRA_BROADCAST_ACTION = "broadcast_action";
	String EXTRA_BROADCAST_TITLE = "broadcast_title";
	String EXTRA_BROADCAST_VALUE = "broadcast_value";

	/**
	 * Each _KEY variant adds a "_key" suffix to its counterpart above, e.g. "broadcast_title"
	 * versus "broadcast_title_key", so the two sets are distinct keys.
	 */
	String EXTRA_BROADCAST_NEW_GENRE_ID_KEY = "broadcast_new_genre_id_key";
	String EXTRA_BROADCAST_NEW_GENRE_NAME_KEY = "broadcast_new_genre_name_key";
	String EXTRA_BROADCAST_NEW_DATE_KEY = "broadcast_new_date_key";
	String EXTRA_BROADCAST_TITLE_KEY = "broadcast_title_key";
	String EXTRA_BROADCAST_VALUE_KEY = "broadcast_value_key";


	String EXTRA_BROADCAST_MOVIES_FILTER_BUNDLE = "broadcast_movies_filter_bundle";
	String EXTRA_BROADCAST_TV_FILTER_BUNDLE = "broadcast_tv_filter_bundle";
	String EXTRA_APP_UPDATED = "extra_app_was_updated";

	/**
	 * Action names carry the package name plus ".Action.", the usual Android way to keep custom
	 * actions from clashing with those of other apps.
	 */
	String ACTION_SHOW_MY_PRIME_COACHMARK = "com.ralrevex.orionandroid.Action.ACTION_SHOW_MY_PRIME_COACHMARK";
	String ACTION_SHOW_HOME_CORRENTLY_MOST_WATCHED_COACHMARK = "com.ralrevex.orionandroid.Action.ACTION_SHOW_HOME_CORRENTLY_MOST_WATCHED_COACHMARK";
	String ACTION_REMOVE_PLAYER = "com.ralrevex.orionandroid.Action.ACTION_REMOVE_PLAYER";

	String EXTRA_LOGIN_USERNAME = "extra_login_username";
	String EXTRA_LOGIN_PASSWORD = "extra_login_password";

	String ACTION_ON_START_NEW_EPISODE = "com.ralrevex.orionandroid.Action.ACTION_ON_START_NEW_EPISODE";
    String ACTION_ON_START_NEXT_EPISODE = "com.ralrevex.orionandroid.Action.ACTION_ON_START_NEXT_EPISODE";
    String ACTION_ON_BOOK_MARK_DELETE = "com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_DELETE";
    String ACTION_ON_BOOK_MARK_UPDATED = "com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_UPDATED";
    String ACTION_ON_BOOK_MARK_PART_LOAD = "com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_PART_LOAD";
    String ACTION_ON_BOOK_MARK_ERROR = "com.ralrevex.orionandroid.Action.ACTION_ON_BOOK_MARK_ERROR";
    String ACTION_ON_RECORD_STATUS = "com.ralrevex.orionandroid.Action.ACTION_ON_RECORD_STATUS";
    String EXTRA_LISTING_START_DATE = "extra_listing_start_date";
    String EXTRA_LISTING_END_DATE = "extra_listing_end_date";
    String ACTION_START_TITLECARD = "com.ralrevex.orionandroid.Action.ACTION_START_TITLECARD";
    String ACTION_START_OVER_ON = "com.ralrevex.orionandroid.Action.ACTION_START_OVER_ON";
    String ACTION_START_OVER_OFF = "com.ralrevex.orionandroid.Action.ACTION_START_OVER_OFF";
    String ACTION_ON_RECOMMENDATION_UPDATE = "com.ralrevex.orionandroid.Action.ACTION_ON_RECOMMENDATION_UPDATE";
    String ACTION_ON_PURCHASES_LOADED = "com.ralrevex.orionandroid.Action.ACTION_ON_PURCHASES_LOADED";
}
