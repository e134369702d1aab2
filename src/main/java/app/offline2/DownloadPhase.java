/*
 * Names the phases of a download; each constant carries a display string, and toString returns
 * that string.
 */
package app.offline2;

public enum DownloadPhase {
  INIT("Init"),
  LICENSE("License"),
  START("Start"),
  PROGRESS("Progress"),
  STOP("Stop");

  private final String value;

  DownloadPhase(String value) {
    this.value = value;
  }

  public final String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
