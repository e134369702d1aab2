package com.ralrevex.orionandroid.model;

/**
 * Booking state of a recording asked of a home box, stored by value() in the recordings table's status column. A
 * failed booking keeps the box's status code for its error message.
 */
public enum BookingStatus {
    NONE("", ""),
    SENDING("sending", ""),
    PENDING("pending", "pending"),
    SUCCESS("success", "success"),
    FAILURE("failed", "failure"),
    FAILURE_NOIP("failedStbNotRegistered", "failure"),
    RECORDED("recorded", "");

    private final String value;
    private final String omniture;
    private int statusCode;

    BookingStatus(String value, String omniture) {
        this.value = value;
        this.omniture = omniture;
    }

    public String value() {
        return value;
    }

    /** The status name the analytics line carries; empty for states that are not tracked. */
    public String omniture() {
        return omniture;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The status with that value; NONE for null or an unknown value. */
    public static BookingStatus safeValueOf(String value) {
        for (BookingStatus status : values()) {
            if (status.value.equals(value)) {
                return status;
            }
        }
        return NONE;
    }
}
