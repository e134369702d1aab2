// Stand-in for Google Play services' the sign-in response (com.google.android.gms.signin.internal.zak), a parcel the sign-in service (a host) sends
// back to SignInCallbackStub. No sign-in service runs here: the stand-in only consumes the
// SafeParcelable object from the parcel, so the transaction can be acknowledged.
package ta;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class b_2 implements Parcelable {

    public static final Parcelable.Creator<b_2> CREATOR = new Parcelable.Creator<b_2>() {
        @Override
        public b_2 createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new b_2();
        }

        @Override
        public b_2[] newArray(int size) {
            return new b_2[size];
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
