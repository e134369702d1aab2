/*
 * Stores one recording padding value for a box in two tables: the DVR media box table, matched on
 * physicalDeviceId, and the personalization box table, matched on its device id column. The
 * padding type picks the pre- or post-padding column in each table. executeChecked runs the DVR
 * update first and the personalization update second. Any thrown error becomes a FALSE result
 * instead of propagating.
 */
package app.personalization;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import app.kotlin.internal.Intrinsics;
import functional.ResultUtils;
import app.optin.PaddingType;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import app.theme2.CursorUtils;

public final class DvrPaddingUpdateTask extends ThrowingTask {
    public final String boxId;
    public final int padding;
    public final PaddingType paddingType;

    public DvrPaddingUpdateTask(final String boxId, final int padding, final PaddingType paddingType) {
        super();
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(paddingType, "paddingType");
        this.boxId = boxId;
        this.padding = padding;
        this.paddingType = paddingType;
    }

    public final void updateDvrPadding(final String deviceId, final int padding, final PaddingType paddingType) {
        final ContentValues contentValues = new ContentValues();
        // Any type other than PRE_PADDING writes the post-padding column.
        if (paddingType == PaddingType.PRE_PADDING) {
            contentValues.put("prePadding", padding);
        } else {
            contentValues.put("postPadding", padding);
        }
        // The affected row count is not checked, so a box id with no matching row still counts as
        // success.
        CursorUtils.getWritableDatabase().update(DvrMediaBox.TABLE_NAME, contentValues, "physicalDeviceId = ?", new String[] { deviceId });
    }

    public final void updatePersonalizationPadding(final String deviceId, final int padding, final PaddingType paddingType) {
        final ContentValues contentValues = new ContentValues();
        if (paddingType == PaddingType.PRE_PADDING) {
            contentValues.put(PersonalizationBoxDbEntity.SETTINGS_DEVICE_PRE_PADDING, padding);
        } else {
            contentValues.put(PersonalizationBoxDbEntity.SETTINGS_DEVICE_POST_PADDING, padding);
        }
        final String whereClause = Intrinsics.stringPlus(PersonalizationBoxDbEntity.DEVICE_ID, " = ?");
        CursorUtils.getWritableDatabase().update(PersonalizationBoxDbEntity.TABLE, contentValues, whereClause, new String[] { deviceId });
    }

    @Override
    public final Object executeChecked() {
        final String boxId = this.boxId;
        final int padding = this.padding;
        final PaddingType paddingType = this.paddingType;
        Object o;
        try {
            // If the first update throws, the second never runs. If the second throws, the first
            // write stays in place and the task still returns FALSE.
            this.updateDvrPadding(boxId, padding, paddingType);
            this.updatePersonalizationPadding(boxId, padding, paddingType);
            o = Boolean.TRUE;
        } catch (Throwable e) {
            o = AppUtils.failureResult(e);
        }
        // failureResult wraps the error as a result value and exceptionOrNull gets it back; an
        // error maps to FALSE, and success stays TRUE.
        final Throwable error = ResultUtils.exceptionOrNull(o);
        if (error != null) {
            error.getMessage();
            o = Boolean.FALSE;
        }
        return (Boolean) o;
    }
}
