/*
 * Rebuilds a SignInAccount from a tagged-field parcel. It reads only fields 4, 7 and 8 into the
 * action code, the nested GoogleSignInAccount and the credential token, and skips all others.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

import app.cast.session.PlatformVersion;

public final class SignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = PlatformVersion.readHeader(parcel);
        // Absent string fields stay empty strings rather than null, while a missing account stays
        // null.
        String actionCode = "";
        GoogleSignInAccount account = null;
        String credentialToken = "";
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (0xffff & header) {
                case 4:
                    actionCode = PlatformVersion.readStringField(parcel, header);
                    break;
                case 7:
                    // The nested account is decoded by GoogleSignInAccount.CREATOR.
                    account = PlatformVersion.readParcelableField(parcel, header,
                            GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    credentialToken = PlatformVersion.readStringField(parcel, header);
                    break;
                default:
                    PlatformVersion.skipUnknownField(parcel, header);
            }
        }
        PlatformVersion.finishHeader(parcel, end);
        // For example, a parcel with only field 7 gives an empty action code and token around the
        // decoded account.
        return new SignInAccount(actionCode, account, credentialToken);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInAccount[size];
    }
}
