/*
 * Named long counter that can be sent through an Android Parcel; the count is held in an
 * AtomicLong, so reads see the latest value written from any thread.
 */
package ixretra;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public class Counter implements Parcelable {

    public final String name;
    public AtomicLong count;

    /**
     * Constructs a new counter object.
     *
     * @param name name of the counter/metric.
     */
    public Counter(String name) {
        this.name = name;
        count = new AtomicLong(0);
    }

    /**
     * Returns the current count corresponding to the {@link Counter}.
     */
    public long getCount() {
        return count.get();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The name is written first and the count second, and the private Parcel constructor reads
        // them in the same order; changing one order without the other corrupts the restored
        // counter.
        out.writeString(this.name);
        out.writeLong(this.count.get());
    }

    public static final Parcelable.Creator<Counter> CREATOR
            = new Parcelable.Creator<Counter>() {
        public Counter createFromParcel(Parcel in) {
            return new Counter(in);
        }

        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };

    private Counter(Parcel in) {
        this.name = in.readString();
        this.count = new AtomicLong(in.readLong());
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

}
