/*
 * Combines six interfaces into a single type, so one implementing object can be passed wherever
 * all of them are required; it declares no members of its own.
 */
package com.ralrevex.orionandroid.ui.titlecard;

import com.ralrevex.orionandroid.ui.interfaces.ILiveAssetInfo;
import com.ralrevex.orionandroid.ui.view.NextEpisodeAD$INextEpisodeADInfo;
import com.ralrevex.orionandroid.tracking.getters.ITrackingBundleGetter;
import com.ralrevex.orionandroid.ui.base.interfaces.IEntitledInfo;
import com.ralrevex.orionandroid.ui.player.CommonPlayerContainer$IGetCurrentListing;
import com.ralrevex.orionandroid.ui.player.CommonPlayerContainer$IGetCurrentVOD;

public interface IParent extends ILiveAssetInfo, NextEpisodeAD$INextEpisodeADInfo,
        ITrackingBundleGetter, IEntitledInfo, CommonPlayerContainer$IGetCurrentListing,
        CommonPlayerContainer$IGetCurrentVOD {

}
