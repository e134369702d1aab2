package com.ralrevex.orionandroid.model.mymostwatched;

import android.os.Parcel;
import android.os.Parcelable;

import app.runtime.ConstructorMarker;

import java.util.Collections;
import java.util.List;

/**
 * The most-watched channels of one feed: the feed's order, how many channels the lane shows, its
 * localized title and the channels.
 */
public class SelsaLiaChannelsModel implements ISelsaLiaChannelsModel, Parcelable {

    public static final Creator<SelsaLiaChannelsModel> CREATOR = new Creator<SelsaLiaChannelsModel>() {
        @Override
        @SuppressWarnings("unchecked")
        public SelsaLiaChannelsModel createFromParcel(Parcel source) {
            return new SelsaLiaChannelsModel(source.readInt(), source.readInt(), source.readString(),
                    source.readArrayList(SelsaLiaChannelsModel.class.getClassLoader()));
        }

        @Override
        public SelsaLiaChannelsModel[] newArray(int size) {
            return new SelsaLiaChannelsModel[size];
        }
    };

    private final int order;
    private final int count;
    private final String title;
    private final List<ISelsaLiaChannel> items;

    public SelsaLiaChannelsModel(int order, int count, String title, List<ISelsaLiaChannel> items) {
        this.order = order;
        this.count = count;
        this.title = title;
        this.items = items;
    }

    /**
     * The default-argument form: each set bit of mask (1 order, 2 count, 4 title, 8 items) takes
     * that parameter's default, 0 or empty.
     */
    @SuppressWarnings("unchecked")
    public SelsaLiaChannelsModel(int order, int count, String title, List items, int mask, ConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : order, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? "" : title,
                (mask & 8) != 0 ? Collections.<ISelsaLiaChannel>emptyList() : items);
    }

    @Override
    public int getOrder() {
        return order;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<ISelsaLiaChannel> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(order);
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeList(items);
    }
}
