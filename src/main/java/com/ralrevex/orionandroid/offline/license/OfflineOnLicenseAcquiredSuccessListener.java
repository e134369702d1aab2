/*
 * Stores a newly acquired license as a valid row of OfflineLicenseState with error type 0,
 * replacing any row with the same generated key.
 */
package com.ralrevex.orionandroid.offline.license;

import android.content.ContentValues;

import by.eltafen.android.xcore.ContentProvider;

import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.viewmodel.titlecard.Type;
import com.ralrevex.orionandroid.xcore.impl.offline.OfflineLicenseState;

public class OfflineOnLicenseAcquiredSuccessListener implements IOfflineLicenseStorage.IOnLicenseAcquireSuccessListener {

    @Override
    public void onLicenseAcquired(PreCachedAsset asset) {

            String id = asset.getId();
            ContentValues values = new ContentValues();

            // The asset's type is looked up by its enum name, and its value() is the string stored
            // below.
            Type type = Type.findByValue(asset.getType().name());

            values.put("asset_id", id);
            values.put("url", asset.getUrl());
            values.put("protection_key", asset.getProtectionKey());
            values.put("type", type.value());
            values.put("is_valid", true);
            // The key is derived from the id and type, so a repeated acquisition of the same asset
            // replaces its row instead of adding a duplicate.
            values.put("_id", OfflineLicenseState.generateId(id, type));
            // Zero clears any earlier error code, so the row is no longer matched by a lookup for
            // a nonzero error type.
            values.put("error_type", 0);

            ContentProvider.writableConnection().insertOrReplace(OfflineLicenseState.TABLE, values);
    }
}
