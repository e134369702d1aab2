package com.ralrevex.orionandroid.viewmodel.trending;

import android.os.Parcel;

import com.ralrevex.orionandroid.model.trending.ITrendingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The trending lane: its place among the lanes and its items.
 */
final class TrendingModel implements ITrendingModel {

    private final int orderPosition;
    private final List<ITrendingItem> trendingItems;

    private TrendingModel(int orderPosition, List<ITrendingItem> trendingItems) {
        this.orderPosition = orderPosition;
        this.trendingItems = trendingItems;
    }

    static Builder builder() {
        return new Builder();
    }

    @Override
    public int getOrderPosition() {
        return orderPosition;
    }

    @Override
    public List<ITrendingItem> getTrendingItems() {
        return trendingItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderPosition);
        List<TrendingItem> items = new ArrayList<>();
        for (ITrendingItem item : trendingItems) {
            items.add((TrendingItem) item);
        }
        dest.writeTypedList(items);
    }

    public static final Creator<TrendingModel> CREATOR = new Creator<TrendingModel>() {
        @Override
        public TrendingModel createFromParcel(Parcel in) {
            int orderPosition = in.readInt();
            return new TrendingModel(orderPosition, new ArrayList<ITrendingItem>(in.createTypedArrayList(AutoValue_TrendingItem.CREATOR)));
        }

        @Override
        public TrendingModel[] newArray(int size) {
            return new TrendingModel[size];
        }
    };

    static final class Builder {
        private int orderPosition;
        private List<ITrendingItem> trendingItems;

        Builder setOrderPosition(int orderPosition) {
            this.orderPosition = orderPosition;
            return this;
        }

        Builder setTrendingItems(List<ITrendingItem> trendingItems) {
            this.trendingItems = trendingItems;
            return this;
        }

        TrendingModel build() {
            return new TrendingModel(orderPosition, trendingItems);
        }
    }
}
