/*
 * Turns the current cursor row into an AdvancedInheritanceBookParams by reading each column by
 * name as a nullable value. The two padding offsets are combined into a PaddingModel. cpeId,
 * autoDeletionProtected and retentionPeriod pass through unchanged and stay null when their column
 * holds null.
 */
package app.dvr.recording;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.model.recordings.ndvr.AdvancedInheritanceBookParams;
import com.ralrevex.orionandroid.model.titlecard.PaddingModel;
import kotlin.jvm.functions.Function1;

public final class AdvancedInheritanceBookParamsMapper implements Function1<Cursor, AdvancedInheritanceBookParams> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final AdvancedInheritanceBookParamsMapper INSTANCE = new AdvancedInheritanceBookParamsMapper();

    @Override
    public AdvancedInheritanceBookParams invoke(Cursor cursor) {
        rf0.Intrinsics.C(cursor, "cursor");

        Long prePaddingOffset = CommonExtensionsKt.getNullableLongByName(cursor, "prePaddingOffset");
        Long postPaddingOffset = CommonExtensionsKt.getNullableLongByName(cursor, "postPaddingOffset");
        // A null pre- or post-padding offset becomes 0L, so the params always carry a padding
        // model; for example, a null prePaddingOffset and a postPaddingOffset of 300 give
        // PaddingModel(0, 300).
        PaddingModel padding = new PaddingModel(
                prePaddingOffset == null ? 0L : prePaddingOffset,
                postPaddingOffset == null ? 0L : postPaddingOffset);
        String cpeId = CommonExtensionsKt.getNullableStringByName(cursor, "cpeId");
        Boolean autoDeletionProtected = CommonExtensionsKt.getNullableBooleanByName(cursor, "autoDeletionProtected");
        Integer retentionPeriod = CommonExtensionsKt.getNullableIntByName(cursor, "retentionPeriod");
        return new AdvancedInheritanceBookParams(padding, retentionPeriod, autoDeletionProtected, cpeId);
    }
}
