/*
 * Describes a promo item that also exposes live-channel card data, plus a converter that wraps a
 * watch-TV item in an adapter. The adapter holds the item and reads each field from it on every
 * call. Feed id, subtitle, target link and type are always null. The asset type is always the
 * most-watched type, which the A-spot and promo executables match on. Parceling writes and reads
 * only the wrapped item.
 */
package com.ralrevex.orionandroid.viewmodel.aspot;

import app.rowtype.ContentRowType;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.WorkerThread;

import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.promo.IPromoItemModel;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;

public interface ISelsaLiaCardModel extends IPromoItemModel {

    String getChannelLogoUrl();
    String getProgramTitle();
    boolean isReplay();

    String getProgramTimeIntervalAsString();

    String getLiveImageUrl();

    boolean isLiveImageUrlBlurred();

    String getSmallPoster();

    String getStationId();

    String getStationTitle();

    String getListingIdAsString();

    boolean isVisibleChannel();

    public static class Converter {

        /**
         * Only wraps the item in the adapter, keeping a reference to it rather than reading its
         * fields now.
         */
        @WorkerThread
        public static ISelsaLiaCardModel convert(IWatchTvModel.IWatchTvItem item) {
            return new SelsaLiaCardModel(item);
        }

        static class SelsaLiaCardModel implements ISelsaLiaCardModel, Parcelable {
            /**
             * Rebuilds the adapter through the Parcel constructor, which must read exactly what
             * writeToParcel writes.
             */
            public static final Parcelable.Creator<SelsaLiaCardModel> CREATOR = new Parcelable.Creator<SelsaLiaCardModel>() {
                public SelsaLiaCardModel createFromParcel(Parcel source) {
                    return new SelsaLiaCardModel(source);
                }

                public SelsaLiaCardModel[] newArray(int size) {
                    return new SelsaLiaCardModel[size];
                }
            };
            private final IWatchTvModel.IWatchTvItem item;

            public SelsaLiaCardModel(IWatchTvModel.IWatchTvItem item) {
                this.item = item;
            }

            protected SelsaLiaCardModel(Parcel in) {
                // Reads the single wrapped item using the class loader of the item interface;
                // writeToParcel writes only this value, so the order matches.
                this.item = in.readParcelable(IWatchTvModel.IWatchTvItem.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(this.item, flags);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String getFeedId() {
                return null;
            }

            @Override
            public String getBackground() {
                return item.getStreamImage();
            }

            @Override
            public String getTitle() {
                // getTitle and getProgramTitle both return the current program title, and getLogo
                // and getChannelLogoUrl both return the channel logo.
                return item.getCurrentProgramTitle();
            }

            @Override
            public String getSubtitle() {
                return null;
            }

            @Override
            public String getAssetType() {
                // Because the asset type is constant, a list holding this card still finds it when
                // scanned for most-watched entries.
                return ContentRowType.MOST_WATCHED.getType();
            }

            @Override
            public String getLogo() {
                return item.getChannelLogo();
            }

            @Override
            public String getTargetLink() {
                return null;
            }

            @Override
            public String getStationTitle() {
                return item.getChannelTitle();
            }

            @Override
            public String getProgramTitle() {
                return item.getCurrentProgramTitle();
            }

            @Override
            public String getChannelLogoUrl() {
                return item.getChannelLogo();
            }

            @Override
            public boolean isReplay() {
                return item.isRepeatable();
            }

            @Override
            public String getProgramTimeIntervalAsString() {
                // Example: start and end values that print as 10:00 and 11:00 give "10:00 -
                // 11:00"; each value goes through %s, so a null prints as "null".
                return String.format("%s - %s", item.getCurrentListingStartTime(), item.getCurrentListingEndTime());
            }

            @Override
            public String getLiveImageUrl() {
                // Falls back to the small poster only when StringUtil.isEmpty holds for the stream
                // image, and isLiveImageUrlBlurred is true in exactly that case. For example, an
                // empty stream image returns the small poster and reports blurred as true.
                return StringUtil.isEmpty(getBackground()) ? getSmallPoster() : getBackground();
            }

            @Override
            public boolean isLiveImageUrlBlurred() {
                return StringUtil.isEmpty(getBackground());
            }

            @Override
            public String getSmallPoster() {
                return item.getSmallStreamImage();
            }

            @Override
            public String getStationId() {
                return item.getStationId();
            }

            @Override
            public String getListingIdAsString() {
                return item.getListingIdAsString();
            }

            @Override
            public boolean isVisibleChannel() {
                return item.isVisibleChannel();
            }

            @Override
            public String getType() {
                return null;
            }
        }
    }
}
