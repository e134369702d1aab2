package com.ralrevex.orionandroid.ui.titlecard;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.LivePresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.MissedPresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.MyPrimePresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.OnDemandPresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.OnTvPresenter;
import com.ralrevex.orionandroid.ui.titlecard.presenter.impl.ReplayPresenter;

import java.io.Serializable;

/**
 * Builds the title card fragment and, by card type, the presenter behind it.
 */
public final class TitleCardFactory {

    private TitleCardFactory() {
    }

    public static Fragment getTitleCard(TitleCardArguments arguments, Type type) {
        return CommonTitleCardFragment.newInstance(arguments, type);
    }

    public static AbstractTitleCardPresenter newPresenter(CommonTitleCardFragment fragment, Bundle bundle, Type type) {
        switch (type) {
            case LIVE:
                return new LivePresenter(fragment, bundle, type);
            case REPLAY:
                return new ReplayPresenter(fragment, bundle, type);
            case ON_DEMAND:
                return new OnDemandPresenter(fragment, bundle, type);
            case MY_PRIME:
                return new MyPrimePresenter(fragment, bundle, type);
            case MISSED:
                return new MissedPresenter(fragment, bundle, type);
            default:
                return new OnTvPresenter(fragment, bundle, type);
        }
    }

    /**
     * The card type; its ordinal is the player's video type. The first four keep the order of
     * viewmodel.titlecard.Type (a guess: no file gives the order of ON_TV and MISSED).
     */
    public enum Type {
        LIVE, REPLAY, ON_DEMAND, MY_PRIME, ON_TV, MISSED
    }

    /**
     * A presenter state bit; NONE has no bit set.
     */
    public enum Flag {
        NONE, ADULT, AUTO_PLAY, CAN_PLAY, CLOSE_IMMEDIATELY, DETAILS_BIND, FULL_SCREEN, GEO_LOCATION_ERROR,
        HAS_BOOKMARKS_BUTTON, HAS_CHROME_CAST_BUTTON, HAS_PLAY_BUTTON, HAS_PUSH_TV_BUTTON, HAS_RECORDING_BUTTON,
        HAS_SHARE_BUTTON, HAS_TRAILER_BUTTON, HIDE_CALLED, IS_ROOTED, MOBILE_NETWORK, MOBILE_PLAY_DIALOG,
        MOBILE_PLAY_NOT_ALLOWED, MORE_CLICKED, NEED_HANDLE_MOBILE_NETWORK, NOT_CAPABLE_TVOD, NOT_ENTITLED_SVOD,
        NOT_PURCHASED, NOT_RENTED, NO_CONTENT, NO_ENTITLED_REASON, NO_ENTITLED_REASON_NO_REPLAY_ENTITLEMENT,
        NO_ENTITLED_REASON_NO_STATION_ENTITLEMENT, NO_ENTITLED_REASON_REPLAY_TV_LISTING_BEFORE_OPT_IN, NO_VIDEO,
        PIN_INVALID, PLAYER_INIT, PRE_REPLAY, PUSH_TV_LOCKED, RECOVERABLE_ERROR, REPLAY, RESTART_PLAYER,
        RESTART_STATE, SERIES, SHOW, START_OVER, TRAILER;

        public long getFlag() {
            return this == NONE ? 0L : 1L << (ordinal() - 1);
        }
    }

    /**
     * What the card opens, kept in the fragment arguments as "extra_title_card_args".
     */
    public static class TitleCardArguments implements Serializable {
        private String idAsString;
        private Long id;
        private Long channelId;
        private Long startTime;
        private String itemId;
        // A Bundle is not Serializable, so the analytics parameters are not kept across a saved state.
        private transient Bundle omnitureParams;
        private boolean adult;
        private boolean fromMediaGroup;
        private boolean startOver;
        private boolean afterError;
        private boolean afterListingError;
        private boolean channelUpdate;
        private Type context;
        private boolean empty;

        public String getIdAsString() {
            return idAsString;
        }

        public Long getId() {
            return id;
        }

        public Long getChannelId() {
            return channelId;
        }

        public Long getStartTime() {
            return startTime;
        }

        public String getItemId() {
            return itemId;
        }

        public Bundle getOmnitureParams() {
            return omnitureParams;
        }

        /** The caller's parameters; the analytics bundle is the only one the arguments carry (a guess). */
        public Bundle getParams() {
            return omnitureParams;
        }

        public boolean isAdult() {
            return adult;
        }

        public boolean isFromMediaGroup() {
            return fromMediaGroup;
        }

        public boolean isStartOver() {
            return startOver;
        }

        public void setStartOver(boolean startOver) {
            this.startOver = startOver;
        }

        public boolean isAfterError() {
            return afterError;
        }

        public boolean isAfterListingError() {
            return afterListingError;
        }

        public boolean isChannelUpdate() {
            return channelUpdate;
        }

        public Type getContext() {
            return context;
        }

        /**
         * Marked empty by its builder (a deep link without an id), or without an id at all.
         */
        public boolean isEmpty() {
            return empty || id == null && StringUtil.isEmpty(idAsString);
        }

        public static class Builder {
            private final TitleCardArguments arguments = new TitleCardArguments();

            public Builder setIdAsString(String idAsString) {
                arguments.idAsString = idAsString;
                return this;
            }

            public Builder setId(Long id) {
                arguments.id = id;
                return this;
            }

            public Builder setChannelId(Long channelId) {
                arguments.channelId = channelId;
                return this;
            }

            public Builder setStartTime(Long startTime) {
                arguments.startTime = startTime;
                return this;
            }

            public Builder setItemId(String itemId) {
                arguments.itemId = itemId;
                return this;
            }

            public Builder setOmnitureParams(Bundle omnitureParams) {
                arguments.omnitureParams = omnitureParams;
                return this;
            }

            public Builder setAdult(boolean adult) {
                arguments.adult = adult;
                return this;
            }

            public Builder setFromMediaGroup(boolean fromMediaGroup) {
                arguments.fromMediaGroup = fromMediaGroup;
                return this;
            }

            public Builder setStartOver(boolean startOver) {
                arguments.startOver = startOver;
                return this;
            }

            public Builder setIsAfterError(boolean afterError) {
                arguments.afterError = afterError;
                return this;
            }

            public Builder setIsAfterListingError(boolean afterListingError) {
                arguments.afterListingError = afterListingError;
                return this;
            }

            public Builder setIsChannelUpdate(boolean channelUpdate) {
                arguments.channelUpdate = channelUpdate;
                return this;
            }

            public Builder setEmpty(boolean empty) {
                arguments.empty = empty;
                return this;
            }

            public Builder setContext(Type context) {
                arguments.context = context;
                return this;
            }

            public TitleCardArguments build() {
                return arguments;
            }
        }
    }
}
