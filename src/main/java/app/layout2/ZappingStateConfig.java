/*
 * Immutable value holding a focus flag and nine int dimensions for the zapping layout. equals,
 * hashCode and toString each use all ten fields. It is parcelled as ten ints, with the flag as 1
 * or 0, and ConfigCreator reads them back in the same order.
 */
package app.layout2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.text.StringHelper;

public final class ZappingStateConfig implements Parcelable {

    /**
     * Android looks up a Parcelable's static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ZappingStateConfig> CREATOR = new ConfigCreator();
    public static final Companion COMPANION = new Companion();
    public final boolean focusedState;
    public final int leftPageWidth;
    public final int leftPageMargin;
    public final int channelIconMenuWidth;
    public final int channelIconMenuMargin;
    public final int channelIconWidth;
    public final int channelIconHeight;
    public final int channelIconMarginRight;
    public final int rightPageMargin;
    public final int rightPageWidth;

    /**
     * The order of the arguments is the order writeToParcel writes and createFromParcel reads;
     * reordering one means reordering all three.
     */
    public ZappingStateConfig(boolean focusedState
            , int leftPageWidth
            , int leftPageMargin
            , int channelIconMenuWidth
            , int channelIconMenuMargin
            , int channelIconWidth
            , int channelIconHeight
            , int channelIconMarginRight
            , int rightPageMargin
            , int rightPageWidth) {
        this.focusedState = focusedState;
        this.leftPageWidth = leftPageWidth;
        this.leftPageMargin = leftPageMargin;
        this.channelIconMenuWidth = channelIconMenuWidth;
        this.channelIconMenuMargin = channelIconMenuMargin;
        this.channelIconWidth = channelIconWidth;
        this.channelIconHeight = channelIconHeight;
        this.channelIconMarginRight = channelIconMarginRight;
        this.rightPageMargin = rightPageMargin;
        this.rightPageWidth = rightPageWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        // Null fails the instanceof test, so it returns false.
        if ((this == other) || (other instanceof ZappingStateConfig)) {
        } else {
            return false;
        }
        // Compares field by field and returns false at the first mismatch.
        ZappingStateConfig zappingStateConfig = (ZappingStateConfig) other;
        if (this.focusedState == zappingStateConfig.focusedState) {
        } else {
            return false;
        }
        if (this.leftPageWidth == zappingStateConfig.leftPageWidth) {
        } else {
            return false;
        }
        if (this.leftPageMargin == zappingStateConfig.leftPageMargin) {
        } else {
            return false;
        }
        if (this.channelIconMenuWidth == zappingStateConfig.channelIconMenuWidth) {
        } else {
            return false;
        }
        if (this.channelIconMenuMargin == zappingStateConfig.channelIconMenuMargin) {
        } else {
            return false;
        }
        if (this.channelIconWidth == zappingStateConfig.channelIconWidth) {
        } else {
            return false;
        }
        if (this.channelIconHeight == zappingStateConfig.channelIconHeight) {
        } else {
            return false;
        }
        if (this.channelIconMarginRight == zappingStateConfig.channelIconMarginRight) {
        } else {
            return false;
        }
        if (this.rightPageMargin == zappingStateConfig.rightPageMargin) {
        } else {
            return false;
        }
        if (this.rightPageWidth == zappingStateConfig.rightPageWidth) {
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        boolean bool = this.focusedState;
        if (bool != false) {
            bool = true;
        }
        // The flag adds 1 when true and 0 when false.
        int j = bool ? 1 : 0;
        // Each field is folded in with a factor of 31 and overflow wraps as int arithmetic does;
        // for example, with every field 0 except rightPageMargin = 2, the hash is 62.
        return ((((((((j * 31 + this.leftPageWidth) * 31
                + this.leftPageMargin) * 31
                + this.channelIconMenuWidth) * 31
                + this.channelIconMenuMargin) * 31
                + this.channelIconWidth) * 31
                + this.channelIconHeight) * 31
                + this.channelIconMarginRight) * 31
                + this.rightPageMargin) * 31
                + this.rightPageWidth;
    }

    @Override
    public String toString() {
        // Each field name and value is appended in the order they are declared.
        StringBuilder stringBuilder = StringHelper.newBuilder("ZappingStateConfig(focusedState=").append(this.focusedState).append(", leftPageWidth=")
                .append(this.leftPageWidth).append(", leftPageMargin=")
                .append(this.leftPageMargin).append(", channelIconMenuWidth=")
                .append(this.channelIconMenuWidth).append(", channelIconMenuMargin=")
                .append(this.channelIconMenuMargin).append(", channelIconWidth=")
                .append(this.channelIconWidth).append(", channelIconHeight=")
                .append(this.channelIconHeight).append(", channelIconMarginRight=")
                .append(this.channelIconMarginRight).append(", rightPageMargin=")
                .append(this.rightPageMargin).append(", rightPageWidth=");
        // The last value goes in together with the closing ')'.
        return StringHelper.appendIntChar(stringBuilder, this.rightPageWidth, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flag is written as an int, 1 or 0, and createFromParcel turns it back with != 0.
        parcel.writeInt(this.focusedState ? 1 : 0);
        parcel.writeInt(this.leftPageWidth);
        parcel.writeInt(this.leftPageMargin);
        parcel.writeInt(this.channelIconMenuWidth);
        parcel.writeInt(this.channelIconMenuMargin);
        parcel.writeInt(this.channelIconWidth);
        parcel.writeInt(this.channelIconHeight);
        parcel.writeInt(this.channelIconMarginRight);
        parcel.writeInt(this.rightPageMargin);
        parcel.writeInt(this.rightPageWidth);
    }

    private static final class ConfigCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the ten reads line up with the ten writes
            // in writeToParcel.
            return new ZappingStateConfig(parcel.readInt() != 0, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
        }


        @Override
        public ZappingStateConfig[] newArray(int i) {
            // Supplies arrays of the requested size for Parcel to fill.
            return new ZappingStateConfig[i];
        }


    }

    public static final class Companion {
        /**
         * The private constructor means COMPANION is the only instance.
         */
        private Companion() {
        }

    }
}
