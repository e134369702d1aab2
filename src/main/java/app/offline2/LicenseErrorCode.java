/*
 * Lists license error codes, each with a string from getValue; toString still gives the constant
 * name, so callers who want the string must call getValue.
 */
package app.offline2;

public enum LicenseErrorCode {
  LICENSE_ACQUIRE_TIMEOUT("AcquireTimeout"),
  LICENCE_MALFORMED_BODY("AcquireMalformedBody"),
  LICENCE_UNKNOWN_RESPONSE("AcquireUnknownResponse"),
  EMPTY_ERROR_CODE("NoErrorCodeFound"),
  NOT_ENTITLED("NotEntitled");

  private final String value;

  LicenseErrorCode(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
