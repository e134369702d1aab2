package com.ralrevex.orionandroid.viewmodel.conviva;

import android.database.Cursor;

import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;

/**
 * Base of the executables that build a playback's Conviva model from a ConvivaModelSql cursor:
 * the fields every model shares come from the cursor's common columns and the app's country.
 */
public abstract class BaseConvivaExecutable<Model extends IBaseConvivaModel> extends BaseExecutable<Model> {

    /**
     * The Conviva stream type of the playback, such as "nDVR".
     */
    public abstract String getStreamType();

    protected <B extends BaseConvivaModel.Builder<B>> B buildBaseConvivaModel(Cursor cursor, B builder) {
        return builder.setStreamType(getStreamType())
                .setStreamingUrl(CursorUtils.getString(ConvivaModelSql.STREAMING_URL, cursor))
                .setContentId(CursorUtils.getString(ConvivaModelSql.CONTENT_ID, cursor))
                .setAssetName(CursorUtils.getString(ConvivaModelSql.ASSET_NAME, cursor))
                .setGenre(CursorUtils.getString(ConvivaModelSql.GENRE, cursor))
                .setCountryCode(HorizonConfig.getInstance().getCountryCode());
    }
}
