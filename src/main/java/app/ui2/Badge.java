/*
 * Immutable value types describe a badge as an icon Drawable plus an integer width and height,
 * under one abstract base so that callers can read any badge through getIcon, getWidth and
 * getHeight. Leaf kinds sit directly under the base or in two intermediate groups, ProgramBadge
 * and RecordingBadge, whose constructors only chain to the base. Every leaf rejects a null icon at
 * construction, keeps its three fields final, and derives equality, hashing and text from its kind
 * plus those fields. As a result, badges of different kinds with equal fields are unequal but
 * share a hash code.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.util.text.StringHelper;

/**
 * Root of the badge hierarchy; code holding a Badge reads it through the three abstract accessors
 * below, whatever the concrete kind.
 */
public abstract class Badge {

    /**
     * Each leaf returns the Drawable it was constructed with, which is non-null because every leaf
     * constructor checks it.
     */
    public abstract Drawable getIcon();

    /**
     * Height and width are stored as given; no leaf constructor checks their range, so zero or
     * negative values pass straight through.
     */
    public abstract int getHeight();

    public abstract int getWidth();

    /**
     * Groups DefaultBadge and GrayedOutBadge; it adds no state or behaviour of its own, so its
     * main use is letting code test for the group with instanceof.
     */
    public abstract static class ProgramBadge extends Badge {

        /**
         * Leaf badge with per-value equality, so two instances built from the same Drawable and
         * dimensions behave as the same key in hash-based maps and sets.
         */
        public static final class DefaultBadge extends ProgramBadge {
            /**
             * Public and final, so readers may use the fields directly, and the references cannot
             * be reassigned after construction.
             */
            public final Drawable icon;
            public final int width;
            public final int height;

            /**
             * Chains to ProgramBadge with a null marker, then validates the icon before storing
             * anything; the marker carries no data in any constructor of this hierarchy.
             */
            public DefaultBadge(Drawable icon, int width, int height) {
                super(null);
                // Fails immediately on a null icon, which keeps the icon.hashCode() call in
                // hashCode from dereferencing null later.
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public boolean equals(Object obj) {
                // The identity shortcut skips the field comparisons when an instance is compared
                // with itself.
                if (this == obj) {
                    return true;
                }
                // The class is final, so this test accepts only DefaultBadge; a GrayedOutBadge
                // with identical fields is not equal.
                if (!(obj instanceof DefaultBadge)) {
                    return false;
                }
                DefaultBadge defaultBadge = (DefaultBadge) obj;
                // Icons are compared with Intrinsics.areEqual, which does a null check and then
                // calls the Drawable's own equals; width and height follow as plain int
                // comparisons.
                if (!Intrinsics.areEqual(this.icon, defaultBadge.icon)) {
                    return false;
                }
                if (this.width != defaultBadge.width) {
                    return false;
                }
                return this.height == defaultBadge.height;
            }

            /**
             * Builds the kind label, the icon's own toString and the width; the height and ')' are
             * then passed to StringHelper.appendIntChar, whose result is returned.
             */
            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Default(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            /**
             * Folds the fields in the same order that equals checks them, with multiplier 31: icon
             * hash 1, width 40 and height 20 give (1*31 + 40)*31 + 20 = 2221. Any int overflow
             * wraps silently, and equal badges still hash equally.
             */
            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }
        }

        /**
         * Same shape as DefaultBadge but a distinct kind: its equals rejects DefaultBadge
         * instances even when icon and size are identical, and its text label is GrayedOut.
         */
        public static final class GrayedOutBadge extends ProgramBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            /**
             * The constructor throws on a null icon before any field is assigned, so no half-built
             * badge escapes.
             */
            public GrayedOutBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // This is an exact-kind check; a null argument also fails instanceof and returns
                // false here.
                if (!(obj instanceof GrayedOutBadge)) {
                    return false;
                }
                GrayedOutBadge grayedOutBadge = (GrayedOutBadge) obj;
                if (!Intrinsics.areEqual(this.icon, grayedOutBadge.icon)) {
                    return false;
                }
                if (this.width != grayedOutBadge.width) {
                    return false;
                }
                return this.height == grayedOutBadge.height;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("GrayedOut(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            /**
             * Uses the DefaultBadge formula, so a GrayedOutBadge and a DefaultBadge with the same
             * fields land in the same hash bucket and are told apart only by equals.
             */
            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }
        }

        public ProgramBadge(DefaultConstructorMarker defaultConstructorMarker) {
            super(null);
        }
    }

    /**
     * Leaf kind placed directly under Badge, so instanceof ProgramBadge and instanceof
     * RecordingBadge are both false for it.
     */
    public static final class SignLanguageBadge extends Badge {
        public final Drawable icon;
        public final int width;
        public final int height;

