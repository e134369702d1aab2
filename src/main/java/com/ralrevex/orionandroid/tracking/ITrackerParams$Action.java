/*
 * Action names as compile-time String constants; fields of an annotation type are implicitly
 * public static final, so code reads them as ITrackerParams$Action.LOGIN without ever applying the
 * annotation. Most names are dotted area.event pairs, while the login, legal-page and country
 * entries are plain lowercase words, some joined by underscores.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Action {
    /**
     * Both values end in .action, and search.action shares the search. prefix with the keys in
     * ITrackerParams$Search.
     */
    String SEARCH = "search.action";
    String VBS = "vbs.action";

    String LOGIN = "login";
    String LOGIN_LINK = "login_link";
    String SKIP_LINK = "skip_login";
    String FORGOT_PASSWORD = "forgot_password";
    String FORGOT_USERNAME = "forgot_username";
    String LOGOUT = "logout";
    String REGISTER = "register";

    String VOD_VIEW = "vod.view";
    String VOD_PTTV = "vod.pttv";
    String VOD_STOP = "vod.stop";
    String VOD_ERROR = "vod.error";

    String DOWNLOAD_SUCCESS = "download.success";
    String DOWNLOAD_ATTEMPT = "download.attempt";
    String DOWNLOAD_EXPIRED = "download.expired";
    String DOWNLOAD_FAILURE = "download.failure";

    String STB_KEYPRESS = "stb.keypress";

    /**
     * Linear actions repeat the view, pttv, stop and error steps of the vod group and add pause,
     * scrub and remotebooking.
     */
    String LINEAR_VIEW = "linear.view";
    String LINEAR_PTTV = "linear.pttv";
    String LINEAR_PAUSE = "linear.pause";
    String LINEAR_STOP = "linear.stop";
    String LINEAR_ERROR = "linear.error";
    String LINEAR_SCRUB = "linear.scrub";
    String LINEAR_REMOTEBOOKING = "linear.remotebooking";

    String VOD_WATCH_LIST_ADD = "vod.watchlistadd";
    String VOD_WATCH_LIST_REMOVE = "vod.watchlistremove";
    String PROMOTION_OPEN = "promotion.open";

    String DATENSHUTZ = "datenshutz";
    String IMPRESSUM = "impressum";
    String AGB = "agb";

    String REMINDER_SET = "reminder.set";

    String GENERAL_ERROR = "general.error";

    String CHANGE_COUNTRY = "change_country";

	String DEVICE_DEREGISTER = "device.deregister";
}
