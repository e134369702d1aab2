/*
 * An immutable value holding a media group's title, its optional type string, and whether episodes
 * are available. equals, hashCode and toString are based on those three fields.
 */
package app.mediagroup2;

import app.util.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MediaGroupModel {
    public final boolean isEpisodesAvailable;
    public final String title;
    public final String type;

    public MediaGroupModel(String str, String str2, boolean z) {
        // title must be non-null. type may be null.
        Intrinsics.checkNotNullParameter(str, "title");
        this.title = str;
        this.type = str2;
        this.isEpisodesAvailable = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaGroupModel)) {
            return false;
        }
        MediaGroupModel mediaGroupModel = (MediaGroupModel) obj;
        if (!Intrinsics.areEqual(this.title, mediaGroupModel.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, mediaGroupModel.type)) {
            return false;
        }
        return this.isEpisodesAvailable == mediaGroupModel.isEpisodesAvailable;
    }

    public int hashCode() {
        // Each field is folded in as running × 31 + field hash, with 0 for a null type and 1 or 0
        // for the flag. Models that are equal therefore give equal hashes.
        int hashCode = this.title.hashCode() * 31;
        String str = this.type;
        int i = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int episodes = this.isEpisodesAvailable ? 1 : 0;
        return i + (episodes != 0 ? 1 : episodes);
    }

    public String toString() {
        // A null type prints as null, for example MediaGroupModel(title=News, type=null,
        // isEpisodesAvailable=false).
        StringBuilder t = StringHelper.newBuilder("MediaGroupModel(title=").append(this.title).append(", type=").append((Object) this.type).append(", isEpisodesAvailable=");
        t.append(this.isEpisodesAvailable);
        t.append(')');
        return t.toString();
    }
}