        /**
         * Dereferences icon without a null check, relying on the constructor having already
         * rejected null.
         */
        public int hashCode() {
            return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
        }

        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("SignLanguage(icon=");
            sb.append(this.icon);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            return StringHelper.appendIntChar(sb, this.height, ')');
        }

        /**
         * Chains straight to Badge's constructor with a null marker, because this kind has no
         * intermediate group.
         */
        public SignLanguageBadge(Drawable icon, int width, int height) {
            super(null);
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.icon = icon;
            this.width = width;
            this.height = height;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SignLanguageBadge)) {
                return false;
            }
            SignLanguageBadge signLanguageBadge = (SignLanguageBadge) obj;
            // Two badges wrapping different Drawable objects are unequal unless that Drawable type
            // defines equals across instances.
            if (!Intrinsics.areEqual(this.icon, signLanguageBadge.icon)) {
                return false;
            }
            if (this.width != signLanguageBadge.width) {
                return false;
            }
            return this.height == signLanguageBadge.height;
        }

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        @Override
        public Drawable getIcon() {
            return this.icon;
        }
    }

    /**
     * Another direct Badge leaf with the same three-field value semantics; its text form starts
     * with the Reminder label.
     */
    public static final class ReminderBadge extends Badge {
        public final Drawable icon;
        public final int width;
        public final int height;

        /**
         * Width and height are stored unchecked; the icon is the only argument that is validated.
         */
        public ReminderBadge(Drawable icon, int width, int height) {
            super(null);
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.icon = icon;
            this.width = width;
            this.height = height;
        }

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("Reminder(icon=");
            sb.append(this.icon);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            return StringHelper.appendIntChar(sb, this.height, ')');
        }

        public int hashCode() {
            return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
        }

        /**
         * Returns false at the first differing field, checked in the order icon, width, height,
         * the same order in which hashCode folds them.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ReminderBadge)) {
                return false;
            }
            ReminderBadge reminderBadge = (ReminderBadge) obj;
            if (!Intrinsics.areEqual(this.icon, reminderBadge.icon)) {
                return false;
            }
            if (this.width != reminderBadge.width) {
                return false;
            }
            return this.height == reminderBadge.height;
        }
    }

    /**
     * Direct Badge leaf whose equality, hashing and text follow the pattern of its siblings, with
     * the label Adult.
     */
    public static final class AdultBadge extends Badge {
        public final Drawable icon;
        public final int width;
        public final int height;

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("Adult(icon=");
            sb.append(this.icon);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            return StringHelper.appendIntChar(sb, this.height, ')');
        }

        public AdultBadge(Drawable icon, int width, int height) {
            super(null);
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.icon = icon;
            this.width = width;
            this.height = height;
        }

        /**
         * Width enters scaled by 31, so widening a badge by one pixel raises the hash by 31 when
         * nothing overflows.
         */
        public int hashCode() {
            return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Both sides must be AdultBadge, a final class, which keeps this equality symmetric.
            if (!(obj instanceof AdultBadge)) {
                return false;
            }
            AdultBadge adultBadge = (AdultBadge) obj;
            if (!Intrinsics.areEqual(this.icon, adultBadge.icon)) {
                return false;
            }
            if (this.width != adultBadge.width) {
                return false;
            }
            return this.height == adultBadge.height;
        }
    }

    /**
     * Direct Badge leaf carrying an icon and a size, distinguished from its siblings only by type
     * and by its AudioDescription text label.
     */
    public static final class AudioDescriptionBadge extends Badge {
        public final Drawable icon;
        public final int width;
        public final int height;

        @Override
        public int getHeight() {
            return this.height;
        }

        @Override
        public int getWidth() {
            return this.width;
        }

        public Drawable getIcon() {
            return this.icon;
        }

        public String toString() {
            StringBuilder sb = StringHelper.newBuilder("AudioDescription(icon=");
            sb.append(this.icon);
            sb.append(", width=");
            sb.append(this.width);
            sb.append(", height=");
            return StringHelper.appendIntChar(sb, this.height, ')');
        }

        /**
         * Checks the icon for null and then assigns the fields, in the same order as every other
         * leaf constructor.
         */
        public AudioDescriptionBadge(Drawable icon, int width, int height) {
            super(null);
            Intrinsics.checkNotNullParameter(icon, "icon");
            this.icon = icon;
            this.width = width;
            this.height = height;
        }

        public int hashCode() {
            return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any other kind, including another Badge leaf, returns false before any field is
            // read.
            if (!(obj instanceof AudioDescriptionBadge)) {
                return false;
            }
            AudioDescriptionBadge audioDescriptionBadge = (AudioDescriptionBadge) obj;
            if (!Intrinsics.areEqual(this.icon, audioDescriptionBadge.icon)) {
                return false;
            }
            if (this.width != audioDescriptionBadge.width) {
                return false;
            }
            return this.height == audioDescriptionBadge.height;
        }
    }

    /**
     * Groups five leaf kinds (Failed, Ongoing, PartiallyRecorded, Planned and Recorded) so callers
     * can branch on the group before the exact kind; it declares no fields.
     */
    public static abstract class RecordingBadge extends Badge {

        /**
         * Recording-group leaf labelled Failed, with the same value semantics as the other leaves.
         */
        public static final class FailedBadge extends RecordingBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Failed(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            /**
             * Chains through RecordingBadge's marker constructor, so the null marker is passed up
             * two levels and ignored at each.
             */
            public FailedBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof FailedBadge)) {
                    return false;
                }
                FailedBadge failedBadge = (FailedBadge) obj;
                if (!Intrinsics.areEqual(this.icon, failedBadge.icon)) {
                    return false;
                }
                if (this.width != failedBadge.width) {
                    return false;
                }
                return this.height == failedBadge.height;
            }
        }

        /**
         * Recording-group leaf labelled Ongoing.
         */
        public static final class OngoingBadge extends RecordingBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Ongoing(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            public OngoingBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Only another OngoingBadge can be equal; every other recording kind fails here.
                if (!(obj instanceof OngoingBadge)) {
                    return false;
                }
                OngoingBadge ongoingBadge = (OngoingBadge) obj;
                if (!Intrinsics.areEqual(this.icon, ongoingBadge.icon)) {
                    return false;
                }
                if (this.width != ongoingBadge.width) {
                    return false;
                }
                return this.height == ongoingBadge.height;
            }
        }

        /**
         * Recording-group leaf labelled PartiallyRecorded.
         */
        public static final class PartiallyRecordedBadge extends RecordingBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("PartiallyRecorded(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            public PartiallyRecordedBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            /**
             * Example: icon hash 10, width 24 and height 24 give (10*31 + 24)*31 + 24 = 10378.
             */
            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PartiallyRecordedBadge)) {
                    return false;
                }
                PartiallyRecordedBadge partiallyRecordedBadge = (PartiallyRecordedBadge) obj;
                if (!Intrinsics.areEqual(this.icon, partiallyRecordedBadge.icon)) {
                    return false;
                }
                if (this.width != partiallyRecordedBadge.width) {
                    return false;
                }
                return this.height == partiallyRecordedBadge.height;
            }
        }

        /**
         * Recording-group leaf labelled Planned; like its siblings, it is immutable after
         * construction.
         */
        public static final class PlannedBadge extends RecordingBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }

            public PlannedBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Planned(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof PlannedBadge)) {
                    return false;
                }
                PlannedBadge plannedBadge = (PlannedBadge) obj;
                if (!Intrinsics.areEqual(this.icon, plannedBadge.icon)) {
                    return false;
                }
                if (this.width != plannedBadge.width) {
                    return false;
                }
                return this.height == plannedBadge.height;
            }
        }

        /**
         * Recording-group leaf labelled Recorded.
         */
        public static final class RecordedBadge extends RecordingBadge {
            public final Drawable icon;
            public final int width;
            public final int height;

            @Override
            public int getHeight() {
                return this.height;
            }

            @Override
            public int getWidth() {
                return this.width;
            }

            @Override
            public Drawable getIcon() {
                return this.icon;
            }

            public RecordedBadge(Drawable icon, int width, int height) {
                super(null);
                Intrinsics.checkNotNullParameter(icon, "icon");
                this.icon = icon;
                this.width = width;
                this.height = height;
            }

            public String toString() {
                StringBuilder sb = StringHelper.newBuilder("Recorded(icon=");
                sb.append(this.icon);
                sb.append(", width=");
                sb.append(this.width);
                sb.append(", height=");
                return StringHelper.appendIntChar(sb, this.height, ')');
            }

            public int hashCode() {
                return (((this.icon.hashCode() * 31) + this.width) * 31) + this.height;
            }

            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof RecordedBadge)) {
                    return false;
                }
                RecordedBadge recordedBadge = (RecordedBadge) obj;
                // The icon is compared first, so the size is checked only once the icons are
                // equal.
                if (!Intrinsics.areEqual(this.icon, recordedBadge.icon)) {
                    return false;
                }
                if (this.width != recordedBadge.width) {
                    return false;
                }
                return this.height == recordedBadge.height;
            }
        }

        /**
         * Constructor for the group; it stores nothing and forwards null as the marker to Badge.
         */
        public RecordingBadge(DefaultConstructorMarker defaultConstructorMarker) {
            super(null);
        }
    }

    /**
     * The base constructor ignores its marker argument entirely, and every subclass passes null.
     */
    public Badge(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
