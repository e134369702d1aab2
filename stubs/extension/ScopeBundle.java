// Stand-in for Google Play services' sign-in options extension (GoogleSignInOptionsExtensionParcelable) under the name
// the sign-in options' parcel reader (signin.OptionsCreator) gives it: an extension's type and its bundle, kept as read.
package extension;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ScopeBundle implements Parcelable {
    public final int versionCode;
    public final int type;
    public final Bundle bundle;

    public ScopeBundle(int versionCode, int type, Bundle bundle) {
        this.versionCode = versionCode;
        this.type = type;
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(versionCode);
        out.writeInt(type);
        out.writeBundle(bundle);
    }

    public static final Parcelable.Creator<ScopeBundle> CREATOR = new Parcelable.Creator<ScopeBundle>() {
        @Override
        public ScopeBundle createFromParcel(Parcel in) {
            return new ScopeBundle(in.readInt(), in.readInt(), in.readBundle(ScopeBundle.class.getClassLoader()));
        }

        @Override
        public ScopeBundle[] newArray(int size) {
            return new ScopeBundle[size];
        }
    };
}
