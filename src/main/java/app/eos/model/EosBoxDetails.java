/*
 * Holds a box's source, state, device type, MAC and IP address as read from JSON, and converts
 * them into an EosBoxModel. The conversion splits the address on "/" into a first and a last part,
 * and it substitutes empty strings for a missing MAC or address.
 */
package app.eos.model;

import com.google.gson.annotations.SerializedName;
import com.ralrevex.orionandroid.model.boxes.eos.model.EosBoxModel;

import kotlin.Pair;

import app.collections.SetFactory;

import java.util.List;

import app.regex.StringUtils;
import app.util.text.StringHelper;

public final class EosBoxDetails {

    @SerializedName("source")
    private final String source;

    @SerializedName("state")
    private final String state;

    @SerializedName("deviceType")
    private final String deviceType;

    @SerializedName("mac")
    private final String mac;

    @SerializedName("ipAddress")
    private final String ipAddress;

    /**
     * Mask value 8 replaces mac with "" and 16 replaces ipAddress with "". The first three values
     * are checked as non-null in value-name pairs, and the clientId argument is stored as source.
     */
    public EosBoxDetails(String clientId, String state, String deviceType, String mac, String ipAddress, int i) {
        String mac2 = (i & 8) != 0 ? "" : mac;
        ipAddress = (i & 16) != 0 ? "" : ipAddress;
        StringHelper.requireNonNullPairs(clientId, "clientId", state, "state", deviceType, "deviceType");
        this.source = clientId;
        this.state = state;
        this.deviceType = deviceType;
        this.mac = mac2;
        this.ipAddress = ipAddress;
    }

    public final EosBoxModel toEosBoxModel() {
        Pair slot;
        String str = this.ipAddress;
        if (str == null) {
            slot = null;
        } else {
            // The first and last pieces of the split become the pair, so an address of the form
            // "a/b" gives ("a", "b").
            List parts = StringUtils.split(str, new String[]{"/"}, false, 0, 6);
            slot = new Pair<>(SetFactory.first(parts), SetFactory.last(parts));
        }
        // A null address yields ("", ""), so the model never receives null for those two values.
        Pair slot2 = slot != null ? slot : new Pair<>("", "");
        return new EosBoxModel(this.source, this.state, this.mac == null ? "" : this.mac, (String) slot2.getFirst(), (String) slot2.getSecond());
    }

    public final String getDeviceType() {
        return this.deviceType;
    }
}
