/*
 * Helpers over the OfflineLicenseState table, keyed by the asset_id column: two mark a license
 * invalid, one of them also recording an error code, one reports whether the stored license is
 * valid, and one rebuilds PreCachedAsset objects from every row carrying a given error code.
 */
package com.ralrevex.orionandroid.offline.license;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContentProvider;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.impl.offline.OfflineLicenseState;

import java.util.ArrayList;
import java.util.List;

public final class OfflineLicenseHelper {

    private OfflineLicenseHelper() {

    }

    public static void setLicenseWiped(String id) {
        ContentValues values = new ContentValues();
        values.put("is_valid", false);
        // Updates every row for the id; when no row exists nothing is written and no row is
        // inserted.
        ContentProvider.writableConnection().update(OfflineLicenseState.TABLE, values,
                                                    "asset_id = ? ",
                                                    new String[]{id});
    }

    public static void updateWipedLicenseErrorType(String id, int error) {
        ContentValues values = new ContentValues();
        values.put("is_valid", false);
        // The stored code is what getAssetsFailedByLicenseError later filters on.
        values.put("error_type", error);

        ContentProvider.writableConnection().update(OfflineLicenseState.TABLE, values,
                                                    "asset_id = ? ",
                                                    new String[]{id});
    }

    public static boolean isLicenseValid(String id) {
        List<ContentValues> licenseList = ContentProvider.core().table(OfflineLicenseState.TABLE).projection(
                "is_valid").where("asset_id = ?").whereArgs(id).values();
        // Booleans put into ContentValues are stored by SQLite as 1 or 0; a null or empty result
        // counts as invalid, and only the first row is read.
        return !(licenseList == null || licenseList.isEmpty()) && licenseList.get(0).getAsInteger("is_valid") == 1;
    }

    @SuppressWarnings("Duplicates")
    public final List<PreCachedAsset> getAssetsFailedByLicenseError(int error) {

        List<ContentValues> wipedDrms = ContentProvider.core()
                .table(OfflineLicenseState.TABLE)
                .where("error_type = ?")
                .whereArgs(error)
                .values();

        List<PreCachedAsset> assets = new ArrayList<>();

        // Each row becomes a PreCachedAsset with empty metadata; its type is resolved from the
        // stored string through Type.findByValue.
        for (ContentValues value : wipedDrms) {

            PreCachedAsset.Builder builder = new PreCachedAsset.Builder();

            builder.setAssetId(value.getAsString("asset_id"))
                    .setType(Type.findByValue(value.getAsString("type")))
                    .setProtectionKey(value.getAsString("protection_key"))
                    .setMetaData("")
                    .setUrl(value.getAsString("url"));

            assets.add(builder.build());
        }
        return assets;
    }

}
