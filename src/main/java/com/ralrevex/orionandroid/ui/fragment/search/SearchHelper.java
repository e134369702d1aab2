/*
 * Fills the row views of search results for four kinds of result (TV guide, on demand, missed and
 * replay) and opens the matching title card when a row is clicked. The bind methods write text
 * through setTextOrHide, which hides any view whose text is empty and reports whether it bound.
 * The only shared state is three static values that bindTvGuide loads from resources on its first
 * call. Each click handler acts only when the activity is a BaseMenuActivity: it builds title card
 * arguments with a parameter bundle laid out the same way in every handler and asks that activity
 * to show the card. isSearchShown tells whether the search container fragment currently fills the
 * main container.
 */
package com.ralrevex.orionandroid.ui.fragment.search;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.xcore.impl.model.Channel;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ProviderImageProcessor;

public class SearchHelper {

    /**
     * Loaded on the first bindTvGuide call and reused for every later row, because the fields are
     * static and shared by all callers.
     */
    private static Drawable liveIcon;
    private static CharSequence liveDescription;
    private static CharSequence noLiveDescription;

    /**
     * Fills title, cast and genres, hiding any view whose text is empty. The missed counter is
     * written only when the count parses to two or more: "3" gives the missed label followed by "
     * 3", while "1" or an empty value leaves the counter view untouched.
     */
    public static void bindOnDemand(Context context, View v, SearchCursor item) {
        setTextOrHide((TextView) v.findViewById(R.id.tvTitle), item.getTitle());
        setTextOrHide((TextView) v.findViewById(R.id.tvActor), item.getCast());
        setTextOrHide((TextView) v.findViewById(R.id.tvDescription), item.getGenres());

        String missed = item.getMissedEpisodes();
        if(!StringUtil.isEmpty(missed) && Integer.valueOf(missed) >= 2) {
            setTextOrHide((TextView) v.findViewById(R.id.txtCounter), context.getString(R.string.missed) + " " + missed);
        }
    }

    /**
     * Shows the channel name and the start and end times, then marks the title as live or not
     * live. If the cursor has no channel title, the channel is looked up by stationId and its
     * sub_station_title is used instead.
     */
    public static void bindTvGuide(View v, SearchCursor item) {
        String channelTitle = item.getChannelTitle();

        setTextOrHide((TextView) v.findViewById(R.id.txtChannelName), channelTitle);
        setTextOrHide((TextView) v.findViewById(R.id.tvFromTime), item.getStartTimeAsString());
        setTextOrHide((TextView) v.findViewById(R.id.tvEndTime), item.getEndTimeAsString());

        long time = ServerTimeUtils.getServerTime();
        // Both bounds are strict: with start 1000, end 2000 and server time 1000, the row is not
        // live.
        boolean live = item.getStartTime() < time && item.getEndTime() > time;
        boolean withStream = item.hasStream();

        TextView tvTvGuideTitle = (TextView) v.findViewById(R.id.tvTitle);
        if (liveIcon == null) {
            liveIcon = v.getResources().getDrawable(R.drawable.lite_replay_title_ic);
        }
        if (liveDescription == null) {
            liveDescription = v.getResources().getString(R.string.tts_is_live);
        }
        if (noLiveDescription == null) {
            noLiveDescription = v.getResources().getString(R.string.tts_is_not_live);
        }

        // The icon and live description need the program on air now and a stream. Both branches
        // set the drawable and the description, so a recycled row that was live loses the icon
        // when it is rebound to a row that is not.
        if (live && withStream) {
            tvTvGuideTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, liveIcon, null);
            tvTvGuideTitle.setContentDescription(liveDescription);
        } else {
            tvTvGuideTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvTvGuideTitle.setContentDescription(noLiveDescription);
        }

