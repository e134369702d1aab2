/*
 * Models an error payload returned when opening a stream and carries it between Android components
 * as a Parcelable. The @SerializedName keys map JSON names onto private final fields, and the
 * no-argument constructors give the defaults used when keys are absent. The outer response wraps
 * an optional OpenStatus, which holds a status flag, an error text and an optional
 * ResourceReservationConflict; that in turn holds an optional Requestor and a list of Conflict
 * entries. Each level writes itself to a Parcel with a 0/1 presence int before every nullable
 * object, and its CREATOR reads the same values back in the same order, so each writer and its
 * reader must change together.
 */
package app.playback8;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public final class ManifestErrorResponse implements Parcelable {

    /**
     * JSON key openStatus; null when the payload has no such key or the no-argument constructor
     * was used.
     */
    @SerializedName("openStatus")
    private final OpenStatus openStatus;

    public ManifestErrorResponse() {
        this.openStatus = null;
    }

    public final OpenStatus getOpenStatus() {
        return openStatus;
    }

    public ManifestErrorResponse(final OpenStatus openStatus) {
        super();
        this.openStatus = openStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        // Compares the single field with areEqual, in step with hashCode, which is built from that
        // same field.
        return (this == other) || (other instanceof ManifestErrorResponse) && rf0.Intrinsics.areEqual(openStatus, ((ManifestErrorResponse)other).openStatus);
    }

    @Override
    public int hashCode() {
        // With only one field, the hash is the nested OpenStatus hash unchanged, or 0 when it is
        // null.
        int result = (openStatus == null) ? 0 : openStatus.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = StringHelper.newBuilder("BoxManifestErrorResponse(openStatus=");
        sb.append(openStatus);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        rf0.Intrinsics.C(parcel, "out");
        final OpenStatus openStatus = this.openStatus;
        // Writes a presence marker first: a lone 0 for null, or 1 followed by the OpenStatus
        // fields, which is the layout the creator's readInt() == 0 test expects.
        if (openStatus == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            openStatus.writeToParcel(parcel, n);
        }
    }

    public static final Parcelable.Creator<ManifestErrorResponse> CREATOR;
     static {final class ManifestErrorResponseCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(final Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Reads the presence marker; 0 yields a response with a null status, any other value
            // hands the same parcel to OpenStatus.CREATOR, which reads the nested fields from the
            // current position.
            return new ManifestErrorResponse((parcel.readInt() == 0) ? null : OpenStatus.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(final int n) {
            return new ManifestErrorResponse[n];
        }
    }

        // Built once when the class loads; Android finds it through the public static CREATOR
        // field when unparcelling.
        CREATOR = (Parcelable.Creator)new ManifestErrorResponseCreator();
    }

    /**
     * Holds a three-state status (true, false or absent), an error text and an optional
     * ResourceReservationConflict.
     */
    public static final class OpenStatus implements Parcelable {

        @SerializedName("status")
        private final Boolean status;
        @SerializedName("errorInfo")
        private final String errorInfo;
        @SerializedName("resourceReservationConflict")
        private final ResourceReservationConflict resourceReservationConflict;

        /**
         * Passes mask 7, whose bits 0x1 and 0x2 null out status and errorInfo; the conflict is
         * passed as null directly, so all three fields start null.
         */
        public OpenStatus() {
            this(null, null, null, 7);
        }

        public final ResourceReservationConflict getResourceReservationConflict() {
            return resourceReservationConflict;
        }

        public final String getErrorInfo() {
            return errorInfo;
        }

        public final Boolean getStatus() {
            return status;
        }

        public OpenStatus(final Boolean status, final String errorInfo, final ResourceReservationConflict resourceReservationConflict) {
            super();
            this.status = status;
            this.errorInfo = errorInfo;
            this.resourceReservationConflict = resourceReservationConflict;
        }

        /**
         * Applies a defaults mask: bit 0x1 replaces status with null and bit 0x2 replaces
         * errorInfo with null, whatever was passed; no bit is tested for the conflict, which is
         * stored as given. For example, n = 2 with status TRUE and errorInfo "x" keeps TRUE and
         * stores a null errorInfo.
         */
        public OpenStatus(Boolean status, String errorInfo, final ResourceReservationConflict resourceReservationConflict, final int n) {
            if ((n & 0x1) != 0x0) {
                status = null;
            }
            if ((n & 0x2) != 0x0) {
                errorInfo = null;
            }
            this.status = status;
            this.errorInfo = errorInfo;
            this.resourceReservationConflict = resourceReservationConflict;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(final Object other) {
            boolean b;
            if (this == other) {
                b = true;
            }
            else {
                // Equal only when the other object is an OpenStatus and all three fields match
                // pairwise, the same three fields that hashCode combines.
                b = (other instanceof OpenStatus && rf0.Intrinsics.areEqual(status, ((OpenStatus)other).status) && rf0.Intrinsics.areEqual(errorInfo, ((OpenStatus)other).errorInfo) && rf0.Intrinsics.areEqual(resourceReservationConflict, ((OpenStatus)other).resourceReservationConflict));
            }
            return b;
        }

        @Override
        public int hashCode() {
            // Combines the field hashes as (h(status) * 31 + h(errorInfo)) * 31 + h(conflict),
            // with 0 for each null field. For status TRUE (hash 1231) and both other fields null:
            // 1231 * 31 = 38161, then 38161 * 31 = 1182991, plus 0 gives 1182991.
            int n = 0;
            final Boolean status = this.status;
            int hashCode;
            if (status == null) {
                hashCode = 0;
            }
            else {
                hashCode = status.hashCode();
            }
            final int n2 = hashCode * 31;
            int hashCode2;
            if (errorInfo == null) {
                hashCode2 = 0;
            }
            else {
                hashCode2 = errorInfo.hashCode();
            }
            final int n3 = (hashCode2 + n2) * 31;
            final ResourceReservationConflict resourceReservationConflict = this.resourceReservationConflict;
            if (resourceReservationConflict != null) {
                n = resourceReservationConflict.hashCode();
            }
            final int n4 = n3 + n;
            return n4;
        }

        @Override
        public String toString() {
            final StringBuilder sb = StringHelper.newBuilder("OpenStatus(status=");
            sb.append(status);
            sb.append(", errorInfo=");
            sb.append((Object)errorInfo);
            sb.append(", resourceReservationConflict=");
            sb.append(resourceReservationConflict);
            sb.append(')');
            return sb.toString();
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            rf0.Intrinsics.C(parcel, "out");
            // Parcel layout: a presence int, then the boolean as 1 or 0 when present; then
            // errorInfo through writeString, which records null itself; then a presence int and
            // the conflict's own fields.
            final Boolean status = this.status;
            if (status == null) {
                parcel.writeInt(0);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(status ? 1 : 0);
            }
            parcel.writeString(this.errorInfo);
            final ResourceReservationConflict resourceReservationConflict = this.resourceReservationConflict;
            if (resourceReservationConflict == null) {
                parcel.writeInt(0);
            }
            else {
                parcel.writeInt(1);
                resourceReservationConflict.writeToParcel(parcel, n);
            }
        }

        public static final Parcelable.Creator<OpenStatus> CREATOR;
         static {final class OpenStatusCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(final Parcel parcel) {
                rf0.Intrinsics.C(parcel, "parcel");
                // Java evaluates constructor arguments left to right, so this one expression reads
                // the status marker and value, then the error string, then the conflict marker and
                // body, in the order writeToParcel wrote them.
                return new OpenStatus((parcel.readInt() == 0) ? null : Boolean.valueOf(parcel.readInt() != 0), parcel.readString(), (parcel.readInt() != 0) ? ResourceReservationConflict.CREATOR.createFromParcel(parcel) : null);
            }

            @Override
            public Object[] newArray(final int n) {
                return new OpenStatus[n];
            }
        }

            CREATOR = (Parcelable.Creator)new OpenStatusCreator();
        }

        /**
         * Pairs an optional Requestor with a list of Conflict entries, where the list and each
         * entry may be null.
         */
        public static final class ResourceReservationConflict implements Parcelable {

            @SerializedName("requestor")
            private final Requestor requestor;
            @SerializedName("conflicts")
            private final List<Conflict> conflicts;

            /**
             * Starts with an empty list rather than null; after a parcel round trip it comes back
             * as a new ArrayList, which still compares equal because List equality goes element by
             * element.
             */
            public ResourceReservationConflict() {
                this.requestor = null;
                this.conflicts = EmptyList.INSTANCE;
            }

            public final List<Conflict> getConflicts() {
                return conflicts;
            }

            public ResourceReservationConflict(final Requestor requestor, final List<Conflict> conflicts) {
                super();
                this.requestor = requestor;
                this.conflicts = conflicts;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean equals(final Object other) {
                return (this == other) || (other instanceof ResourceReservationConflict) && rf0.Intrinsics.areEqual(requestor, ((ResourceReservationConflict)other).requestor) && rf0.Intrinsics.areEqual(conflicts, ((ResourceReservationConflict)other).conflicts);
            }

            @Override
            public int hashCode() {
                int n = 0;
                final Requestor requestor = this.requestor;
                int hashCode;
                if (requestor == null) {
                    hashCode = 0;
                }
                else {
                    hashCode = requestor.hashCode();
                }
                int n2 = hashCode * 31;
                final List<Conflict> conflicts = this.conflicts;
                // A null list adds 0, while an empty list's hashCode is 1, so with a null
                // requestor the empty default hashes to 1 and a null list to 0.
                if (conflicts != null) {
                    n = conflicts.hashCode();
                }
                final int n3 = n2 + n;
                return n3;
            }

            @Override
            public String toString() {
                final StringBuilder sb = StringHelper.newBuilder("ResourceReservationConflict(requestor=");
                sb.append(requestor);
                sb.append(", conflicts=");
                sb.append(conflicts);
                sb.append(')');
                return sb.toString();
            }

            @Override
            public void writeToParcel(final Parcel parcel, final int n) {
                rf0.Intrinsics.C(parcel, "out");
                final Requestor requestor = this.requestor;
                if (requestor == null) {
                    parcel.writeInt(0);
                }
                else {
                    parcel.writeInt(1);
                    requestor.writeToParcel(parcel, n);
                }
                final List<Conflict> conflicts = this.conflicts;
                // A null list writes a lone 0. Otherwise the helper gets the flag value 1 and the
                // list; the creator then expects a non-zero flag, an element count and, for each
                // element, its own presence int followed by the Conflict fields.
                if (conflicts == null) {
                    parcel.writeInt(0);
                }
                else {
                    final Iterator iterator = StringHelper.writeCountAndIterate(parcel, 1, conflicts);
                    while (iterator.hasNext()) {
                        final Conflict next = (Conflict) iterator.next();
                        if (next == null) {
                            parcel.writeInt(0);
                        }
                        else {
                            parcel.writeInt(1);
                            next.writeToParcel(parcel, n);
                        }
                    }
                }
            }

            public static final Parcelable.Creator<ResourceReservationConflict> CREATOR;
             static {final class ResourceReservationConflictCreator implements Parcelable.Creator {
                @Override
                public Object createFromParcel(final Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    Requestor createFromParcel;
                    if (parcel.readInt() == 0) {
                        createFromParcel = null;
                    }
                    else {
                        createFromParcel = Requestor.CREATOR.createFromParcel(parcel);
                    }
                    List conflicts;
                    // Flag 0 restores a null list. Otherwise the next int is the element count,
                    // used both as the ArrayList capacity and as the loop bound, so exactly that
                    // many entries are read and null entries keep their positions; a negative
                    // count makes the ArrayList constructor throw IllegalArgumentException.
                    if (parcel.readInt() == 0) {
                        conflicts = null;
                    }
                    else {
                        final int int1 = parcel.readInt();
                        final ArrayList list = new ArrayList(int1);
                        int n = 0;
                        while (n != int1) {
                            Conflict element;
                            if (parcel.readInt() == 0) {
                                element = null;
                            }
                            else {
                                element = Conflict.CREATOR.createFromParcel(parcel);
                            }
                            list.add(element);
                            ++n;
                        }
                        conflicts = list;
                    }
                    return new ResourceReservationConflict(createFromParcel, conflicts);
                }

                @Override
                public Object[] newArray(final int n) {
                    return new ResourceReservationConflict[n];
                }
            }

                CREATOR = (Parcelable.Creator)new ResourceReservationConflictCreator();
            }

            /**
             * One conflicting entry: an optional integer sessionId and four optional strings.
             */
            public static final class Conflict implements Parcelable {

                @SerializedName("sessionId")
                private final Integer sessionId;
                @SerializedName("refId")
                private final String refId;
                @SerializedName("type")
                private final String type;
                @SerializedName("locator")
                private final String locator;
                @SerializedName("reservationType")
                private final String reservationType;

                public Conflict() {
                    this(null, null, null, null, null);
                }

                public Conflict(final Integer sessionId, final String refId, final String type, final String locator, final String reservationType) {
                    super();
                    this.sessionId = sessionId;
                    this.refId = refId;
                    this.type = type;
                    this.locator = locator;
                    this.reservationType = reservationType;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(final Object other) {
                    boolean b;
                    if (this == other) {
                        b = true;
                    }
                    else {
                        b = (other instanceof Conflict && rf0.Intrinsics.areEqual(sessionId, ((Conflict)other).sessionId) && rf0.Intrinsics.areEqual(refId, ((Conflict)other).refId) && rf0.Intrinsics.areEqual(type, ((Conflict)other).type) && rf0.Intrinsics.areEqual(locator, ((Conflict)other).locator) && rf0.Intrinsics.areEqual(reservationType, ((Conflict)other).reservationType));
                    }
                    return b;
                }

                @Override
                public int hashCode() {
                    // Uses the same 31-based scheme over the five fields in declaration order.
                    // With sessionId 5 and the rest null: 5 * 31 = 155, 155 * 31 = 4805, 4805 * 31
                    // = 148955, 148955 * 31 = 4617605, plus 0 gives 4617605.
                    int n = 0;
                    final Integer sessionId = this.sessionId;
                    int hashCode;
                    if (sessionId == null) {
                        hashCode = 0;
                    }
                    else {
                        hashCode = sessionId.hashCode();
                    }
                    final int n2 = hashCode * 31;
                    int hashCode2;
                    if (refId == null) {
                        hashCode2 = 0;
                    }
                    else {
                        hashCode2 = refId.hashCode();
                    }
                    final int n3 = (hashCode2 + n2) * 31;
                    int hashCode3;
                    if (type == null) {
                        hashCode3 = 0;
                    }
                    else {
                        hashCode3 = type.hashCode();
                    }
                    final int n4 = (hashCode3 + n3) * 31;
                    int hashCode4;
                    if (locator == null) {
                        hashCode4 = 0;
                    }
                    else {
                        hashCode4 = locator.hashCode();
                    }
                    final int n5 = (hashCode4 + n4) * 31;
                    final String reservationType = this.reservationType;
                    if (reservationType != null) {
                        n = reservationType.hashCode();
                    }
                    final int n6 = n5 + n;
                    return n6;
                }

                @Override
                public String toString() {
                    final StringBuilder sb = StringHelper.newBuilder("Conflict(sessionId=");
                    sb.append(sessionId);
                    sb.append(", refId=");
                    sb.append((Object)refId);
                    sb.append(", type=");
                    sb.append((Object)type);
                    sb.append(", locator=");
                    sb.append((Object)locator);
                    sb.append(", reservationType=");
                    sb.append((Object)reservationType);
                    sb.append(')');
                    return sb.toString();
                }

                @Override
                public void writeToParcel(final Parcel parcel, final int n) {
                    rf0.Intrinsics.C(parcel, "out");
                    // A null sessionId is written as a single 0 by the shared writeInt below; a
                    // present one writes 1 and then its value, so the reader's first readInt tells
                    // the two cases apart.
                    int n2;
                    if (sessionId == null) {
                        n2 = 0;
                    }
                    else {
                        parcel.writeInt(1);
                        n2 = sessionId.intValue();
                    }
                    parcel.writeInt(n2);
                    parcel.writeString(refId);
                    parcel.writeString(type);
                    parcel.writeString(locator);
                    parcel.writeString(reservationType);
                }

                public static final Parcelable.Creator<Conflict> CREATOR;
                 static {final class ConflictCreator implements Parcelable.Creator {
                    @Override
                    public Object createFromParcel(final Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Mirrors the writer: marker 0 gives a null id, otherwise the next int is
                        // the id; the four strings follow in field order.
                        return new Conflict((parcel.readInt() == 0) ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    }

                    @Override
                    public Object[] newArray(final int n) {
                        return new Conflict[n];
                    }
                }

                    CREATOR = (Parcelable.Creator)new ConflictCreator();
                }
            }

            /**
             * Four optional strings with no presence markers in its parcel form, since writeString
             * records null itself.
             */
            public static final class Requestor implements Parcelable {

                @SerializedName("refId")
                private final String refId;
                @SerializedName("type")
                private final String type;
                @SerializedName("locator")
                private final String locator;
                @SerializedName("reservationType")
                private final String reservationType;

                public Requestor(final String refId, final String type, final String locator, final String reservationType) {
                    super();
                    this.refId = refId;
                    this.type = type;
                    this.locator = locator;
                    this.reservationType = reservationType;
                }

                public Requestor() {
                    this.refId = null;
                    this.type = null;
                    this.locator = null;
                    this.reservationType = null;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public boolean equals(final Object other) {
                    boolean b;
                    if (this == other) {
                        b = true;
                    }
                    else {
                        b = (other instanceof Requestor && rf0.Intrinsics.areEqual(refId, ((Requestor)other).refId) && rf0.Intrinsics.areEqual(type, ((Requestor)other).type) && rf0.Intrinsics.areEqual(locator, ((Requestor)other).locator) && rf0.Intrinsics.areEqual(reservationType, ((Requestor)other).reservationType));
                    }
                    return b;
                }

                @Override
                public int hashCode() {
                    int n = 0;
                    int hashCode;
                    if (refId == null) {
                        hashCode = 0;
                    }
                    else {
                        hashCode = refId.hashCode();
                    }
                    final int n2 = hashCode * 31;
                    int hashCode2;
                    if (type == null) {
                        hashCode2 = 0;
                    }
                    else {
                        hashCode2 = type.hashCode();
                    }
                    final int n3 = (hashCode2 + n2) * 31;
                    int hashCode3;
                    if (locator == null) {
                        hashCode3 = 0;
                    }
                    else {
                        hashCode3 = locator.hashCode();
                    }
                    final int n4 = (hashCode3 + n3) * 31;
                    final String reservationType = this.reservationType;
                    if (reservationType != null) {
                        n = reservationType.hashCode();
                    }
                    final int n5 = n4 + n;
                    return n5;
                }

                @Override
                public String toString() {
                    final StringBuilder sb = StringHelper.newBuilder("Requestor(refId=");
                    sb.append((Object)refId);
                    sb.append(", type=");
                    sb.append((Object)type);
                    sb.append(", locator=");
                    sb.append((Object)locator);
                    sb.append(", reservationType=");
                    sb.append((Object)reservationType);
                    sb.append(')');
                    return sb.toString();
                }

                @Override
                public void writeToParcel(final Parcel parcel, final int n) {
                    rf0.Intrinsics.C(parcel, "out");
                    parcel.writeString(refId);
                    parcel.writeString(type);
                    parcel.writeString(locator);
                    parcel.writeString(reservationType);
                }

                public static final Parcelable.Creator<Requestor> CREATOR;
                 static {final class RequestorCreator implements Parcelable.Creator {
                    @Override
                    public Object createFromParcel(final Parcel parcel) {
                        rf0.Intrinsics.C(parcel, "parcel");
                        // Reads the strings in the order writeToParcel wrote them: refId, type,
                        // locator, reservationType.
                        return new Requestor(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    }

                    @Override
                    public Object[] newArray(final int n) {
                        return new Requestor[n];
                    }
                }

                    CREATOR = (Parcelable.Creator)new RequestorCreator();
                }
            }
        }
    }
}
