/*
 * Holds text and audio track preferences: preferred language lists, role flags, a flag for
 * undetermined text languages and disabled text selection flags. Instances are built directly,
 * copied into a Builder or read from a Parcel. The Builder can fill text preferences from the
 * system captioning settings and passes each language it is given through e0_2.u. equals, hashCode
 * and the Parcel pair all cover the same six fields, so a new field must be added to each of them.
 */
package app.player.adaptive;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.accessibility.CaptioningManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import app.player2.e0_2;

import yb.p0;
import yb.r;
import yb.t;
import com.google.common.collect.UnmodifiableListIterator;

public class TrackSelectionParameters implements Parcelable {

    public final int preferredAudioRoleFlags;
    public final int disabledTextTrackSelectionFlags;
    public final t<String> preferredTextLanguages;
    public final int preferredTextRoleFlags;
    public final t<String> preferredAudioLanguages;
    public final boolean selectUndeterminedTextLanguage;

    public static final TrackSelectionParameters DEFAULT;
    public static final Creator<TrackSelectionParameters> CREATOR;

    static {
        UnmodifiableListIterator<Object> emptyIterator = t.D;
        t<String> emptyLanguages = (t<String>) (t) p0.L;
        // Both language fields of DEFAULT share the one p0.L instance; all flags are zero and the
        // boolean is false.
        DEFAULT = new TrackSelectionParameters(emptyLanguages, 0, emptyLanguages, 0, false, 0);
        CREATOR = new Creator<TrackSelectionParameters>() {
            // Rebuilds through the Parcel constructor below.
            @Override
            public TrackSelectionParameters createFromParcel(Parcel parcel) {
                return new TrackSelectionParameters(parcel);
            }

            @Override
            public TrackSelectionParameters[] newArray(int size) {
                return new TrackSelectionParameters[size];
            }
        };
    }

    public TrackSelectionParameters(t<String> preferredTextLanguages, int preferredTextRoleFlags, t<String> preferredAudioLanguages, int preferredAudioRoleFlags, boolean selectUndeterminedTextLanguage, int disabledTextTrackSelectionFlags) {
        this.preferredTextLanguages = preferredTextLanguages;
        this.preferredTextRoleFlags = preferredTextRoleFlags;
        this.preferredAudioLanguages = preferredAudioLanguages;
        this.preferredAudioRoleFlags = preferredAudioRoleFlags;
        this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
        this.disabledTextTrackSelectionFlags = disabledTextTrackSelectionFlags;
    }

    /**
     * Needs the exact same class and all six fields equal, so a subclass instance never equals a
     * base instance with the same values.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;

        }
        TrackSelectionParameters trackSelectionParameters = (TrackSelectionParameters) obj;
        if (this.preferredTextLanguages.equals(trackSelectionParameters.preferredTextLanguages) && this.preferredTextRoleFlags == trackSelectionParameters.preferredTextRoleFlags && this.preferredAudioLanguages.equals(trackSelectionParameters.preferredAudioLanguages) && this.preferredAudioRoleFlags == trackSelectionParameters.preferredAudioRoleFlags && this.selectUndeterminedTextLanguage == trackSelectionParameters.selectUndeterminedTextLanguage && this.disabledTextTrackSelectionFlags == trackSelectionParameters.disabledTextTrackSelectionFlags) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Starts from the text languages' hash plus 31, then for each later field multiplies by 31
        // and adds it, counting true as 1. Example: both lists hashing to 1 and every other field
        // 0 give 916162623.
        return ((((((((((this.preferredTextLanguages.hashCode() + 31) * 31) + this.preferredTextRoleFlags) * 31) + this.preferredAudioLanguages.hashCode()) * 31) + this.preferredAudioRoleFlags) * 31) + (this.selectUndeterminedTextLanguage ? 1 : 0)) * 31) + this.disabledTextTrackSelectionFlags;
    }

    public int describeContents() {
        return 0;
    }

    public static class Builder {

        public int preferredAudioRoleFlags;
        public int disabledTextTrackSelectionFlags;
        public t<String> preferredTextLanguages;
        public int preferredTextRoleFlags;
        public t<String> preferredAudioLanguages;
        public boolean selectUndeterminedTextLanguage;

        /**
         * Starts from the same values as DEFAULT.
         */
        @Deprecated
        public Builder() {
            UnmodifiableListIterator<Object> emptyIterator = t.D;
            this.preferredTextLanguages = (t<String>) (t) p0.L;
            this.preferredTextRoleFlags = 0;
            this.preferredAudioLanguages = (t<String>) (t) p0.L;
            this.preferredAudioRoleFlags = 0;
            this.selectUndeterminedTextLanguage = false;
            this.disabledTextTrackSelectionFlags = 0;
        }

        public Builder(Context context) {
            this();
            applyCaptioningPreferences(context);
        }

