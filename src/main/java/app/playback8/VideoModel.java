/*
 * An immutable, serializable value holding a stream URL plus its protection key, content locator,
 * close-session URL and DRM scheme. Only stream is required; every other field may be null. copy
 * and the six-argument constructor take an int mask in which each set bit picks a default for one
 * field. equals, hashCode and toString cover all five fields.
 */
package app.playback8;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class VideoModel implements Serializable
{
    /**
     * Gson reads and writes this field under the name "stream". The two public fields have no
     * annotation, so Gson uses their field names.
     */
    @SerializedName("stream")
    private final String stream;
    @SerializedName("protection")
    private final String protection;
    @SerializedName("contentLocator")
    private final String contentLocator;
    public final String closePlaybackSessionUrl;
    public final String drmScheme;

    public VideoModel(final String stream, final String protection, final String contentLocator, final String closePlaybackSessionUrl, final String drmScheme) {
        super();
        Intrinsics.checkNotNullParameter((Object)stream, "stream");
        this.stream = stream;
        this.protection = protection;
        this.contentLocator = contentLocator;
        this.closePlaybackSessionUrl = closePlaybackSessionUrl;
        this.drmScheme = drmScheme;
    }

    /**
     * For each field, a set bit keeps o's value and a clear bit takes the argument. Example: n =
     * 17 (0x1|0x10) keeps o's stream and drmScheme and takes s2, s3 and s4.
     */
    public static VideoModel copy(final VideoModel o, final String s, final String s2, final String s3, final String s4, final String s5, final int n) {
        final String stream = (n & 0x1) != 0x0 ? o.stream : s;
        final String protection = (n & 0x2) != 0x0 ? o.protection : s2;
        final String contentLocator = (n & 0x4) != 0x0 ? o.contentLocator : s3;
        final String closePlaybackSessionUrl = (n & 0x8) != 0x0 ? o.closePlaybackSessionUrl : s4;
        final String drmScheme = (n & 0x10) != 0x0 ? o.drmScheme : s5;
        return new VideoModel(stream, protection, contentLocator, closePlaybackSessionUrl, drmScheme);
    }

    public final String getStream() {
        return this.stream;
    }

    public final String getContentLocator() {
        return this.contentLocator;
    }

    public final String getProtection() {
        return this.protection;
    }

    // The close-session URL is always left empty by this constructor.
    public VideoModel(final String s, final String s2, final String s3, final String s4, final String s5, final int n) {
        // Bits 0x2, 0x4 and 0x10 replace protection, contentLocator and drmScheme with null; bits
        // 0x1 and 0x8 change nothing. Example: 24 (0x8|0x10) nulls only drmScheme.
        this(s, (n & 0x2) != 0x0 ? null : s2, (n & 0x4) != 0x0 ? null : s3, null, (n & 0x10) != 0x0 ? null : s5);
    }

    @Override
    public boolean equals(final Object o) {
        // Identity returns true straight away; otherwise all five fields must match, with null
        // equal to null.
        if (this != o) {
            if (!(o instanceof VideoModel)) {
                return false;
            }
            final VideoModel videoModel = (VideoModel)o;
            if (!Intrinsics.areEqual((Object)this.stream, (Object)videoModel.stream)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object)this.protection, (Object)videoModel.protection)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object)this.contentLocator, (Object)videoModel.contentLocator)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object)this.closePlaybackSessionUrl, (Object)videoModel.closePlaybackSessionUrl)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object)this.drmScheme, (Object)videoModel.drmScheme)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // counting as 0. stream is hashed directly because the constructor rejects null.
        final int n = this.stream.hashCode() * 31;
        final String protection = this.protection;
        final int hashCode = protection == null ? 0 : protection.hashCode();
        final int n5 = (n + hashCode) * 31;
        final String contentLocator = this.contentLocator;
        final int hashCode2 = contentLocator == null ? 0 : contentLocator.hashCode();
        final int n6 = (n5 + hashCode2) * 31;
        final String closePlaybackSessionUrl = this.closePlaybackSessionUrl;
        final int hashCode3 = closePlaybackSessionUrl == null ? 0 : closePlaybackSessionUrl.hashCode();
        final int n7 = (n6 + hashCode3) * 31;
        final String drmScheme = this.drmScheme;
        return n7 + (drmScheme == null ? 0 : drmScheme.hashCode());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VideoModel(stream=");
        sb.append(this.stream);
        sb.append(", protection=");
        sb.append(this.protection);
        sb.append(", contentLocator=");
        sb.append(this.contentLocator);
        sb.append(", closePlaybackSessionUrl=");
        sb.append(this.closePlaybackSessionUrl);
        sb.append(", drmScheme=");
        sb.append(this.drmScheme);
        sb.append(')');
        return sb.toString();
    }
}
