package com.ralrevex.orionandroid.model.pelvezo;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels lane of the current listings on the feed's stations.
 */
public interface IPelveZoFeedModel extends Parcelable {

    List<IPelveZoFeedItem> getPelveZoFeedItems();

    long getPelveZoDayPassEndTime();

    /** The lane's place among the page's lanes. */
    int getOrderPosition();

    /** One station with its current listing. */
    interface IPelveZoFeedItem extends Parcelable {

        String getTitle();

        String getStationTitle();

        String getStationId();

        long getStartTime();

        long getEndTime();

        String getStartTimeAsString();

        String getEndTimeAsString();

        String getListingIdAsString();

        String getChannelLogo();

        String getStreamImageSmall();

        String getExternalAppStreamUrlString();

        String getExternalAppNameString();

        boolean isChannelEnabled();

        boolean isOutOfHomeEnabled();

        boolean isStreamedViaExternalApp();

        boolean isAdult();

        boolean isPelveZoChannel();

        /** Whether replay of the listing is offered now. */
        boolean isReplay();

        /** Column indices of the feed query, looked up once per cursor. */
        final class CursorIndexHolder {
            public final int mChannelImage;
            public final int mStreamImageSmall;
            public final int mStreamImage;
            public final int mTitle;
            public final int mStartTime;
            public final int mEndTime;
            public final int mStartTimeAsString;
            public final int mEndTimeAsString;
            public final int mChannelEnabled;
            public final int mOutOfHomeEnabled;
            public final int mStationTitle;
            public final int mStreamedViaExternalApp;
            public final int mListingIdAsString;
            public final int mStationId;
            public final int mIsAdult;
            public final int mIsReplay;
            public final int mIsVodAdult;
            public final int mIsReplaySource;
            public final int mListingDrateRenVodStartOffset;
            public final int mListingDrateRenVodEndOffset;
            public final int mExternalAppStreamUrl;
            public final int mExternalAppName;
            public final int mPelveZoChannel;
            public final int mStationDrateRenEnabled;
            public final int mStationDrateRenAvailability;
            public final int mStationSourceAvailability;
            public final int mStationDrateRenVosdalAvailability;

            public CursorIndexHolder(int channelImage, int streamImageSmall, int streamImage, int title, int startTime,
                    int endTime, int startTimeAsString, int endTimeAsString, int channelEnabled, int outOfHomeEnabled,
                    int stationTitle, int streamedViaExternalApp, int listingIdAsString, int stationId, int isAdult,
                    int isReplay, int isVodAdult, int isReplaySource, int listingDrateRenVodStartOffset,
                    int listingDrateRenVodEndOffset, int externalAppStreamUrl, int externalAppName, int pelveZoChannel,
                    int stationDrateRenEnabled, int stationDrateRenAvailability, int stationSourceAvailability,
                    int stationDrateRenVosdalAvailability) {
                mChannelImage = channelImage;
                mStreamImageSmall = streamImageSmall;
                mStreamImage = streamImage;
                mTitle = title;
                mStartTime = startTime;
                mEndTime = endTime;
                mStartTimeAsString = startTimeAsString;
                mEndTimeAsString = endTimeAsString;
                mChannelEnabled = channelEnabled;
                mOutOfHomeEnabled = outOfHomeEnabled;
                mStationTitle = stationTitle;
                mStreamedViaExternalApp = streamedViaExternalApp;
                mListingIdAsString = listingIdAsString;
                mStationId = stationId;
                mIsAdult = isAdult;
                mIsReplay = isReplay;
                mIsVodAdult = isVodAdult;
                mIsReplaySource = isReplaySource;
                mListingDrateRenVodStartOffset = listingDrateRenVodStartOffset;
                mListingDrateRenVodEndOffset = listingDrateRenVodEndOffset;
                mExternalAppStreamUrl = externalAppStreamUrl;
                mExternalAppName = externalAppName;
                mPelveZoChannel = pelveZoChannel;
                mStationDrateRenEnabled = stationDrateRenEnabled;
                mStationDrateRenAvailability = stationDrateRenAvailability;
                mStationSourceAvailability = stationSourceAvailability;
                mStationDrateRenVosdalAvailability = stationDrateRenVosdalAvailability;
            }
        }

        /** The item of the cursor's current row; replay is decided by the caller. */
        final class PelveZoFeedItem implements IPelveZoFeedItem {

            public static final Creator<PelveZoFeedItem> CREATOR = new Creator<PelveZoFeedItem>() {
                @Override
                public PelveZoFeedItem createFromParcel(Parcel source) {
                    return new PelveZoFeedItem(source);
                }

                @Override
                public PelveZoFeedItem[] newArray(int size) {
                    return new PelveZoFeedItem[size];
                }
            };

            private final String title;
            private final String stationTitle;
            private final String stationId;
            private final long startTime;
            private final long endTime;
            private final String startTimeAsString;
            private final String endTimeAsString;
            private final String listingIdAsString;
            private final String channelLogo;
            private final String streamImageSmall;
            private final String externalAppStreamUrl;
            private final String externalAppName;
            private final boolean channelEnabled;
            private final boolean outOfHomeEnabled;
            private final boolean streamedViaExternalApp;
            private final boolean adult;
            private final boolean pelveZoChannel;
            private final boolean replay;

