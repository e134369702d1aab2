/*
 * Builds the title, subtitle and image fields shown for a playback item on an external output,
 * reading them from a title-card model. buildOutputItemInfo calls the two string helpers and picks
 * an image: live items use the channel logo, and all other items use the poster. The subtitle
 * helper resolves localized strings through the Context from ContextHolder, combining the station
 * title with a formatted start-end time range.
 */
package com.ralrevex.orionandroid.externalStreaming;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.interfaces.titlecard.IPlaybackRawData;
import com.ralrevex.orionandroid.interfaces.titlecard.ITitleCardDetailsModel;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class OutputUtils {

    public static boolean isMirroringForcedEntitled() {
        // Entitlement comes solely from the VIP flag of the current HorizonConfig session.
        return HorizonConfig.getInstance().getSession().isVip();
    }

    public static OutputInfo buildOutputItemInfo(ITitleCardDetailsModel model) {
        if (model == null) {
            return null;
        }
        String title = getStringTitle(model);
        String subTitle = getStringSubtitle(model);
        String logo;
        String iconOrUrl = null;
        // Exactly one of logo and iconOrUrl is filled. Live items get a channel logo, and
        // everything else gets a poster URL.
        if (model.isLive()) {
            logo = model.getChannelLogo();
        } else {
            logo = null;
            iconOrUrl = model.getPoster();
        }
        return new OutputInfo(title, subTitle, iconOrUrl, logo);
    }

    public static String getStringTitle(IPlaybackRawData model) {
        if (model == null) {
            return "";
        }
        return model.getTitle();
    }

    public static String getStringSubtitle(ITitleCardDetailsModel model) {
        if (model == null) {
            return "";
        }
        String stationTitle = model.getStationTitle();
        if (StringUtil.isEmpty(stationTitle)) {
            // With no station title, the secondary title is returned as is, and neither the
            // Context lookup nor the time formatting runs.
            return model.getSecondaryTitle();
        }
        Context context = ContextHolder.get();
        String timeLinear ;
        // Live and replayable items show their start and end times, formatted with the shared base
        // time format and placed into the time-range string.
        if (model.isLive() || model.isHasReplay()) {
            Long start = model.getStartTime();
            Long end = model.getEndTime();
            FastDateFormat formatter = TimeFormatUtils.getBaseTimeFormat();
            timeLinear = context.getString(R.string.CHROMECAST_SUBTITLE_LINEAR_TIME_RANGE,
                    formatter.format(start),
                    formatter.format(end)
            );
        } else {
            // Items that are neither live nor replayable get the literal "0" where the time range
            // would go inside the station subtitle.
            timeLinear = "0";
        }
        return context.getString(R.string.CHROMECAST_SUBTITLE_LINEAR, stationTitle, timeLinear);
    }

}
