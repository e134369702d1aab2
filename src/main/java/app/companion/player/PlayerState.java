/*
 * Player state in one of two forms, both tagged with a PlaybackType. PlayerStateSuccess carries
 * full metadata, and PlayerStateNoData carries only an image and a title. The abstract base stores
 * the playback type from its constructor and declares getPlaybackType. Each subclass answers
 * getPlaybackType from its own hiding field, which is set from the same argument. Both subclasses
 * check their exact class in equals, so a success state and a no-data state are never equal, even
 * when their shared fields match.
 */
package app.companion.player;

import com.ralrevex.orionandroid.model.replay.ReplayIcon;

public abstract class PlayerState {
    public final PlaybackType playbackType;

    public abstract PlaybackType getPlaybackType();

    /**
     * The second parameter is ignored, and both subclasses pass null for it. Both subclasses call
     * this constructor before passing playbackType to C, so the base field is written first.
     */
    public PlayerState(PlaybackType playbackType2, rf0.DefaultConstructorMarker defaultConstructorMarker) {
        this.playbackType = playbackType2;
    }

    public static final class PlayerStateSuccess extends PlayerState {
        public final String airingDate;
        public final ImageSource image;
        public final String logoImage;
        /**
         * This hides the base field. Both are assigned from the same argument, so a PlayerState
         * reference and a PlayerStateSuccess reference read the same value.
         */
        public final PlaybackType playbackType;
        public final ReplayIcon replayIcon;
        public final String stationTitle;
        public final String subTitle;
        public final String title;

        /**
         * playbackType, image, logoImage, title and subTitle are passed to C. stationTitle,
         * replayIcon and airingDate are not, and hashCode treats those three as nullable.
         */
        public PlayerStateSuccess(PlaybackType playbackType2, ImageSource image2, String logoImage2, String title, String subTitle2, String stationTitle2, ReplayIcon replayIcon2, String airingDate2) {
            super(playbackType2, null);
            rf0.Intrinsics.C(playbackType2, "playbackType");
            rf0.Intrinsics.C(image2, "image");
            rf0.Intrinsics.C(logoImage2, "logoImage");
            rf0.Intrinsics.C(title, "title");
            rf0.Intrinsics.C(subTitle2, "subTitle");
            this.playbackType = playbackType2;
            this.image = image2;
            this.logoImage = logoImage2;
            this.title = title;
            this.subTitle = subTitle2;
            this.stationTitle = stationTitle2;
            this.replayIcon = replayIcon2;
            this.airingDate = airingDate2;
        }

        @Override
        public PlaybackType getPlaybackType() {
            return this.playbackType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlayerStateSuccess)) {
                return false;
            }
            // Fields are compared in constructor order, and the first mismatch returns false.
            PlayerStateSuccess that = (PlayerStateSuccess) other;
            if (this.playbackType != that.playbackType) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.image, (Object) that.image)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.logoImage, (Object) that.logoImage)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.title, (Object) that.title)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.subTitle, (Object) that.subTitle)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.stationTitle, (Object) that.stationTitle)) {
                return false;
            }
            // replayIcon is compared with !=, by reference, while the strings use areEqual.
            if (this.replayIcon != that.replayIcon) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.airingDate, (Object) that.airingDate)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.playbackType.hashCode();
            // Folds with multiplier 31 in constructor order. The five fields passed to C are
            // hashed without null guards, and the three optional fields each add 0 when null.
            int result2 = ((((((result * 31 + this.image.hashCode()) * 31 + this.logoImage.hashCode()) * 31 + this.title.hashCode()) * 31 + this.subTitle.hashCode()) * 31 + (this.stationTitle == null ? 0 : this.stationTitle.hashCode())) * 31 + (this.replayIcon == null ? 0 : this.replayIcon.hashCode())) * 31;
            if (this.airingDate != null) {
                return result2 + this.airingDate.hashCode();
            }
            return result2;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Lists all eight fields, and the optional ones print as null when absent.
            sb.append("PlayerStateSuccess(playbackType=");
            sb.append((Object) this.playbackType);
            sb.append(", image=");
            sb.append((Object) this.image);
            sb.append(", logoImage=");
            sb.append(this.logoImage);
            sb.append(", title=");
            sb.append(this.title);
            sb.append(", subTitle=");
            sb.append(this.subTitle);
            sb.append(", stationTitle=");
            sb.append(this.stationTitle);
            sb.append(", replayIcon=");
            sb.append((Object) this.replayIcon);
            sb.append(", airingDate=");
            sb.append(this.airingDate);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class PlayerStateNoData extends PlayerState {
        /**
         * Set from the same argument as the base field. getPlaybackType returns this field, not
         * the base one.
         */
        public final PlaybackType playbackType;
        public final ImageSource image;
        public final String title;

        /**
         * All three arguments are passed to C, and equals, hashCode and toString cover exactly
         * these three fields.
         */
        public PlayerStateNoData(PlaybackType playbackType2, ImageSource image2, String title2) {
            super(playbackType2, null);
            rf0.Intrinsics.C(playbackType2, "playbackType");
            rf0.Intrinsics.C(image2, "image");
            rf0.Intrinsics.C(title2, "title");
            this.playbackType = playbackType2;
            this.image = image2;
            this.title = title2;
        }

        @Override
        public PlaybackType getPlaybackType() {
            return this.playbackType;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof PlayerStateNoData)) {
                return false;
            }
            PlayerStateNoData that = (PlayerStateNoData) other;
            if (this.playbackType != that.playbackType) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.image, (Object) that.image)) {
                return false;
            }
            if (!rf0.Intrinsics.areEqual((Object) this.title, (Object) that.title)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: with hashes p, i and t for type, image and title, the result is (p * 31 +
            // i) * 31 + t, that is 961p + 31i + t in wrapping int arithmetic.
            return (((this.playbackType.hashCode() * 31) + this.image.hashCode()) * 31) + this.title.hashCode();
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("PlayerStateNoData(playbackType=");
            sb.append((Object) this.playbackType);
            sb.append(", image=");
            sb.append((Object) this.image);
            sb.append(", title=");
            sb.append(this.title);
            sb.append(')');
            return sb.toString();
        }
    }
}