        // By this point setTextOrHide has already hidden the channel view. It reappears only if a
        // Channel row with a matching sub_station_id is found and its title is non-empty.
        if (StringUtil.isEmpty(channelTitle)) {
            String stationId = CursorUtils.getString("stationId", item);
            if (!StringUtil.isEmpty(stationId)) {
                ContentValues entity = ContentUtils.getEntity(v.getContext(), Channel.class, new String[]{"_id",
                        "sub_station_title"}, "sub_station_id = ?", stationId);
                if (entity != null) {
                    setTextOrHide((TextView) v.findViewById(R.id.txtChannelName), entity.getAsString("sub_station_title"));
                }
            }
        }
    }

    /**
     * The header is shown only when both the channel title and the start time were bound, because
     * &= keeps false once either setTextOrHide returns false. An empty channel title, for example,
     * hides the whole header.
     */
    public static void bindReplay(Context context, View v, SearchCursor item, FastDateFormat timeFormat) {
        boolean isReplayBinded = true;
        isReplayBinded &= setTextOrHide((TextView) v.findViewById(2131558551), item.getChannelTitle());
        isReplayBinded &= setTextOrHide((TextView) v.findViewById(R.id.replayTime), item.getStartTimeAsString());

        View replayHeader = v.findViewById(R.id.llReplayHeader);
        if (replayHeader != null) {
            if (!isReplayBinded) {
                replayHeader.setVisibility(View.GONE);
            } else {
                replayHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds only when the header, channel view and time view all exist. The start time string is
     * parsed as epoch milliseconds and formatted with timeFormat. The header is made visible
     * first, so a recycled row starts shown, and then an empty start time or an empty channel
     * title hides it again.
     */
    public static void bingMissed(Context context, View v, SearchCursor item, FastDateFormat timeFormat) {
        String channelTitle = item.getChannelTitle().trim();
        String startTime = item.getStartTimeAsString();

        View llHeader = v.findViewById(R.id.llReplayHeader);
        TextView tvChannelName = (TextView) v.findViewById(2131558551);
        TextView tvMissedTime = (TextView) v.findViewById(R.id.replayTime);
        if (llHeader != null && tvChannelName != null && tvMissedTime != null) {
            llHeader.setVisibility(View.VISIBLE);

            if (StringUtil.isEmpty(startTime)){
                tvMissedTime.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);
            } else {
                tvMissedTime.setText(timeFormat.format(Long.valueOf(startTime)));
                tvMissedTime.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(channelTitle)){
                tvChannelName.setText(channelTitle);
                tvChannelName.setVisibility(View.VISIBLE);
            } else {
                tvChannelName.setVisibility(View.GONE);
                llHeader.setVisibility(View.GONE);

                // With no channel title, a nonzero channel id pre-caches the image from
                // Api.getProviderById for 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. This row
                // is not updated here.
                long providerId = item.getChannelId();
                if (providerId != 0) {
                    String url = Api.getProviderById(String.valueOf(providerId));
                    long timeToCache = 24 * 60 * 60 * 1000;
                    CacheHelper.preCache(context, "xcore:provider:image:processor", url, timeToCache, new ProviderImageProcessor(context));
                }
            }

            String missedEpisodes = item.getMissedEpisodes();
            if(!StringUtil.isEmpty(missedEpisodes) && Integer.valueOf(missedEpisodes) >= 2) {
                setTextOrHide((TextView) v.findViewById(R.id.txtCounter), context.getString(R.string.missed) + " " + missedEpisodes);
            }
        }
    }

    /**
     * Returns true only when the view exists and the text is non-null and non-empty. A missing
     * view is left alone and returns false, which bindReplay reads as not bound.
     */
    private static boolean setTextOrHide(TextView view, String text) {
        boolean result = false;
        if (view != null) {
            if (text != null && !StringUtil.isEmpty(text)) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
                result = true;
            } else {
                view.setVisibility(View.GONE);
            }
        }

        return result;
    }

    /**
     * Ignores activities that are not a BaseMenuActivity. The card type is LIVE when server time
     * lies strictly between start and end, otherwise ON_TV, while the builder context is LIVE in
     * both cases. Like onClickReplay, it passes the channel id, asset id, start time and adult
     * flag.
     */
    public static void onClickTvGuide(Activity activity, SearchCursor item, View view, int position, long id, String prevAction) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            String idAsString = item.getRealId();
            Long tvAssetId = item.getId();
            long startTime = item.getStartTime();
            Long channelId = item.getChannelId();
            long endTime = item.getEndTime();
            long serverTime = ServerTimeUtils.getServerTime();
            boolean live = startTime < serverTime && endTime > serverTime;
            String channelTitle = item.getChannelTitle();

            TitleCardFactory.Type type = TitleCardFactory.Type.ON_TV;

            // identifier is always "Search", sectionLevel2 is the caller's prevAction and pageName
            // is the channel title; onClickOnDemand puts the item title there instead.
            Bundle bundle = new Bundle();
            bundle.putString("identifier", "Search");
            bundle.putString("sectionLevel2", prevAction);
            bundle.putString("pageName", channelTitle);

            TitleCardFactory.TitleCardArguments.Builder builder = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(idAsString)
                    .setChannelId(channelId)
                    .setId(tvAssetId)
                    .setStartTime(startTime)
                    .setAdult(item.isAdult())
                    .setOmnitureParams(bundle);

            if (live) {
                type = TitleCardFactory.Type.LIVE;
            }

            builder.setContext(TitleCardFactory.Type.LIVE);
            ((BaseMenuActivity) activity).showTitleCard(builder.build(), type);
        }
    }

    /**
     * Always opens a REPLAY card with the same ids, start time and adult flag as onClickTvGuide,
     * without any live check.
     */
    public static void onClickReplay(Activity activity, SearchCursor item, View view, int position, long id, String prevAction) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            String idAsString = item.getRealId();
            Long tvAssetId = item.getId();
            Long channelId = item.getChannelId();
            String channelTitle = item.getChannelTitle();

            Bundle bundle = new Bundle();
            bundle.putString("identifier", "Search");
            bundle.putString("sectionLevel2", prevAction);
            bundle.putString("pageName", channelTitle);

            TitleCardFactory.TitleCardArguments.Builder builder = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(idAsString)
                    .setChannelId(channelId)
                    .setId(tvAssetId)
                    .setAdult(item.isAdult())
                    .setStartTime(item.getStartTime())
                    .setOmnitureParams(bundle);

            builder.setContext(TitleCardFactory.Type.REPLAY);
            ((BaseMenuActivity) activity).showTitleCard(builder.build(), TitleCardFactory.Type.REPLAY);
        }
    }

    /**
     * Passes only the real id and the parameter bundle, with the item title as pageName.
     */
    public static void onClickOnDemand(Activity activity, SearchCursor item, View view, int position, long id, String prevAction) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            String pageName = item.getTitle();

            Bundle bundle = new Bundle();
            bundle.putString("identifier", "Search");
            bundle.putString("sectionLevel2", prevAction);
            bundle.putString("pageName", pageName);

            TitleCardFactory.TitleCardArguments titleCardArguments = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(item.getRealId())
                    .setOmnitureParams(bundle)
                    .build();

            ((BaseMenuActivity) activity).showTitleCard(titleCardArguments, TitleCardFactory.Type.ON_DEMAND);
        }
    }

    /**
     * Works like onClickOnDemand, except that pageName is the channel title and the card type is
     * MISSED.
     */
    public static void onClickMissed(Activity activity, SearchCursor item, View view, int position, long id, String prevAction) {
        if (activity != null && activity instanceof BaseMenuActivity) {
            String channelTitle = item.getChannelTitle();

            Bundle bundle = new Bundle();
            bundle.putString("identifier", "Search");
            bundle.putString("sectionLevel2", prevAction);
            bundle.putString("pageName", channelTitle);

            TitleCardFactory.TitleCardArguments titleCardArguments = new TitleCardFactory.TitleCardArguments.Builder()
                    .setIdAsString(item.getRealId())
                    .setOmnitureParams(bundle)
                    .build();

            ((BaseMenuActivity) activity).showTitleCard(titleCardArguments, TitleCardFactory.Type.MISSED);
        }
    }

    /**
     * True only for a FragmentActivity whose flContainer currently holds a
     * SearchContainerFragment. A null activity or any other activity gives false.
     */
    public static boolean isSearchShown(Activity activity) {
        boolean isShown = false;
        if (activity != null && activity instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            if (fragmentManager != null) {
                Fragment contentFragment = fragmentManager.findFragmentById(R.id.flContainer);
                if (contentFragment != null && contentFragment instanceof SearchContainerFragment) {
                    isShown = true;
                }
            }
        }
        return isShown;
    }

}
