/*
 * Parcelable value object holding a time, a ReplayDayRange and a name. It defines value equality
 * and hashing over all three fields and writes them to a Parcel in a fixed order that
 * DrateRenDateCreator reads back.
 */
package telvolia;

import android.os.Parcel;
import android.os.Parcelable;

import app.kotlin.internal.j;

public final class DrateRenDate implements Parcelable {
    public static final Parcelable.Creator<DrateRenDate> CREATOR = new DrateRenDateCreator();
    public final long time;
    public final ReplayDayRange days;
    public final String name;

    public DrateRenDate(long time, ReplayDayRange days, String name) {
        j.C(days, "days");
        j.C(name, "name");
        this.time = time;
        this.days = days;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31, in the same order as equals, so equal objects
        // hash equally.
        return (((Long.hashCode(time) * 31) + days.hashCode()) * 31) + name.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DrateRenDate)) {
            return false;
        }
        DrateRenDate drateRenDate = (DrateRenDate) obj;
        // Compares time first, then the enum by identity, then the name.
        return time != drateRenDate.time ? false : days == drateRenDate.days ? j.V((Object) name, (Object) drateRenDate.name) : false;
    }

    @Override
    public String toString() {
        StringBuilder sb5 = new StringBuilder();
        sb5.append("DrateRenDateModel(time=");
        sb5.append(time);
        sb5.append(", days=");
        sb5.append(days);
        sb5.append(", name=");
        sb5.append(name);
        sb5.append(')');
        return sb5.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        j.C(out, "out");
        // Write order time, days, name must match the read order in DrateRenDateCreator.
        out.writeLong(time);
        // The enum is stored by its constant name, and the creator restores it with valueOf.
        out.writeString(days.name());
        out.writeString(name);
    }
}
