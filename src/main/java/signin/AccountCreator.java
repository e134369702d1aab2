/*
 * Rebuilds a GoogleSignInAccount from a parcel in the tagged-field layout read through
 * PlatformVersion. The field section ends at the offset returned by readHeader. Each field starts
 * with an int header whose low 16 bits name the field, and the matching reader consumes its value.
 * Field numbers 1 to 12 map in order onto the constructor arguments, unknown numbers are skipped,
 * and absent fields keep their defaults of 0 or null. For example, a parcel holding only fields 2
 * and 4 gives an account with id and email set, version 0 and expiration 0.
 */
package signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import app.cast.session.PlatformVersion;

import java.util.ArrayList;

public final class AccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Everything before this offset belongs to this object, and the loop stops there.
        int end = PlatformVersion.readHeader(parcel);
        int version = 0;
        String id = null;
        String tokenId = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        long expirationTimeSecs = 0L;
        String obfuscatedId = null;
        ArrayList<Scope> grantedScopes = null;
        String idToken = null;
        String homeServerUrl = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits select the case; the full header is still handed to the reader.
            switch (0xffff & header) {
                case 1:
                    version = PlatformVersion.readIntField(parcel, header);
                    break;
                case 2:
                    id = PlatformVersion.readStringField(parcel, header);
                    break;
                case 3:
                    tokenId = PlatformVersion.readStringField(parcel, header);
                    break;
                case 4:
                    email = PlatformVersion.readStringField(parcel, header);
                    break;
                case 5:
                    displayName = PlatformVersion.readStringField(parcel, header);
                    break;
                case 6:
                    photoUrl = PlatformVersion.readParcelableField(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = PlatformVersion.readStringField(parcel, header);
                    break;
                case 8:
                    expirationTimeSecs = PlatformVersion.readLongField(parcel, header);
                    break;
                case 9:
                    obfuscatedId = PlatformVersion.readStringField(parcel, header);
                    break;
                case 10:
                    grantedScopes = PlatformVersion.readTypedListField(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    idToken = PlatformVersion.readStringField(parcel, header);
                    break;
                case 12:
                    homeServerUrl = PlatformVersion.readStringField(parcel, header);
                    break;
                // Skipping unknown numbers lets a parcel with extra fields still be read to the
                // end.
                default:
                    PlatformVersion.skipUnknownField(parcel, header);
            }
        }
        // Called once the loop reaches end, before the account is built.
        PlatformVersion.finishHeader(parcel, end);
        return new GoogleSignInAccount(version, id, tokenId, email, displayName, photoUrl,
                serverAuthCode, expirationTimeSecs, obfuscatedId, grantedScopes, idToken,
                homeServerUrl);
    }

    /**
     * Returns a sized, unfilled array, as the Parcelable.Creator contract requires.
     */
    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
