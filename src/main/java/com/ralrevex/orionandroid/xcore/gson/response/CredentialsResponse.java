package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import by.eltafen.android.xcore.model.ParcelableModel;

/**
 * The profile credential answer: the lockout end time and lockout status of each credential kind,
 * under the preference keys of the Credentials columns ("password_time", "norvaRen_status", ...).
 */
public class CredentialsResponse extends ParcelableModel {

    private final ContentValues credentialStatus;

    public CredentialsResponse(ContentValues credentialStatus) {
        this.credentialStatus = credentialStatus;
    }

    public CredentialsResponse(Parcel in) {
        credentialStatus = readContentValues(in);
    }

    public static final Parcelable.Creator<CredentialsResponse> CREATOR = new Parcelable.Creator<CredentialsResponse>() {
        @Override
        public CredentialsResponse createFromParcel(Parcel in) {
            return new CredentialsResponse(in);
        }

        @Override
        public CredentialsResponse[] newArray(int size) {
            return new CredentialsResponse[size];
        }
    };

    public ContentValues getCredentialStatus() {
        return credentialStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeContentValues(dest, credentialStatus);
    }
}