        /**
         * Acts only when e0_2.V is at least 19, when it is at least 23 or the calling thread has a
         * Looper, and when the captioning service exists and is enabled. Otherwise the builder is
         * returned unchanged. Returns this so calls can be chained.
         */
        public Builder applyCaptioningPreferences(Context context) {
            CaptioningManager captioningManager;
            if (e0_2.V >= 19 && ((e0_2.V >= 23 || Looper.myLooper() != null) && (captioningManager = (CaptioningManager) context.getSystemService("captioning")) != null && captioningManager.isEnabled())) {
                // The role flags are set even when the locale turns out to be null. In that case
                // the text languages are left as they were.
                this.preferredTextRoleFlags = 1088;
                Locale locale = captioningManager.getLocale();
                if (locale != null) {
                    // The result replaces any earlier text languages with a single entry. From
                    // e0_2.V 21 it uses a language tag such as "en-US"; before that it uses
                    // Locale.toString, such as "en_US".
                    this.preferredTextLanguages = t.l(e0_2.V >= 21 ? locale.toLanguageTag() : locale.toString());
                }
            }
            return this;
        }

        /**
         * Replaces the audio languages with each argument passed through e0_2.u, in order. A null
         * array, a null entry or a null result throws NullPointerException, and no arguments give
         * a list built from zero elements.
         */
        public Builder setPreferredAudioLanguages(String... languages) {
            UnmodifiableListIterator<Object> emptyIterator = t.D;
            wa.a.b(4, "initialCapacity");
            Object[] elements = new Object[4];
            Objects.requireNonNull(languages);
            int i = 0;
            for (String language : languages) {
                Objects.requireNonNull(language);
                String normalized = e0_2.u(language);
                Objects.requireNonNull(normalized);
                Object[] buffer = elements;
                // The buffer starts with room for four entries; a fifth language copies it into a
                // larger array whose size comes from r.b_2.V.
                if (buffer.length < (i + 1)) {
                    buffer = Arrays.copyOf(buffer, r.b_2.V(buffer.length, i + 1));
                } else if (false) {
                    buffer = buffer.clone();
                }
                buffer[i] = normalized;
                i++;
                elements = buffer;
            }
            // Only the first i slots are used, so spare capacity is left out.
            this.preferredAudioLanguages = t.b(elements, i);
            return this;
        }

        /**
         * Same steps as setPreferredAudioLanguages, applied to the text languages; it also
         * replaces whatever applyCaptioningPreferences set there.
         */
        public Builder setPreferredTextLanguages(String... languages) {
            UnmodifiableListIterator<Object> emptyIterator = t.D;
            wa.a.b(4, "initialCapacity");
            Object[] elements = new Object[4];
            Objects.requireNonNull(languages);
            int i = 0;
            for (String language : languages) {
                Objects.requireNonNull(language);
                String normalized = e0_2.u(language);
                Objects.requireNonNull(normalized);
                Object[] buffer = elements;
                if (buffer.length < (i + 1)) {
                    buffer = Arrays.copyOf(buffer, r.b_2.V(buffer.length, i + 1));
                } else if (false) {
                    buffer = buffer.clone();
                }
                buffer[i] = normalized;
                i++;
                elements = buffer;
            }
            this.preferredTextLanguages = t.b(elements, i);
            return this;
        }

        /**
         * Copies all six fields; the language lists are shared, not copied.
         */
        public Builder(TrackSelectionParameters trackSelectionParameters) {
            this.preferredTextLanguages = trackSelectionParameters.preferredTextLanguages;
            this.preferredTextRoleFlags = trackSelectionParameters.preferredTextRoleFlags;
            this.preferredAudioLanguages = trackSelectionParameters.preferredAudioLanguages;
            this.preferredAudioRoleFlags = trackSelectionParameters.preferredAudioRoleFlags;
            this.selectUndeterminedTextLanguage = trackSelectionParameters.selectUndeterminedTextLanguage;
            this.disabledTextTrackSelectionFlags = trackSelectionParameters.disabledTextTrackSelectionFlags;
        }
    }

    /**
     * Write order must match the Parcel constructor exactly: text languages, text role flags,
     * audio languages, audio role flags, the boolean as 1 or 0, then the disabled flags.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeList(this.preferredTextLanguages);
        parcel.writeInt(this.preferredTextRoleFlags);
        parcel.writeList(this.preferredAudioLanguages);
        parcel.writeInt(this.preferredAudioRoleFlags);
        boolean selectUndetermined = this.selectUndeterminedTextLanguage;
        int sdkInt = e0_2.V;
        parcel.writeInt(selectUndetermined ? 1 : 0);
        parcel.writeInt(this.disabledTextTrackSelectionFlags);
    }

    /**
     * Reads back in the order writeToParcel wrote, and any non-zero int counts as true. Each list
     * is read into an ArrayList and converted by t.g.
     */
    public TrackSelectionParameters(Parcel parcel) {
        ArrayList arrayList = new ArrayList();
        parcel.readList(arrayList, null);
        this.preferredTextLanguages = t.g(arrayList);
        this.preferredTextRoleFlags = parcel.readInt();
        ArrayList arrayList2 = new ArrayList();
        parcel.readList(arrayList2, null);
        this.preferredAudioLanguages = t.g(arrayList2);
        this.preferredAudioRoleFlags = parcel.readInt();
        int sdkInt = e0_2.V;
        this.selectUndeterminedTextLanguage = parcel.readInt() != 0;
        this.disabledTextTrackSelectionFlags = parcel.readInt();
    }

}
