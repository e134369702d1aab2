/*
 * A closed set of image descriptions made of four final nested subclasses: a live image, a poster,
 * an intent image and a fallback-only image. Each carries an int fallbackImageId, and all except
 * FallbackImage also carry a nullable url. The base class stores the id from its constructor. Each
 * subclass also declares its own fallbackImageId field, sets it from the same argument and returns
 * it from getFallbackImageId. Each subclass's equals checks instanceof its own class, so instances
 * of different subclasses never compare equal, even with the same id and url.
 */
package app.companion.player;

public abstract class ImageSource {
    public final int fallbackImageId;

    public abstract int getFallbackImageId();

    /**
     * The second parameter is not read, and each subclass passes null for it. All four subclasses
     * pass their id here, so the base field always matches the subclass field.
     */
    public ImageSource(int fallbackImageId2, rf0.DefaultConstructorMarker defaultConstructorMarker) {
        this.fallbackImageId = fallbackImageId2;
    }

    public static final class LiveImage extends ImageSource {
        /**
         * Hides the base field with the same value. Reading fallbackImageId through an ImageSource
         * reference gets the base field, and reading it through a LiveImage reference gets this
         * one.
         */
        public final int fallbackImageId;
        public final String url;

        public LiveImage(int fallbackImageId2, String url2) {
            super(fallbackImageId2, null);
            this.fallbackImageId = fallbackImageId2;
            this.url = url2;
        }

        @Override
        public int getFallbackImageId() {
            return this.fallbackImageId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LiveImage)) {
                return false;
            }
            LiveImage that = (LiveImage) other;
            if (this.fallbackImageId != that.fallbackImageId) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.url, (Object) that.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: LiveImage(5, null) hashes to 5 * 31 + 0 = 155. IntentImage(5, null) gets
            // the same hash but is not equal, because equals checks the class.
            int result = this.fallbackImageId * 31;
            return result + (this.url == null ? 0 : this.url.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("LiveImage(fallbackImageId=");
            sb.append(this.fallbackImageId);
            sb.append(", url=");
            sb.append((Object) this.url);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class PosterImage extends ImageSource {
        public final int fallbackImageId;
        public final boolean isBlurred;
        public final String url;

        // Bit 4 of mask makes isBlurred false.
        public PosterImage(int fallbackImageId2, String str, boolean z, int mask) {
            // Bits 1 and 2 are never read, so the id and url are always kept, and only the blur
            // flag can take a default.
            this(fallbackImageId2, str, (mask & 4) != 0 ? false : z);
        }

        public PosterImage(int fallbackImageId2, String url2, boolean isBlurred2) {
            super(fallbackImageId2, null);
            this.fallbackImageId = fallbackImageId2;
            this.url = url2;
            this.isBlurred = isBlurred2;
        }

        @Override
        public int getFallbackImageId() {
            return this.fallbackImageId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PosterImage)) {
                return false;
            }
            PosterImage that = (PosterImage) other;
            if (this.fallbackImageId != that.fallbackImageId) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.url, (Object) that.url)) {
                return false;
            }
            if (this.isBlurred != that.isBlurred) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // PosterImage(5, null, true) hashes to (155 + 0) * 31 + 1 = 4806, and with isBlurred
            // false it hashes to 4805.
            int result = this.fallbackImageId * 31;
            int result2 = (result + (this.url == null ? 0 : this.url.hashCode())) * 31;
            return result2 + (this.isBlurred ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PosterImage(fallbackImageId=");
            sb.append(this.fallbackImageId);
            sb.append(", url=");
            sb.append((Object) this.url);
            sb.append(", isBlurred=");
            sb.append(this.isBlurred);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class IntentImage extends ImageSource {
        public final int fallbackImageId;
        public final String url;

        /**
         * IntentImage has the same shape as LiveImage (an id plus a nullable url), so the two stay
         * distinct only by their class.
         */
        public IntentImage(int fallbackImageId2, String url2) {
            super(fallbackImageId2, null);
            this.fallbackImageId = fallbackImageId2;
            this.url = url2;
        }

        @Override
        public int getFallbackImageId() {
            return this.fallbackImageId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof IntentImage)) {
                return false;
            }
            IntentImage that = (IntentImage) other;
            if (this.fallbackImageId != that.fallbackImageId) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.url, (Object) that.url)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.fallbackImageId * 31;
            return result + (this.url == null ? 0 : this.url.hashCode());
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("IntentImage(fallbackImageId=");
            sb.append(this.fallbackImageId);
            sb.append(", url=");
            // url is appended without the Object cast used by the other subclasses, and a null url
            // prints as null either way.
            sb.append(this.url);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class FallbackImage extends ImageSource {
        public final int fallbackImageId;

        public FallbackImage(int fallbackImageId2) {
            super(fallbackImageId2, null);
            this.fallbackImageId = fallbackImageId2;
        }

        @Override
        public int getFallbackImageId() {
            return this.fallbackImageId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FallbackImage)) {
                return false;
            }
            // Only the id is compared, so two FallbackImage instances with the same id are
            // interchangeable.
            if (this.fallbackImageId != ((FallbackImage) other).fallbackImageId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is the id itself, unlike the other subclasses, which multiply the id by 31
            // before adding the url hash.
            return this.fallbackImageId;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("FallbackImage(fallbackImageId=");
            sb.append(this.fallbackImageId);
            sb.append(')');
            return sb.toString();
        }
    }
}
