/*
 * A JSON-backed message exchanged with the cast receiver, with constants for its field names,
 * event names and error codes. It can be built from a JSONObject, a JSON string or a Parcel, and
 * each getter reads one string field by its key.
 */
package com.ralrevex.orionandroid.chromecast;

import android.os.Parcel;

import by.eltafen.android.xcore.model.JSONModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ChromeCastMessage extends JSONModel {

    /**
     * Field names read by the getters below; msg and metadata have no getter here.
     */
    public static final String KEY_MSG = "msg";
    public static final String KEY_CHALLENGE = "challenge";
    public static final String KEY_EVENT = "event";
    public static final String KEY_METADATA = "metadata";
    public static final String KEY_TYPE = "type";
    public static final String KEY_KEY = "key";

    /**
     * Values found in the event field, as returned by getEvent.
     */
    public static final String EVENT_NEED_KEY = "needkey";
    public static final String EVENT_KEY_MESSAGE = "keymessage";
    public static final String EVENT_INACTIVE = "inactive";
    public static final String EVENT_KEY_ERROR = "keyerror";
    public static final String EVENT_METADATAUPDATE = "metadataupdate";
    public static final String EVENT_HB_ERROR = "hberror";

    /**
     * Error code strings, named for general, concurrency, device registration and PIN verification
     * failures.
     */
    public static final String ERROR_GENERAL = "general";
    public static final String ERROR_CONCURRENCY = "concurrency";
    public static final String ERROR_DEVICE_UNREGISTERED = "deviceUnregistered";
    public static final String ERROR_DEVICE_LIMIT_REACHED = "deviceUnregisteredDeviceLimitReached";
    public static final String ERROR_DEVICE_ACTION_LIMIT_REACHED = "deviceUnregisteredActionLimitReached";
    public static final String ERROR_PARENTAL_PIN = "parentalCredentialVerification";
    public static final String ERROR_ADULT_PIN = "adultCredentialVerification";


    public ChromeCastMessage() {
    }

    public ChromeCastMessage(final JSONObject object) {
        super(object);
    }

    public ChromeCastMessage(final String jsonString) throws JSONException {
        super(jsonString);
    }

    public ChromeCastMessage(final Parcel in) {
        super(in);
    }

    public String getEvent() {
        return getString(KEY_EVENT);
    }

    public String getChallenge() {
        return getString(KEY_CHALLENGE);
    }

    public String getKey() {
        return getString(KEY_KEY);
    }

    public String getType() {
        return getString(KEY_TYPE);
    }
}
