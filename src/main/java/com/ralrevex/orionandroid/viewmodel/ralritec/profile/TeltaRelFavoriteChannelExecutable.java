package com.ralrevex.orionandroid.viewmodel.ralritec.profile;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.dbentities.vp.VPFavoriteChannel;
import com.ralrevex.orionandroid.executors.BaseExecutable;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's favourite channels (station service ids) in their stored order, as
 * TeltaRelUpdateFavoriteChannelsExecutable writes them.
 */
public class TeltaRelFavoriteChannelExecutable extends BaseExecutable<List<String>> {

    private final String profileId;

    public TeltaRelFavoriteChannelExecutable(String profileId) {
        this.profileId = profileId;
    }

    @Override
    public List<String> execute() throws Exception {
        List<String> favoriteChannels = new ArrayList<>();
        CursorModel cursor = ContentProvider.core().table(VPFavoriteChannel.TABLE)
                .projection("station_service_id")
                .where("profile_id = ?")
                .whereArgs(profileId)
                .asc("position")
                .cursor();
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        favoriteChannels.add(cursor.getAsString("station_service_id"));
                    } while (cursor.moveToNext());
                }
            } finally {
                CursorUtils.close(cursor);
            }
        }
        return favoriteChannels;
    }
}
