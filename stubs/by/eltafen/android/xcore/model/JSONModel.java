// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** A model backed by one JSON object; it parcels as the JSON text. */
public class JSONModel implements Parcelable {

    private JSONObject jsonObject = new JSONObject();

    public JSONModel() {
    }

    public JSONModel(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        init();
    }

    public JSONModel(String json) throws JSONException {
        this(new JSONObject(json));
    }

    public JSONModel(Parcel in) {
        readFromParcel(in);
        init();
    }

    /** Called once the JSON is set by a constructor. */
    protected void init() {
    }

    public void readFromParcel(Parcel in) {
        try {
            jsonObject = new JSONObject(in.readString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /** The value under key as text, or null when there is none. */
    public String getString(String key) {
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    public void set(String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jsonObject.toString());
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
