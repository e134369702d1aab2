/*
 * Describes what a tile does when clicked, plus up to three optional ids, as value objects that
 * can cross Android Parcel boundaries. TileClickParams holds one TileClickAction and the listing,
 * media item and media group ids. The action is one of five nested subclasses: three carry no
 * fields and share an INSTANCE, and two carry data. Every type writes its fields to a Parcel and
 * its CREATOR reads them back in exactly the same order, so a change on either side must be
 * mirrored on the other. equals and hashCode cover every field, except that the three field-less
 * actions keep Object.equals and so compare by identity.
 */
package app.tile;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.text.StringHelper;

public final class TileClickParams implements Parcelable {
    @NotNull
    public final TileClickAction action;
    @Nullable
    public final String listingId;
    @Nullable
    public final String mediaGroupId;
    @Nullable
    public final String mediaItemId;
    @NotNull
    public static final Parcelable.Creator<TileClickParams> CREATOR = new Creator() {
        @Override // android.os.Parcelable$Creator
        public TileClickParams createFromParcel(Parcel parcel) {
            rf0.Intrinsics.C(parcel, "parcel");
            // Java evaluates these arguments left to right, so the Parcel is consumed in the
            // written order; this class's loader is passed so the nested action classes can be
            // loaded during unparceling.
            return new TileClickParams((TileClickParams.TileClickAction) parcel.readParcelable(TileClickParams.class.getClassLoader()), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override // android.os.Parcelable$Creator
        public TileClickParams[] newArray(int i) {
            return new TileClickParams[i];
        }
    };

    /**
     * The parameter order is listingId, mediaItemId, mediaGroupId, which differs from the field
     * declaration order; action goes through rf0.Intrinsics.C while the three ids are stored as
     * given and may be null.
     */
    public TileClickParams(TileClickAction action, String listingId, String mediaItemId, String mediaGroupId) {
        rf0.Intrinsics.C(action, "action");
        this.action = action;
        this.listingId = listingId;
        this.mediaItemId = mediaItemId;
        this.mediaGroupId = mediaGroupId;
    }

    /**
     * Each set bit in mask replaces one id with null: bit 2 for listingId, bit 4 for mediaItemId,
     * bit 8 for mediaGroupId, while action is always passed through. For example mask 10 (2 | 8)
     * keeps only mediaItemId from the arguments.
     */
    public TileClickParams(TileClickAction tileClickAction, String listingId, String mediaItemId, String mediaGroupId, int mask) {
        this(tileClickAction, (mask & 2) != 0 ? null : listingId, (mask & 4) != 0 ? null : mediaItemId, (mask & 8) != 0 ? null : mediaGroupId);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TileClickParams)) {
            return false;
        }
        TileClickParams tileClickParams = (TileClickParams) other;
        // Equal only when the action and all three ids match pairwise through areEqual, the same
        // fields hashCode mixes, so equal objects hash alike.
        return rf0.Intrinsics.areEqual(this.action, tileClickParams.action) && rf0.Intrinsics.areEqual(this.listingId, tileClickParams.listingId) && rf0.Intrinsics.areEqual(this.mediaItemId, tileClickParams.mediaItemId) && rf0.Intrinsics.areEqual(this.mediaGroupId, tileClickParams.mediaGroupId);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds action, listingId, mediaItemId and mediaGroupId with a multiplier of 31, a null id
        // counting as 0; for example an action hash of 1 with all ids null gives ((1 * 31 + 0) *
        // 31 + 0) * 31 + 0 = 29791.
        int hash = this.action.hashCode() * 31;
        String listing = this.listingId;
        int hash2 = (hash + (listing == null ? 0 : listing.hashCode())) * 31;
        String mediaItem = this.mediaItemId;
        int hash3 = (hash2 + (mediaItem == null ? 0 : mediaItem.hashCode())) * 31;
        String mediaGroup = this.mediaGroupId;
        return hash3 + (mediaGroup != null ? mediaGroup.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("TileClickParams(action=");
        sb.append(this.action);
        sb.append(", listingId=");
        sb.append(this.listingId);
        sb.append(", mediaItemId=");
        sb.append(this.mediaItemId);
        sb.append(", mediaGroupId=");
        sb.append(this.mediaGroupId);
        sb.append(')');
        return sb.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        rf0.Intrinsics.C(out, "out");
        // writeParcelable stores the action's class name before its own fields, which is what lets
        // readParcelable in CREATOR rebuild the right subclass; the ids follow in the order
        // CREATOR reads them.
        out.writeParcelable(this.action, flags);
        out.writeString(this.listingId);
        out.writeString(this.mediaItemId);
        out.writeString(this.mediaGroupId);
    }

    /**
     * Base of the click actions; it adds no state or behavior, so every subclass supplies its own
     * Parcelable members, including the public static CREATOR that readParcelable looks up.
     */
    public static abstract class TileClickAction implements Parcelable {

        /**
         * Field-less action; INSTANCE is the shared object, and its parcel form is a single
         * placeholder int.
         */
        public static final class Play extends TileClickAction {

            @NotNull
            public static final Play INSTANCE = new Play();

            @NotNull
            public static final Parcelable.Creator<Play> CREATOR = (Parcelable.Creator) new Parcelable.Creator<Play>() {
                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.Play createFromParcel(@NotNull Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    // The placeholder written by writeToParcel is read and discarded so the Parcel
                    // position stays aligned for whatever is read next.
                    parcel.readInt();
                    // Returning the shared INSTANCE rather than a new Play keeps an unparceled
                    // action identical to the original, which matters because Play keeps
                    // Object.equals and compares by identity.
                    return TileClickParams.TileClickAction.Play.INSTANCE;
                }

                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.Play[] newArray(int i) {
                    return new TileClickParams.TileClickAction.Play[i];
                }
            };

            /**
             * Public, so new Play() can be called, but such an object is a separate identity and
             * is not equal to INSTANCE under the inherited equals.
             */
            public Play() {
                super(null);
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // android.os.Parcelable
            public void writeToParcel(@NotNull Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                // Writes a constant 1 only to give the action a body in the Parcel; CREATOR reads
                // it and ignores it.
                out.writeInt(1);
            }
        }

        /**
         * Same layout as Play: a placeholder int on the wire and INSTANCE returned on
         * read.
         */
        public static final class Details extends TileClickAction {

            @NotNull
            public static final Details INSTANCE = new Details();

            @NotNull
            public static final Parcelable.Creator<Details> CREATOR = (Parcelable.Creator) new Parcelable.Creator<Details>() {
                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.Details createFromParcel(@NotNull Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    parcel.readInt();
                    return TileClickParams.TileClickAction.Details.INSTANCE;
                }

                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.Details[] newArray(int i) {
                    return new TileClickParams.TileClickAction.Details[i];
                }
            };

            /**
             * As with Play, a Details made here is a separate identity and not equal to INSTANCE.
             */
            public Details() {
                super(null);
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // android.os.Parcelable
            public void writeToParcel(@NotNull Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                out.writeInt(1);
            }
        }

        /**
         * A tile that opens nothing when clicked (ItemTileMapper: an item with neither a media
         * item id nor a media group id). Same layout as Play.
         */
        public static final class NoAction extends TileClickAction {

            @NotNull
            public static final NoAction INSTANCE = new NoAction();

            @NotNull
            public static final Parcelable.Creator<NoAction> CREATOR = (Parcelable.Creator) new Parcelable.Creator<NoAction>() {
                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.NoAction createFromParcel(@NotNull Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    parcel.readInt();
                    return TileClickParams.TileClickAction.NoAction.INSTANCE;
                }

                @Override // android.os.Parcelable.Creator
                @NotNull
                public TileClickParams.TileClickAction.NoAction[] newArray(int i) {
                    return new TileClickParams.TileClickAction.NoAction[i];
                }
            };

            /**
             * As with Play, a NoAction made here is a separate identity and not equal to INSTANCE.
             */
            public NoAction() {
                super(null);
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // android.os.Parcelable
            public void writeToParcel(@NotNull Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                out.writeInt(1);
            }
        }

        /**
         * Data-carrying action with four required values, an app name, an AppLinkModel, a channel
         * name and a station service id, compared and hashed as a whole.
         */
        public static final class PlayoutViaExternalApp extends TileClickAction {

            @NotNull
            public final String appName;

            @NotNull
            public final AppLinkModel appLinkModel;

            @NotNull
            public final String channelName;

            @NotNull
            public final String stationServiceId;

            /**
             * Reads appName, appLinkModel, channelName and stationServiceId in that order,
             * mirroring writeToParcel; the AppLinkModel goes through readParcelable with this
             * class's loader because it was written with writeParcelable.
             */
            @NotNull
            public static final Parcelable.Creator<PlayoutViaExternalApp> CREATOR = new Creator() {
                @Override // android.os.Parcelable$Creator
                public TileClickParams.TileClickAction.PlayoutViaExternalApp createFromParcel(Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    return new TileClickParams.TileClickAction.PlayoutViaExternalApp(parcel.readString(), (AppLinkModel) parcel.readParcelable(TileClickParams.TileClickAction.PlayoutViaExternalApp.class.getClassLoader()), parcel.readString(), parcel.readString());
                }

                @Override // android.os.Parcelable$Creator
                public TileClickParams.TileClickAction.PlayoutViaExternalApp[] newArray(int i) {
                    return new TileClickParams.TileClickAction.PlayoutViaExternalApp[i];
                }
            };

            public PlayoutViaExternalApp(@NotNull String appName, @NotNull AppLinkModel appLinkModel, @NotNull String channelName, @NotNull String stationServiceId) {
                super(null);
                rf0.Intrinsics.C(appName, "appName");
                rf0.Intrinsics.C(appLinkModel, "appLinkModel");
                rf0.Intrinsics.C(channelName, "channelName");
                rf0.Intrinsics.C(stationServiceId, "stationServiceId");
                this.appName = appName;
                this.appLinkModel = appLinkModel;
                this.channelName = channelName;
                this.stationServiceId = stationServiceId;
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof PlayoutViaExternalApp)) {
                    return false;
                }
                PlayoutViaExternalApp playoutViaExternalApp = (PlayoutViaExternalApp) other;
                return rf0.Intrinsics.areEqual(this.appName, playoutViaExternalApp.appName) && rf0.Intrinsics.areEqual(this.appLinkModel, playoutViaExternalApp.appLinkModel) && rf0.Intrinsics.areEqual(this.channelName, playoutViaExternalApp.channelName) && rf0.Intrinsics.areEqual(this.stationServiceId, playoutViaExternalApp.stationServiceId);
            }

            @Override // java.lang.Object
            public int hashCode() {
                // Mixes the fields in the order appName, appLinkModel, channelName,
                // stationServiceId, the same fields equals compares; channelName is folded in
                // through StringHelper.hashScaled.
                return this.stationServiceId.hashCode() + StringHelper.hashScaled(this.channelName, (this.appLinkModel.hashCode() + (this.appName.hashCode() * 31)) * 31, 31);
            }

            @NotNull
            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("PlayoutViaExternalApp(appName=");
                sb.append(this.appName);
                sb.append(", appLinkModel=");
                sb.append(this.appLinkModel);
                sb.append(", channelName=");
                sb.append(this.channelName);
                sb.append(", stationServiceId=");
                return StringHelper.appendStringChar(sb, this.stationServiceId, ')');
            }

            @Override // android.os.Parcelable
            public void writeToParcel(@NotNull Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                out.writeString(this.appName);
                out.writeParcelable(this.appLinkModel, flags);
                out.writeString(this.channelName);
                out.writeString(this.stationServiceId);
            }
        }

        /**
         * Action with an optional titleCardType and an isShowPage flag; the mask constructor
         * defaults them to null and false.
         */
        public static final class Titlecard extends TileClickAction {

            @Nullable
            public final Integer titleCardType;
            public final boolean isShowPage;

            @NotNull
            public static final Parcelable.Creator<Titlecard> CREATOR = new Creator() {
                @Override // android.os.Parcelable$Creator
                public TileClickParams.TileClickAction.Titlecard createFromParcel(Parcel parcel) {
                    rf0.Intrinsics.C(parcel, "parcel");
                    // The first int is a presence flag: 0 means titleCardType was null and no
                    // value follows, anything else means the next int is the value. The last int
                    // is isShowPage, where any nonzero value means true. Left-to-right argument
                    // evaluation keeps these reads in the written order.
                    return new TileClickParams.TileClickAction.Titlecard(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() != 0);
                }

                @Override // android.os.Parcelable$Creator
                public TileClickParams.TileClickAction.Titlecard[] newArray(int i) {
                    return new TileClickParams.TileClickAction.Titlecard[i];
                }
            };

            /**
             * Mask 3 sets both default bits, so this yields titleCardType null and isShowPage
             * false.
             */
            public Titlecard() {
                this(null, false, 3);
            }

            public Titlecard(@Nullable Integer titleCardType, boolean isShowPage) {
                super(null);
                this.titleCardType = titleCardType;
                this.isShowPage = isShowPage;
            }

            /**
             * Bit 1 replaces titleCardType with null and bit 2 forces isShowPage to false; mask 0
             * passes both arguments unchanged.
             */
            public Titlecard(Integer titleCardType, boolean isShowPage, int mask) {
                this((mask & 1) != 0 ? null : titleCardType, (mask & 2) != 0 ? false : isShowPage);
            }

            @Override // android.os.Parcelable
            public int describeContents() {
                return 0;
            }

            @Override // java.lang.Object
            public boolean equals(@Nullable Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof Titlecard)) {
                    return false;
                }
                Titlecard titlecard = (Titlecard) other;
                return rf0.Intrinsics.areEqual(this.titleCardType, titlecard.titleCardType) && this.isShowPage == titlecard.isShowPage;
            }

            @Override // java.lang.Object
            public int hashCode() {
                Integer type = this.titleCardType;
                // An Integer's hashCode is its value, so titleCardType 5 with isShowPage true
                // hashes to 5 * 31 + 1 = 156; a null type counts as 0.
                int hash = (type == null ? 0 : type.hashCode()) * 31;
                int showPageHash = this.isShowPage ? 1 : 0;
                return hash + showPageHash;
            }

            @NotNull
            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Titlecard(titleCardType=");
                sb.append(this.titleCardType);
                sb.append(", isShowPage=");
                return StringHelper.appendBooleanChar(sb, this.isShowPage, ')');
            }

            @Override // android.os.Parcelable
            public void writeToParcel(@NotNull Parcel out, int flags) {
                rf0.Intrinsics.C(out, "out");
                Integer type = this.titleCardType;
                // The nullable Integer is written as a flag int, followed by the value only when
                // it is present: (7, false) writes 1, 7, 0 and (null, true) writes 0, 1.
                if (type == null) {
                    out.writeInt(0);
                } else {
                    out.writeInt(1);
                    out.writeInt(type.intValue());
                }
                out.writeInt(this.isShowPage ? 1 : 0);
            }
        }

        public TileClickAction() {
        }

        /**
         * The marker argument is ignored; the subclasses' super(null) calls select this overload.
         */
        public TileClickAction(rf0.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