            public PelveZoFeedItem(Cursor cursor, CursorIndexHolder index, boolean replay) {
                title = cursor.getString(index.mTitle);
                stationTitle = cursor.getString(index.mStationTitle);
                stationId = cursor.getString(index.mStationId);
                startTime = cursor.getLong(index.mStartTime);
                endTime = cursor.getLong(index.mEndTime);
                startTimeAsString = cursor.getString(index.mStartTimeAsString);
                endTimeAsString = cursor.getString(index.mEndTimeAsString);
                listingIdAsString = cursor.getString(index.mListingIdAsString);
                channelLogo = cursor.getString(index.mChannelImage);
                streamImageSmall = cursor.getString(index.mStreamImageSmall);
                externalAppStreamUrl = cursor.getString(index.mExternalAppStreamUrl);
                externalAppName = cursor.getString(index.mExternalAppName);
                channelEnabled = cursor.getInt(index.mChannelEnabled) == 1;
                outOfHomeEnabled = cursor.getInt(index.mOutOfHomeEnabled) == 1;
                streamedViaExternalApp = cursor.getInt(index.mStreamedViaExternalApp) == 1;
                adult = cursor.getInt(index.mIsAdult) == 1;
                pelveZoChannel = cursor.getInt(index.mPelveZoChannel) == 1;
                this.replay = replay;
            }

            private PelveZoFeedItem(Parcel in) {
                title = in.readString();
                stationTitle = in.readString();
                stationId = in.readString();
                startTime = in.readLong();
                endTime = in.readLong();
                startTimeAsString = in.readString();
                endTimeAsString = in.readString();
                listingIdAsString = in.readString();
                channelLogo = in.readString();
                streamImageSmall = in.readString();
                externalAppStreamUrl = in.readString();
                externalAppName = in.readString();
                boolean[] flags = new boolean[6];
                in.readBooleanArray(flags);
                channelEnabled = flags[0];
                outOfHomeEnabled = flags[1];
                streamedViaExternalApp = flags[2];
                adult = flags[3];
                pelveZoChannel = flags[4];
                replay = flags[5];
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(stationTitle);
                dest.writeString(stationId);
                dest.writeLong(startTime);
                dest.writeLong(endTime);
                dest.writeString(startTimeAsString);
                dest.writeString(endTimeAsString);
                dest.writeString(listingIdAsString);
                dest.writeString(channelLogo);
                dest.writeString(streamImageSmall);
                dest.writeString(externalAppStreamUrl);
                dest.writeString(externalAppName);
                dest.writeBooleanArray(new boolean[]{channelEnabled, outOfHomeEnabled, streamedViaExternalApp, adult, pelveZoChannel, replay});
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public String getStationTitle() {
                return stationTitle;
            }

            @Override
            public String getStationId() {
                return stationId;
            }

            @Override
            public long getStartTime() {
                return startTime;
            }

            @Override
            public long getEndTime() {
                return endTime;
            }

            @Override
            public String getStartTimeAsString() {
                return startTimeAsString;
            }

            @Override
            public String getEndTimeAsString() {
                return endTimeAsString;
            }

            @Override
            public String getListingIdAsString() {
                return listingIdAsString;
            }

            @Override
            public String getChannelLogo() {
                return channelLogo;
            }

            @Override
            public String getStreamImageSmall() {
                return streamImageSmall;
            }

            @Override
            public String getExternalAppStreamUrlString() {
                return externalAppStreamUrl;
            }

            @Override
            public String getExternalAppNameString() {
                return externalAppName;
            }

            @Override
            public boolean isChannelEnabled() {
                return channelEnabled;
            }

            @Override
            public boolean isOutOfHomeEnabled() {
                return outOfHomeEnabled;
            }

            @Override
            public boolean isStreamedViaExternalApp() {
                return streamedViaExternalApp;
            }

            @Override
            public boolean isAdult() {
                return adult;
            }

            @Override
            public boolean isPelveZoChannel() {
                return pelveZoChannel;
            }

            @Override
            public boolean isReplay() {
                return replay;
            }
        }
    }

    /** The feed's items, the end of the day pass bought (0 without one) and the lane's order position. */
    final class PelveZoFeedModel implements IPelveZoFeedModel {

        public static final Creator<PelveZoFeedModel> CREATOR = new Creator<PelveZoFeedModel>() {
            @Override
            public PelveZoFeedModel createFromParcel(Parcel source) {
                List<IPelveZoFeedItem> items = new ArrayList<IPelveZoFeedItem>(source.createTypedArrayList(IPelveZoFeedItem.PelveZoFeedItem.CREATOR));
                return new PelveZoFeedModel(items, source.readLong(), source.readInt());
            }

            @Override
            public PelveZoFeedModel[] newArray(int size) {
                return new PelveZoFeedModel[size];
            }
        };

        private final List<IPelveZoFeedItem> items;
        private final long dayPassEndTime;
        private final int orderPosition;

        public PelveZoFeedModel(List<IPelveZoFeedItem> items, long dayPassEndTime, int orderPosition) {
            this.items = items;
            this.dayPassEndTime = dayPassEndTime;
            this.orderPosition = orderPosition;
        }

        @Override
        public List<IPelveZoFeedItem> getPelveZoFeedItems() {
            return items;
        }

        @Override
        public long getPelveZoDayPassEndTime() {
            return dayPassEndTime;
        }

        @Override
        public int getOrderPosition() {
            return orderPosition;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(items);
            dest.writeLong(dayPassEndTime);
            dest.writeInt(orderPosition);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
