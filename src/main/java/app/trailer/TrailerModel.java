/*
 * Immutable value record for one trailer: id, video stream URL, duration, a blurred-image flag and
 * an image URL. Equality checks the five fields in declaration order and stops at the first
 * mismatch, while hashCode mixes the same fields with a multiplier of 31. toString prints every
 * field in the same order, closing with a parenthesis.
 */
package app.trailer;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class TrailerModel {
    public final String id;
    public final String videoStream;
    public final double duration;
    public final boolean isBlurredImage;
    public final String image;

    public TrailerModel(String id, String videoStream, double duration, boolean isBlurredImage, String image) {
        j.C(id, "id");
        j.C(videoStream, "videoStream");
        this.id = id;
        this.videoStream = videoStream;
        this.duration = duration;
        this.isBlurredImage = isBlurredImage;
        this.image = image;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TrailerModel)) {
            return false;
        } else {
            if (!j.V(this.id, ((TrailerModel) other).id)) {
                return false;
            } else if (!j.V(this.videoStream, ((TrailerModel) other).videoStream)) {
                return false;
            } else if (!j.V(this.duration, ((TrailerModel) other).duration)) {
                return false;
            } else if (this.isBlurredImage != ((TrailerModel) other).isBlurredImage) {
                return false;
            } else {
                return j.V(this.image, ((TrailerModel) other).image);
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from the id's hash times 31 and folds in videoStream through the helper; id is
        // dereferenced directly, so it must be non-null here.
        int result = StringHelper.hashScaled(this.videoStream, this.id.hashCode() * 31, 31);
        int durationHash = Double.hashCode(this.duration);
        int part = this.isBlurredImage ? 1 : 0;

        // The duration's Double hash is added, then the flag as 1 or 0, with a multiply by 31
        // after each step.
        result = ((result + durationHash) * 31 + part) * 31;
        part = 0;
        String imageValue = this.image;
        // A null image adds 0, the same amount an empty string adds, since its hash is also 0.
        if (imageValue != null) {
            part = imageValue.hashCode();
        }

        return result + part;
    }

    @Override
    public String toString() {
        StringBuilder builder = StringHelper.newBuilder("TrailerModel(id=").append(this.id).append(", videoStream=").append(this.videoStream).append(", duration=").append(this.duration).append(", isBlurredImage=").append(this.isBlurredImage).append(", image=");
        return StringHelper.appendStringChar(builder, this.image, ')');
    }
}
