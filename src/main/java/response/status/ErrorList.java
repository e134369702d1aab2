/*
 * Models a list of error entries read with Gson. ErrorList is an ArrayList of ErrorItem whose
 * lookup and remove methods reject arguments of other types. Each ErrorItem exposes its JSON
 * fields through getters only.
 */
package response.status;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ErrorList extends ArrayList<ErrorList.ErrorItem> {

    @Override
    public final boolean contains(Object obj) {
        // Any other argument, null included, returns false without scanning; matching an ErrorItem
        // uses its equals, which this class does not override, so only the same instance is found.
        if (obj instanceof ErrorItem) {
            return super.contains((ErrorItem) obj);
        }
        return false;
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof ErrorItem) {
            return super.indexOf((ErrorItem) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof ErrorItem) {
            return super.lastIndexOf((ErrorItem) obj);
        }
        return -1;
    }

    @Override
    public final boolean remove(Object obj) {
        // Only remove(Object) is narrowed; remove(int) by index keeps ArrayList's behavior.
        if (obj instanceof ErrorItem) {
            return super.remove((ErrorItem) obj);
        }
        return false;
    }

    public static final class ErrorItem {
        /**
         * Fields are private with no setters, so only Gson's reflective deserialization fills
         * them; a key absent from the JSON leaves its field null, including the boxed Longs.
         */
        @SerializedName("code")
        private String code;
        @SerializedName("nextDeviceChange")
        private Long nextDeviceChange;
        @SerializedName("reason")
        private String reason;
        @SerializedName("retryTime")
        private Long retryTime;
        @SerializedName("system")
        private String system;
        @SerializedName("textDescription")
        private String textDescription;
        @SerializedName("textDescriptionDetails")
        private String[] textDescriptionDetails;
        @SerializedName("type")
        private String type;

        public final Long getRetryTime() {
            return this.retryTime;
        }

        public final String getSystem() {
            return this.system;
        }

        public final String getType() {
            return this.type;
        }

        /**
         * Returns the stored array itself, so a caller's changes to its elements are seen by this
         * item.
         */
        public final String[] getTextDescriptionDetails() {
            return this.textDescriptionDetails;
        }

        public final Long getNextDeviceChange() {
            return this.nextDeviceChange;
        }

        public final String getTextDescription() {
            return this.textDescription;
        }

        public final String getCode() {
            return this.code;
        }

        public final String getReason() {
            return this.reason;
        }
    }
}
