// Stand-in for Google Play services' the sign-in result (com.google.android.gms.signin.internal.zaj), a parcel the sign-in service (a host) sends
// back to SignInCallbackStub. No sign-in service runs here: the stand-in only consumes the
// SafeParcelable object from the parcel, so the transaction can be acknowledged.
package ta;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class l implements Parcelable {

    public static final Parcelable.Creator<l> CREATOR = new Parcelable.Creator<l>() {
        @Override
        public l createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new l();
        }

        @Override
        public l[] newArray(int size) {
            return new l[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
