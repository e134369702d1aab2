/*
 * Second-level page category labels as String constants. Several texts repeat across levels:
 * Recordings, Login, Account and Remote Control also appear in
 * ITrackerParams$Categories$Category1, Feed continues through level four, and Player and Titlecard
 * through level five, so an equal string alone does not tell which level it came from.
 */
package com.ralrevex.orionandroid.tracking;

public @interface ITrackerParams$Categories$Category2 {
    String TERMS_AND_CONDITIONS = "Terms and conditions";
    String PRIVACY_POLICY = "Privacy policy";
    String TV_GUIDE = "TV Guide";
    String RECORDINGS = "Recordings";
    String CONTINUE_WATCHING = "Continue Watching";
    String RENT = "Rent";
    String WATCHLIST = "Watchlist";
    String MY_MEDIABOXES = "My Mediaboxes";
    String FAQ = "FAQ";
    String CHANGE_PIN = "Change PIN";
    String RENTED_MOVIES = "Rented Movies";
    String MY_TV_CHANNELS = "My TV Channels";
    String APP_PREFERENCES = "App Preferences";
    String DISCOVERY = "Discovery";
    String INFO = "Info";
    /**
     * The text is Landing page, and RESULT_PAGE below holds Result Categories, so these values do
     * not follow the constant names word for word.
     */
    String LANDING = "Landing page";
    String LOGIN = "Login";
	String ACCOUNT = "Account";
    String REMOTE_CONTROL = "Remote Control";
    String DOWNLOADS = "Downloads";
    String WATCH_TV = "Watch TV";
    String ZAPPER = "Zapper";
    String FEED = "Feed";
    String PLAYER = "Player";
    String TITLECARD = "Titlecard";
    String RECOMMENDATIONS = "Recommendations";
    String PARENTAL_CONTROL = "Parental Control";
    String PROVIDERS = "Providers";
    String RESULT_PAGE= "Result Categories";

}
