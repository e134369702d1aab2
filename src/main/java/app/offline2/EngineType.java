/*
 * Lists engine types, each paired with a string from getValue; toString is not overridden, so it
 * still gives the constant name, such as ACTIVE_CLOAK.
 */
package app.offline2;

public enum EngineType {
  OESP("OESP"),
  CLIENT("Client"),
  ACTIVE_CLOAK("ActiveCloak"),
  BRIRIDOR("Briridor"),
  VIRTUOSO_DOWNLOAD_ENGINE("VirtuosoDownloadEngine"),
  BRIRIDOR_MANIFEST("BriridorManifest"),
  EXO_PLAYER("ExoPlayer"),
  HORIZON_GO("HorizonGo");

  private final String value;

  EngineType(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }
}
