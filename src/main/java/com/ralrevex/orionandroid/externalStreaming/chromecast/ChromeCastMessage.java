/*
 * Wraps one JSON message of the custom cast data channel in a JSONModel and builds the outgoing
 * ones. Getters read fields of a received message. Static factories fill an empty instance and
 * return its JSONObject, and the send and Conviva methods pass their objects to the
 * ChromeCastHelper singleton, which either stops playback or sends a data message. Conviva values
 * are persisted through PreferenceHelper under a "conviva:" prefix, so a later load can answer
 * with what an earlier save stored.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import by.eltafen.android.xcore.model.JSONModel;
import by.eltafen.android.xcore.preference.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"PMD.AccessorClassGeneration"})
class ChromeCastMessage extends JSONModel {

    // Private, so only the static builders below use it; they start from an empty model and set
    // fields one at a time.
    private ChromeCastMessage() {}

    // The Parcelable.Creator Android uses to recreate instances from a Parcel.
    public static final Parcelable.Creator<ChromeCastMessage> CREATOR = new ChromeCastMessageCreator();

    // Builds the model from the received text; the JSONException declared here reaches the caller.
    public ChromeCastMessage(String msg) throws JSONException {
        super(msg);
    }

    // readFromParcel restores the state before init is called, so init works on the restored data.
    public ChromeCastMessage(Parcel input) {
        super();
        readFromParcel(input);
        init();
    }

    // Each getter reads one field of the received message, using the names in
    // ChromeCastMessage$Key.
    public final String getEvent() {
        return getString(ChromeCastMessage$Key.EVENT);
    }

    public final String getChallenge() {
        return getString(ChromeCastMessage$Key.CHALLENGE);
    }

    public final String getContentId() {
        return getString(ChromeCastMessage$Key.CONTENT_ID);
    }

    public final String getKeyName() {
        return getString(ChromeCastMessage$Key.KEY_NAME);
    }

    public final String getKeyValue() {
        return getString(ChromeCastMessage$Key.KEY_VALUE);
    }

    // Type and message are set to empty strings rather than left out.
    public static JSONObject createInactiveMessage() {
        return createMessage(ChromeCastMessage$Event.INACTIVE, "", "");
    }

    private static JSONObject createMessage(@ChromeCastMessage$Event String event,
                                           String type,
                                           String message) {
        ChromeCastLog.dumpMethod(ChromeCastMessage$Key.EVENT, event, ChromeCastMessage$Key.TYPE, type, ChromeCastMessage$Key.MSG, message);
        ChromeCastMessage chromeCastMessage = new ChromeCastMessage();
        chromeCastMessage.set(ChromeCastMessage$Key.EVENT, event);
        chromeCastMessage.set(ChromeCastMessage$Key.TYPE, type);
        chromeCastMessage.set(ChromeCastMessage$Key.MSG, message);
        return chromeCastMessage.getJSONObject();
    }

    // The challenge argument is stored under contentId, not under challenge. Base64.DEFAULT wraps
    // lines at 76 characters and ends with a newline, so a 100-byte key becomes 136 characters,
    // sent as a 76-character line and a 60-character line, each followed by a newline.
    public static JSONObject createKeyMessage(byte[] key, String challenge) {
        ChromeCastMessage chromeCastMessage = new ChromeCastMessage();
        chromeCastMessage.set(ChromeCastMessage$Key.EVENT, ChromeCastMessage$Event.KEY_MESSAGE);
        chromeCastMessage.set(ChromeCastMessage$Key.CONTENT_ID, challenge);
        chromeCastMessage.set(ChromeCastMessage$Key.KEY, Base64.encodeToString(key, Base64.DEFAULT));
        return chromeCastMessage.getJSONObject();
    }

    // While CastPlayerState reports playback, the error becomes an hberror message that is handed
    // to stopPlayback. Otherwise the same type and text go out as a plain data message whose event
    // is keymessage. errorMsg may be null, as the annotation allows.
    public static void sendErrorMessage(@ChromeCastMessage$ErrorType String type, @Nullable String errorMsg) {
        ChromeCastLog.dumpMethod(ChromeCastMessage$Key.TYPE, type, "errorMsg", errorMsg);
        if (CastPlayerState.isPlaying()) {
            JSONObject jsonObject = createMessage(ChromeCastMessage$Event.HBERROR, type, errorMsg);
            ChromeCastHelper.get().stopPlayback(jsonObject);
        } else {
            ChromeCastLog.dumpMethod(ChromeCastMessage$Key.EVENT, ChromeCastMessage$Event.KEY_MESSAGE, ChromeCastMessage$Key.TYPE, type, ChromeCastMessage$Key.MSG, errorMsg);
            ChromeCastMessage chromeCastMessage = new ChromeCastMessage();
            chromeCastMessage.set(ChromeCastMessage$Key.EVENT, ChromeCastMessage$Event.KEY_MESSAGE);
            chromeCastMessage.set(ChromeCastMessage$Key.TYPE, type);
            chromeCastMessage.set(ChromeCastMessage$Key.MSG, errorMsg);
            ChromeCastHelper.get().sendDataMessage(chromeCastMessage.getJSONObject());
        }
    }

    // Stores keyValue under the prefixed key first, then confirms with a convivaDataSaved message
    // that carries only keyName. Any exception from storing or sending is logged, and the method
    // returns normally.
    public static void saveConvivaData(String keyName, String keyValue) {
        try {
            PreferenceHelper.set(getConvivaKey(keyName), keyValue);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ChromeCastMessage$Key.EVENT, ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_SAVED);
            jsonObject.put(ChromeCastMessage$Key.KEY_NAME, keyName);
            ChromeCastHelper.get().sendDataMessage(jsonObject);
        } catch (Exception e) {
            ChromeCastLog.e("error", e.getMessage());
        }
    }

    // Replies with convivaDataLoaded, keyName and the stored value; a key that was never saved
    // reads as null. Every exception is swallowed, so a failure sends no reply at all.
    public static void loadConvivaData(String keyName) {
        try {
            Object value = PreferenceHelper.getString(getConvivaKey(keyName), null);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(ChromeCastMessage$Key.EVENT, ChromeCastMessage$ConvivaEvent.CONVIVA_DATA_LOADED);
            jsonObject.put(ChromeCastMessage$Key.KEY_NAME, keyName);
            // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps keyValue
            // present as JSON null.
            if (value == null) {
                value = JSONObject.NULL;
            }
            jsonObject.put(ChromeCastMessage$Key.KEY_VALUE, value);
            ChromeCastHelper.get().sendDataMessage(jsonObject);
        } catch (Exception e) {
            // NOP
        }
    }

    // Prefixes the name so these entries stay apart from other preferences: keyName "sessionId" is
    // stored as "conviva:sessionId", and a null keyName becomes "conviva:null".
    @NonNull
    private static String getConvivaKey(String keyName) {
        return "conviva:" + keyName;
    }

}
