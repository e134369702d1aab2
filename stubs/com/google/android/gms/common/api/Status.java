// Stand-in for Google Play services (com.google.android.gms.common.api.Status): a status code, message and an
// optional resolution intent, parcelable as in the library. d (the status code) and E (start the
// resolution) are the obfuscated names the app uses.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Result, Parcelable {
    public static final Status RESULT_SUCCESS = new Status(CommonStatusCodes.SUCCESS);
    public static final Status RESULT_INTERNAL_ERROR = new Status(CommonStatusCodes.INTERNAL_ERROR);
    public static final Status RESULT_INTERRUPTED = new Status(CommonStatusCodes.INTERRUPTED);
    public static final Status RESULT_TIMEOUT = new Status(CommonStatusCodes.TIMEOUT);
    public static final Status RESULT_CANCELED = new Status(CommonStatusCodes.CANCELED);

    private final int versionCode;
    public final int d;
    private final String statusMessage;
    private final PendingIntent pendingIntent;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this(1, statusCode, statusMessage, null);
    }

    public Status(int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this(1, statusCode, statusMessage, pendingIntent);
    }

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent) {
        this.versionCode = versionCode;
        this.d = statusCode;
        this.statusMessage = statusMessage;
        this.pendingIntent = pendingIntent;
    }

    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent, Object connectionResult) {
        this(versionCode, statusCode, statusMessage, pendingIntent);
    }

    @Override
    public Status getStatus() {
        return this;
    }

    public int getStatusCode() {
        return d;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public PendingIntent getResolution() {
        return pendingIntent;
    }

    public boolean hasResolution() {
        return pendingIntent != null;
    }

    public boolean isSuccess() {
        return d <= 0;
    }

    public boolean isCanceled() {
        return d == CommonStatusCodes.CANCELED;
    }

    public boolean isInterrupted() {
        return d == CommonStatusCodes.INTERRUPTED;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (hasResolution()) {
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    public void E(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        startResolutionForResult(activity, requestCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(d);
        out.writeString(statusMessage);
        out.writeParcelable(pendingIntent, flags);
        out.writeInt(versionCode);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int code = in.readInt();
            String message = in.readString();
            PendingIntent intent = in.readParcelable(PendingIntent.class.getClassLoader());
            int version = in.readInt();
            return new Status(version, code, message, intent);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public String toString() {
        return "Status{statusCode=" + d + ", message=" + statusMessage + "}";
    }
}
