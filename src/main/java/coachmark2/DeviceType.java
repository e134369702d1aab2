/*
 * Device classes for coachmarks, each holding an int code: ALL 0, PHONE 1, TABLET 2.
 */
package coachmark2;

public enum DeviceType {ALL(0), PHONE(1), TABLET(2);

  private final int type;

  DeviceType(int type) {
    this.type = type;
  }
}
