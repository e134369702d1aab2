package com.ralrevex.m4w.ui.fragments.grid;

import com.ralrevex.m4w.coredi.utils.IDeviceType;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IShareUtil;

/**
 * Sets the videos grid's device type, share util and favourites (M4WBaseUIFragmentComponent).
 */
public final class VideosGridFragment_MembersInjector {
    private VideosGridFragment_MembersInjector() {
    }

    public static void injectMembers(VideosGridFragment instance, IDeviceType deviceType, IShareUtil shareUtil,
                                     IFavoritesManager favoritesManager) {
        instance.deviceType = deviceType;
        instance.shareUtil = shareUtil;
        instance.favoritesManager = favoritesManager;
    }
}
