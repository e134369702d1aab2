/*
 * Static helpers that turn a CastErrorType into a string key or a localized message, and that wrap
 * a key, details and error into a ChromeCastMessage.
 */
package app.chromecast;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import app.cast.error.CastErrorType;
import heartbeat2.ChromeCastMessage;
import app.theme2.CursorUtils;

public final class ChromecastErrorsKt {
  /**
   * Returns key from given error
   *
   * @return key
   */
  public static final String getErrorKey(CastErrorType errorType) {
    // Switching on a null errorType throws NullPointerException. The channel and video
    // availability types share the general key with GENERAL, as does any constant without its own
    // case.
    switch (errorType) {
      case DEVICE_LIMIT_REACHED:
        return "deviceUnregisteredDeviceLimitReached";
      case DEVICE_ACTION_LIMIT_REACHED:
        return "deviceUnregisteredActionLimitReached";
      case DEVICE_UNREGISTERED:
        return "deviceUnregistered";
      case CONCURRENCY:
        return "concurrency";
      case PARENTAL_PIN:
        return "parentalCredentialVerification";
      case ADULT_PIN:
        return "adultCredentialVerification";
      case CHANNEL_NOT_AVAILABLE:
      case VIDEO_NOT_AVAILABLE:
      case VIDEO_NOT_AVAILABLE_TIMEOUT:
      case GENERAL:
      default:
        return "general";
    }
  }

  /**
   * Creates error to be sent
   *
   * @return error
   */
  public static final ChromeCastMessage createError(String key, String details, String error) {
    // Only three slots are filled: key comes first, and details and error sit in the fifth and
    // sixth positions. Every other argument is null, and the trailing int constant is passed
    // unchanged.
    return new ChromeCastMessage(key, null, null, null, details, error, null,
      null, null, null, null, null, null, null,
      null, null, null, null, null, null,
      null, null, 4194254);
  }

  /**
   * Returns a message related with given error.
   * Optional param if key contains a string parameter
   *
   * @return message
   */
  public static final String getErrorMessage(CastErrorType castErrorType, String param) {
    // Strings come from the application context held by CursorUtils, so callers need no Context of
    // their own.
    Context context = CursorUtils.getAppContext();
    String errorMessage;
    // Unlike getErrorKey, the channel and video availability types get their own messages here.
    // Only DEVICE_ACTION_LIMIT_REACHED and VIDEO_NOT_AVAILABLE_TIMEOUT use param as a format
    // argument; every other type ignores it.
    switch (castErrorType) {
      case GENERAL:
      default:
        errorMessage = context.getString(R.string.CHROMECAST_GENERAL_ERROR);
        return errorMessage;
      case DEVICE_UNREGISTERED:
        errorMessage = context.getString(R.string.CHROMECAST_DEVICE_UNREGISTERED);
        return errorMessage;
      case PARENTAL_PIN:
        errorMessage = context.getString(
          R.string.CHROMECAST_PARENTAL_CREDENTIAL_VERIFICATION);
        return errorMessage;
      case CONCURRENCY:
        errorMessage = context.getString(R.string.CHROMECAST_CONCURRENCY);
        return errorMessage;
      case DEVICE_LIMIT_REACHED:
        errorMessage = context.getString(
          R.string.CHROMECAST_DEVICE_UNREGISTERED_DEVICELIMITREACHED);
        return errorMessage;
      case ADULT_PIN:
        errorMessage = context.getString(
          R.string.CHROMECAST_ADULT_CREDENTIAL_VERIFICATION);
        return errorMessage;
      case DEVICE_ACTION_LIMIT_REACHED:
        errorMessage = context.getString(
          R.string.CHROMECAST_DEVICE_UNREGISTERED_ACTIONLIMITREACHED, param);
        return errorMessage;
      case CHANNEL_NOT_AVAILABLE:
        errorMessage = context.getString(R.string.CHROMECAST_NOT_ALLOWED_CHANNEL);
        return errorMessage;
      case VIDEO_NOT_AVAILABLE:
        errorMessage = context.getString(R.string.CHROMECAST_NOT_ALLOWED_VIDEO);
        return errorMessage;
      case VIDEO_NOT_AVAILABLE_TIMEOUT:
        errorMessage = context.getString(
          R.string.CHROMECAST_NOT_ALLOWED_VIDEO_TIMEOUT, param);
        return errorMessage;
    }
  }
}
