/*
 * Turns a Cursor into a MediaGroupDescription by reading an id column and loading the group
 * through MediaGroupLoader.execute(). Every mode first calls moveToFirst on the cursor held in
 * target and returns null when that yields false. The id columns themselves are read from the
 * cursor passed to invoke. Modes 0 and 1 read program_mediaGroupId, mode 2 reads mediaGroupId, and
 * mode 3 reads mediaGroupId, parentMediaGroupId and listingId. Any other mode throws
 * NullPointerException.
 */
package unnamed;

import android.database.Cursor;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.ListingDescription;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;

import app.quamerio.MediaGroupLoader;
import app.util.CommonExtensionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaGroupCursorMapper extends Lambda implements Function1 {
    public final int mode;

    public final Object target;

    public MediaGroupCursorMapper(int mode, Object target) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj /* Cursor */) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3)
                        throw null;
                    Cursor it = (Cursor) obj;
                    Intrinsics.checkNotNullParameter(it, "cursor");
                    // Mode 3 loads up to three groups, each only when its column is non-null, and
                    // returns the group loaded for listingId. With a null listingId it returns
                    // null even if the other two loaded.
                    MediaGroupDescription mediaGroupDescription = null;
                    if (((Cursor) target).moveToFirst()) {
                        String mediaGroupId = CommonExtensionsKt.getNullableStringByName(it, "mediaGroupId");
                        MediaGroupDescription mediaGroup = null;
                        // In this mode a null mediaGroupId skips the load, where modes 0 to 2
                        // substitute an empty id.
                        if (mediaGroupId != null) {
                            mediaGroup = (MediaGroupDescription) new MediaGroupLoader(
                                    new MediaGroupDescription(mediaGroupId)).execute();
                        }
                        String parentMediaGroupId = CommonExtensionsKt.getNullableStringByName(it, "parentMediaGroupId");
                        MediaGroupDescription parentMediaGroup = null;
                        if (parentMediaGroupId != null) {
                            parentMediaGroup = (MediaGroupDescription) new MediaGroupLoader(
                                    new MediaGroupDescription(parentMediaGroupId)).execute();
                        }
                        String listingId = CommonExtensionsKt.getNullableStringByName(it, "listingId");
                        MediaGroupDescription listingMediaGroup = null;
                        if (listingId != null) {
                            // The listing lookup wraps the id in a ListingDescription inside an
                            // ItemDescription with a null first argument, rather than in a
                            // MediaGroupDescription.
                            listingMediaGroup = (MediaGroupDescription) new MediaGroupLoader(new ItemDescription(null,
                                    new ListingDescription(listingId))).execute();
                        }
                        mediaGroupDescription = listingMediaGroup;
                    }
                    return mediaGroupDescription;
                }
                Cursor it = (Cursor) obj;
                Intrinsics.checkNotNullParameter(it, "cursor");
                MediaGroupDescription mediaGroupDescription = null;
                if (((Cursor) target).moveToFirst()) {
                    String mediaGroupId = CommonExtensionsKt.getNullableStringByName(it, "mediaGroupId");
                    // A null id is replaced by an empty string, so the loader still runs whenever
                    // moveToFirst succeeds.
                    if (mediaGroupId == null)
                        mediaGroupId = "";
                    mediaGroupDescription = (MediaGroupDescription) new MediaGroupLoader(
                            new MediaGroupDescription(mediaGroupId)).execute();
                }
                return mediaGroupDescription;
            }
            Cursor it = (Cursor) obj;
            Intrinsics.checkNotNullParameter(it, "cursor");
            MediaGroupDescription mediaGroupDescription = null;
            if (((Cursor) target).moveToFirst()) {
                // Modes 0 and 1 run identical code against the program_mediaGroupId column.
                String mediaGroupId = CommonExtensionsKt.getNullableStringByName(it, "program_mediaGroupId");
                if (mediaGroupId == null)
                    mediaGroupId = "";
                mediaGroupDescription = (MediaGroupDescription) new MediaGroupLoader(
                        new MediaGroupDescription(mediaGroupId)).execute();
            }
            return mediaGroupDescription;
        }
        Cursor it = (Cursor) obj;
        Intrinsics.checkNotNullParameter(it, "cursor");
        MediaGroupDescription mediaGroupDescription = null;
        // The loader's result is cast to MediaGroupDescription, so execute() must return that type
        // for every input passed here.
        if (((Cursor) target).moveToFirst()) {
            String mediaGroupId = CommonExtensionsKt.getNullableStringByName(it, "program_mediaGroupId");
            if (mediaGroupId == null)
                mediaGroupId = "";
            mediaGroupDescription = (MediaGroupDescription) new MediaGroupLoader(
                    new MediaGroupDescription(mediaGroupId)).execute();
        }
        return mediaGroupDescription;
    }
}
