/*
 * Lists the coachmark kinds, each with a key that is also its toString value, a priority, a target
 * audience, a device type, an accessibility flag and a layout resource. The last constructor
 * argument is a bit mask that swaps the passed values for defaults, so a getter can return
 * something other than the literal written in the constant.
 */
package coachmark2;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.ralrevex.orionandroid.R;

import playback.events.AccessPolicy;

import playback.events.AccessPolicy.Audience;

public enum CoachmarkType {

  /**
   * Mask 24 is 16 plus 8, so deviceType becomes ALL and accessibility true, while bit 4 is clear
   * and userType stays NDH_USER.
   */
  BINGE_VIEW("KEY_COACH_BINGE_VIEW", 3, AccessPolicy.Audience.NDH_USER, null, false, R.layout.coachmark_binge_viewing, 24),
  /**
   * Mask 28 sets bits 4, 8 and 16, so userType is ALL, deviceType is ALL and accessibility is true
   * whatever the literals say.
   */
  CHROMECAST("KEY_COACH_MARK_CHROMECAST", 0, null, null, false, R.layout.coachmark_chromecast, 28),
  INSTAGRAM_SHARING("KEY_INSTAGRAM_SHARING", 3, null, null, false, R.layout.coachmark_instagram_sharing, 28),
  MENU_SEARCH("KEY_COACH_MENU_SEARCH", 2, null, null, false, R.layout.coachmark_home_search, 28),
  /** The menu's best-of-web item (MenuFragment); its priority, key and text are guesses. */
  BEST_OF_WEB("KEY_COACH_MARK_BEST_OF_WEB", 2, null, null, false, R.layout.coachmark_best_of_web, 28),
  /**
   * Mask 4 only defaults userType to ALL, so deviceType keeps PHONE and accessibility stays false.
   */
  SWIPE_TO_DELETE("KEY_COACH_MARK_SWIPE_TO_DELETE", 3, null, DeviceType.PHONE, false, R.layout.coachmark_swipe_to_delete, 4),
  HOME_CURRENTLY_MOST_WATCHED("KEY_COACH_MARK_HOME_CURRENTLY_MOST_WATCHED", 4, null, null, false, R.layout.coachmark_home_currently_most_watched, 28),
  /**
   * Mask 12 is 8 plus 4, so userType and deviceType become ALL but accessibility keeps the passed
   * false.
   */
  PLAYER_CHANNEL_PICKER("KEY_COACH_MARK_CHANNEL_PICKER", 4, null, null, false, R.layout.coachmark_channel_picker, 12),
  PLAYER_EPISODE_PICKER("KEY_COACH_MARK_EPISODE_PICKER", 3, null, null, false, R.layout.coachmark_episode_picker, 28),
  PLAYER_MOST_WATCHED_ON_DEVICE("KEY_COACH_MARK_MOST_WATCHED_ON_DEVICE", 5, null, null, false, R.layout.coachmark_most_watched_on_device, 12),
  PLAYER_PIP("KEY_COACH_MARK_PIP_MODE", 2, null, null, false, R.layout.coachmark_pip_mode, 12),
  PLAYER_PROTECTED_SCREEN_LOCK("KEY_COACH_MARK_PROTECTED_SCREEN_LOCK_ACTION", 3, null, null, false, R.layout.coachmark_protected_screen_lock, 28),
  PLAYER_SCREEN_LOCK_ENABLED("KEY_COACH_MARK_SCREEN_LOCK_ACTION", 7, null, null, false, R.layout.coachmark_screen_lock_enabled, 28),
  PLAYER_SCREEN_LOCK_DISABLED("KEY_COACH_MARK_SCREEN_LOCK_PLAYER", 6, null, null, false, R.layout.coachmark_screen_lock_disabled, 28),
  TV_GUIDE_GRID_ZOOM("KEY_COACH_MARK_TV_GUIDE_GRID_ZOOM", 2, null, null, false, R.layout.view_epg_zoom_coachmark, 12),
  /** The My videos recordings tab (G1 RecordingsSectionFragment); its key and priority are guesses. */
  RECORDINGS("KEY_COACH_MARK_RECORDINGS", 2, null, null, false, R.layout.coachmark_recordings, 28),
  TV_GUIDE_REPLAY_ICON("KEY_COACH_MARK_TV_GUIDE_REPLAY_ICON", 1, null, null, false, R.layout.coachmark_tv_guide_replay, 12),
  TITLECARD_ADD_TO_WATCHLIST("KEY_COACH_ADD_TO_WATCHLIST", 2, null, null, false, R.layout.coachmark_watchlist_add, 28),
  TITLECARD_CALENDAR_REMINDER("KEY_COACHMARK_CALENDAR_REMINDER", 3, null, null, false, R.layout.coachmark_calendar_reminder, 28),
  TITLECARD_OFFLINE_VIEWING("KEY_COACH_OFFLINE", 1, null, null, false, R.layout.coachmark_download_button, 28);

  public static final Companion Companion = new Companion(null);
  private final String key;
  /**
   * The values shown run from 0 to 7, and nothing in this enum ranks coachmarks by them.
   */
  private final int priority;
  private final Audience userType;
  /**
   * Android layout resource id taken from R.layout.
   */
  private final int layout;
  private final DeviceType deviceType;
  private final boolean isEnabledForAccessibility;

  // Set bits of the mask select defaults: 4 for userType, 8 for deviceType, 16 for isEnabledForAccessibility.
  CoachmarkType(
      String key,
      int priority,
      Audience userType,
      DeviceType deviceType,
      boolean isEnabledForAccessibility,
      int layout,
      int mask
  ) {
    this.key = key;
    this.priority = priority;
    // When the bit is set the argument is dropped entirely, so editing that literal alone changes
    // nothing.
    this.userType = (mask & 4) != 0 ? Audience.ALL : userType;
    this.deviceType = (mask & 8) != 0 ? DeviceType.ALL : deviceType;
    this.isEnabledForAccessibility = (mask & 0x10) != 0 ? true : isEnabledForAccessibility;
    this.layout = layout;
  }

  public static final class Companion  {
    public Companion(DefaultConstructorMarker marker) {
    }
  }

  public final int getLayout() {
    return layout;
  }

  public final int getPriority() {
    return priority;
  }

  public final boolean isEnabledForAccessibility() {
    return isEnabledForAccessibility;
  }

  public final Audience getUserType() {
    return userType;
  }

  public final DeviceType getDeviceType() {
    return deviceType;
  }

  public final String getKey() {
    return key;
  }

  /**
   * Returns the key, not the constant name, so valueOf(toString()) throws; use name() where the
   * constant name is needed.
   */
  @Override
  public String toString() {
    return key;
  }
}
