/*
 * Enum of content kinds that Gson maps from the JSON strings "Linear" and "VOD".
 */
package app.showpage;

import com.google.gson.annotations.SerializedName;

public enum ContentType2 {


    @SerializedName("Linear")
    LINEAR,
    @SerializedName("VOD")
    VOD;


}
