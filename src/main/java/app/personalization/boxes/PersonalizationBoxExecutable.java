package app.personalization.boxes;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;
import com.ralrevex.orionandroid.model.boxes.DvrBoxModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Puts the paddings of the personalization settings on the boxes (the only values of DvrBoxModel
 * that can change). Unless isFromCache is set, the customer's devices are fetched first.
 */
public final class PersonalizationBoxExecutable extends ThrowingTask<List<DvrBoxModel>> {
    public final List<DvrBoxModel> boxes;
    public final boolean isFromCache;

    public PersonalizationBoxExecutable(List<DvrBoxModel> boxes, boolean isFromCache) {
        Intrinsics.checkNotNullParameter(boxes, "boxes");
        this.boxes = boxes;
        this.isFromCache = isFromCache;
    }

    @Override
    public List<DvrBoxModel> executeChecked() throws Exception {
        if (!isFromCache) {
            new PersonalizationBoxesSource().runIfEnabled();
        }
        for (DvrBoxModel box : boxes) {
            String deviceId = box.getPhysicalDeviceId();
            if (deviceId == null) {
                continue;
            }
            Query query = CursorUtils.newQuery();
            query.table = PersonalizationBoxDbEntity.TABLE;
            query.columns = new String[]{PersonalizationBoxDbEntity.SETTINGS_DEVICE_PRE_PADDING, PersonalizationBoxDbEntity.SETTINGS_DEVICE_POST_PADDING};
            query.selection = PersonalizationBoxDbEntity.DEVICE_ID + " = ?";
            query.selectionArgs(deviceId);
            CursorWrapper2 cursor = query.first();
            if (cursor == null) {
                continue;
            }
            Throwable error = null;
            try {
                Integer prePadding = CommonExtensionsKt.getNullableIntByName(cursor, PersonalizationBoxDbEntity.SETTINGS_DEVICE_PRE_PADDING);
                Integer postPadding = CommonExtensionsKt.getNullableIntByName(cursor, PersonalizationBoxDbEntity.SETTINGS_DEVICE_POST_PADDING);
                if (prePadding != null) {
                    box.setPrePadding(prePadding);
                }
                if (postPadding != null) {
                    box.setPostPadding(postPadding);
                }
            } catch (Throwable th) {
                error = th;
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(cursor, error);
            }
        }
        return boxes;
    }
}
