/*
 * Captures a start instant twice: wall-clock time in microseconds, and System.nanoTime() for
 * measuring intervals. Both are reset together by restart and are written to and read from a
 * Parcel in a fixed order.
 */
package app.support;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

/**
 * Records the wall-clock start time in microseconds together with a {@link System#nanoTime()} start, which is used to
 * measure elapsed time.
 */
public class ElapsedTimer implements Parcelable {
    public long wallMicros;
    public long nanoStart;

    public ElapsedTimer() {
        // Milliseconds scaled to microseconds, so the last three digits are always zero; 1500 ms
        // gives 1,500,000.
        wallMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        nanoStart = System.nanoTime();
    }

    public long microsSince(ElapsedTimer otherTime) {
        // Positive when otherTime started later; nanoTime values are only comparable within one
        // running process.
        return TimeUnit.NANOSECONDS.toMicros(otherTime.nanoStart - nanoStart);
    }

    public long microsElapsed() {
        return TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - nanoStart);
    }

    public void restart() {
        wallMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        nanoStart = System.nanoTime();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor, which reads wallMicros and then nanoStart.
        parcel.writeLong(wallMicros);
        parcel.writeLong(nanoStart);
    }

    public static final Parcelable.Creator<ElapsedTimer> CREATOR = new Parcelable.Creator<ElapsedTimer>() {
        public ElapsedTimer createFromParcel(Parcel in) {
            return new ElapsedTimer(in);
        }

        public ElapsedTimer[] newArray(int size) {
            return new ElapsedTimer[size];
        }
    };

    protected ElapsedTimer(Parcel in) {
        wallMicros = in.readLong();
        nanoStart = in.readLong();
    }
}
